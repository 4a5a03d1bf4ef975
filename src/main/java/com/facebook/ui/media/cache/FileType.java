/*
 * Names the three kinds of cache file by extension; fromExtension maps an extension, dot included,
 * back to its kind, or to null for anything else.
 */
package com.facebook.ui.media.cache;

enum FileType {
  CONTENT(".cnt"),
  LRU(".lru"),
  TEMP(".tmp");

  public final String extension;

  FileType(String extension) {
    this.extension = extension;
  }

  public static FileType fromExtension(String extension) {
    for (FileType fileType : values()) {
      if (fileType.extension.equals(extension)) {
        return fileType;
      }
    }
    return null;
  }
}
