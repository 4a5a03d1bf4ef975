/*
 * Checked exception that FileUtils.mkdirs throws when a directory cannot be created.
 */
package com.facebook.common.file;

import java.io.IOException;

public class CreateDirectoryException extends IOException {
  public CreateDirectoryException(String message) {
    super(message);
  }
}
