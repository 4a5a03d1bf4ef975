/*
 * Its one constant picks the new-message sound in SoundUriResolver.
 */
package com.facebook.orca.common.audio;

/**
 * The sounds the app plays.
 */
public enum SoundType {
  OUT_OF_APP_NEW_MESSAGE
}
