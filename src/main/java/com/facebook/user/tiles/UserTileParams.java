/*
 * Immutable value that tells a user tile where its picture comes from. Each factory sets the
 * source and the matching field, pic square or user key, leaving the other null, plus optional
 * tile options for the overlay. forUser prefers the user's pic square and falls back to its key
 * when none is known. equals and hashCode cover all four fields, so two params built from the same
 * inputs compare equal.
 */
package com.facebook.user.tiles;

import com.facebook.debug.log.DebugLog;
import com.facebook.user.model.PicSquare;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.facebook.widget.tiles.TileType;
import com.google.common.base.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Parameters for the UserTileView class.
 */
@Immutable
public final class UserTileParams {

  private static final Class<?> tag = UserTileParams.class;

  /**
   * Decides which of userKey and picSquare is meaningful; the other is null.
   */
  private final TileSource source;
  private final UserKey userKey;
  private final PicSquare picSquare;
  /**
   * Null when built by forPicSquare or forUserKey, in which case UserTileView hands null options
   * to its renderer.
   */
  private final TileType tileOptions;

  private UserTileParams(TileSource source, @Nullable UserKey userKey,
      @Nullable PicSquare picSquare, @Nullable TileType tileOptions) {
    this.source = source;
    this.userKey = userKey;
    this.picSquare = picSquare;
    this.tileOptions = tileOptions;
  }

  public static UserTileParams forPicSquare(PicSquare picSquare) {
    return forPicSquareWithOptions(picSquare, null);
  }

  private static UserTileParams forPicSquareWithOptions(
      PicSquare picSquare, TileType tileOptions) {
    return new UserTileParams(TileSource.PIC_SQUARE, null, picSquare, tileOptions);
  }

  /**
   * A user with a pic square yields PIC_SQUARE params and drops the key, so a later placeholder
   * lookup by key sees null and uses the generic user tile even for email users.
   */
  public static UserTileParams forUser(User user, TileType tileOptions) {
    PicSquare picSquare = user.getPicSquare();
    if (picSquare != null) {
      DebugLog.verbose(tag, "Using pic square for user (%s): %s", user, picSquare);
      return forPicSquareWithOptions(picSquare, tileOptions);
    }

    DebugLog.verbose(tag, "Using user key for user (%s): %s", user, user.getUserKey());
    return forUserKeyWithOptions(user.getUserKey(), tileOptions);
  }

  public static UserTileParams forUserKey(UserKey userKey) {
    return forUserKeyWithOptions(userKey, null);
  }

  public static UserTileParams forUserKeyWithOptions(
      UserKey userKey, TileType tileOptions) {
    return new UserTileParams(TileSource.USER_KEY, userKey, null, tileOptions);
  }

  public final TileSource getSource() {
    return source;
  }

  public final UserKey getUserKey() {
    return userKey;
  }

  public final PicSquare getPicSquare() {
    return picSquare;
  }

  public final TileType getTileOptions() {
    return tileOptions;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    UserTileParams that = (UserTileParams) o;

    if (!getSource().equals(that.getSource())) {
      return false;
    }
    if (!Objects.equal(getPicSquare(), that.getPicSquare())) {
      return false;
    }
    if (!Objects.equal(getUserKey(), that.getUserKey())) {
      return false;
    }
    if (!Objects.equal(getTileOptions(), that.getTileOptions())) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(getSource(), getPicSquare(), getUserKey(), getTileOptions());
  }
}
