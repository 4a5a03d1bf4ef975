/*
 * Identifies a user by source type plus id, and converts between that pair and a "TYPE:id" string.
 * Keys come from the constructor, parse, an fbid identifier, or the viewer's user id looked up
 * through an Injectable. The static helpers map collections of keys or strings. The key string is
 * built on first request and cached in a field that JSON ignores, and toString returns it.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.common.json.AutoGenJsonDeserializer;
import com.facebook.inject.Injectable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Collections2;

import java.util.Collection;

import javax.annotation.concurrent.Immutable;

@Immutable
@AutoGenJsonDeserializer
public class UserKey implements Parcelable {
  public static final Parcelable.Creator<UserKey> CREATOR = new UserKeyCreator();

  @JsonProperty("type")
  private final UserSourceType type;

  @JsonProperty("id")
  private final String id;

  @JsonIgnore
  private String cachedKeyString;

  public UserKey(UserSourceType userType, String id) {
    this.type = userType;
    this.id = id;
  }

  /**
   * A key built this way has type FACEBOOK and a null id, so isValid reports false for it.
   */
  private UserKey() {
    // For JSON deserialization
    this.type = UserSourceType.FACEBOOK;
    this.id = null;
  }

  private UserKey(Parcel source) {
    // The type travels as a Serializable and the id as a string, in the same order writeToParcel
    // writes them.
    this((UserSourceType) source.readSerializable(), source.readString());
  }

  // Used by the parcel creator.
  UserKey(Parcel source, byte ignored) {
    this(source);
  }

  public static UserKey fromInjector(Injectable injector) {
    return fromViewerContext(injector);
  }

  public static UserKey fromFbidIdentifier(UserFbidIdentifier fbidIdentifier) {
    return new UserKey(UserSourceType.FACEBOOK, fbidIdentifier.getFbid());
  }

  public static javax.inject.Provider<UserKey> viewerUserKeyProvider(
      Injectable injector) {
    return new LoggedInUserKeyProvider(injector);
  }

  public static javax.inject.Provider<UserKey> cachedViewerUserKeyProvider(
      Injectable injector) {
    return injector.getProviderOf(new LoggedInUserKeyProvider(injector));
  }

  /**
   * Reads the user id from the injector's ViewerContext, and returns null when there is none.
   */
  private static UserKey fromViewerContext(Injectable injector) {
    ViewerContext viewerContext = injector.getInstance(ViewerContext.class);
    if (viewerContext != null) {
      return new UserKey(UserSourceType.FACEBOOK, viewerContext.getUserId());
    }
    return null;
  }

  public static UserKey parse(String userKeyString) {
    if (userKeyString == null) {
      return null;
    }

    // Splitting with a limit of 2 breaks only at the first colon, so "FACEBOOK:12:3" gives type
    // FACEBOOK and id "12:3". A string with no colon throws, and the prefix must match a
    // UserSourceType name.
    String[] split = userKeyString.split(":", 2);
    if (split.length != 2) {
      throw new IllegalArgumentException("Cannot parse user key: " + userKeyString);
    }
    return new UserKey(UserSourceType.valueOf(split[0]), split[1]);
  }

  public final UserSourceType getType() {
    return type;
  }

  public final String getId() {
    return id;
  }

  private void computeKeyString() {
    // Caches "TYPE:id" once. With a null id nothing is cached, so getKeyString and toString return
    // null.
    if (cachedKeyString == null && id != null) {
      StringBuilder sb = new StringBuilder();
      sb.append(type).append(":").append(id);
      this.cachedKeyString = sb.toString();
    }
  }

  public final String getKeyString() {
    computeKeyString();
    return cachedKeyString;
  }

  public final boolean isValid() {
    // a valid key has both a type and an id
    return type != null && id != null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserKey userKey = (UserKey) o;

    // Two keys are equal only when both the id and the type match.
    if (!id.equals(userKey.id)) {
      return false;
    }
    if (type != userKey.type) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result;
    result = id.hashCode();
    result = 31 * result + type.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return getKeyString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(type);
    dest.writeString(id);
  }

  public static Collection<UserKey> fromStrings(Collection<String> userKeysStr) {
    // Collections2.transform returns a lazy view that applies the function on each access instead
    // of copying, so later changes to the source collection show through. The same holds for the
    // two helpers below.
    return Collections2.transform(userKeysStr, new FacebookUserKeyFunction());
  }

  public static Collection<String> toStringKeys(Collection<UserKey> userKeys) {
    return Collections2.transform(userKeys, new UserKeyToTypeFunction());
  }

  public static Collection<String> toIds(Collection<UserKey> userKeys) {
    return Collections2.transform(userKeys, new UserKeyToIdFunction());
  }
}
