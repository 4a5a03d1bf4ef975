/*
 * The cause that FileUtils.rename attaches when the target's directory is missing. It can be
 * caught as a FileNotFoundException.
 */
package com.facebook.common.file;

import java.io.FileNotFoundException;

/**
 * The directory a file was to be moved into does not exist.
 */
public class ParentDirNotFoundException extends FileNotFoundException {
  public ParentDirNotFoundException(String message) {
    super(message);
  }
}
