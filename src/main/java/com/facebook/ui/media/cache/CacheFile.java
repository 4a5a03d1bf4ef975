/*
 * Maps between cache keys, file names on disk and a pair of file kind and resource id. forKey
 * hashes the UTF-8 bytes of a key string into a resource id. getFileIn turns a pair into
 * "<id><extension>", and createTempFileIn gives "<id>.<random>.tmp". fromFile reverses both
 * schemes and returns null for any name it can't parse.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.util.HashUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

final class CacheFile {

  public final FileType type;
  public final ResourceId resourceId;

  CacheFile(FileType type, ResourceId resourceId) {
    this.type = type;
    this.resourceId = resourceId;
  }

  public static <KeyT extends CacheKey> CacheFile forKey(KeyT key, FileType type) {
    byte[] keyBytes;
    try {
      keyBytes = key.getKeyString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException uee) {
      throw new RuntimeException(uee); // should never occur
    }
    return new CacheFile(type, new ResourceId(HashUtil.hashToString(keyBytes)));
  }

  public static CacheFile fromFile(java.io.File file) {
    String name = file.getName();
    String extension;
    FileType fileType;
    String resourceName;

    // A lastDot of -1 means there is no extension, and 0 means a name like ".cnt" with no id part;
    // both are rejected.
    int lastDot = name.lastIndexOf('.');
    if (lastDot <= 0) {
      return null;
    }

    extension = name.substring(lastDot);
    fileType = FileType.fromExtension(extension);
    if (fileType == null) {
      return null;
    }
    resourceName = name.substring(0, lastDot);
    // Temp names carry an extra random segment, e.g. "abc.123.tmp": the first cut leaves "abc.123"
    // and this second cut leaves "abc".
    if (fileType.equals(FileType.TEMP)) {
      // get rid of the temporary file's random suffix
      lastDot = resourceName.lastIndexOf('.');
      if (lastDot <= 0) {
        // weird -- this should have a one
        return null;
      }
      resourceName = resourceName.substring(0, lastDot);
    }

    ResourceId resourceId = ResourceId.fromString(resourceName);
    if (resourceId == null) {
      return null;
    }
    return new CacheFile(fileType, resourceId);
  }

  public final java.io.File getFileIn(java.io.File directory) {
    java.io.File file = new File(directory, resourceId.id + type.extension);
    return file;
  }

  public final java.io.File createTempFileIn(java.io.File directory) throws IOException {
    // The trailing dot separates the id from the random part that createTempFile inserts, and
    // fromFile relies on it to strip that part.
    String name = resourceId.id + ".";
    return File.createTempFile(name, FileType.TEMP.extension, directory);
  }

  @Override
  public final String toString() {
    return type + "(" + resourceId.id + ")";
  }
}
