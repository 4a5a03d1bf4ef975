/*
 * Backs the media picker grid. It keeps the full item list, a list of selected photos and a sorted
 * list of all photos, and it shows either everything or only the selection depending on the filter
 * mode. Selection state lives in a MediaSelection: the adapter registers as its listener and
 * mirrors each change into its selected list and into the visible cell. Thumbnails come from an
 * ImagePreloader, which is given the visible range on each scroll and answers through applyBitmap.
 * setSelection must be called before items are set or cells are bound, because rebuilding the
 * selected list and binding a cell both query the selection.
 */
package com.facebook.photos.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.facebook.inject.FbInjector;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;
import com.facebook.perf.PerfLoggerFactory;
import com.facebook.photos.base.media.PhotoItem;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MediaPickerAdapter<T extends MediaItemView> extends ArrayAdapter<MediaItem> implements SelectionListener, OnItemClickListener, OnItemLongClickListener, OnItemSelectionListener {
    /**
     * Holds every item from the last setItems call, unfiltered; the displayed ArrayAdapter
     * contents may be only the selection.
     */
    private List<MediaItem> allItems;
    private AdapterView<?> listView;
    private FilterMode filterMode;
    private PerfLoggerFactory perfLogger;
    /**
     * Holds the selected photos. The list is sorted by MediaItem.COMPARATOR when rebuilt or when
     * the filter switches to it, but photos selected later are appended at the end.
     */
    private List<MediaItem> selectedItems;
    private MediaPickerObserver itemListener;
    private MediaItemCallback launchLogger;
    /**
     * Holds only photos, sorted, so that indexOfPhoto and getPhoto share one index space.
     */
    private List<PhotoItem> photoItems;
    private MediaSelection selection;
    /**
     * Together with firstVisible, gives the scroll direction: a larger new first position means
     * scrolling down and a smaller one means scrolling up.
     */
    private int previousFirstVisible;
    /**
     * Counts thumbnails shown while the launch marker runs; it passes 12 once the marker ends, so
     * no later branch ends the marker again.
     */
    private int launchCount;
    private int firstVisible;
    private int lastVisible;
    ImagePreloader thumbnails;
    /**
     * These observers receive the selected list after each checkbox change made through a cell.
     */
    private Set<MediaItemsCallback> selectionObservers;

    public MediaPickerAdapter(Context context, AbsListView listView, PerfLoggerFactory perfLogger) {
        this(context, listView, (ImagePreloader) ImagePreloader.fromInjector(FbInjector.get(context)), perfLogger);
    }

    /**
     * Wires the preloader's bitmap callback and the scroll listener back into this adapter before
     * any items exist.
     */
    private MediaPickerAdapter(Context context, AbsListView listView, ImagePreloader imagePreloader, PerfLoggerFactory perfLogger) {
        super(context, 0);
        this.launchCount = 0;
        this.perfLogger = perfLogger;
        this.thumbnails = imagePreloader;
        this.thumbnails.setListener(createBitmapCallback());
        this.thumbnails.setAdapter(this);
        this.listView = (AdapterView) listView;
        this.allItems = Lists.newArrayList();
        this.selectedItems = Lists.newArrayList();
        this.photoItems = Lists.newArrayList();
        listView.setOnScrollListener(createScrollListener());
        this.selectionObservers = Sets.newHashSet();
    }

    /**
     * A bitmap for an item that is no longer on screen is dropped, because findViewFor then finds
     * no cell for it.
     */
    final void applyBitmap(MediaItem item, Bitmap bmp) {
        if (bmp != null) {
            View view = findViewFor(item);
            if (view != null) {
                ((MediaItemView) view.getTag()).setBitmap(bmp);
                // The launch marker ends once the first 12 thumbnails have been shown.
                if (this.perfLogger.isMarkerStarted("MediaPicker-Launch")) {
                    // With fewer than 12 items the count can't be reached, so the marker is
                    // cancelled. Otherwise the first 12 arrivals raise the counter from 0 to 12,
                    // the 13th arrival ends the marker and raises it to 13, and after that no
                    // branch matches.
                    if (12 > getCount()) {
                        this.perfLogger.markerCancel("MediaPicker-Launch");
                    } else if (this.launchCount < 12) {
                        this.launchCount++;
                    } else if (this.launchCount == 12) {
                        this.perfLogger.endMarker("MediaPicker-Launch");
                        this.launchCount++;
                    }
                }
            }
        }
    }

    /**
     * Removes the first selected entry with this id. In selected-only mode it also drops that
     * entry from the displayed list, and on SDK level 11 and above it sets the adapter on the list
     * view again. The scan stops at the first non-photo entry. Returning right after the removal
     * keeps the for-each loop from advancing its iterator over the changed list.
     */
    private void removeSelectedId(long id) {
        for (MediaItem curItem : this.selectedItems) {
            if (curItem.getType() != MediaType.PHOTO) {
                return;
            }
            if (curItem.getId() == id) {
                this.selectedItems.remove(curItem);
                if (this.filterMode == FilterMode.SELECTED) {
                    remove(curItem);
                    if (Build.VERSION.SDK_INT >= 11) {
                        ((AbsListView) this.listView).setAdapter(this);
                    }
                }
                return;
            }
        }
    }

    /**
     * Notifications stay off while items are added and sorted, so the view sees a single change at
     * the end; ArrayAdapter's notifyDataSetChanged also turns notify-on-change back on.
     */
    private void replaceAll(List<MediaItem> items) {
        clear();
        setNotifyOnChange(false);
        for (MediaItem item : items) {
            add(item);
        }
        sortItems();
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the existing list instead of keeping a reference to the caller's
     * list.
     */
    private void storeItems(List<MediaItem> items) {
        this.allItems.clear();
        for (MediaItem item : items) {
            this.allItems.add(item);
        }
    }

    private ThumbnailCallback createBitmapCallback() {
        return new AdapterBitmapCallback(this);
    }

    private AbsListView.OnScrollListener createScrollListener() {
        return new MediaGridScrollListener(this);
    }

    /**
     * When the first position is unchanged, the preloader's direction is left as it was. Negative
     * positions, such as AdapterView.INVALID_POSITION before layout, skip the range update.
     */
    final void onScroll() {
        this.previousFirstVisible = this.firstVisible;
        this.firstVisible = this.listView.getFirstVisiblePosition();
        this.lastVisible = this.listView.getLastVisiblePosition();
        if (this.firstVisible > this.previousFirstVisible) {
            this.thumbnails.setScrollState(ScrollDirection.DOWN);
        } else if (this.firstVisible < this.previousFirstVisible) {
            this.thumbnails.setScrollState(ScrollDirection.UP);
        }
        if (this.firstVisible >= 0 && this.lastVisible >= 0) {
            this.thumbnails.setVisibleRange(this.firstVisible, this.lastVisible);
        }
    }

    /**
     * Only photos can count as selected here, and the result is sorted. This needs setSelection to
     * have been called first.
     */
    private void rebuildSelectedItems() {
        this.selectedItems.clear();
        for (MediaItem item : this.allItems) {
            if (item.getType() == MediaType.PHOTO && this.selection.isItemSelected(item)) {
                this.selectedItems.add(item);
            }
        }
        Collections.sort(this.selectedItems, MediaItem.COMPARATOR);
    }

    private void sortItems() {
        sort(MediaItem.COMPARATOR);
    }

    /**
     * Relies on each PHOTO-typed item being a PhotoItem; any other class with that type would make
     * the cast throw ClassCastException.
     */
    private void rebuildPhotoItems() {
        this.photoItems.clear();
        for (MediaItem item : this.allItems) {
            if (item.getType() == MediaType.PHOTO) {
                this.photoItems.add((PhotoItem) item);
            }
        }
        Collections.sort(this.photoItems, MediaItem.COMPARATOR);
    }

    /**
     * Linear search by id over the sorted photo list; it returns -1 when the id is absent.
     */
    public final int indexOfPhoto(PhotoItem photoItem) {
        for (int i = 0; i < this.photoItems.size(); i++) {
            if (((PhotoItem) this.photoItems.get(i)).getId() == photoItem.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A recycled cell that already shows this item with its bitmap is returned untouched.
     * Otherwise the item is bound, and either a cached bitmap is set at once or a load is
     * requested, whose result arrives later through applyBitmap. In both of those cases the
     * checked state is refreshed from the selection.
     */
    public final View bindView(int position, View convertView, MediaItemView holder) {
        MediaItem thumbnail = (MediaItem) getItem(position);
        if (holder.isSameItem(thumbnail)) {
            return convertView;
        }
        holder.bind(thumbnail);
        Bitmap bitmap = this.thumbnails.getBitmap(thumbnail);
        if (bitmap != null) {
            holder.setBitmap(bitmap);
        } else {
            this.thumbnails.requestLoad(thumbnail);
        }
        holder.onSelectionStateChanged(this.selection.isItemSelected(thumbnail));
        return convertView;
    }

    public final View findViewFor(MediaItem item) {
        // Child indexes start at the first visible position, so visible positions map to children
        // 0 through last minus first; for example, positions 20 to 31 give children 0 to 11. Cells
        // are matched by file path.
        int maxIndex = this.listView.getLastVisiblePosition() - this.listView.getFirstVisiblePosition();
        for (int i = 0; i <= maxIndex; i++) {
            View view = this.listView.getChildAt(i);
            if (view != null) {
                MediaItemView holder = (MediaItemView) view.getTag();
                if (holder != null && holder.getItem() != null && holder.getItem().getFilePath().equals(item.getFilePath())) {
                    return view;
                }
            }
        }
        return null;
    }

    public final PhotoItem getPhoto(int index) {
        return (PhotoItem) this.photoItems.get(index);
    }

    /**
     * Returns null when no photo has this id; a video with the same id is skipped.
     */
    public final PhotoItem findPhotoById(long id) {
        for (MediaItem item : this.allItems) {
            if (item.getId() == id && item.getType() == MediaType.PHOTO) {
                return (PhotoItem) item;
            }
        }
        return null;
    }

    public final FilterMode getFilterMode() {
        return this.filterMode;
    }

    @Override
    public final void onSelectionChanged(long mediaId, boolean isSelected) {
        onSelectionUpdated(mediaId, isSelected, true);
    }

    @Override
    public final void onSelectionUpdated(long mediaId, boolean isSelected, boolean isAnimated) {
        PhotoItem item = findPhotoById(mediaId);
        if (isSelected) {
            this.selectedItems.add(item);
        } else {
            removeSelectedId(mediaId);
        }
        View v = findViewFor(item);
        if (v != null) {
            ((MediaItemView) v.getTag()).onSelectionStateChanged(isSelected);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Sorts the selection before showing it. It then sends an invalidation, which makes
     * MediaItemView observers re-bind and redraw.
     */
    public final void setFilterMode(FilterMode filterMode) {
        this.filterMode = filterMode;
        if (this.filterMode == FilterMode.SELECTED) {
            Collections.sort(this.selectedItems, MediaItem.COMPARATOR);
            replaceAll(this.selectedItems);
        } else {
            replaceAll(this.allItems);
        }
        notifyDataSetInvalidated();
    }

    /**
     * Detaches from any previous selection first, so this adapter stops receiving that selection's
     * callbacks.
     */
    public final void setSelection(MediaSelection selection) {
        if (this.selection != null) {
            this.selection.removeListener(this);
        }
        this.selection = selection;
        this.selection.addListener(this);
    }

    @Override
    public final void onItemClicked(MediaItemView view) {
        // Clicks are only reported to the launch logger; nothing about the selection changes here.
        if (this.launchLogger != null && view != null) {
            this.launchLogger.onItemSelected(view.getItem());
        }
    }

    @Override
    public void onItemSelectionChanged(MediaItemView view, boolean isChecked) {
        if (view.getItem().getType() == MediaType.VIDEO) {
            onItemClicked(view);
            return;
        }
        if (isChecked) {
            if (!this.selection.addItem(view.getItem())) {
                this.selection.showTooManyPhotosToast(getContext());
                view.onSelectionStateChanged(false);
            }
        } else {
            this.selection.removeItem(view.getItem());
        }
        for (MediaItemsCallback observer : this.selectionObservers) {
            observer.onItemsSelected(this.selectedItems);
        }
    }

    public final void setLogger(MediaItemCallback logger) {
        this.launchLogger = logger;
    }

    public final void addSelectionObserver(MediaItemsCallback observer) {
        this.selectionObservers.add(observer);
    }

    /**
     * The order matters: selectedItems is rebuilt from allItems, replaceAll fills and sorts the
     * displayed list with every item whatever the current filter mode, and the photo index is
     * rebuilt last.
     */
    public final void setItems(List<MediaItem> items) {
        storeItems(items);
        rebuildSelectedItems();
        replaceAll(items);
        rebuildPhotoItems();
    }

    /**
     * Gives the index within selectedItems by id, or -1 when the id is absent; the index is meant
     * for getSelectedPhoto.
     */
    public final int indexOfSelected(PhotoItem item) {
        for (int i = 0; i < this.selectedItems.size(); i++) {
            if (this.selectedItems.get(i).getId() == item.getId()) {
                return i;
            }
        }
        return -1;
    }

    public final PhotoItem getSelectedPhoto(int index) {
        return (PhotoItem) this.selectedItems.get(index);
    }

    /**
     * Cancels the launch marker and releases the preloader; resumeLoading starts it again.
     */
    final void pauseLoading() {
        this.perfLogger.markerCancel("MediaPicker-Launch");
        this.thumbnails.release();
    }

    public final void requestThumbnail(MediaItem item) {
        this.thumbnails.preload(item);
    }

    @Override
    public final void onItemLongClicked(MediaItemView view) {
        if (this.itemListener != null && view != null) {
            view.getItem();
        }
    }

    final void resumeLoading() {
        this.thumbnails.startLoading();
    }

    public final int getPhotoCount() {
        return this.photoItems.size();
    }

    public final int getSelectedCount() {
        return this.selectedItems.size();
    }
}
