/*
 * Robolectric tests of the user model types: User and its builder, UserKey, Name, PicSquare and
 * RecipientInfo, covering parceling, defaults, parsing, locale-dependent name choice and JSON
 * reading. roundTrip writes a value to a Parcel and reads it back through its CREATOR, so each
 * parcelable check compares what survived that trip. The injector is taken from the application
 * and provides the preferences, LoginStatus, the name resolver and the ObjectMapper. restoreLocale
 * puts back the default locale that namesAreResolvedPerLocale changes.
 */
package com.facebook.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.auth.status.LoginStatus;
import com.facebook.common.util.TriState;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.user.model.MobileAppData;
import com.facebook.user.model.Name;
import com.facebook.user.model.PicSquare;
import com.facebook.user.model.PicSquareJsonFields;
import com.facebook.user.model.PicSquareUrlWithSize;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserDisplayNameResolver;
import com.facebook.user.model.UserEmailAddress;
import com.facebook.user.model.UserFbidIdentifier;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserPhoneNumber;
import com.facebook.user.model.UserSourceType;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DefaultDeserializationContext;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
  private static final Locale DEFAULT_LOCALE = Locale.getDefault();

  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  @After
  public void restoreLocale() {
    Locale.setDefault(DEFAULT_LOCALE);
  }

  /**
   * The data position is rewound to 0 before reading, or the read would start after the written
   * data; the parcel is recycled in finally even when reading throws.
   */
  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  /**
   * The sizes are out of order, 200, 50, 100, so the size lookups below cannot rely on list order.
   */
  private static PicSquare picSquare() {
    return new PicSquare(ImmutableList.of(
        new PicSquareUrlWithSize(200, "http://pics/200"),
        new PicSquareUrlWithSize(50, "http://pics/50"),
        new PicSquareUrlWithSize(100, "http://pics/100")));
  }

  @Test
  public void builtUserKeepsEachValueThroughAParcel() {
    // Every builder setter is filled so that a field dropped by the parcel code shows up as a
    // failed assertion below.
    UserBuilder builder = new UserBuilder()
        .setSourceTypeAndId(UserSourceType.FACEBOOK, "42")
        .setName(new Name("Ann", "Lee", "Annie"))
        .setEmailAddresses(ImmutableList.of(new UserEmailAddress("Ann@Example.COM", 1)))
        .setPhoneNumbers(ImmutableList.of(new UserPhoneNumber("+15550100", "mobile", 2)))
        .setPictureUrl("http://pic")
        .setThumbnailUrl("http://thumb")
        .setProfileUrl("http://profile")
        .setScore(2.5f)
        .setPresenceStatus(TriState.YES)
        .setVerified(true)
        .setLocale("en_US")
        .setTimezone("PST")
        .setBirthday("01/02")
        .setMessengerUser(true)
        .setCreateTime(10L)
        .setUpdateTime(20L)
        .setActive(true)
        .setMobileAppData(new MobileAppData(ImmutableMap.of(1L, true),
            ImmutableMap.of(2L, false), ImmutableMap.of(3L, 4L)));
    // Gender is set with a separate call rather than in the chain.
    builder.setGender("female");

    User user = roundTrip(builder.build(), User.CREATOR);
    // The key string is the source type and the id joined by a colon.
    assertEquals("FACEBOOK:42", user.getUserKey().getKeyString());
    assertEquals(new UserFbidIdentifier("42"), user.getFbidIdentifier());
    assertEquals(new Name("Ann", "Lee", "Annie"), user.getName());
    assertEquals("ann@example.com", user.getPrimaryEmail());
    assertEquals(new UserPhoneNumber("+15550100", "mobile", 2), user.getPhoneNumbers().get(0));
    assertEquals("http://pic", user.getPictureUrl());
    assertEquals("http://thumb", user.getThumbnailUrl());
    assertEquals("http://profile", user.getProfileUrl());
    assertEquals(2.5f, user.getScore(), 0f);
    assertEquals(TriState.YES, user.getPresenceStatus());
    assertTrue(user.isVerified());
    assertEquals("en_US", user.getLocale());
    assertEquals("PST", user.getTimezone());
    assertEquals("01/02", user.getBirthday());
    assertEquals("female", user.getGender());
    assertTrue(user.isMessengerUser());
    assertEquals(10L, user.getCreateTime());
    assertEquals(20L, user.getUpdateTime());
    assertTrue(user.isActive());
    assertEquals(ImmutableMap.of(3L, 4L), user.getMobileAppData().getLastSeenTimes());

    // The recipient takes the FBID identifier from the user and the display name "Annie" from the
    // name's third part.
    RecipientInfo recipient = roundTrip(RecipientInfo.fromUser(user), RecipientInfo.CREATOR);
    assertEquals(user.getFbidIdentifier(), recipient.getIdentifier());
    assertEquals("Annie", recipient.getDisplayName());
    // copyFrom carries the fields over to a new builder, checked here through the timezone.
    assertEquals("PST", new UserBuilder().copyFrom(user).build().getTimezone());
  }

  @Test
  public void userDefaultsAndRequiredValues() {
    User user = new UserBuilder()
        .setSourceTypeAndId(UserSourceType.ADDRESS_BOOK, "7")
        .setShortName("Bo")
        .setPicSquare(picSquare())
        .build();
    // With nothing set, email and phone lists are empty, not null, and there is no primary email.
    assertTrue(user.getEmailAddresses().isEmpty());
    assertTrue(user.getPhoneNumbers().isEmpty());
    assertNull(user.getPrimaryEmail());
    // The user comes from the address book, not Facebook, so it has no FBID identifier.
    assertNull(user.getFbidIdentifier());
    // With no name set, the display name falls back to the short name "Bo".
    assertEquals("Bo", user.getDisplayNameOrFullName());
    // The picture URL comes from the pic square's 50 entry when none is set directly.
    assertEquals("http://pics/50", user.getPictureUrl());
    try {
      // A null id fails with NullPointerException when build runs.
      new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, null).build();
      fail("a user needs an id");
    } catch (NullPointerException expected) {
    }
  }

  @Test
  public void userKeyParsesWhatItPrints() {
    UserKey key = new UserKey(UserSourceType.EMAIL, "a@b.c");
    assertEquals("EMAIL:a@b.c", key.getKeyString());
    assertEquals(key, UserKey.parse(key.getKeyString()));
    assertEquals(key, roundTrip(key, UserKey.CREATOR));
    // Only the first colon splits type from id, so "PHONE_NUMBER:x:y" has the id "x:y".
    assertEquals("x:y", UserKey.parse("PHONE_NUMBER:x:y").getId());
    assertNull(UserKey.parse(null));
    // "FACEBOOK" has no colon and "NOBODY" is not a source type; both throw
    // IllegalArgumentException.
    for (String bad : new String[] {"FACEBOOK", "NOBODY:1"}) {
      try {
        UserKey.parse(bad);
        fail(bad);
      } catch (IllegalArgumentException expected) {
      }
    }
    // Bare ids become FACEBOOK keys, and the two helpers turn them back into key strings and into
    // ids.
    ImmutableList<UserKey> keys = ImmutableList.copyOf(UserKey.fromStrings(ImmutableList.of("1", "2")));
    assertEquals(ImmutableList.of("FACEBOOK:1", "FACEBOOK:2"),
        ImmutableList.copyOf(UserKey.toStringKeys(keys)));
    assertEquals(ImmutableList.of("1", "2"), ImmutableList.copyOf(UserKey.toIds(keys)));
    // A key with a null id reports itself invalid instead of throwing.
    assertFalse(new UserKey(UserSourceType.FACEBOOK, null).isValid());
  }

  @Test
  public void viewerUserKeyComesFromTheLoggedInUser() {
    // The user id is committed before onLogin so the viewer key provider reads "1234".
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(LoginStatus.USER_ID, "1234").commit();
    injector.getInstance(LoginStatus.class).onLogin();
    assertEquals(new UserKey(UserSourceType.FACEBOOK, "1234"),
        UserKey.viewerUserKeyProvider(injector).get());
  }

  @Test
  public void namesAreResolvedPerLocale() {
    // The full name joins first and last with a space; an empty first name gives just "Lee", and
    // null parts with an empty display name give "".
    assertEquals("Ann Lee", new Name("Ann", "Lee", null).getFullName());
    assertEquals("Lee", new Name("", "Lee", null).getDisplayNameOrFullName());
    assertEquals("", new Name(null, null, "").getFullName());
    assertEquals("Annie", new Name("Ann", "Lee", "Annie").getDisplayNameOrFullName());
    assertEquals(new Name("Ann", "Lee", null), roundTrip(new Name("Ann", "Lee", null), Name.CREATOR));

    UserDisplayNameResolver resolver = UserDisplayNameResolver.getInstance(injector);
    User ann = new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "1")
        .setName(new Name("Ann", "Lee", "Annie")).build();
    User mailOnly = new UserBuilder().setSourceTypeAndId(UserSourceType.EMAIL, "2")
        .setEmailAddresses(ImmutableList.of(new UserEmailAddress("x@y.z", 0))).build();
    // In the default locale the full name "Ann Lee" is chosen, and a user with no name falls back
    // to the email address.
    assertEquals("Ann Lee", resolver.getLocalizedName(ann));
    assertEquals("x@y.z", resolver.getLocalizedName(mailOnly));
    // Under the Japanese locale the display name "Annie" is chosen instead.
    Locale.setDefault(Locale.JAPAN);
    assertEquals("Annie", resolver.getLocalizedName(ann));
  }

  @Test
  public void picSquarePicksTheSmallestUrlAtLeastTheSize() {
    PicSquare pics = roundTrip(picSquare(), PicSquare.CREATOR);
    // The smallest size at least the request wins: 80 gets 100, 50 gets 50 exactly, and 500,
    // larger than every entry, gets the largest, 200.
    assertEquals("http://pics/100", pics.getUrlForSize(80).url);
    assertEquals("http://pics/50", pics.getUrlForSize(50).url);
    assertEquals("http://pics/200", pics.getUrlForSize(500).url);
    try {
      // A pic square needs at least one URL; an empty list throws IllegalArgumentException.
      new PicSquare(ImmutableList.<PicSquareUrlWithSize>of());
      fail("an empty list");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void jsonFieldsReadTheModels() throws Exception {
    ObjectMapper mapper = injector.getInstance(ObjectMapper.class);
    // The unknown "extra" field is skipped rather than failing the read.
    assertEquals(new UserKey(UserSourceType.EMAIL, "a@b.c"),
        mapper.readValue("{\"type\":\"EMAIL\",\"id\":\"a@b.c\",\"extra\":[1]}", UserKey.class));
    assertEquals(new Name("Ann", "Lee", null),
        mapper.readValue("{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}", Name.class));
    // The second entry lists url before size, so field order inside an object does not matter.
    PicSquare pics = mapper.readValue(
        "{\"picSquareUrls\":[{\"size\":50,\"url\":\"u50\"},{\"url\":\"u100\",\"size\":100}]}",
        PicSquare.class);
    // 60 falls between 50 and 100, so the larger u100 is returned.
    assertEquals("u100", pics.getUrlForSize(60).url);
    // The models are read by their field maps, which the mapper finds by name.
    DeserializationContext context = ((DefaultDeserializationContext) mapper
        .getDeserializationContext()).createInstance(
            mapper.getDeserializationConfig(), mapper.createParser("{}"), null);
    assertTrue(context.findRootValueDeserializer(context.constructType(PicSquare.class))
        instanceof PicSquareJsonFields);
  }
}
