/*
 * Pairs a user's fbid identifier with their name, the parts of a User needed to address them as a
 * recipient. fromUser copies both from a User, and fromUsers maps a list in its original order.
 * Because User only sets an fbid identifier for FACEBOOK users, users of other types yield a null
 * identifier. Both fields go through the parcel as nested Parcelables, identifier first, and the
 * Parcel constructor must read them back in that order.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public class RecipientInfo implements Parcelable {
  public static final Parcelable.Creator<RecipientInfo> CREATOR = new RecipientInfoCreator();

  private final UserFbidIdentifier identifier;
  private final Name name;

  public RecipientInfo(UserFbidIdentifier identifier, Name name) {
    this.identifier = identifier;
    this.name = name;
  }

  public static RecipientInfo fromUser(User user) {
    return new RecipientInfo(user.getFbidIdentifier(), user.getName());
  }

  public static ImmutableList<RecipientInfo> fromUsers(ImmutableList<User> users) {
    ImmutableList.Builder<RecipientInfo> recipients = ImmutableList.builder();
    for (User user : users) {
      recipients.add(fromUser(user));
    }
    return recipients.build();
  }

  public final UserFbidIdentifier getIdentifier() {
    return identifier;
  }

  public final Name getName() {
    return name;
  }

  public final String getDisplayName() {
    return name.getDisplayNameOrFullName();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(identifier, flags);
    dest.writeParcelable(name, flags);
  }

  private RecipientInfo(Parcel source) {
    identifier = (UserFbidIdentifier) source.readParcelable(
        UserFbidIdentifier.class.getClassLoader());
    name = (Name) source.readParcelable(Name.class.getClassLoader());
  }

  // Used by the parcel creator.
  RecipientInfo(Parcel source, byte ignored) {
    this(source);
  }
}
