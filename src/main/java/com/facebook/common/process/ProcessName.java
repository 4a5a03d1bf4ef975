/*
 * Wraps a full process name and splits off the private part that follows the first colon.
 */
package com.facebook.common.process;

/**
 * The name of an Android process: the package name, followed by ":" and a private name for a
 * process other than the main one.
 */
public final class ProcessName {
  private final String fullName;

  public ProcessName(String fullName) {
    this.fullName = fullName;
  }

  /**
   * The part after ":", or "" for the main process.
   */
  public String getPrivateName() {
    int colon = fullName.indexOf(':');
    // For "pkg:remote" this returns "remote", and for "pkg" it returns "". Everything after the
    // first colon is kept.
    return colon < 0 ? "" : fullName.substring(colon + 1);
  }
}
