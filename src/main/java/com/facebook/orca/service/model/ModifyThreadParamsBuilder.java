/*
 * Collects the thread id, the name and the name-change flag for ModifyThreadParams. The flag
 * starts false, so a name set without enableNameChange is still carried but flagged as unchanged.
 */
package com.facebook.orca.service.model;

/**
 * Builds {@link ModifyThreadParams}; the name is changed only after {@link #enableNameChange}.
 */
public class ModifyThreadParamsBuilder {
  private String threadId;
  private boolean nameChanged;
  private String name;

  public String getThreadId() {
    return threadId;
  }

  public ModifyThreadParamsBuilder setThreadId(String threadId) {
    this.threadId = threadId;
    return this;
  }

  public boolean isNameChanged() {
    return nameChanged;
  }

  public ModifyThreadParamsBuilder enableNameChange() {
    return setNameChange(true);
  }

  /**
   * Package-private: outside callers can only turn the flag on, while CREATOR uses this setter to
   * restore either value from a parcel.
   */
  ModifyThreadParamsBuilder setNameChange(boolean nameChanged) {
    this.nameChanged = nameChanged;
    return this;
  }

  public String getName() {
    return name;
  }

  public ModifyThreadParamsBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public ModifyThreadParams build() {
    return new ModifyThreadParams(this);
  }
}
