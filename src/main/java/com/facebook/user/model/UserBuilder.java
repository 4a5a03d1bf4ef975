/*
 * Collects a User's values one field at a time, then builds it. Setters store their argument
 * without checks and return the builder, so calls can chain. copyFrom loads most fields from an
 * existing User so that a caller can change a few and rebuild. build() passes the builder itself
 * to the User constructor, so every value wanted must be set before that call.
 */
package com.facebook.user.model;

import com.facebook.common.util.TriState;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class UserBuilder {

  // User unique id: type + userId
  private UserSourceType sourceType;
  /**
   * Set only together with sourceType, by setSourceTypeAndId or copyFrom; no setter changes one
   * half of the pair alone.
   */
  private String sourceId;

  // Name
  private Name name;
  /**
   * copyFrom fills this from the source's getDisplayName(), so after a copy it carries the display
   * name.
   */
  private String shortName;
  private String pictureUrl;
  private String thumbnailUrl;
  private String nickname;
  private String phoneticName;
  private Name alternateName;

  /**
   * Defaults to false until set or copied, as do verified and messengerUser.
   */
  private boolean active;

  // Profile pics
  private String profileUrl;
  /**
   * No setter exists for this field; only copyFrom assigns it, so on a fresh builder it stays
   * null.
   */
  private String profileName;

  private PicSquare picSquare;

  // Timestamps
  private long createTime;
  /**
   * Defaults to 0 until set, as do createTime and the last-active and last-seen times.
   */
  private long updateTime;

  /**
   * Null rather than empty until set. The setter and getter pass the same list reference through,
   * so changes to that list show up in the builder.
   */
  private List<UserEmailAddress> emailAddresses = null;

  /**
   * Follows the same rules as emailAddresses: null by default, stored and returned by reference.
   */
  private List<UserPhoneNumber> phoneNumbers = null;

  private String birthday;
  private String locale;
  private String timezone;
  private boolean verified;
  /**
   * Starts as UNSET rather than null, unlike the other object fields; setPresenceStatus stores
   * whatever it is given, null included.
   */
  private TriState presenceStatus = TriState.UNSET;
  /**
   * Zero until set or copied.
   */
  private float score;
  private boolean messengerUser;
  private MobileAppData mobileAppData;

  private String gender;
  private long lastActiveTime;
  private long lastSeenTime;

  /**
   * Each call makes a new User from the current state and leaves the builder usable, so setting a
   * field and calling again yields a second, different User.
   */
  public final User build() {
    return new User(this);
  }

  /**
   * Gets the user type (FACEBOOK, ADDRESS_BOOK, etc...)
   */
  public final UserSourceType getSourceType() {
    // Null until setSourceTypeAndId or copyFrom runs.
    return sourceType;
  }

  public final UserBuilder setScore(float score) {
    this.score = score;
    return this;
  }

  public final UserBuilder setCreateTime(long createTime) {
    this.createTime = createTime;
    return this;
  }

  public final UserBuilder setPresenceStatus(TriState presenceStatus) {
    this.presenceStatus = presenceStatus;
    return this;
  }

  public final UserBuilder setMobileAppData(MobileAppData mobileAppData) {
    this.mobileAppData = mobileAppData;
    return this;
  }

  /**
   * The Name object is stored by reference, not copied.
   */
  public final UserBuilder setName(Name name) {
    this.name = name;
    return this;
  }

  public final UserBuilder setPicSquare(PicSquare picSquare) {
    this.picSquare = picSquare;
    return this;
  }

  /**
   * Overwrites every field except nickname, phoneticName and alternateName, which keep their
   * values. The lists are assigned here without copying.
   */
  public final UserBuilder copyFrom(User src) {
    // The key pair comes from getType() and getUserId(), the same two values that
    // setSourceTypeAndId takes.
    this.sourceType = src.getType();
    this.sourceId = src.getUserId();
    this.emailAddresses = src.getEmailAddresses();
    this.phoneNumbers = src.getPhoneNumbers();
    this.name = src.getName();
    this.shortName = src.getDisplayName();
    this.pictureUrl = src.getPictureUrl();
    this.thumbnailUrl = src.getThumbnailUrl();
    this.picSquare = src.getPicSquare();
    this.profileName = src.getProfileName();
    this.profileUrl = src.getProfileUrl();
    // These values overwrite anything set by earlier setter calls, so call copyFrom first and the
    // individual setters after it.
    this.score = src.getScore();
    this.presenceStatus = src.getPresenceStatus();
    this.verified = src.isVerified();
    this.locale = src.getLocale();
    this.timezone = src.getTimezone();
    this.mobileAppData = src.getMobileAppData();
    this.birthday = src.getBirthday();
    this.messengerUser = src.isMessengerUser();
    this.createTime = src.getCreateTime();
    this.updateTime = src.getUpdateTime();
    this.active = src.isActive();
    this.gender = src.getGender();
    this.lastActiveTime = src.getLastActiveTime();
    this.lastSeenTime = src.getLastSeenTime();
    return this;
  }

  /**
   * Set User type and userId
   */
  public final UserBuilder setSourceTypeAndId(UserSourceType sourceType, String sourceId) {
    // Either argument may be null; nothing here checks them.
    this.sourceType = sourceType;
    this.sourceId = sourceId;
    return this;
  }

  public final UserBuilder setEmailAddresses(List<UserEmailAddress> emailAddresses) {
    this.emailAddresses = emailAddresses;
    return this;
  }

  public final UserBuilder setVerified(boolean verified) {
    this.verified = verified;
    return this;
  }

  public final UserBuilder setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
    return this;
  }

  public final UserBuilder setPictureUrl(String pictureUrl) {
    this.pictureUrl = pictureUrl;
    return this;
  }

  public final UserBuilder setPhoneNumbers(List<UserPhoneNumber> phoneNumbers) {
    this.phoneNumbers = phoneNumbers;
    return this;
  }

  public final UserBuilder setMessengerUser(boolean messengerUser) {
    this.messengerUser = messengerUser;
    return this;
  }

  public final UserBuilder setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
    return this;
  }

  public final UserBuilder setActive(boolean active) {
    this.active = active;
    return this;
  }

  public final UserBuilder setLastActiveTime(long lastActiveTime) {
    this.lastActiveTime = lastActiveTime;
    return this;
  }

  public final UserBuilder setLastSeenTime(long lastSeenTime) {
    this.lastSeenTime = lastSeenTime;
    return this;
  }

  public final UserBuilder setProfileUrl(String profileUrl) {
    this.profileUrl = profileUrl;
    return this;
  }

  public final UserBuilder setLocale(String locale) {
    this.locale = locale;
    return this;
  }

  public final UserBuilder setTimezone(String timezone) {
    this.timezone = timezone;
    return this;
  }

  public final UserBuilder setBirthday(String birthday) {
    this.birthday = birthday;
    return this;
  }

  /**
   * Returns void, unlike every other setter here, so it cannot sit inside a call chain.
   */
  public final void setGender(String gender) {
    this.gender = gender;
  }

  public final UserBuilder setShortName(String shortName) {
    this.shortName = shortName;
    return this;
  }

  /**
   * Returns the stored reference as is, or null if it was never set.
   */
  public final List<UserEmailAddress> getEmailAddresses() {
    return emailAddresses;
  }

  public final String getSourceId() {
    return sourceId;
  }

  /**
   * Returns the stored reference, possibly null.
   */
  public final List<UserPhoneNumber> getPhoneNumbers() {
    return phoneNumbers;
  }

  public final String getShortName() {
    return shortName;
  }

  /**
   * No method of this class sets nickname, phoneticName or alternateName, so these return null.
   */
  public final String getNickname() {
    return nickname;
  }

  public final String getPhoneticName() {
    return phoneticName;
  }

  public final Name getAlternateName() {
    return alternateName;
  }

  public final Name getName() {
    return name;
  }

  public final String getPictureUrl() {
    return pictureUrl;
  }

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public final PicSquare getPicSquare() {
    return picSquare;
  }

  public final String getProfileUrl() {
    return profileUrl;
  }

  public final String getProfileName() {
    return profileName;
  }

  public final float getScore() {
    return score;
  }

  /**
   * UNSET unless changed by setPresenceStatus or copyFrom.
   */
  public final TriState getPresenceStatus() {
    return presenceStatus;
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

  public final MobileAppData getMobileAppData() {
    return mobileAppData;
  }

  public final String getBirthday() {
    return birthday;
  }

  public final boolean isMessengerUser() {
    return messengerUser;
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

  public final String getGender() {
    return gender;
  }

  public final long getLastActiveTime() {
    return lastActiveTime;
  }

  public final long getLastSeenTime() {
    return lastSeenTime;
  }

}
