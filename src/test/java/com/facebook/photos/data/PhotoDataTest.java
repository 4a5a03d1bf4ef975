/*
 * Checks the photo data layer against a local ApiServer started with canned JSON that lists
 * suggested tag ids 5, 6 and 7. setUp points the HTTP sandbox preference at that server, signs in
 * user 4 and notifies the login listeners. It also stores contacts 5 to 7 so that profile lookups
 * have rows to read, and tearDown stops the server. The tests cover image requests for local
 * photos and Parcel round trips of photos, tags and method parameters. They also cover tag
 * suggestions with their caching and failure, grouped profile loading, and a gate driven by an
 * experiment.
 */
package com.facebook.photos.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.graphql.Contact;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.photos.PhotoSize;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.FaceBoxStub;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TagPoint;
import com.facebook.photos.data.method.CropProfilePictureParams;
import com.facebook.photos.data.method.DefaultTagSuggestionsFetcher;
import com.facebook.photos.data.method.DeletePhotoResponse;
import com.facebook.photos.data.method.FetchAlbumListParams;
import com.facebook.photos.data.method.FetchAlbumListResult;
import com.facebook.photos.data.method.FetchPhotoParams;
import com.facebook.photos.data.method.FetchPhotoSetSliceParams;
import com.facebook.photos.data.method.FetchPhotosMetadataParams;
import com.facebook.photos.data.method.FetchPhotosMetadataResult;
import com.facebook.photos.data.model.PhotoAlbum;
import com.facebook.photos.mediapicker.purgeable.PurgeableBitmapsGate;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.tagging.model.ProfileType;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfileFactory;
import com.facebook.testing.MainLooper;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.user.model.Name;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoDataTest {
  /**
   * One injector serves setUp and every test, so the preferences and contacts written in setUp are
   * what the code under test sees.
   */
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private ApiServer server;

  @Before
  public void setUp() throws Exception {
    // A new server is started for each test, so a test that stops it leaves the next one
    // unaffected.
    server = ApiServer.start("{\"photos\": {\"suggested_tags\": [\"5\", \"6\", \"7\"]}}");
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").commit();
    // Listeners are told of the login only after both preferences are committed.
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
    store("5", "Bruno Costa", FriendshipStatus.ARE_FRIENDS);
    // Contact 6 has no friendship status, and the suggestion test depends on that contact being
    // dropped.
    store("6", "Carla Dias", null);
    store("7", "Dana Reis", FriendshipStatus.ARE_FRIENDS);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private void store(String id, String name, FriendshipStatus status) {
    ContentValues values = new ContentValues();
    // The contact goes into the row's data column in serialized form, with "c" plus the id as its
    // first argument and the bare id as its second.
    values.put("data", ContactSerializer.getInstance(injector).serialize(new Contact("c" + id, id,
        new Name(null, null, name), ImmutableList.of(), status, null, ImmutableList.of())));
    RuntimeEnvironment.getApplication().getContentResolver()
        .insert(ContactsProvider.getInstance(injector).contactsTable.contentUri, values);
  }

  /**
   * Renders each profile as display name, slash and id, and a null entry as -, all
   * space-separated. Profiles with ids 5 and 7 give "<name>/5 <name>/7", and an empty list gives
   * an empty string.
   */
  private static String names(List<TaggingProfile> profiles) {
    StringBuilder names = new StringBuilder();
    for (TaggingProfile profile : profiles) {
      names.append(profile == null ? "-" : profile.getName().getDisplayName() + "/"
          + profile.getId()).append(' ');
    }
    return names.toString().trim();
  }

  @Test
  public void localPhotoRequestsThumbnailsAndScreennailsOfItsFile() {
    LocalPhoto photo = new LocalPhoto(3, Lists.<Tag>newArrayList(), "/sdcard/a.jpg", 90);
    ImageParams thumbnail = photo.createImageRequest(PhotoSize.THUMBNAIL);
    assertEquals("file:///sdcard/a.jpg", thumbnail.getUri().toString());
    // Thumbnails are requested 240 pixels wide, and their key carries orientation 90.
    assertEquals(240, thumbnail.getCacheSpec().getWidth());
    assertTrue(thumbnail.getCacheSpec().isThumbnail());
    assertEquals(":90:THUMBNAIL", thumbnail.getTransformation().getCacheKey());

    ImageParams screennail = photo.createImageRequest(PhotoSize.SCREENNAIL);
    assertTrue(screennail.getCacheSpec().isScreennail());
    assertFalse(screennail.getCacheSpec().isThumbnail());
    // A screennail's transformation has no cache key at all.
    assertNull(screennail.getTransformation().getCacheKey());

    // The orientation is part of the thumbnail's cache key; a photo without a file has none.
    photo.setOrientation(0);
    // The thumbnail request was built before the orientation changed, so its key still carries 90
    // and differs from a fresh request's key.
    assertFalse(thumbnail.getCacheKey().equals(
        photo.createImageRequest(PhotoSize.THUMBNAIL).getCacheKey()));
    // A LocalPhoto built with no arguments has no file path and yields no request.
    assertNull(new LocalPhoto().createImageRequest(PhotoSize.THUMBNAIL));
  }

  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    // writeParcelable records the class name ahead of the fields, and readParcelable uses that
    // name to find the creator.
    parcel.writeParcelable(value, 0);
    // Rewinding is required, or reading would start past the written data.
    parcel.setDataPosition(0);
    // The creator's class loader resolves the class name written above.
    T copy = parcel.readParcelable(creator.getClass().getClassLoader());
    parcel.recycle();
    return copy;
  }

  @Test
  public void photosAndTagsSurviveParcels() {
    TaggingProfile bruno = new TaggingProfileFactory()
        .create(new Name(null, null, "Bruno Costa"), 5, "http://x/5.png", ProfileType.USER);
    FaceBox face = new FaceBox(new RectF(0.2f, 0.2f, 0.4f, 0.4f), Lists.newArrayList(bruno));
    // Confirmation is set so that the copy can be checked to keep it.
    face.setConfirmed(true);
    Tag atPoint = new Tag(new TagPoint(new PointF(0.5f, 0.6f), Lists.newArrayList(bruno)),
        bruno.getName(), 5, ProfileType.USER);
    // The face box is both this tag's target and the photo's only box, so the copy is expected to
    // report all boxes tagged.
    Tag onFace = new Tag(face, new Name(null, null, "Dana Reis"), 7, ProfileType.USER);
    LocalPhoto photo = new LocalPhoto(3, Lists.newArrayList(atPoint, onFace), "/sdcard/a.jpg", 90);
    photo.setFaceBoxes(Lists.newArrayList(face));

    LocalPhoto copy = roundTrip(photo, LocalPhoto.CREATOR);
    assertEquals(3, copy.getPhotoId());
    assertEquals(90, copy.getOrientation());
    assertEquals("/sdcard/a.jpg", copy.getFilePath());
    assertTrue(copy.hasTagForUser(5) && copy.hasTagForUser(7) && !copy.hasTagForUser(6));
    // Tags keep their order through the parcel, with index 0 the point tag and index 1 the face
    // tag.
    Tag pointCopy = copy.getTags().get(0);
    assertEquals(new PointF(0.5f, 0.6f), pointCopy.getTarget().getCenter());
    assertEquals("Bruno Costa", pointCopy.getTarget().getTaggingProfiles().get(0).getName()
        .getDisplayName());
    FaceBox faceCopy = (FaceBox) copy.getTags().get(1).getTarget();
    // A matching UUID shows that the copy's box identifies as the same box.
    assertEquals(face.getUuid(), faceCopy.getUuid());
    assertEquals(face.getBounds(), faceCopy.getBounds());
    assertTrue(faceCopy.isConfirmed());
    assertTrue(copy.areAllFaceBoxesTagged());

    // Without a face box list a photo stays without one; a stub keeps its bounds.
    assertFalse(roundTrip(new LocalPhoto(4, null, "/b.jpg", 0), LocalPhoto.CREATOR)
        .hasFaceBoxes());
    FaceBoxStub stub = new FaceBoxStub(new RectF(1, 2, 3, 4));
    assertEquals(stub.getBounds(), roundTrip(stub, FaceBoxStub.CREATOR).getBounds());
  }

  /** The bytes the type writes back after reading them. */
  private static void assertRewrites(Parcelable.Creator<?> creator, Consumer<Parcel> fields) {
    // The Consumer writes fields in the order the creator reads them, so each call pins the wire
    // layout of one type.
    Parcel written = Parcel.obtain();
    fields.accept(written);
    written.setDataPosition(0);
    // createFromParcel is called directly, so unlike roundTrip no class name precedes the fields.
    Parcelable value = (Parcelable) creator.createFromParcel(written);
    Parcel rewritten = Parcel.obtain();
    value.writeToParcel(rewritten, 0);
    // Comparing raw bytes checks that writing mirrors reading field for field. A reordered or
    // dropped field makes the arrays differ, and the message names the failing type.
    assertArrayEquals(value.getClass().getSimpleName(), written.marshall(), rewritten.marshall());
  }

  @Test
  public void methodParamsAndResultsSurviveParcels() {
    // Two strings come first, then a Rect in its own parcel form.
    assertRewrites(CropProfilePictureParams.CREATOR, p -> {
      p.writeString("11");
      p.writeString("12");
      new Rect(1, 2, 30, 40).writeToParcel(p, 0);
    });
    assertRewrites(DeletePhotoResponse.CREATOR, p -> {
      p.writeInt(1);
      p.writeInt(0);
    });
    assertRewrites(FetchAlbumListParams.CREATOR, p -> {
      p.writeLong(4);
      // Three single bytes follow the long.
      p.writeByte((byte) 1);
      p.writeByte((byte) 0);
      p.writeByte((byte) 1);
    });
    assertRewrites(FetchAlbumListResult.CREATOR, p -> {
      p.writeString("FROM_SERVER");
      p.writeLong(1000);
      p.writeList(Lists.newArrayList(new PhotoAlbum(8)));
    });
    assertRewrites(FetchPhotoParams.CREATOR, p -> p.writeStringList(Lists.newArrayList("1", "2")));
    assertRewrites(FetchPhotoSetSliceParams.CREATOR, p -> {
      p.writeString("set");
      p.writeLong(20);
      p.writeInt(10);
    });
    assertRewrites(FetchPhotosMetadataParams.CREATOR, p -> {
      p.writeList(Lists.newArrayList(1L, 2L));
      p.writeString("cursor");
    });
    // An empty list must also rewrite to the same bytes.
    assertRewrites(FetchPhotosMetadataResult.CREATOR, p -> p.writeList(Lists.newArrayList()));
  }

  @Test
  public void suggestionsComeFromTheServerAsTheViewersFriends() throws Exception {
    DefaultTagSuggestionsFetcher fetcher = injector.getInstance(DefaultTagSuggestionsFetcher.class);
    List<List<TaggingProfile>> loaded = Lists.newArrayList();
    // The callback receives one list of profiles for each answered request.
    fetcher.requestSuggestions(loaded::add);
    // The first answer arrives asynchronously, so the main looper runs until the callback has
    // fired.
    MainLooper.runUntil(() -> !loaded.isEmpty());
    // Carla is no friend, so she has no profile and is left out.
    assertEquals("Bruno Costa/5 Dana Reis/7", names(loaded.get(0)));

    // Later requests are answered from what was fetched.
    server.stop();
    // The server is gone and no looper is run before the size check, so this answer is delivered
    // during the call itself.
    fetcher.requestSuggestions(loaded::add);
    assertEquals(2, loaded.size());
    assertEquals(loaded.get(0), loaded.get(1));
  }

  @Test
  public void aFailedFetchLeavesNoSuggestions() throws Exception {
    // Stopping the server before any request makes the first fetch fail.
    server.stop();
    DefaultTagSuggestionsFetcher fetcher = injector.getInstance(DefaultTagSuggestionsFetcher.class);
    List<List<TaggingProfile>> loaded = Lists.newArrayList();
    fetcher.requestSuggestions(loaded::add);
    // The wait gives the failing request time to finish before the looper is run.
    Thread.sleep(500);
    MainLooper.runUntil(() -> true);
    // The failed fetch never calls back.
    assertTrue(loaded.isEmpty());
    // A second request after the failure does call back, with an empty list.
    fetcher.requestSuggestions(loaded::add);
    MainLooper.runUntil(() -> !loaded.isEmpty());
    assertTrue(loaded.get(0).isEmpty());
  }

  @Test
  public void profileLoaderGroupsFriendsByKey() throws Exception {
    // Each key maps to a list of contact ids, which are resolved against the stored contacts.
    Map<String, List<TaggingProfile>> profiles = injector.getInstance(TaggingProfileLoader.class)
        .loadProfiles(ImmutableMap.<String, List<String>>of("a", Lists.newArrayList("7", ""),
            "b", Lists.newArrayList("5", "7")), injector.getInstance(
                com.facebook.contacts.iterator.ContactsFetcher.class))
        .get(10, TimeUnit.SECONDS);
    // Key a lists 7 and an empty id. Only 7 comes back, and no - appears, so the empty id yields
    // neither a profile nor a null entry.
    assertEquals("Dana Reis/7", names(profiles.get("a")));
    // Profiles follow the ids in the order given, 5 before 7.
    assertEquals("Bruno Costa/5 Dana Reis/7", names(profiles.get("b")));
    // Stored contacts load as USER profiles.
    assertEquals(ProfileType.USER, profiles.get("b").get(0).getType());
  }

  @Test
  public void purgeableBitmapsGateReadsItsExperiment() {
    PurgeableBitmapsGate gate = PurgeableBitmapsGate.fromModule(injector);
    // With no experiment parameters written, the gate is off.
    assertFalse(gate.isEnabled());
    injector.getInstance(FbSharedPreferences.class).edit().putString(
        QuickExperimentController.PARAMETERS_ROOT.extend("android_purgeable_bitmaps_in_mediapicker"),
        "{\"enabled\": true}").commit();
    // The same gate object now reports on, so it reads the preference on each call rather than
    // once when built.
    assertTrue(gate.isEnabled());
  }
}
