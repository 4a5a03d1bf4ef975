package com.facebook.contacts.graphql;

/**
 * Which contacts a query keeps.
 */
public enum ContactFilter {
  /** The viewer's friends and the viewer. */
  FRIENDS_AND_ME
}
