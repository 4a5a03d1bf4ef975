/*
 * Callbacks for a depth-first walk. leaveDirectory comes only after every child of that directory
 * has been visited.
 */
package com.facebook.common.file;

import java.io.File;

/**
 * Told of each directory before and after its children, and of each file, by
 * {@link FileTree#walkFileTree}.
 */
public interface FileTreeVisitor {
  void visitDirectory(File directory);

  void visitFile(File file);

  void leaveDirectory(File directory);
}
