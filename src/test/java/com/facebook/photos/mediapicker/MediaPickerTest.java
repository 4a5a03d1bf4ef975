/*
 * Runs MediaPickerActivity under Robolectric against generated image files in a temporary folder,
 * which MediaStoreStandIn serves under MediaStore.AUTHORITY. The tests check the grid's order and
 * thumbnails, check-box selection with its 30-photo limit, the result set on back, the events
 * MediaSelection sends its listeners, and photo tags read from PhotoTagsContract. setUp writes the
 * files and registers the provider before any activity is built, so each activity lists exactly
 * those files plus any that a test adds before building it. Loading runs asynchronously, so every
 * test spins MainLooper.runUntil on the adapter count before it reads items or grid cells.
 */
package com.facebook.photos.mediapicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.IdRes;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;
import com.facebook.ipc.photos.PhotoTagColumns;
import com.facebook.ipc.photos.PhotoTagsContract;
import com.facebook.mediastore.MediaStoreStandIn;
import com.facebook.photos.base.media.PhotoItem;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.testing.MainLooper;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPickerTest {
  /**
   * Each test gets a fresh directory that is deleted afterwards, so files one test adds never
   * appear in another test's grid.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
  /**
   * Kept because tests compare item paths against this file's absolute path and store tags for it.
   */
  private File beach;

  /** A one-colour image file, taken at that time. */
  private File image(String name, int color, long takenAt) throws Exception {
    File file = folder.newFile(name);
    Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    file.setLastModified(takenAt);
    return file;
  }

  @Before
  public void setUp() throws Exception {
    beach = image("beach.png", Color.BLUE, 1000000);
    image("forest.png", Color.GREEN, 2000000);
    // An empty video file with the newest time, so the grid puts it at position 0.
    folder.newFile("clip.mp4").setLastModified(3000000);
    // The adapter reports 3 items, so this file is not listed itself; its red pixels are what the
    // video's cell is expected to show.
    image("clip.mp4.thumb", Color.RED, 0);
    MediaStoreStandIn.setFolder(folder.getRoot());
    Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
  }

  /**
   * Waits for the three files written in setUp, so it only suits tests that add no files of their
   * own; those tests wait for their own counts instead.
   */
  private static MediaPickerActivity loaded(ActivityController<MediaPickerActivity> controller)
      throws Exception {
    MediaPickerActivity activity = controller.get();
    MainLooper.runUntil(() -> activity.getAdapter().getCount() == 3);
    return activity;
  }

  /**
   * getChildAt indexes only the children the grid has laid out, so a position matches an adapter
   * position only while the grid is unscrolled and that cell is on screen.
   */
  private static View cell(MediaPickerActivity activity, int position) {
    return ((GridView) activity.findViewById(IdRes.media_grid)).getChildAt(position);
  }

  /**
   * Returns 0 until a BitmapDrawable has been set. The waits use 0 to mean "not loaded yet", since
   * 0 is fully transparent and is never one of the test colours.
   */
  private static int thumbnailColor(View cell) {
    ImageView image = (ImageView) cell.findViewById(IdRes.image_view);
    return image.getDrawable() instanceof BitmapDrawable
        ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) : 0;
  }

  @Test
  public void gridShowsVideosAndPhotosNewestFirstWithThumbnails() throws Exception {
    MediaPickerActivity activity = loaded(Robolectric.buildActivity(MediaPickerActivity.class)
        .setup());
    MediaPickerAdapter<?> adapter = activity.getAdapter();
    assertEquals(MediaType.VIDEO, adapter.getItem(0).getType());
    assertEquals("forest.png", new File(adapter.getItem(1).getFilePath()).getName());
    assertEquals(beach.getAbsolutePath(), adapter.getItem(2).getFilePath());
    assertEquals(2, adapter.getPhotoCount());

    // Thumbnails arrive after the items, so this waits until all three cells have a bitmap before
    // comparing colours.
    MainLooper.runUntil(() -> thumbnailColor(cell(activity, 0)) != 0
        && thumbnailColor(cell(activity, 1)) != 0 && thumbnailColor(cell(activity, 2)) != 0);
    assertEquals(Color.RED, thumbnailColor(cell(activity, 0)));
    assertEquals(Color.GREEN, thumbnailColor(cell(activity, 1)));
    assertEquals(Color.BLUE, thumbnailColor(cell(activity, 2)));
    // Videos are not selected, only opened.
    assertEquals(View.GONE, cell(activity, 0).findViewById(IdRes.media_check).getVisibility());
  }

  @Test
  public void checksSelectUpToThirtyPhotos() throws Exception {
    // These 29 older grey photos, plus forest and beach, make 31 photos. With the video that gives
    // 32 items, and positions 2 to 31 hold exactly 30 photos.
    for (int i = 0; i < 29; i++) {
      image("old" + i + ".png", Color.GRAY, 1000 + i);
    }
    MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class).setup()
        .get();
    MediaPickerAdapter<?> adapter = activity.getAdapter();
    MainLooper.runUntil(() -> adapter.getCount() == 32);
    MediaSelection selection = activity.getSelection();
    CheckBox forest = (CheckBox) cell(activity, 1).findViewById(IdRes.media_check);
    // The first click selects the forest photo and the second click deselects it, leaving the
    // selection empty for the limit check.
    forest.performClick();
    assertEquals(Lists.newArrayList(adapter.getItem(1).getId()), selection.getSelectedIds());
    forest.performClick();
    assertEquals(0, selection.getSelectedCount());

    // The other 30 photos are selected, so the forest is one too many.
    for (int position = 2; position < 32; position++) {
      // addItem returns true while the selection is under the limit; these 30 calls fill it.
      assertTrue(selection.addItem(adapter.getItem(position)));
    }
    // The 31st pick is refused: a toast shows the limit, the box is left unticked and the count
    // stays at 30.
    forest.performClick();
    assertEquals("You can pick up to 30 photos", ShadowToast.getTextOfLatestToast());
    assertFalse(forest.isChecked());
    assertEquals(30, selection.getSelectedCount());
    assertFalse(selection.isItemSelected(adapter.getItem(1)));
  }

  @Test
  public void leavingReturnsTheCheckedPhotosOrStaysCancelled() throws Exception {
    // Older than beach, so it lands at position 3 and the grid holds 4 items.
    image("lake.png", Color.CYAN, 500000);
    MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class).setup()
        .get();
    MainLooper.runUntil(() -> activity.getAdapter().getCount() == 4);
    // Position 2 is clicked twice and ends unchecked, so only positions 1 and 3 remain, in the
    // order they were checked.
    for (int position : new int[] {1, 2, 2, 3}) {
      ((CheckBox) cell(activity, position).findViewById(IdRes.media_check)).performClick();
    }
    activity.onBackPressed();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertArrayEquals(new long[] {activity.getAdapter().getItem(1).getId(),
        activity.getAdapter().getItem(3).getId()}, shadowOf(activity).getResultIntent()
        .getLongArrayExtra(MediaPickerActivity.EXTRA_SELECTED_IDS));

    // Nothing is checked here, so back finishes the activity with RESULT_CANCELED.
    MediaPickerActivity none = Robolectric.buildActivity(MediaPickerActivity.class).setup().get();
    none.onBackPressed();
    assertTrue(none.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
  }

  @Test
  public void selectionKeepsOrderAndFindsTheNeighbourOfARemovedPhoto() {
    MediaSelection selection = new MediaSelection();
    List<String> heard = Lists.newArrayList();
    selection.addListener(new SelectionListener() {
      @Override
      public void onSelectionChanged(long id, boolean selected) {
        heard.add(id + (selected ? "+" : "-"));
      }

      @Override
      public void onSelectionUpdated(long id, boolean selected, boolean animated) {
        heard.add(id + "cleared");
      }
    });
    assertTrue(selection.selectId(1) && selection.selectId(2) && selection.selectId(3));
    // Selecting an id that is already present returns false and fires no event; the heard list has
    // no second "2+".
    assertFalse(selection.selectId(2));
    // From [1, 2, 3], removing 2 returns the next id, 3. From [1, 3], removing 3 has no next id,
    // so it returns the previous one, 1. Removing the last id returns null.
    assertEquals(Long.valueOf(3), selection.removeAndGetNeighbor(2));
    assertEquals(Long.valueOf(1), selection.removeAndGetNeighbor(3));
    assertNull(selection.removeAndGetNeighbor(1));
    selection.selectId(4);
    // clearSelection reports through onSelectionUpdated rather than onSelectionChanged, which is
    // why the list ends with "4cleared" and has no "4-".
    selection.clearSelection();
    assertEquals("[1+, 2+, 3+, 2-, 3-, 1-, 4+, 4cleared]", heard.toString());
  }

  /**
   * Inserts one tag row for the path with the box (0.2, 0.2) to (0.4, 0.6), whose centre (0.3,
   * 0.4) is checked later. It stores type 0 together with the user id and the display text.
   */
  private void storeTag(String path, String name, long userId) {
    ContentValues row = new ContentValues();
    row.put(PhotoTagColumns.PHOTO_PATH.getName(), path);
    row.put(PhotoTagColumns.LEFT.getName(), 0.2f);
    row.put(PhotoTagColumns.TOP.getName(), 0.2f);
    row.put(PhotoTagColumns.RIGHT.getName(), 0.4f);
    row.put(PhotoTagColumns.BOTTOM.getName(), 0.6f);
    row.put(PhotoTagColumns.TYPE.getName(), 0);
    row.put(PhotoTagColumns.TAGGED_ID.getName(), userId);
    row.put(PhotoTagColumns.TEXT.getName(), name);
    resolver.insert(PhotoTagsContract.CONTENT_URI, row);
  }

  /**
   * Throws ClassCastException for a video position, such as position 0 in the default grid.
   */
  private static LocalPhoto photoAt(MediaPickerActivity activity, int position) {
    MediaItem item = activity.getAdapter().getItem(position);
    return ((PhotoItem) item).getPhoto();
  }

  @Test
  public void storedTagsAndPendingFacesComeBackAndTagsOfVanishedFilesGo() throws Exception {
    // One tag points at an existing file and one at a path with no file; after loading, only one
    // row is left in the store.
    storeTag(beach.getAbsolutePath(), "Bruno Costa", 5);
    storeTag("/sdcard/gone.png", "Dana Reis", 7);
    ActivityController<MediaPickerActivity> controller =
        Robolectric.buildActivity(MediaPickerActivity.class).setup();
    MediaPickerActivity activity = loaded(controller);

    // Beach has the oldest time, so it sits at position 2.
    Tag tag = photoAt(activity, 2).getTags().get(0);
    assertEquals("Bruno Costa", tag.getTaggedName().getDisplayName());
    assertEquals(5, tag.getUserId());
    assertEquals(new PointF(0.3f, 0.4f), tag.getTarget().getCenter());
    try (Cursor rows = resolver.query(PhotoTagsContract.CONTENT_URI, null, null, null, null)) {
      assertEquals(1, rows.getCount());
    }

    // Faces found on a photo stay with it when the picker loads again.
    FaceBox face = new FaceBox(new RectF(0.1f, 0.1f, 0.3f, 0.3f),
        Lists.<TaggingProfile>newArrayList());
    photoAt(activity, 2).setFaceBoxes(Lists.newArrayList(face));
    MediaItem before = activity.getAdapter().getItem(2);
    // Pausing and resuming reloads the adapter with new item objects; the wait compares by
    // identity to detect that reload.
    controller.pause().resume();
    MainLooper.runUntil(() -> activity.getAdapter().getItem(2) != before);
    assertEquals(face, photoAt(activity, 2).getFaceBoxes().get(0));
  }
}
