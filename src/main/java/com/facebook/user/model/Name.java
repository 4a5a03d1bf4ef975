/*
 * Holds a person's first, last and display name, each null when absent, and derives a full name
 * from the first two. Names come from three places: the public constructor, which turns empty
 * strings into null; JSON, through the private no-arg constructor; or a Parcel, read in first,
 * last, display order. The full name is built on first request and kept in a cache field that JSON
 * ignores. equals, hashCode and toString all read that cached value.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Strings;

import javax.annotation.concurrent.Immutable;

@Immutable
@AutoGenJsonDeserializer
public class Name implements Parcelable {
  public static final Parcelable.Creator<Name> CREATOR = new NameCreator();

  @JsonProperty("firstName")
  private final String firstName;

  @JsonProperty("lastName")
  private final String lastName;

  @JsonProperty("displayName")
  private final String displayName;

  @JsonIgnore
  private String cachedFullName;

  public Name(String firstName, String lastName, String displayName) {
    // Treat empty strings like nulls
    this.firstName = Strings.emptyToNull(firstName);
    this.lastName = Strings.emptyToNull(lastName);
    this.displayName = Strings.emptyToNull(displayName);
  }

  // Creates a name with no parts set.
  public Name(byte ignored) {
    this(null, null, null);
  }

  private Name() {
    // For JSON deserialization
    this.firstName = null;
    this.lastName = null;
    this.displayName = null;
  }

  private Name(Parcel source) {
    // cachedFullName isn't cloned, since we'll just recompute it on demand on the clone
    this.firstName = source.readString();
    this.lastName = source.readString();
    this.displayName = source.readString();
  }

  // Used by the parcel creator.
  Name(Parcel source, byte ignored) {
    this(source);
  }

  public final String getFirstName() {
    return this.firstName;
  }

  public final boolean hasFirstName() {
    return firstName != null;
  }

  public final String getLastName() {
    return this.lastName;
  }

  public final boolean hasLastName() {
    return lastName != null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final boolean hasBothNames() {
    return firstName != null && lastName != null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Name name = (Name) o;

    // Compares all three stored parts, with null counted as a value, and adds a check on the
    // derived full name.
    if (displayName != null ? !displayName.equals(name.displayName) : name.displayName != null) {
      return false;
    }
    if (firstName != null ? !firstName.equals(name.firstName) : name.firstName != null) {
      return false;
    }
    if (!getFullName().equals(name.getFullName())) {
      return false;
    }
    if (lastName != null ? !lastName.equals(name.lastName) : name.lastName != null) {
      return false;
    }

    return true;
  }

  @JsonIgnore
  public final String getFullName() {
    if (cachedFullName == null) {
      // The length checks cover names that skipped the empty-to-null step, such as ones set
      // through JSON. Examples: first "Ann" and last null gives "Ann"; first null and last "Lee"
      // gives "Lee"; both set gives "Ann Lee"; neither set gives an empty string.
      if ((firstName == null || firstName.length() <= 0)
          || (lastName == null || lastName.length() <= 0)) {
        if (firstName != null && firstName.length() > 0) {
          cachedFullName = firstName;
        } else if (lastName != null && lastName.length() > 0){
          cachedFullName = lastName;
        } else {
          cachedFullName = "";
        }
      } else {
        final StringBuilder sb = new StringBuilder();
        sb.append(firstName).append(" ").append(lastName);
        cachedFullName = sb.toString();
      }
    }
    return cachedFullName;
  }

  public final String getDisplayName() {
    return displayName;
  }

  public final boolean hasDisplayName() {
    return displayName != null;
  }

  @Override
  public int hashCode() {
    int result;
    // Each part contributes 0 when null. The full-name hash is added so that hashCode follows the
    // same fields that equals compares.
    result = 31 * ((firstName != null) ? firstName.hashCode() : 0);
    result = 31 * (result + ((lastName != null) ? lastName.hashCode() : 0));
    result = 31 * (result + ((displayName != null) ? displayName.hashCode() : 0));
    result = result + getFullName().hashCode();
    return result;
  }

  @JsonIgnore
  public final String getDisplayNameOrFullName() {
    if (displayName != null) {
      return displayName;
    }
    return getFullName();
  }

  public String toString() {
    return getFullName();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(displayName);
  }
}
