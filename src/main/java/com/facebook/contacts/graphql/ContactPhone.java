/*
 * An immutable pair holding a phone's display form and its universal form, read from and written
 * to JSON.
 */
package com.facebook.contacts.graphql;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.concurrent.Immutable;

/**
 * A phone number of a contact: as it is shown, and in its international (E.164) form.
 */
@Immutable
public final class ContactPhone {
  @JsonProperty("displayNumber")
  private final String displayNumber;

  /**
   * May be null; ContactUserKeys skips phones that lack it.
   */
  @JsonProperty("universalNumber")
  private final String universalNumber;

  public ContactPhone(String displayNumber, String universalNumber) {
    this.displayNumber = displayNumber;
    this.universalNumber = universalNumber;
  }

  /**
   * Used by Jackson, which then sets both fields from the JSON keys.
   */
  private ContactPhone() {
    // For JSON deserialization
    this(null, null);
  }

  public String getDisplayNumber() {
    return displayNumber;
  }

  public String getUniversalNumber() {
    return universalNumber;
  }
}
