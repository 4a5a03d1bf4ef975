/*
 * Appending a constant keeps stored ordinals valid; inserting or reordering constants would shift
 * them.
 */
package com.facebook.tagging.model;

/**
 * What a tag names. Stored by ordinal in parcels and the photo-tag table, so the order stays.
 */
public enum ProfileType {
  USER,
  TEXT
}
