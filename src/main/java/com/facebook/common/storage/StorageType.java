/*
 * Selects which volume StorageStats measures: the data directory or the external storage
 * directory.
 */
package com.facebook.common.storage;

public enum StorageType {
  INTERNAL,
  EXTERNAL
}
