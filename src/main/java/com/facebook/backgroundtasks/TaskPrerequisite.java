package com.facebook.backgroundtasks;

/**
 * What must hold before a background task starts.
 */
public enum TaskPrerequisite {
  NETWORK_CONNECTIVITY,
  USER_LOGGED_IN
}
