/*
 * Runs the media picker grid. onActivityCreate wires a MediaGridAdapter to a MediaSelection and
 * starts the launch timing event. Every onResume starts a MediaLoadTask, whose onResults replaces
 * the adapter's items. A photo passed to the adapter's item listener opens a gallery fragment over
 * the grid. The activity serves that gallery as its tagging and gallery callbacks: it writes added
 * and removed tags to the photo-tag content provider and supplies friends from the contacts store.
 * onBackPressed returns the selected ids when there are any.
 */
package com.facebook.photos.mediapicker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactFilter;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;
import com.facebook.ipc.photos.PhotoTagColumns;
import com.facebook.ipc.photos.PhotoTagsContract;
import com.facebook.perf.PerfLoggerFactory;
import com.facebook.photos.base.analytics.TaggingAnalyticsLogger;
import com.facebook.photos.base.media.PhotoItem;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.mediapicker.gallery.GalleryCallbacks;
import com.facebook.photos.mediapicker.gallery.MediaPickerMode;
import com.facebook.photos.mediapicker.gallery.MediaPickerPageFactory;
import com.facebook.photos.mediapicker.gallery.TaggingCallbacks;
import com.facebook.tagging.data.ProfileSource;
import com.facebook.tagging.model.ProfileType;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfileFactory;
import com.facebook.ui.images.fetch.ImageFetchCoordinator;
import com.facebook.ui.images.fetch.ImagePrefetcher;
import com.facebook.user.model.Name;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The media picker: a grid of the device's photos and videos, newest first, with their
 * thumbnails; a check selects a photo (up to 30), a tap on one opens the gallery on it, where
 * photos are tagged with friends from the contacts store. Tags are kept in the photo-tag store.
 * Leaving it with photos selected returns their ids as {@link #EXTRA_SELECTED_IDS}.
 */
public class MediaPickerActivity extends FbBaseActivity
    implements MediaQueryCallback, TaggingCallbacks, GalleryCallbacks {
  /**
   * The name of the launch timing event started in onActivityCreate. It is started on the same
   * PerfLoggerFactory that the adapter and the gallery receive.
   */
  static final String LAUNCH_MARKER = "MediaPicker-Launch";
  /**
   * The result extra holding the selected ids. It is set only when at least one item is selected.
   */
  public static final String EXTRA_SELECTED_IDS = "selected_ids";

  private MediaGridAdapter adapter;
  private MediaSelection selection;
  private PerfLoggerFactory perfLogger;

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    setContentView(LayoutResourceIds.media_picker);
    GridView grid = (GridView) findViewById(IdRes.media_grid);
    // PerfModule binds this class as a singleton, so the start recorded here lives in the shared
    // factory.
    perfLogger = getInjector().getInstance(PerfLoggerFactory.class);
    perfLogger.startEvent(LAUNCH_MARKER);
    adapter = new MediaGridAdapter(this, grid, perfLogger);
    selection = new MediaSelection();
    adapter.setSelection(selection);
    // Called with a MediaItem. A photo opens the gallery at its index among the adapter's photos,
    // and every other type is ignored.
    adapter.setLogger(item -> {
      if (item.getType() == MediaType.PHOTO) {
        openGallery(adapter.indexOfPhoto((PhotoItem) item));
      }
    });
    grid.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Builds a snapshot of the items already in the grid, read by position through the adapter,
    // and hands it to the load task.
    List<MediaItem> shown = Lists.newArrayList();
    for (int i = 0; i < adapter.getCount(); i++) {
      shown.add(adapter.getItem(i));
    }
    // Runs on every resume, not only on create, and onResults applies whatever the task reports.
    new MediaLoadTask(this, true, true, false, this, shown).execute();
  }

  @Override
  public void onBackPressed() {
    // With nothing selected, the result is RESULT_CANCELED with no data intent.
    boolean picked = selection.getSelectedCount() > 0;
    setResult(picked ? RESULT_OK : RESULT_CANCELED,
        picked ? new Intent().putExtra(EXTRA_SELECTED_IDS, selection.getSelectedIdArray()) : null);
    super.onBackPressed();
  }

  @Override
  public void onResults(boolean cacheMissing, boolean queryFailed, boolean selectionMode,
      List<MediaItem> items) {
    // Every result replaces the grid's items, whatever the flags say.
    adapter.setItems(items);
  }

  public MediaPickerAdapter<?> getAdapter() {
    return adapter;
  }

  public MediaSelection getSelection() {
    return selection;
  }

  /**
   * Shows the gallery over the grid, on the photo at that index of the photos the grid shows: all
   * of them, or the selected ones while the grid shows only those.
   */
  public void openGallery(int photoIndex) {
    // The gallery's mode follows the grid's filter, so photoIndex counts the same photos the grid
    // shows.
    MediaPickerMode mode = adapter.getFilterMode() == FilterMode.SELECTED
        ? MediaPickerMode.SELECTED : MediaPickerMode.ALL;
    // The data source reads photos from this same adapter, and the activity itself fills three of
    // the callback arguments. The perf factory is the shared one started at launch.
    MediaPickerPageFactory pages = new MediaPickerPageFactory(this,
        new PhotoGalleryDataSource(adapter), this, this, mode, selection,
        new ImagePrefetcher(getInjector().getInstance(ImageFetchCoordinator.class)), true,
        new TaggingAnalyticsLogger(new AnalyticsCounters()), false, perfLogger);
    // The fragment is added over the content view and put on the back stack, so popping that entry
    // returns to the grid.
    getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, pages.getFragment(photoIndex)).addToBackStack(null).commit();
  }

  /** The viewer's friends, as the profiles tags name. */
  @Override
  public ProfileSource getTagStore() {
    // The lambda runs the contacts query each time the returned source is invoked, on the calling
    // thread, and builds a fresh list every time.
    return () -> {
      TaggingProfileFactory profiles = getInjector().getInstance(TaggingProfileFactory.class);
      List<TaggingProfile> friends = Lists.newArrayList();
      ContactIterator contacts = getInjector().getInstance(ContactsFetcher.class)
          .fetch(ContactQueryBuilder.forName("").withFilter(ContactFilter.FRIENDS_AND_ME));
      while (contacts.hasNext()) {
        Contact contact = contacts.next();
        // Contacts without a profile id are skipped because the id becomes the profile's long id.
        // A non-numeric id throws NumberFormatException.
        if (contact.getProfileId() != null) {
          friends.add(profiles.create(new Name(null, null, contact.getName().getDisplayName()),
              Long.parseLong(contact.getProfileId()), contact.getPictureUrl(), ProfileType.USER));
        }
      }
      // The iterator is closed once every contact has been read.
      contacts.close();
      return friends;
    };
  }

  @Override
  public void addTag(long photoId, Tag tag) {
    // The row is keyed by the photo's file path and stores the target's four bound edges, the
    // profile type, the tagged id and the display name.
    RectF bounds = tag.getTarget().getBounds();
    ContentValues row = new ContentValues();
    // photoId must belong to a photo the adapter holds, since its file path is read from what
    // findPhotoById returns.
    row.put(PhotoTagColumns.PHOTO_PATH.getName(), adapter.findPhotoById(photoId).getFilePath());
    row.put(PhotoTagColumns.LEFT.getName(), bounds.left);
    row.put(PhotoTagColumns.TOP.getName(), bounds.top);
    row.put(PhotoTagColumns.RIGHT.getName(), bounds.right);
    row.put(PhotoTagColumns.BOTTOM.getName(), bounds.bottom);
    // The type is stored as its ordinal, so reordering ProfileType's constants changes the meaning
    // of rows already stored.
    row.put(PhotoTagColumns.TYPE.getName(), tag.getTagType().ordinal());
    row.put(PhotoTagColumns.TAGGED_ID.getName(), tag.getUserId());
    row.put(PhotoTagColumns.TEXT.getName(), tag.getTaggedName().getDisplayName());
    getContentResolver().insert(PhotoTagsContract.CONTENT_URI, row);
  }

  @Override
  public void removeTag(long photoId, Tag tag) {
    // Deletes by file path, tagged id and display name together, so every stored row matching all
    // three is removed. Bounds and type are not compared.
    getContentResolver().delete(PhotoTagsContract.CONTENT_URI,
        PhotoTagColumns.PHOTO_PATH.getName() + " = ? AND " + PhotoTagColumns.TAGGED_ID.getName()
            + " = ? AND " + PhotoTagColumns.TEXT.getName() + " = ?",
        new String[] {adapter.findPhotoById(photoId).getFilePath(),
            String.valueOf(tag.getUserId()), tag.getTaggedName().getDisplayName()});
  }

  /**
   * The grid does not react when the gallery shows or hides its controls.
   */
  @Override
  public void onControlsShown() {
  }

  @Override
  public void onControlsHidden() {
  }

  /** The grid's cells: a thumbnail with a check box that selects the item. */
  private static final class MediaGridAdapter extends MediaPickerAdapter<GridCell> {
    /**
     * Passes the shared perf factory on to MediaPickerAdapter.
     */
    MediaGridAdapter(Context context, AbsListView grid, PerfLoggerFactory perfLogger) {
      super(context, grid, perfLogger);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Only a new view is inflated and given a GridCell holder with the adapter as its click and
      // selection listener. A recycled view reuses the holder kept in its tag, whose listeners are
      // already set.
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext())
            .inflate(LayoutResourceIds.media_grid_item, parent, false);
        GridCell cell = new GridCell(convertView);
        cell.setClickListener(this);
        cell.setSelectionListener(this);
        convertView.setTag(cell);
      }
      // bindView fills the new or reused cell with the item at this position.
      return bindView(position, convertView, (GridCell) convertView.getTag());
    }
  }

  /**
   * A grid cell is the MediaItemView plus a check box. The check box is shown only for photos and
   * reports user changes through onCheckedChanged.
   */
  private static final class GridCell extends MediaItemView {
    private final CheckBox check;

    GridCell(View cell) {
      super(cell);
      check = (CheckBox) cell.findViewById(IdRes.media_check);
      check.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(checked));
    }

    /**
     * Nothing extra happens when the thumbnail arrives.
     */
    @Override
    protected void onBitmapSet() {
    }

    @Override
    protected void onItemBound() {
      // Videos hide the check box, so only photos can be selected from the grid.
      check.setVisibility(getItem().getType() == MediaType.PHOTO ? View.VISIBLE : View.GONE);
    }

    /** Shows the state without telling it back as a change. */
    @Override
    public void onSelectionStateChanged(boolean checked) {
      // The listener is removed before setChecked and restored after it. With a listener attached,
      // setChecked would call onCheckedChanged.
      check.setOnCheckedChangeListener(null);
      check.setChecked(checked);
      // The restored listener behaves the same as the one set in the constructor.
      check.setOnCheckedChangeListener((button, isChecked) -> onCheckedChanged(isChecked));
    }
  }
}
