/*
 * Walks or deletes a directory tree on disk. deleteRecursively and deleteContents call each other
 * to descend through subdirectories.
 */
package com.facebook.common.file;

import java.io.File;

public final class FileTree {
  private FileTree() {
  }

  /**
   * Visits the tree under directory depth first; a directory that cannot be listed is visited
   * with no children.
   */
  public static void walkFileTree(File directory, FileTreeVisitor visitor) {
    visitor.visitDirectory(directory);
    // This is null when the directory cannot be listed, so such a directory gets only its visit
    // and leave calls.
    File[] children = directory.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          walkFileTree(child, visitor);
        } else {
          visitor.visitFile(child);
        }
      }
    }
    visitor.leaveDirectory(directory);
  }

  /**
   * Deletes what the directory holds and keeps the directory. Returns whether all of it went.
   */
  public static boolean deleteContents(File directory) {
    File[] children = directory.listFiles();
    boolean deleted = true;
    if (children != null) {
      for (File child : children) {
        // The &= keeps the loop going after a failure, so every child is still tried.
        deleted &= deleteRecursively(child);
      }
    }
    return deleted;
  }

  public static boolean deleteRecursively(File file) {
    if (file.isDirectory()) {
      // The result is ignored here. Any contents that remain make the delete below fail, and that
      // false is returned.
      deleteContents(file);
    }
    return file.delete();
  }
}
