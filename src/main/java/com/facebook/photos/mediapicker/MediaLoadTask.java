/*
 * Builds the picker's media list on an AsyncTask background thread and hands it to a
 * MediaQueryCallback on the UI thread. When requested, the list starts with camera-roll videos
 * read from MediaStore, followed by every photo-cache item. Tags stored in the photo tag provider
 * are attached to cached photos, and face boxes from the pending items are copied onto matching
 * cached photos. Two flags gathered along the way, one for a cache with no items and one for a
 * failed video query, are passed to the callback with the selection mode.
 */
package com.facebook.photos.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.facebook.common.util.StringUtil;
import com.facebook.inject.FbInjector;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;
import com.facebook.ipc.photos.PhotoTagColumns;
import com.facebook.ipc.photos.PhotoTagsContract;
import com.facebook.media.util.MediaKeys;
import com.facebook.photos.base.media.MimeTypeUtil;
import com.facebook.photos.base.media.PhotoItem;
import com.facebook.photos.base.media.VideoItem;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.TaggedPhoto;
import com.facebook.photos.base.tagging.compat.FacebookPhotoTag;
import com.facebook.photos.base.tagging.compat.FacebookPhotoTagSet;
import com.facebook.photos.cache.PhotoCache;
import com.facebook.photos.cache.PhotoCacheProvider;
import com.facebook.tagging.model.ProfileType;
import com.google.common.collect.Maps;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

final class MediaLoadTask extends AsyncTask<Context, Void, List<MediaItem>>
{
    /**
     * Columns read from each MediaStore video row in queryVideos.
     */
    private static final String[] projection;
    /**
     * Set when the photo cache returns null; reset at each buildItemList and reported to the
     * callback.
     */
    private boolean cacheMissing;
    private MediaQueryCallback callback;
    private Context context;
    private boolean includeCameraRoll;
    private boolean loadTags;
    private PhotoCache photoCache;
    private List<MediaItem> pendingItems;
    /**
     * Set when the video query returns no cursor.
     */
    private boolean queryFailed;
    private boolean selectionMode;
    
    static {
        projection = new String[] { "_id", "_data", "_display_name", "mime_type", "datetaken" };
    }
    
    public MediaLoadTask(final Context context, final boolean includeCameraRoll, final boolean loadTags, final boolean selectionMode, final MediaQueryCallback callback, final List<MediaItem> pendingItems) {
        super();
        this.cacheMissing = false;
        this.queryFailed = false;
        this.context = context;
        this.selectionMode = selectionMode;
        this.includeCameraRoll = includeCameraRoll;
        this.loadTags = loadTags;
        this.photoCache = PhotoCacheProvider.get(FbInjector.get(context));
        this.callback = callback;
        this.pendingItems = pendingItems;
    }
    
    private List<MediaItem> buildItemList() {
        this.cacheMissing = false;
        this.queryFailed = false;
        final Map<String, MediaItem> loadCachedItems = this.loadCachedItems();
        final List<MediaItem> items = Lists.newArrayList();
        if (this.includeCameraRoll) {
            items.addAll(this.queryVideos());
        }
        // Videos come first, newest modified first, followed by all cached items in the map's
        // iteration order.
        items.addAll(this.collectItems(loadCachedItems));
        return items;
    }
    
    private List<MediaItem> collectItems(final Map<String, MediaItem> map) {
        final List<MediaItem> items = Lists.newArrayList();
        final Map<String, FacebookPhotoTagSet> queryTags = this.queryTags();
        for (final String path : queryTags.keySet()) {
            // Tag rows are keyed by photo path, and that path is looked up directly in the cache
            // map.
            final MediaItem mediaItem = map.get(path);
            if (mediaItem == null) {
                // Tags of media that no longer exists are removed
                if (!this.cacheMissing) {
                    this.context.getContentResolver().delete(PhotoTagsContract.CONTENT_URI, StringUtil.format("%s = ?", new Object[] { PhotoTagColumns.PHOTO_PATH.getName() }), new String[] { path });
                }
            }
            else {
                // Tags are attached only to photos; other media types are passed over.
                if (mediaItem.getType() != MediaType.PHOTO) {
                    continue;
                }
                final FacebookPhotoTagSet tags = queryTags.get(path);
                ((PhotoItem)mediaItem).setTags(tags);
            }
        }
        if (this.pendingItems != null) {
            for (final MediaItem pendingItem : this.pendingItems) {
                if (pendingItem.getUri() == null) {
                    continue;
                }
                if (pendingItem.getType() != MediaType.PHOTO) {
                    continue;
                }
                // The casts require the pending photo to be a LocalPhoto and the matching cached
                // photo to be a TaggedPhoto.
                final List faceBoxes = ((LocalPhoto)((PhotoItem)pendingItem).getPhoto()).getFaceBoxes();
                // The match uses the key that MediaKeys builds from path and MIME type; pending
                // items with no cached match are skipped.
                final MediaItem matchingItem = map.get(MediaKeys.build(pendingItem.getPath(), pendingItem.getMimeType()));
                if (matchingItem == null) {
                    continue;
                }
                ((TaggedPhoto)((PhotoItem)matchingItem).getPhoto()).setFaceBoxes(faceBoxes);
            }
            // Cleared so the face boxes are copied only once per task.
            this.pendingItems = null;
        }
        // Every cached item is returned, whether it has tags or not.
        items.addAll(map.values());
        return items;
    }
    
    private void deliver(final List<MediaItem> list) {
        this.callback.onResults(this.cacheMissing, this.queryFailed, this.selectionMode, list);
    }
    
    private Map<String, MediaItem> loadCachedItems() {
        final Map<String, MediaItem> items = this.photoCache.getItems();
        // A null result marks the cache as missing and yields an empty map, so the list can then
        // hold only videos.
        if (items == null) {
            this.cacheMissing = true;
            return Maps.newHashMap();
        }
        return items;
    }
    
    private Map<String, FacebookPhotoTagSet> queryTags() {
        // When tag loading is disabled, the map is empty, so no tags are attached or deleted.
        if (!this.loadTags) {
            return Maps.newHashMap();
        }
        final Map<String, FacebookPhotoTagSet> tags = Maps.newHashMap();
        final Cursor query = this.context.getContentResolver().query(PhotoTagsContract.CONTENT_URI, null, null, null, null);
        // A null cursor gives an empty map without setting queryFailed.
        if (query != null) {
            while (query.moveToNext()) {
                final String path = query.getString(PhotoTagColumns.PHOTO_PATH.getIndex(query));
                // Rows are grouped by photo path, with one tag set per path.
                if (!tags.containsKey(path)) {
                    tags.put(path, new FacebookPhotoTagSet());
                }
                final long long1 = query.getLong(PhotoTagColumns.ID.getIndex(query));
                final RectF rect = new RectF(query.getFloat(PhotoTagColumns.LEFT.getIndex(query)), query.getFloat(PhotoTagColumns.TOP.getIndex(query)), query.getFloat(PhotoTagColumns.RIGHT.getIndex(query)), query.getFloat(PhotoTagColumns.BOTTOM.getIndex(query)));
                // The TYPE column holds a ProfileType ordinal; a value outside the enum throws.
                final ProfileType type = ProfileType.values()[query.getInt(PhotoTagColumns.TYPE.getIndex(query))];
                final long long2 = query.getLong(PhotoTagColumns.TAGGED_ID.getIndex(query));
                // Tag centers are the rectangle's center scaled by 100; for example, left 0.2 and
                // right 0.4 give x 30.
                final FacebookPhotoTag tag = new FacebookPhotoTag("", long1, 100.0f * rect.centerX(), 100.0f * rect.centerY(), long2, query.getString(PhotoTagColumns.TEXT.getIndex(query)), rect, type);
                tags.get(path).add(tag);
            }
            query.close();
        }
        return tags;
    }
    
    private List<VideoItem> queryVideos() {
        final List<VideoItem> videos = Lists.newArrayList();
        final Cursor query = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaLoadTask.projection, null, null, "date_modified DESC");
        if (query == null) {
            // A missing cursor is reported through queryFailed and yields no videos.
            this.queryFailed = true;
            return videos;
        }
        while (query.moveToNext()) {
            final String displayName = query.getString(query.getColumnIndex("_display_name"));
            // Rows that lack a display name or a data path are skipped.
            if (displayName != null) {
                final String path = query.getString(query.getColumnIndex("_data"));
                if (path == null) {
                    continue;
                }
                String mimeType = query.getString(query.getColumnIndex("mime_type"));
                if (mimeType == null || mimeType.startsWith("*/")) {
                    mimeType = MimeTypeUtil.getMimeType(path);
                    if (mimeType == null) {
                        continue;
                    }
                }
                videos.add(new VideoItem(query.getLong(query.getColumnIndex("_id")), path, displayName, mimeType, query.getLong(query.getColumnIndex("datetaken"))));
            }
        }
        query.close();
        return videos;
    }
    
    /**
     * The passed contexts are ignored; the context given to the constructor is used.
     */
    protected final List<MediaItem> doInBackground(final Context... contexts) {
        return this.buildItemList();
    }
    
    /**
     * AsyncTask runs this on the UI thread, so the callback is invoked there.
     */
    protected final void onPostExecute(final List<MediaItem> items) {
        this.deliver(items);
    }
}
