/*
 * Immutable phone number entry holding a label, a number, an integer type and a verification
 * status, which can travel between Android components as a Parcel. writeToParcel writes the label,
 * the number, the type and then the status name. The parcel constructor reads them back in that
 * exact order, so the two must change together. equals and hashCode both cover all four fields.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.util.TriState;

import javax.annotation.concurrent.Immutable;

@Immutable
public class UserPhoneNumber implements Parcelable {

  /**
   * Android looks up this field by name to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<UserPhoneNumber> CREATOR = new UserPhoneNumberCreator();

  private final String label;
  private final String number;
  private final int type;
  private final TriState verificationStatus;

  private UserPhoneNumber(Parcel parcel) {
    label = parcel.readString();
    number = parcel.readString();
    type = parcel.readInt();
    // valueOf throws if the stored string is not the name of a TriState constant.
    verificationStatus = TriState.valueOf(parcel.readString());
  }

  // Lets the package's creator reach the private parcel constructor
  UserPhoneNumber(Parcel parcel, byte unused) {
    this(parcel);
  }

  public UserPhoneNumber(String number, String label, int type) {
    // The status defaults to UNSET when it is not given.
    this(number, label, type, TriState.UNSET);
  }

  public UserPhoneNumber(String number, String label, int type, TriState verificationStatus) {
    this.label = label;
    this.number = number;
    this.type = type;
    this.verificationStatus = verificationStatus;
  }

  public final String getNumber() {
    return number;
  }

  public final String getLabel() {
    return label;
  }

  public final int getType() {
    return type;
  }

  public final TriState getVerificationStatus() {
    return verificationStatus;
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    UserPhoneNumber that = (UserPhoneNumber) o;

    if (type != that.type) {
      return false;
    }
    if (number != null ? !number.equals(that.number) : that.number != null) {
      return false;
    }
    if (verificationStatus != that.verificationStatus) {
      return false;
    }
    if (label != null ? !label.equals(that.label) : that.label != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = label != null ? label.hashCode() : 0;
    result = 31 * result + (number != null ? number.hashCode() : 0);
    // The fields combine as ((label*31+number)*31+type)*31+status, with 0 standing in for a null
    // label, number or status.
    result = 31 * result + type;
    result = 31 * result + (verificationStatus != null ? verificationStatus.hashCode() : 0);
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(label);
    out.writeString(number);
    out.writeInt(type);
    // verificationStatus must be non-null here, because name() is called on it.
    out.writeString(verificationStatus.name());
  }
}
