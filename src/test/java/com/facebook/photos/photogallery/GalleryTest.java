/*
 * Exercises the full-screen gallery (MediaPickerFragment) opened from MediaGalleryActivity or
 * MediaPickerActivity: swiping, double-tap zoom, the select button, position text under a filter,
 * and tagging a tapped point or a detected face through TagTypeahead. setUp writes three photos
 * and starts an ApiServer whose suggested_tags answer is ids 5 and 7. It points HTTP at that
 * server, logs in user 4 and stores three friend contacts. It then waits for one fetch of default
 * suggestions, so later typeahead lists can fill. Gestures are built as MotionEvents with explicit
 * times, and the main looper is idled afterwards so delayed gesture callbacks run.
 */
package com.facebook.photos.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.graphql.Contact;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.ipc.photos.PhotoTagsContract;
import com.facebook.mediastore.MediaStoreStandIn;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TagPoint;
import com.facebook.photos.data.method.DefaultTagSuggestionsFetcher;
import com.facebook.photos.mediapicker.FilterMode;
import com.facebook.photos.mediapicker.MediaPickerActivity;
import com.facebook.photos.mediapicker.gallery.MediaGalleryActivity;
import com.facebook.photos.mediapicker.gallery.MediaPickerFragment;
import com.facebook.photos.photogallery.tagging.FaceBoxFrame;
import com.facebook.photos.photogallery.tagging.TagTypeahead;
import com.facebook.photos.photogallery.tagging.TagView;
import com.facebook.photos.photogallery.tagging.TaggablePhotoView;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.tagging.model.ProfileType;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.testing.MainLooper;
import com.facebook.user.model.Name;
import com.facebook.widget.images.zoomableimageview.ZoomableImageView;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private ApiServer server;

  /**
   * Writes a 300x200 PNG with the given modification time. Beach is newest and sunset oldest, so
   * the order is beach at 0, forest at 1 and sunset at 2.
   */
  private void image(String name, int color, long takenAt) throws Exception {
    File file = folder.newFile(name);
    Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    file.setLastModified(takenAt);
  }

  /**
   * Serializes a friend Contact with the given id and display name into the "data" column of the
   * contacts table, so the typeahead can find it by name.
   */
  private void store(String id, String name) {
    ContentValues values = new ContentValues();
    values.put("data", ContactSerializer.getInstance(injector).serialize(new Contact("c" + id, id,
        new Name(null, null, name), ImmutableList.of(), FriendshipStatus.ARE_FRIENDS, null,
        ImmutableList.of())));
    RuntimeEnvironment.getApplication().getContentResolver()
        .insert(ContactsProvider.getInstance(injector).contactsTable.contentUri, values);
  }

  @Before
  public void setUp() throws Exception {
    image("beach.png", Color.BLUE, 3000000);
    image("forest.png", Color.GREEN, 2000000);
    image("sunset.png", Color.RED, 1000000);
    MediaStoreStandIn.setFolder(folder.getRoot());
    Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    // The server answers the suggested-tags request with user ids 5 and 7; these become the
    // default suggestions.
    server = ApiServer.start("{\"photos\": {\"suggested_tags\": [\"5\", \"7\"]}}");
    // WEB_SANDBOX sends HTTP requests to the local server's host and port, and USER_ID makes user
    // 4 the logged-in user.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").commit();
    // Every registered AuthListener is told of a login before contacts are stored and suggestions
    // are requested.
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
    store("5", "Bruno Costa");
    store("7", "Dana Reis");
    store("8", "Eva Rocha");
    List<List<TaggingProfile>> suggestions = Lists.newArrayList();
    // The callback appends each result, so a non-empty list means the first fetch has finished.
    injector.getInstance(DefaultTagSuggestionsFetcher.class).requestSuggestions(suggestions::add);
    MainLooper.runUntil(() -> !suggestions.isEmpty());
  }

  @After
  public void tearDown() {
    // Each test starts its own server in setUp, so each one is stopped here.
    server.stop();
  }

  /**
   * Returns the last non-null fragment in the manager's list, cast to MediaPickerFragment, or null
   * when there is none. Any other fragment type there would throw ClassCastException.
   */
  private static MediaPickerFragment shownGallery(MediaPickerActivity activity) {
    MediaPickerFragment gallery = null;
    List<?> fragments = activity.getSupportFragmentManager().getFragments();
    for (Object fragment : fragments != null ? fragments : Lists.newArrayList()) {
      gallery = fragment != null ? (MediaPickerFragment) fragment : gallery;
    }
    return gallery;
  }

  /**
   * Waits for the fragment, then for its current page to load, then idles 500 ms so delayed
   * callbacks after loading run before the test touches the view.
   */
  private static MediaPickerFragment gallery(MediaPickerActivity activity) throws Exception {
    MainLooper.runUntil(() -> shownGallery(activity) != null);
    MediaPickerFragment gallery = shownGallery(activity);
    MediaPickerFragment shown = gallery;
    MainLooper.runUntil(() -> shown.getCurrentPhotoView() != null
        && shown.getCurrentPhotoView().isLoaded());
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    return gallery;
  }

  /** Runs the main looper, its clock going on, until the condition holds. */
  private static void waitFor(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Thread.sleep(20);
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  private static MediaPickerActivity picker() throws Exception {
    MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class).setup()
        .get();
    MainLooper.runUntil(() -> activity.getAdapter().getCount() == 3);
    return activity;
  }

  /**
   * Builds one event with the given down and event times and dispatches it; recycle returns the
   * event to MotionEvent's pool after dispatch.
   */
  private static void touch(View view, int action, float x, float y, long downTime, long time) {
    MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /** A quick drag across the middle of the view, between fractions of its width. */
  private static void drag(View view, float from, float to) {
    float width = view.getWidth();
    float middle = view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    touch(view, MotionEvent.ACTION_DOWN, width * from, middle, now, now);
    for (int step = 1; step <= 8; step++) {
      touch(view, MotionEvent.ACTION_MOVE, width * (from + (to - from) * step / 8), middle, now,
          now + step * 10);
    }
    touch(view, MotionEvent.ACTION_UP, width * to, middle, now, now + 90);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
  }

  /** A tap at that point of the view, with the time a single tap takes to be confirmed. */
  private static void tap(View view, float x, float y) {
    long now = SystemClock.uptimeMillis();
    touch(view, MotionEvent.ACTION_DOWN, x, y, now, now);
    touch(view, MotionEvent.ACTION_UP, x, y, now, now + 50);
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
  }

  @Test
  public void galleryOpensOnThePickedPhotoSwipesAndZooms() throws Exception {
    // The position is passed as a string; "1" opens the gallery on forest.
    Intent intent = new Intent().putExtra(MediaGalleryActivity.EXTRA_POSITION, "1");
    MediaGalleryActivity activity =
        Robolectric.buildActivity(MediaGalleryActivity.class, intent).setup().get();
    MediaPickerFragment gallery = gallery(activity);
    assertSame(activity.getAdapter().getPhoto(1).getPhoto(), gallery.getCurrentPhoto());

    // A drag to the left shows the next photo.
    View root = gallery.getView();
    // Dragging right to left moves from index 1 to index 2, sunset.
    drag(root, 0.9f, 0.1f);
    assertEquals(2, gallery.getCurrentIndex());
    assertSame(activity.getAdapter().getPhoto(2).getPhoto(), gallery.getCurrentPhoto());

    // A double tap zooms the photo once it is loaded; paging away brings it back to its size.
    MainLooper.runUntil(() -> gallery.getCurrentPhotoView().isLoaded());
    ZoomableImageView image = gallery.getCurrentPhotoView().getZoomableImageView();
    float width = root.getWidth();
    float middle = root.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    // Two taps 150 ms apart with no idle between them form a double tap, which zooms to scale 2.
    touch(root, MotionEvent.ACTION_DOWN, width / 2, middle, now, now);
    touch(root, MotionEvent.ACTION_UP, width / 2, middle, now, now + 50);
    touch(root, MotionEvent.ACTION_DOWN, width / 2, middle, now + 150, now + 150);
    touch(root, MotionEvent.ACTION_UP, width / 2, middle, now + 150, now + 200);
    assertEquals(2f, image.getScale(), 0.01f);
    // Dragging back shows index 1; the image still refers to the page that was left, which has
    // returned to scale 1.
    drag(root, 0.1f, 0.9f);
    assertEquals(1, gallery.getCurrentIndex());
    assertEquals(1f, image.getScale(), 0.01f);
  }

  @Test
  public void selectButtonTogglesTheSelectionAndTheSelectedShowTheirCount() throws Exception {
    MediaPickerActivity activity = picker();
    // Opens on position 0, beach; each click on the select button toggles its selection.
    activity.openGallery(0);
    MediaPickerFragment gallery = gallery(activity);
    long beach = gallery.getCurrentPhoto().getPhotoId();
    View select = gallery.getView().findViewById(IdRes.select_button);
    select.performClick();
    assertTrue(activity.getSelection().isSelected(beach));
    select.performClick();
    assertFalse(activity.getSelection().isSelected(beach));

    // Beach and sunset are selected directly on the selection. Back closes the gallery, and the
    // SELECTED filter leaves only those two photos, so gallery index 1 is sunset and the position
    // text counts within that filtered set.
    activity.getSelection().selectId(activity.getAdapter().getPhoto(0).getId());
    activity.getSelection().selectId(activity.getAdapter().getPhoto(2).getId());
    activity.onBackPressed();
    activity.getAdapter().setFilterMode(FilterMode.SELECTED);
    activity.openGallery(1);
    gallery = gallery(activity);
    assertSame(activity.getAdapter().getPhoto(2).getPhoto(), gallery.getCurrentPhoto());
    assertEquals("2 of 2",
        ((TextView) gallery.getView().findViewById(IdRes.position_text)).getText().toString());
  }

  private static TagTypeahead typeahead(MediaPickerFragment gallery) {
    return (TagTypeahead) gallery.getView().findViewById(IdRes.tag_typeahead);
  }

  private static String names(List<TaggingProfile> profiles) {
    List<String> names = Lists.newArrayList();
    for (TaggingProfile profile : profiles) {
      names.add(profile.getName().getDisplayName());
    }
    return names.toString();
  }

  /**
   * Depends on the typeahead's layout: child 0 holds the query field and child 1 is the ListView
   * of profiles.
   */
  private static List<String> suggestions(TagTypeahead typeahead) {
    ListView list = (ListView) typeahead.getChildAt(1);
    List<String> names = Lists.newArrayList();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      names.add(((TaggingProfile) list.getAdapter().getItem(i)).getName().getDisplayName());
    }
    return names;
  }

  /**
   * On timeout, the comparison is repeated as assertEquals so the failure shows both the expected
   * list and the actual one.
   */
  private static void waitForSuggestions(TagTypeahead typeahead, String... names)
      throws Exception {
    try {
      waitFor(() -> suggestions(typeahead).equals(Lists.newArrayList(names)));
    } catch (AssertionError e) {
      assertEquals(Lists.newArrayList(names), suggestions(typeahead));
    }
  }

  private static int tagRows() {
    try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
        .query(PhotoTagsContract.CONTENT_URI, null, null, null, null)) {
      return rows.getCount();
    }
  }

  @Test
  public void aTapTagsItsPointWithTheTypeaheadAndTheTagCanBeRemoved() throws Exception {
    MediaPickerActivity activity = picker();
    LocalPhoto beach = activity.getAdapter().getPhoto(0).getPhoto();
    // This tag for user 7 is added only in memory and is never stored, so the store holds only
    // tags created through the gallery.
    beach.getTags().add(new Tag(new TagPoint(new android.graphics.PointF(0.1f, 0.1f),
        null), new Name(null, null, "Dana Reis"), 7, ProfileType.USER));
    activity.openGallery(0);
    MediaPickerFragment gallery = gallery(activity);
    TagTypeahead typeahead = typeahead(gallery);
    assertEquals(View.GONE, typeahead.getVisibility());

    View root = gallery.getView();
    // A tap in the middle of the photo opens the typeahead. Of the default suggestions 5 and 7,
    // user 7 is already tagged and is left out.
    tap(root, root.getWidth() / 2f, root.getHeight() / 2f);
    assertEquals(View.VISIBLE, typeahead.getVisibility());
    // The default suggestions skip Dana, who is tagged already.
    waitForSuggestions(typeahead, "Bruno Costa");

    // Typing "ev" narrows the stored contacts to the one with id 8.
    EditText query = (EditText) ((ViewGroup) typeahead.getChildAt(0)).getChildAt(0);
    query.append("ev");
    waitForSuggestions(typeahead, "Eva Rocha");
    ListView list = (ListView) typeahead.getChildAt(1);
    // Picking the first row creates the tag; the idle lets the typeahead close.
    list.performItemClick(list.getChildAt(0), 0, 0);
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

    // The new tag is appended after the in-memory one. Its centre x is about 0.5 because the tap
    // was at the view's horizontal middle.
    Tag eva = beach.getTags().get(1);
    assertEquals(8, eva.getUserId());
    assertEquals(0.5f, eva.getTarget().getCenter().x, 0.05f);
    assertEquals(View.GONE, typeahead.getVisibility());
    // Only the tag made through the gallery was written to PhotoTagsContract.
    assertEquals(1, tagRows());

    TaggablePhotoView page = (TaggablePhotoView) gallery.getCurrentPhotoView();
    TagView tagView = findTagView(page, "Eva Rocha");
    assertNotNull(tagView);
    // The remove button deletes the tag from both the photo and the store.
    tagView.findViewById(IdRes.tag_remove_button).performClick();
    assertEquals(1, beach.getTags().size());
    assertEquals(0, tagRows());
  }

  /**
   * Depth-first search that returns the first TagView whose tag_text equals the name, or null.
   */
  private static TagView findTagView(View view, String name) {
    if (view instanceof TagView
        && ((TextView) view.findViewById(IdRes.tag_text)).getText().toString().equals(name)) {
      return (TagView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TagView found = findTagView(((ViewGroup) view).getChildAt(i), name);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Depth-first search that returns the first FaceBoxFrame found, or null.
   */
  private static FaceBoxFrame findFaceFrame(View view) {
    if (view instanceof FaceBoxFrame) {
      return (FaceBoxFrame) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        FaceBoxFrame found = findFaceFrame(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void aTappedFaceIsTaggedWithItsSuggestions() throws Exception {
    MediaPickerActivity activity = picker();
    LocalPhoto beach = activity.getAdapter().getPhoto(0).getPhoto();
    // A face centred on the photo, starting with no profiles; opening the gallery fills them from
    // the default suggestions.
    FaceBox face = new FaceBox(new RectF(0.4f, 0.4f, 0.6f, 0.6f),
        Lists.<TaggingProfile>newArrayList());
    beach.setFaceBoxes(Lists.newArrayList(face));
    activity.openGallery(0);
    MediaPickerFragment gallery = gallery(activity);
    TagTypeahead typeahead = typeahead(gallery);

    // Recognition suggests the default suggestions for the face.
    assertEquals("[Bruno Costa, Dana Reis]", names(face.getTaggingProfiles()));
    FaceBoxFrame frame = findFaceFrame(gallery.getCurrentPhotoView());
    assertEquals(View.VISIBLE, frame.getVisibility());
    // The coordinates are in the frame's own space, so (5, 5) lands inside the face box.
    tap(frame, 5, 5);
    assertEquals(View.VISIBLE, typeahead.getVisibility());
    waitForSuggestions(typeahead, "Bruno Costa", "Dana Reis");
    ListView list = (ListView) typeahead.getChildAt(1);
    // Row 1 is the second suggestion, user 7.
    list.performItemClick(list.getChildAt(1), 1, 0);
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

    // The tag's target is the FaceBox object itself. The face becomes confirmed and its frame is
    // hidden.
    assertSame(face, beach.getTags().get(0).getTarget());
    assertEquals(7, beach.getTags().get(0).getUserId());
    assertTrue(face.isConfirmed());
    assertEquals(View.GONE, frame.getVisibility());
  }
}
