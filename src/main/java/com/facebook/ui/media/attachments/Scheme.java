/*
 * The two sources of an attachment's data: FILE or CONTENT.
 */
package com.facebook.ui.media.attachments;

/**
 * Where an attachment's data is: a file, or a content provider.
 */
public enum Scheme {
  FILE,
  CONTENT
}
