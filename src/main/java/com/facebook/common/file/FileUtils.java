/*
 * Turns java.io.File calls that only return false into exceptions that name the path and, for
 * renames, a likely cause.
 */
package com.facebook.common.file;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File operations that say why they failed.
 */
public class FileUtils {
  public void mkdirs(File directory) throws CreateDirectoryException {
    // mkdirs returns false for a directory that already exists, so only a path that is still not a
    // directory throws.
    if (!directory.mkdirs() && !directory.isDirectory()) {
      throw new CreateDirectoryException("Could not create directory " + directory);
    }
  }

  /**
   * Moves source to target, replacing target.
   */
  public void rename(File source, File target) throws RenameException {
    if (source.renameTo(target)) {
      return;
    }
    // The cause stays null when neither check below explains the failure.
    Throwable cause = null;
    if (!target.getParentFile().exists()) {
      cause = new ParentDirNotFoundException("No directory " + target.getParent());
    } else if (!source.exists()) {
      cause = new FileNotFoundException(source.getPath());
    }
    throw new RenameException("Could not rename " + source + " to " + target, cause);
  }
}
