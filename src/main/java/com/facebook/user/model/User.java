/*
 * Holds one user's profile as an immutable value, built either from a UserBuilder or from a
 * Parcel. Both paths derive userKey from type and id, and both call computeFbidIdentifier last, so
 * only FACEBOOK users carry an fbid identifier. writeToParcel and the Parcel constructor must list
 * fields in exactly the same order and encodings: enums as name strings and booleans as ints of 1
 * or 0. Adding a field means changing both methods together. The name getters delegate to the Name
 * held in name.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.util.TriState;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

/**
 * This class holds data about a user.
 */
@Immutable
public class User implements Parcelable {
  public static final Parcelable.Creator<User> CREATOR = new UserCreator();

  private final String userId;
  private final UserSourceType userType;
  private final UserKey userKey;
  private final Name name;
  private final Name alternateName;
  private final UserFbidIdentifier fbidIdentifier;
  private final ImmutableList<UserEmailAddress> emailAddresses;
  private final ImmutableList<UserPhoneNumber> phoneNumbers;
  private final String pictureUrl;
  private final String thumbnailUrl;
  private final PicSquare picSquare;
  private final String profileName;
  private final String profileUrl;
  private final float score;
  private final TriState presenceStatus;
  private final boolean verified;
  private final String locale;
  private final String timezone;
  private final MobileAppData mobileAppData;
  private final String birthday;
  private final String gender;
  private final boolean messengerUser;
  private final long createTime;
  private final long updateTime;
  private final boolean active;
  private final long lastActiveTime;
  private final long lastSeenTime;

  /**
   * Id and type are required; a missing one fails at once with a NullPointerException carrying the
   * given message. Null email or phone lists from the builder become empty lists, so
   * getPrimaryEmail and toString can rely on isEmpty without null checks.
   */
  User(UserBuilder userBuilder) {
    this.userId = Preconditions.checkNotNull(userBuilder.getSourceId(), "id must not be null");
    this.userType = Preconditions.checkNotNull(userBuilder.getSourceType(), "type must not be null");
    this.userKey = new UserKey(userType, userId);
    if (userBuilder.getEmailAddresses() == null) {
      this.emailAddresses = ImmutableList.of();
    } else {
      this.emailAddresses = ImmutableList.copyOf(userBuilder.getEmailAddresses());
    }
    if (userBuilder.getPhoneNumbers() == null) {
      this.phoneNumbers = ImmutableList.of();
    } else {
      this.phoneNumbers = ImmutableList.copyOf(userBuilder.getPhoneNumbers());
    }
    this.name = nameFromBuilder(userBuilder);
    this.alternateName = userBuilder.getAlternateName();
    this.pictureUrl = userBuilder.getPictureUrl();
    this.thumbnailUrl = userBuilder.getThumbnailUrl();
    this.picSquare = userBuilder.getPicSquare();
    this.profileName = userBuilder.getProfileName();
    this.profileUrl = userBuilder.getProfileUrl();
    this.score = userBuilder.getScore();
    this.presenceStatus = userBuilder.getPresenceStatus();
    this.verified = userBuilder.isVerified();
    this.locale = userBuilder.getLocale();
    this.timezone = userBuilder.getTimezone();
    this.mobileAppData = userBuilder.getMobileAppData();
    this.birthday = userBuilder.getBirthday();
    this.gender = userBuilder.getGender();
    this.messengerUser = userBuilder.isMessengerUser();
    this.createTime = userBuilder.getCreateTime();
    this.updateTime = userBuilder.getUpdateTime();
    this.active = userBuilder.isActive();
    this.lastActiveTime = userBuilder.getLastActiveTime();
    this.lastSeenTime = userBuilder.getLastSeenTime();
    // Must run after userType and userId are assigned, because computeFbidIdentifier reads those
    // fields.
    this.fbidIdentifier = computeFbidIdentifier();
  }

  /**
   * Reads fields in the order writeToParcel writes them. That is why gender is read after active
   * rather than next to birthday.
   */
  private User(Parcel source) {
    this.userId = source.readString();
    // The type travels as its enum name, so the string must match a UserSourceType constant for
    // valueOf to succeed.
    this.userType = UserSourceType.valueOf(source.readString());
    this.userKey = new UserKey(userType, userId);

    // Each list is read with its element class's class loader so its Parcelable entries can be
    // re-created, then copied into an ImmutableList.
    this.emailAddresses = ImmutableList.copyOf(source.readArrayList(
        UserEmailAddress.class.getClassLoader()));
    this.phoneNumbers = ImmutableList.copyOf(source.readArrayList(
        UserPhoneNumber.class.getClassLoader()));

    // Each nested Parcelable is read with the loader of its own class. A null written by
    // writeParcelable, such as an absent alternate name, picSquare or mobileAppData, comes back as
    // null.
    this.name = source.readParcelable(Name.class.getClassLoader());
    this.alternateName = source.readParcelable(Name.class.getClassLoader());
    this.pictureUrl = source.readString();
    this.thumbnailUrl = source.readString();

    this.picSquare = source.readParcelable(PicSquare.class.getClassLoader());
    this.profileName = source.readString();
    this.profileUrl = source.readString();

    this.score = source.readFloat();
    // Presence status comes back from its name string, the same encoding used for the type.
    this.presenceStatus = TriState.valueOf(source.readString());

    // Booleans travel as ints; any non-zero value reads back as true, matching the 1 written for
    // true.
    this.verified = source.readInt() != 0;

    this.locale = source.readString();
    this.timezone = source.readString();
    this.mobileAppData = source.readParcelable(MobileAppData.class.getClassLoader());

    this.birthday = source.readString();
    this.messengerUser = source.readInt() != 0;
    this.createTime = source.readLong();
    this.updateTime = source.readLong();
    this.active = source.readInt() != 0;
    this.gender = source.readString();
    this.lastActiveTime = source.readLong();
    this.lastSeenTime = source.readLong();

    this.fbidIdentifier = computeFbidIdentifier();
  }

  // Used by the parcel creator.
  User(Parcel source, byte ignored) {
    this(source);
  }

  /**
   * Returns an identifier wrapping userId for FACEBOOK users and null for every other source type.
   * For example, a FACEBOOK user with id 42 gets fbid 42.
   */
  private UserFbidIdentifier computeFbidIdentifier() {
    UserFbidIdentifier identifier = null;

    if (userType == UserSourceType.FACEBOOK) {
      identifier = new UserFbidIdentifier(userId);
    }

    return identifier;
  }

  /**
   * An explicit Name from the builder takes priority. Otherwise one is assembled with nickname as
   * first name, phonetic name as last name and short name as display name, and the Name
   * constructor turns any empty one into null.
   */
  private static Name nameFromBuilder(UserBuilder userBuilder) {
    if (userBuilder.getName() != null) {
      return userBuilder.getName();
    }
    return new Name(
        userBuilder.getNickname(),
        userBuilder.getPhoneticName(),
        userBuilder.getShortName()
    );
  }

  public final boolean isMessengerUser() {
    return messengerUser;
  }

  /** Whether the time the user was last active is known. */
  public final boolean hasLastActiveTime() {
    return lastActiveTime != 0;
  }

  /** When the user was last active, in ms; 0 when not known. */
  public final long getLastActiveTime() {
    return lastActiveTime;
  }

  /** When the user was last seen in the app, in ms; 0 when not known. */
  public final long getLastSeenTime() {
    return lastSeenTime;
  }

  public final long getCreateTime() {
    return createTime;
  }

  public final long getUpdateTime() {
    return updateTime;
  }

  public final boolean isActive() {
    return active;
  }

  public final UserSourceType getType() {
    return userType;
  }

  public final String getUserId() {
    return userId;
  }

  public final UserKey getUserKey() {
    return userKey;
  }

  public final Name getName() {
    return name;
  }

  public final String getFirstName() {
    return name.getFirstName();
  }

  public final String getLastName() {
    return name.getLastName();
  }

  public final String getDisplayName() {
    return name.getDisplayName();
  }

  public final String getDisplayNameOrFullName() {
    return name.getDisplayNameOrFullName();
  }

  public final UserFbidIdentifier getFbidIdentifier() {
    return fbidIdentifier;
  }

  public final ImmutableList<UserEmailAddress> getEmailAddresses() {
    return emailAddresses;
  }

  public final ImmutableList<UserPhoneNumber> getPhoneNumbers() {
    return phoneNumbers;
  }

  public final boolean hasEmailAddresses() {
    return !emailAddresses.isEmpty();
  }

  /**
   * Treats the first listed address as primary, and returns null when the user has none.
   */
  public final String getPrimaryEmail() {
    if (emailAddresses.isEmpty()) {
      return null;
    } else {
      return emailAddresses.get(0).getAddress();
    }
  }

  /**
   * An explicit picture URL takes priority. Otherwise the URL of the first entry in picSquare's
   * list is used, and the result is null when neither is set.
   */
  public final String getPictureUrl() {
    if (pictureUrl != null) {
      return pictureUrl;
    } else if (picSquare != null) {
      return picSquare.getPicSquareUrlsWithSizes().get(0).url;
    }
    return null;
  }

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public final PicSquare getPicSquare() {
    return picSquare;
  }

  public final String getProfileName() {
    return profileName;
  }

  public final String getProfileUrl() {
    return profileUrl;
  }

  public final float getScore() {
    return score;
  }

  public final TriState getPresenceStatus() {
    return presenceStatus;
  }

  @Override
  public String toString() {
    // For example, name Ann Lee, id 42 and type FACEBOOK give "Ann Lee 42 [FACEBOOK] ". The first
    // email and the first phone follow when present, each with a trailing space.
    StringBuilder sb = new StringBuilder();
    sb.append(name)
        .append(" ")
        .append(userId)
        .append(" [")
        .append(userType)
        .append("] ");
    if (!emailAddresses.isEmpty()) {
      sb.append(emailAddresses.get(0)).append(" ");
    }
    if (!phoneNumbers.isEmpty()) {
      sb.append(phoneNumbers.get(0)).append(" ");
    }

    return sb.toString();
  }

  public final boolean isVerified() {
    return verified;
  }

  public final String getLocale() {
    return locale;
  }

  public final String getTimezone() {
    return timezone;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order below is the wire format. The Parcel constructor reads it back field by field, so
    // any insertion or reordering must be mirrored there.
    dest.writeString(userId);
    dest.writeString(userType.name());

    // Lists are written with writeList and come back as ArrayLists, which the Parcel constructor
    // copies into ImmutableLists.
    dest.writeList(emailAddresses);
    dest.writeList(phoneNumbers);

    dest.writeParcelable(name, flags);
    dest.writeParcelable(alternateName, flags);
    dest.writeString(pictureUrl);
    dest.writeString(thumbnailUrl);

    dest.writeParcelable(picSquare, flags);
    dest.writeString(profileName);
    dest.writeString(profileUrl);

    dest.writeFloat(score);
    dest.writeString(presenceStatus.name());

    dest.writeInt(verified ? 1 : 0);

    dest.writeString(locale);
    dest.writeString(timezone);
    dest.writeParcelable(mobileAppData, flags);

    dest.writeString(birthday);
    dest.writeInt(messengerUser ? 1 : 0);
    dest.writeLong(createTime);
    dest.writeLong(updateTime);
    dest.writeInt(active ? 1 : 0);
    dest.writeString(gender);
    dest.writeLong(lastActiveTime);
    dest.writeLong(lastSeenTime);
  }

  public final MobileAppData getMobileAppData() {
    return mobileAppData;
  }

  public final String getBirthday() {
    return birthday;
  }

  public final String getGender() {
    return gender;
  }
}
