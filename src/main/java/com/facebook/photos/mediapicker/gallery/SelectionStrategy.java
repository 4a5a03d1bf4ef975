/*
 * Maps the gallery's SelectionStore calls onto the picker's own selection methods through default
 * methods. A picker strategy therefore implements only its own four methods, and the gallery pages
 * work with it unchanged.
 */
package com.facebook.photos.mediapicker.gallery;

import android.content.Context;

/**
 * The picker's selection of photo ids, as the gallery pages change it.
 */
public interface SelectionStrategy extends SelectionStore {
  boolean selectId(long id);

  Long removeAndGetNeighbor(long id);

  boolean isSelected(long id);

  void showTooManyPhotosToast(Context context);

  @Override
  default boolean select(long id) {
    return selectId(id);
  }

  @Override
  default Long deselect(long id) {
    return removeAndGetNeighbor(id);
  }

  @Override
  default void notifySelectionFailed(Context context) {
    showTooManyPhotosToast(context);
  }
}
