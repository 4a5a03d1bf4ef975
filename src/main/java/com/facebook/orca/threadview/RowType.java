/*
 * A two-value tag; no other row kinds are told apart by it.
 */
package com.facebook.orca.threadview;

/**
 * Marks the newest message of the viewer's in the neue look; every other message is OTHER.
 */
public enum RowType {
  OTHER,
  MOST_RECENT
}
