/*
 * Chooses whether decode applies the source's orientation to the decoded bitmap.
 */
package com.facebook.ui.images.decode;

public enum OrientationMode
{
  NO_ORIENTATION,
  APPLY_ORIENTATION
}
