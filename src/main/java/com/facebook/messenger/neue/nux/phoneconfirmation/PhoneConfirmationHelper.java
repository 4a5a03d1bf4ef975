/*
 * Works out which phone number, region, source and privacy level to prefill on the phone
 * confirmation screen, and picks the title and body strings that describe them. resolvePhoneInfo
 * tries three sources in order: the best verified number from phone infos stored as JSON in shared
 * preferences, then a region and number the user entered earlier, then the device's own number and
 * region. Every public getter recomputes this from preferences and the injected providers on each
 * call, so nothing is cached and results follow the latest stored values. Parsing goes through the
 * injected PhoneNumberUtil, and parse failures become null.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.Drawables;
import com.facebook.StringResources;
import com.facebook.common.hardware.PhoneIsoCountryCode;
import com.facebook.common.phonenumber.PhoneNumberUtilProvider;
import com.facebook.inject.Injectable;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.phonenumbers.PhoneNumberUtil;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.user.util.LoggedInUserPhoneNumber;
import com.google.common.collect.ImmutableList;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

public final class PhoneConfirmationHelper {
    /**
     * Supplies the device's ISO region, used both to parse the device number and as the
     * last-resort region.
     */
    private final Provider<String> defaultRegionCode;
    /**
     * Supplies the device's own number, which may be unparseable; the device fallback then drops
     * it but keeps the region.
     */
    private final Provider<String> loggedInPhoneNumber;
    private final PhoneNumberUtil phoneNumberUtil;
    private final FbSharedPreferences prefs;
    private final Resources resources;
    private final PhoneInfoProvider phoneInfoProvider;

    @Inject
    public PhoneConfirmationHelper(@PhoneIsoCountryCode Provider<String> defaultRegionCode, @LoggedInUserPhoneNumber Provider<String> loggedInPhoneNumber, PhoneNumberUtil phoneNumberUtil, FbSharedPreferences fbSharedPreferences, Resources resources, PhoneInfoProvider phoneInfoProvider) {
        this.defaultRegionCode = defaultRegionCode;
        this.loggedInPhoneNumber = loggedInPhoneNumber;
        this.phoneNumberUtil = phoneNumberUtil;
        this.prefs = fbSharedPreferences;
        this.resources = resources;
        this.phoneInfoProvider = phoneInfoProvider;
    }

    /**
     * Returns first only when its privacy equals the combined value; any other outcome returns
     * second, including a null combination. The result depends on argument order. Example: first
     * SELF and second ALL_FRIENDS combine to ALL_FRIENDS, so second is returned.
     */
    private static PhoneInfo choosePrivacyInfo(PhoneInfo first, PhoneInfo second) {
        PhoneInfo chosen;
        PhonePrivacy combinePrivacy = combinePrivacy(first, second);
        if (first.privacy == combinePrivacy) {
            chosen = first;
        } else {
            chosen = second;
        }
        return chosen;
    }

    public static PhoneConfirmationHelper getInstance(Injectable injectable) {
        return createFromInjector(injectable);
    }

    /**
     * Folds the privacy values left to right, and returns as soon as EVERYONE appears.
     * MUTUAL_FRIENDS and SELF always replace the running value, and ALL_FRIENDS replaces anything
     * except MUTUAL_FRIENDS. CUSTOM takes effect only after ALL_FRIENDS, MUTUAL_FRIENDS or CUSTOM,
     * leaving null or SELF untouched. Example: CUSTOM then CUSTOM stays null, while ALL_FRIENDS
     * then CUSTOM gives CUSTOM. No arguments gives null.
     */
    @Nullable
    private static PhonePrivacy combinePrivacy(PhoneInfo... phoneInfos) {
        PhonePrivacy phonePrivacy = null;
        for (PhoneInfo phoneInfo : phoneInfos) {
            PhonePrivacy nextPrivacy;
            switch (phoneInfo.privacy) {
                case EVERYONE:
                    return PhonePrivacy.EVERYONE;
                case CUSTOM:
                    nextPrivacy = (phonePrivacy == PhonePrivacy.SELF || phonePrivacy == null) ? phonePrivacy : PhonePrivacy.CUSTOM;
                    phonePrivacy = nextPrivacy;
                    break;
                case MUTUAL_FRIENDS:
                    nextPrivacy = PhonePrivacy.MUTUAL_FRIENDS;
                    phonePrivacy = nextPrivacy;
                    break;
                case ALL_FRIENDS:
                    nextPrivacy = phonePrivacy != PhonePrivacy.MUTUAL_FRIENDS ? PhonePrivacy.ALL_FRIENDS : phonePrivacy;
                    phonePrivacy = nextPrivacy;
                    break;
                case SELF:
                    nextPrivacy = PhonePrivacy.SELF;
                    phonePrivacy = nextPrivacy;
                    break;
                default:
                    break;
            }
        }
        return phonePrivacy;
    }

    @Nullable
    private Phonenumber.PhoneNumber parseValidNumber(String number, String regionCode) {
        Phonenumber.PhoneNumber parseNumber = parseNumber(number, regionCode);
        if (parseNumber == null || !this.phoneNumberUtil.isValidNumberForRegion(parseNumber, regionCode)) {
            return null;
        }
        return parseNumber;
    }

    /**
     * Calling code 1 is shared by several regions, so it is pinned to "US". Other codes take the
     * first region in the library's list, and a code with no regions gives null.
     */
    private String getRegionForCountryCode(int countryCode) {
        if (countryCode == 1) {
            return Locale.US.getCountry();
        }
        List regionCodesForCountryCode = this.phoneNumberUtil.getRegionCodesForCountryCode(countryCode);
        if (!regionCodesForCountryCode.isEmpty()) {
            return (String) regionCodesForCountryCode.get(0);
        }
        return null;
    }

    /**
     * Both numbers must parse, and the device number must also be valid for the device region,
     * before they are compared with PhoneNumber.equals. The device providers are read on every
     * call.
     */
    private boolean matchesDeviceNumber(PhoneInfo phoneInfo) {
        Phonenumber.PhoneNumber parseInfoNumber = parseInfoNumber(phoneInfo);
        Phonenumber.PhoneNumber parseValidNumber = parseValidNumber(this.loggedInPhoneNumber.get(), this.defaultRegionCode.get());
        if (parseInfoNumber == null || parseValidNumber == null) {
            return false;
        }
        return parseInfoNumber.equals(parseValidNumber);
    }

    private static PhoneConfirmationHelper createFromInjector(Injectable injectable) {
        return new PhoneConfirmationHelper(injectable.getProvider(String.class, PhoneIsoCountryCode.class), injectable.getProvider(String.class, LoggedInUserPhoneNumber.class), (PhoneNumberUtil) PhoneNumberUtilProvider.getPhoneNumberUtil(injectable), injectable.getInstance(FbSharedPreferences.class), injectable.getInstance(Resources.class), (PhoneInfoProvider) PhoneInfoProvider.fromInjectable(injectable));
    }

    @Nullable
    private Phonenumber.PhoneNumber parseInfoNumber(PhoneInfo phoneInfo) {
        return parseNumber("+" + phoneInfo.dialingCode + phoneInfo.number, "ZZ");
    }

    @Nullable
    private Phonenumber.PhoneNumber parseNumber(String number, String regionCode) {
        try {
            return this.phoneNumberUtil.parse(number, regionCode);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * Returns the first source that yields data. If only one of the two user-entered preferences
     * is set, both are ignored. The device fallback always builds an object, so callers never
     * receive a null PhoneNumberInfo.
     */
    private PhoneNumberInfo resolvePhoneInfo() {
        PhoneNumberInfo facebookPhoneInfo = getFacebookPhoneInfo();
        if (facebookPhoneInfo != null) {
            return facebookPhoneInfo;
        }
        String enteredRegion = this.prefs.getString(NeuePrefKeys.USER_ENTERED_REGION_CODE, null);
        String enteredNumber = this.prefs.getString(NeuePrefKeys.USER_ENTERED_PHONE_NUMBER, null);
        if (enteredRegion != null && enteredNumber != null) {
            // The byte argument only selects the package-visible constructor, which discards it.
            return new PhoneNumberInfo(enteredRegion, enteredNumber, PhoneNumberSource.USER_ENTERED, null, (byte) 0);
        }
        String regionCode = this.defaultRegionCode.get();
        String phoneNumber = this.loggedInPhoneNumber.get();
        // A device number that is not valid for the device region is cleared, but the region is
        // still returned so the country can be prefilled.
        if (parseValidNumber(phoneNumber, regionCode) == null) {
            phoneNumber = null;
        }
        return new PhoneNumberInfo(regionCode, phoneNumber, PhoneNumberSource.DEVICE, null, (byte) 0);
    }

    @Nullable
    private PhoneNumberInfo getFacebookPhoneInfo() {
        PhoneInfo bestVerifiedInfo = getBestVerifiedInfo();
        PhoneNumberInfo phoneNumberInfo = null;
        if (bestVerifiedInfo != null) {
            Phonenumber.PhoneNumber parseInfoNumber = parseInfoNumber(bestVerifiedInfo);
            if (parseInfoNumber != null) {
                return new PhoneNumberInfo(this.phoneNumberUtil.getRegionCodeForNumber(parseInfoNumber), bestVerifiedInfo.number, bestVerifiedInfo.isVerified ? PhoneNumberSource.FACEBOOK_VERIFIED : PhoneNumberSource.FACEBOOK, bestVerifiedInfo.privacy, (byte) 0);
            } else if (!(bestVerifiedInfo.dialingCode == null || bestVerifiedInfo.number == null)) {
                // Integer.parseInt throws NumberFormatException if the dialing code is not a plain
                // integer.
                String regionForCountryCode = getRegionForCountryCode(Integer.parseInt(bestVerifiedInfo.dialingCode));
                if (regionForCountryCode != null) {
                    return new PhoneNumberInfo(regionForCountryCode, bestVerifiedInfo.number, bestVerifiedInfo.isVerified ? PhoneNumberSource.FACEBOOK_VERIFIED : PhoneNumberSource.FACEBOOK, bestVerifiedInfo.privacy, (byte) 0);
                }
            }
        }
        return phoneNumberInfo;
    }

    @Nullable
    private PhoneInfo getBestVerifiedInfo() {
        PhoneInfo phoneInfo = null;
        Iterator it = getPhoneInfos().iterator();
        while (true) {
            PhoneInfo best = phoneInfo;
            if (!it.hasNext()) {
                return best;
            }
            phoneInfo = (PhoneInfo) it.next();
            if (!phoneInfo.isVerified) {
                // Restores the previous best so an unverified entry leaves it unchanged.
                phoneInfo = best;
            } else if (matchesDeviceNumber(phoneInfo)) {
                return phoneInfo;
            } else if (best != null) {
                phoneInfo = choosePrivacyInfo(best, phoneInfo);
            }
        }
    }

    /**
     * Reads the JSON stored under PHONE_INFOS and parses it through PhoneInfoProvider; an
     * IOException yields an empty list.
     */
    private ImmutableList<PhoneInfo> getPhoneInfos() {
        ImmutableList<PhoneInfo> emptyInfos = ImmutableList.of();
        try {
            return this.phoneInfoProvider.fromJson(this.prefs.getString(NeuePrefKeys.PHONE_INFOS, null));
        } catch (IOException e) {
            return emptyInfos;
        }
    }

    @Nullable
    public final String getRegionCode() {
        // Each getter resolves afresh, so calling several in a row rereads preferences and
        // providers each time.
        return resolvePhoneInfo().region;
    }

    @Nullable
    public final String getPhoneNumber() {
        // Null when the device number was not valid for the device region.
        return resolvePhoneInfo().number;
    }

    public final String getSource() {
        // Source is set in every path of resolvePhoneInfo, so this never yields the text "null".
        return String.valueOf(resolvePhoneInfo().source);
    }

    public final String getPrivacy() {
        // Privacy is null for user-entered and device numbers, and String.valueOf renders that as
        // the text "null".
        return String.valueOf(resolvePhoneInfo().privacy);
    }

    /**
     * Returns the only-me audience icon just when the best verified info has SELF privacy; any
     * other privacy, or no verified info, gives null.
     */
    public final Drawable getPrivacyIcon() {
        PhoneInfo bestVerifiedInfo = getBestVerifiedInfo();
        if (bestVerifiedInfo == null || bestVerifiedInfo.privacy != PhonePrivacy.SELF) {
            return null;
        }
        return this.resources.getDrawable(Drawables.audience_only_me);
    }

    /**
     * Without a verified info, returns the no-verified-number title. ALL_FRIENDS always gets the
     * short verified title. Every other privacy, SELF included via default, gets the long title
     * when searchable and the short one otherwise.
     */
    public final String getTitle() {
        boolean isPhoneSearchable = isPhoneSearchable();
        PhoneInfo bestVerifiedInfo = getBestVerifiedInfo();
        if (bestVerifiedInfo != null) {
            switch (bestVerifiedInfo.privacy) {
                case EVERYONE:
                case CUSTOM:
                case MUTUAL_FRIENDS:
                    if (isPhoneSearchable) {
                        return this.resources.getString(StringResources.orca_neue_nux_add_phone_title_verified_long);
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_title_verified_short);
                case ALL_FRIENDS:
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_title_verified_short);
                default:
                    if (isPhoneSearchable) {
                        return this.resources.getString(StringResources.orca_neue_nux_add_phone_title_verified_long);
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_title_verified_short);
            }
        }
        return this.resources.getString(StringResources.orca_neue_nux_add_phone_title_no_verified_number);
    }

    /**
     * Users who are not searchable always get the friends-of-friends body, whatever the privacy.
     * Searchable users get a body matched to the verified info's privacy: EVERYONE and
     * MUTUAL_FRIENDS share one, and SELF falls to default. Searchable users with no verified info
     * get the not-verified text.
     */
    public final String getBodyText() {
        boolean isPhoneSearchable = isPhoneSearchable();
        PhoneInfo bestVerifiedInfo = getBestVerifiedInfo();
        if (bestVerifiedInfo != null) {
            switch (bestVerifiedInfo.privacy) {
                case EVERYONE:
                case MUTUAL_FRIENDS:
                    if (isPhoneSearchable) {
                        return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_all_visible_all);
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_fof);
                case CUSTOM:
                    if (isPhoneSearchable) {
                        return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_all_visible_custom);
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_fof);
                case ALL_FRIENDS:
                    if (isPhoneSearchable) {
                        return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_all_visible_friends);
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_fof);
                default:
                    if (isPhoneSearchable) {
                        return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_all_visible_self);
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_fof);
            }
        }
        if (isPhoneSearchable) {
            return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_all_not_verified);
        }
        return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_fof);
    }

    /**
     * Returns null whenever the user is searchable, and always for EVERYONE and MUTUAL_FRIENDS.
     * Otherwise it returns a second line picked by privacy, or the not-verified line when there is
     * no verified info.
     */
    public final String getSecondaryBodyText() {
        boolean isPhoneSearchable = isPhoneSearchable();
        PhoneInfo bestVerifiedInfo = getBestVerifiedInfo();
        if (bestVerifiedInfo != null) {
            switch (bestVerifiedInfo.privacy) {
                case EVERYONE:
                case MUTUAL_FRIENDS:
                    return null;
                case CUSTOM:
                    if (isPhoneSearchable) {
                        return null;
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body2_visible_custom);
                case ALL_FRIENDS:
                    if (isPhoneSearchable) {
                        return null;
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body2_visible_friends);
                default:
                    if (isPhoneSearchable) {
                        return null;
                    }
                    return this.resources.getString(StringResources.orca_neue_nux_add_phone_body2_visible_self);
            }
        } else if (isPhoneSearchable) {
            return null;
        } else {
            return this.resources.getString(StringResources.orca_neue_nux_add_phone_body2_not_verified);
        }
    }

    /**
     * Ignores privacy and verification and picks between the two searchable bodies by the setting
     * alone.
     */
    public final String getSearchableBodyText() {
        if (isPhoneSearchable()) {
            return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_all_visible_all);
        }
        return this.resources.getString(StringResources.orca_neue_nux_add_phone_body1_searchable_fof);
    }

    /**
     * True only when the stored setting equals this exact fixed string. A missing preference gives
     * null, which never matches, so the default is not searchable.
     */
    final boolean isPhoneSearchable() {
        return "eyJ2YWx1ZSI6IkVWRVJZT05FIn0=".equals(this.prefs.getString(NeuePrefKeys.PHONE_SEARCHABILITY_SETTING, (String) null));
    }

    /**
     * True exactly when some verified info equals the device number, because getBestVerifiedInfo
     * returns the first such match as soon as it meets one.
     */
    final boolean hasVerifiedMatch() {
        if (getBestVerifiedInfo() == null || !matchesDeviceNumber(getBestVerifiedInfo())) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same test that decides whether resolvePhoneInfo keeps the device number.
     */
    final boolean hasDevicePhone() {
        if (parseValidNumber(this.loggedInPhoneNumber.get(), this.defaultRegionCode.get()) != null) {
            return true;
        }
        return false;
    }
}
