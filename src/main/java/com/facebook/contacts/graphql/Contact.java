/*
 * Holds one contact as it is read from JSON and written back as JSON: its entry id, optional
 * profile id, name, phones, friendship status, picture and address-book names. getId and getUserId
 * derive their values and are kept out of the JSON.
 */
package com.facebook.contacts.graphql;

import com.facebook.contacts.graphql.ContactGraphQLModels.ContactModel.NameEntriesModel;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.user.model.Name;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

/**
 * One of the viewer's contacts, as the server gives it and the contacts store keeps it (as JSON):
 * an entry of the viewer's contact list, which is a Facebook profile when the person has one.
 */
@Immutable
public final class Contact {
  @JsonProperty("contactId")
  private final String contactId;

  @JsonProperty("profileId")
  private final String profileId;

  @JsonProperty("name")
  private final Name name;

  @JsonProperty("phones")
  private final ImmutableList<ContactPhone> phones;

  @JsonProperty("friendshipStatus")
  private final FriendshipStatus friendshipStatus;

  @JsonProperty("pictureUrl")
  private final String pictureUrl;

  /** The names the contact has in the address books it came from. */
  @JsonProperty("nameEntries")
  private final ImmutableList<NameEntriesModel> nameEntries;

  /**
   * Stores the lists as given; phones must not be null, because ContactUserKeys iterates over it.
   */
  public Contact(String contactId, String profileId, Name name, ImmutableList<ContactPhone> phones,
      FriendshipStatus friendshipStatus, String pictureUrl,
      ImmutableList<NameEntriesModel> nameEntries) {
    this.contactId = contactId;
    this.profileId = profileId;
    this.name = name;
    this.phones = phones;
    this.friendshipStatus = friendshipStatus;
    this.pictureUrl = pictureUrl;
    this.nameEntries = nameEntries;
  }

  /**
   * Jackson builds the object through this constructor and then fills the fields from the JSON
   * keys. A missing key leaves the default set here, so absent phones or nameEntries give empty
   * lists rather than null.
   */
  private Contact() {
    // For JSON deserialization
    this(null, null, null, ImmutableList.<ContactPhone>of(), null, null,
        ImmutableList.<NameEntriesModel>of());
  }

  /** The id the contact is known by: its profile's when it has one, else its entry's. */
  @JsonIgnore
  public String getId() {
    // Example: profileId 123 and contactId c9 give 123, and with no profileId the result is c9.
    // ContactsFetcher's id query follows the same rule.
    return profileId != null ? profileId : contactId;
  }

  public String getContactId() {
    return contactId;
  }

  public String getProfileId() {
    return profileId;
  }

  /** The user the contact is, or null for an address-book entry that is no user. */
  @JsonIgnore
  public String getUserId() {
    // Returns the same value as getProfileId; JSON ignores it, so it is not written out as a
    // second property.
    return profileId;
  }

  public Name getName() {
    return name;
  }

  public ImmutableList<ContactPhone> getPhones() {
    return phones;
  }

  public FriendshipStatus getFriendshipStatus() {
    return friendshipStatus;
  }

  public String getPictureUrl() {
    return pictureUrl;
  }

  public ImmutableList<NameEntriesModel> getNameEntries() {
    return nameEntries;
  }
}
