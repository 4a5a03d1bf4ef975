/*
 * BinaryResource backed by a File and made through create. Each openStream opens a new
 * FileInputStream, and size reads the file's length at the time of the call.
 */
package com.facebook.common.binaryresource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of a file.
 */
public final class FileBinaryResource implements BinaryResource {
  private final File file;

  private FileBinaryResource(File file) {
    this.file = file;
  }

  public static FileBinaryResource create(File file) {
    return new FileBinaryResource(file);
  }

  public File getFile() {
    return file;
  }

  @Override
  public InputStream openStream() throws IOException {
    return new FileInputStream(file);
  }

  @Override
  public long size() {
    // File.length returns 0 for a missing file rather than throwing.
    return file.length();
  }
}
