package com.facebook.filesystem;

import com.facebook.loader.NativeLoader;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

/**
 * Provides file-related functionality.
 */
public class Filesystem {

  /**
   * Set only when both libraries load; on UnsatisfiedLinkError it stays false and folder sizes are
   * computed in Java.
   */
  private static boolean nativeLoaded = false;

  static {
    try {
      NativeLoader.loadLibrary("fb_stl_shared");
      NativeLoader.loadLibrary("fb_filesystem");
      nativeLoaded = true;
    } catch (UnsatisfiedLinkError e) {
    }
  }

  // Uses the native implementation when its libraries loaded, otherwise walks the tree in Java.
  public static long getFolderSize(File file) {
    if (!nativeLoaded) {
      return getFolderSizeFallback(file);
    }
    return nativeGetFolderSize(file.getAbsolutePath());
  }

  /**
   * Walks the tree depth-first with an explicit stack, so deep trees don't grow the call stack.
   * Returns 0 when root is not a readable directory or holds no regular files.
   */
  private static long getFolderSizeFallback(File root) {
    Stack<File> files = new Stack<File>();
    files.push(root);

    long size = 0;

    while (!files.isEmpty()) {
      File firstEntry = files.pop();
      File[] children = firstEntry.listFiles();
      if (children == null) {
        // Not a readable directory.
        continue;
      }
      for (File f : children) {
        try {
          // Only follows entries whose path is canonical, so links are skipped.
          if (f.getPath().equals(f.getCanonicalPath())) {
            if (f.isDirectory()) {
              files.push(f);
            } else if (f.isFile()) {
              size += f.length();
            }
          }
        } catch (IOException ioException) {
          // Ignore file.
        }
      }
    }

    return size;
  }

  private static native long nativeGetFolderSize(String path);
}
