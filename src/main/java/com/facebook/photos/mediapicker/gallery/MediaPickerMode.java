/*
 * SELECTED shows a position count and jumps to another photo after a deselect; SINGLE hides the
 * select control.
 */
package com.facebook.photos.mediapicker.gallery;

public enum MediaPickerMode
{
  ALL, SELECTED, SINGLE;
}
