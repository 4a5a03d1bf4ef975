package com.facebook.user.model;

import com.facebook.common.util.TriState;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * build passes this builder to User, which reads the values from it, so finish all setters first.
 */
@NotThreadSafe
public final class UserBuilder {

  // User unique id: type + userId
  private UserSourceType sourceType;
  private String sourceId;

  // Name
  private Name name;
  private String shortName;
  private String sortKey;
  private String secondarySortKey;
  private String nickname;
  private String phoneticName;
  private Name structuredName;

  private boolean synced;

  // Profile pics
  private String smallPicUrl;
  private String picUrl;

  private PicSquare picSquare;

  // Timestamps
  private long timestamp;
  private long lastFetchTime;

  /**
   * Lists are kept by reference as given and stay null until set.
   */
  private List<UserEmailAddress> emailAddresses = null;

  private List<UserPhoneNumber> phoneNumbers = null;

  private String mobileId;
  private String contactRef;
  private String contactInfo;
  private boolean contact;
  /**
   * The only field with an explicit default; the others start as null, false or zero.
   */
  private TriState contactState = TriState.UNSET;
  private float score;
  private boolean selfDisplayed;
  private MobileAppData mobileAppData;

  private String clientId;

  /**
   * Each call makes a new User from the current values, so the builder can be reused.
   */
  public final User build() {
    return new User(this);
  }

  /**
   * Gets the user type (FACEBOOK, ADDRESS_BOOK, etc...)
   */
  public final UserSourceType getSourceType() {
    return sourceType;
  }

  public final UserBuilder setScore(float score) {
    this.score = score;
    return this;
  }

  public final UserBuilder setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public final UserBuilder setContactState(TriState contactState) {
    this.contactState = contactState;
    return this;
  }

  public final UserBuilder setMobileAppData(MobileAppData mobileAppData) {
    this.mobileAppData = mobileAppData;
    return this;
  }

  public final UserBuilder setName(Name name) {
    this.name = name;
    return this;
  }

  public final UserBuilder setPicSquare(PicSquare picSquare) {
    this.picSquare = picSquare;
    return this;
  }

  /**
   * Overwrites every field except nickname, phoneticName and structuredName, which keep their
   * values. The lists are assigned here without copying.
   */
  public final UserBuilder copyFrom(User src) {
    this.sourceType = src.getType();
    this.sourceId = src.getUserId();
    this.emailAddresses = src.getEmailAddresses();
    this.phoneNumbers = src.getPhoneNumbers();
    this.name = src.getName();
    this.shortName = src.getDisplayName();
    this.sortKey = src.getPictureUrl();
    this.secondarySortKey = src.getThumbnailUrl();
    this.picSquare = src.getPicSquare();
    this.picUrl = src.getProfileName();
    this.smallPicUrl = src.getProfileUrl();
    this.score = src.getScore();
    this.contactState = src.getPresenceStatus();
    this.contact = src.isVerified();
    this.contactRef = src.getLocale();
    this.contactInfo = src.getTimezone();
    this.mobileAppData = src.getMobileAppData();
    this.mobileId = src.getBirthday();
    this.selfDisplayed = src.isMessengerUser();
    this.timestamp = src.getCreateTime();
    this.lastFetchTime = src.getUpdateTime();
    this.synced = src.isActive();
    this.clientId = src.getGender();
    return this;
  }

  /**
   * Set User type and userId
   */
  public final UserBuilder setSourceTypeAndId(UserSourceType sourceType, String sourceId) {
    this.sourceType = sourceType;
    this.sourceId = sourceId;
    return this;
  }

  public final UserBuilder setEmailAddresses(List<UserEmailAddress> emailAddresses) {
    this.emailAddresses = emailAddresses;
    return this;
  }

  public final UserBuilder setContact(boolean contact) {
    this.contact = contact;
    return this;
  }

  public final UserBuilder setLastFetchTime(long lastFetchTime) {
    this.lastFetchTime = lastFetchTime;
    return this;
  }

  public final UserBuilder setSortKey(String sortKey) {
    this.sortKey = sortKey;
    return this;
  }

  public final UserBuilder setPhoneNumbers(List<UserPhoneNumber> phoneNumbers) {
    this.phoneNumbers = phoneNumbers;
    return this;
  }

  public final UserBuilder setSelfDisplayed(boolean selfDisplayed) {
    this.selfDisplayed = selfDisplayed;
    return this;
  }

  public final UserBuilder setSecondarySortKey(String secondarySortKey) {
    this.secondarySortKey = secondarySortKey;
    return this;
  }

  public final UserBuilder setSynced(boolean synced) {
    this.synced = synced;
    return this;
  }

  public final UserBuilder setSmallPicUrl(String smallPicUrl) {
    this.smallPicUrl = smallPicUrl;
    return this;
  }

  public final UserBuilder setContactRef(String contactRef) {
    this.contactRef = contactRef;
    return this;
  }

  public final UserBuilder setContactInfo(String contactInfo) {
    this.contactInfo = contactInfo;
    return this;
  }

  public final UserBuilder setMobileId(String mobileId) {
    this.mobileId = mobileId;
    return this;
  }

  /**
   * Returns void, unlike the other setters, so it cannot be chained.
   */
  public final void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public final UserBuilder setShortName(String shortName) {
    this.shortName = shortName;
    return this;
  }

  public final List<UserEmailAddress> getEmailAddresses() {
    return emailAddresses;
  }

  public final String getSourceId() {
    return sourceId;
  }

  public final List<UserPhoneNumber> getPhoneNumbers() {
    return phoneNumbers;
  }

  public final String getShortName() {
    return shortName;
  }

  /**
   * No method of this class sets nickname, phoneticName or structuredName, so these return null.
   */
  public final String getNickname() {
    return nickname;
  }

  public final String getPhoneticName() {
    return phoneticName;
  }

  public final Name getStructuredName() {
    return structuredName;
  }

  public final Name getName() {
    return name;
  }

  public final String getSortKey() {
    return sortKey;
  }

  public final String getSecondarySortKey() {
    return secondarySortKey;
  }

  public final PicSquare getPicSquare() {
    return picSquare;
  }

  public final String getSmallPicUrl() {
    return smallPicUrl;
  }

  public final String getPicUrl() {
    return picUrl;
  }

  public final float getScore() {
    return score;
  }

  public final TriState getContactState() {
    return contactState;
  }

  public final boolean isContact() {
    return contact;
  }

  public final String getContactRef() {
    return contactRef;
  }

  public final String getContactInfo() {
    return contactInfo;
  }

  public final MobileAppData getMobileAppData() {
    return mobileAppData;
  }

  public final String getMobileId() {
    return mobileId;
  }

  public final boolean isSelfDisplayed() {
    return selfDisplayed;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final long getLastFetchTime() {
    return lastFetchTime;
  }

  public final boolean isSynced() {
    return synced;
  }

  public final String getClientId() {
    return clientId;
  }

}
