/*
 * Gives a gallery page a small view of the picker's selection, keyed by photo id: select,
 * deselect, query, and tell the user when a selection was refused.
 */
package com.facebook.photos.mediapicker.gallery;

import android.content.Context;

/**
 * Selects and deselects the photo a gallery page shows; {@link SelectionStrategy} names the
 * selection's own operations.
 */
public interface SelectionStore {
  /** False when the photo cannot be selected. */
  boolean select(long id);

  /** The id of the selected photo beside the one deselected, or null. */
  Long deselect(long id);

  boolean isSelected(long id);

  void notifySelectionFailed(Context context);
}
