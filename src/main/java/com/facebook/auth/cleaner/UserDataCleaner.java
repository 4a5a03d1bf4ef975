/*
 * LoginStatus calls clearUserData on every bound cleaner at logout.
 */
package com.facebook.auth.cleaner;

/**
 * Something that keeps a user's data and drops it when the user logs out.
 */
public interface UserDataCleaner {
  void clearUserData();
}
