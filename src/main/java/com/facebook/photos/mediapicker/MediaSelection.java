/*
 * Tracks the ids of selected media in insertion order, with a cap of 30, and reports each addition
 * or removal to the registered SelectionListeners synchronously. Additions go through addId, which
 * refuses duplicates and any id beyond the 30th. Removals notify only when the id was actually
 * present. clearSelection uses onSelectionUpdated with animation off instead. Callers read the
 * selection as an unmodifiable view, as an id array or by iterating.
 */
package com.facebook.photos.mediapicker;

import android.content.Context;

import com.facebook.StringResources;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.photos.mediapicker.gallery.SelectionStrategy;
import android.widget.Toast;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MediaSelection implements SelectionStrategy, Iterable<Long> {
    private List<SelectionListener> listeners = Lists.newLinkedList();
    private List<Long> selectedIds = Lists.newLinkedList();

    private void notifyListeners(long id, boolean selected) {
        Iterator<SelectionListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            ((SelectionListener) it.next()).onSelectionChanged(id, selected);
        }
    }

    /**
     * Refuses when 30 ids are already held or when the id is already present. Listeners hear about
     * an addition only after the id is stored, so they see the new count.
     */
    private boolean addId(long id) {
        if (getSelectedCount() >= 30 || this.selectedIds.contains(Long.valueOf(id))) {
            return false;
        }
        this.selectedIds.add(Long.valueOf(id));
        notifyListeners(id, true);
        return true;
    }

    private boolean isIdSelected(long id) {
        return this.selectedIds.contains(Long.valueOf(id));
    }

    /**
     * Sends a deselection without animation to each listener; it is used when the whole selection
     * is cleared.
     */
    private void notifyDeselected(long id) {
        Iterator<SelectionListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            ((SelectionListener) it.next()).onSelectionUpdated(id, false, false);
        }
    }

    /**
     * Returns a read-only view that reflects later changes to the selection.
     */
    public final List<Long> getSelectedIds() {
        return Collections.unmodifiableList(this.selectedIds);
    }

    public final void removeId(long id) {
        // remove with a boxed Long drops the matching id, and listeners are told only when
        // something was removed.
        if (this.selectedIds.remove(Long.valueOf(id))) {
            notifyListeners(id, false);
        }
    }

    @Override
    public final void showTooManyPhotosToast(Context context) {
        Toast.makeText(context, context.getString(StringResources.too_many_photos, new Object[]{Integer.valueOf(30)}), Toast.LENGTH_SHORT).show();
    }

    public final void addListener(SelectionListener listener) {
        this.listeners.add(listener);
    }

    public final boolean addItem(MediaItem item) {
        return addId(item.getId());
    }

    /**
     * Returns true when the sizes match and every item's id is selected. This means the same set
     * of ids only when the items have distinct ids; for example, the selection {1, 2} matches the
     * items [1, 1].
     */
    public final boolean matchesSelection(List<MediaItem> items) {
        if (items.size() != this.selectedIds.size()) {
            return false;
        }
        for (MediaItem item : items) {
            if (!isIdSelected(item.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Iterates over a copy because each removal changes selectedIds; listeners get
     * onSelectionUpdated(id, false, false) once per id.
     */
    public final void clearSelection() {
        Iterator iterator = Lists.newArrayList(this.selectedIds).iterator();
        while (iterator.hasNext()) {
            long id = ((Long) iterator.next()).longValue();
            this.selectedIds.remove(Long.valueOf(id));
            notifyDeselected(id);
        }
    }

    public final void removeItem(MediaItem item) {
        removeId(item.getId());
    }

    public final void removeListener(SelectionListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final boolean isSelected(long id) {
        return isIdSelected(id);
    }

    public final int getSelectedCount() {
        return this.selectedIds.size();
    }

    @Override
    public final boolean selectId(long id) {
        return addId(id);
    }

    public final boolean isItemSelected(MediaItem item) {
        return isIdSelected(item.getId());
    }

    /**
     * Copies the ids in selection order.
     */
    public final long[] getSelectedIdArray() {
        long[] returnedIds = new long[this.selectedIds.size()];
        int index = 0;
        for (Long id : this.selectedIds) {
            returnedIds[index] = id.longValue();
            index++;
        }
        return returnedIds;
    }

    /**
     * Picks the next id, or the previous one when the removed id is last, before removing it. For
     * example, with ids [4, 7, 9], removing 9 returns 7 and removing 7 returns 9. With one id or
     * none it returns null.
     */
    @Override
    public final Long removeAndGetNeighbor(long removedId) {
        Long afterRemoval = null;
        if (this.selectedIds.size() > 1) {
            int removedIndex = this.selectedIds.indexOf(removedId);
            if (removedIndex == this.selectedIds.size() - 1) {
                afterRemoval = (Long) this.selectedIds.get(removedIndex - 1);
            } else {
                afterRemoval = (Long) this.selectedIds.get(removedIndex + 1);
            }
        }
        removeId(removedId);
        return afterRemoval;
    }

    @Override
    public final Iterator<Long> iterator() {
        return Collections.unmodifiableList(this.selectedIds).iterator();
    }
}
