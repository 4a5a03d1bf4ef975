/*
 * Its one constant ARE_FRIENDS is the only non-null value a status can take.
 */
package com.facebook.graphql.enums;

/**
 * How the viewer and a person are connected on Facebook; null when they are not friends.
 */
public enum FriendshipStatus {
  ARE_FRIENDS
}
