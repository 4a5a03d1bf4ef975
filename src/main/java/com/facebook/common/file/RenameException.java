/*
 * Thrown by FileUtils.rename when File.renameTo fails. Its cause may be null.
 */
package com.facebook.common.file;

import java.io.IOException;

/**
 * A file could not be renamed; the cause, when known, says why.
 */
public class RenameException extends IOException {
  public RenameException(String message, Throwable cause) {
    super(message, cause);
  }
}
