/*
 * Receives selection changes by id; the second method also says whether to animate.
 */
package com.facebook.photos.mediapicker;

public interface SelectionListener {
    void onSelectionChanged(long id, boolean selected);

    void onSelectionUpdated(long id, boolean selected, boolean animate);
}
