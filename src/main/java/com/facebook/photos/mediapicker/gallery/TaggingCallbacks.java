/*
 * Lets the host supply the tag store and be told of each tag added to or removed from a photo id.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.photos.base.tagging.Tag;
import com.facebook.tagging.data.ProfileSource;

public abstract interface TaggingCallbacks {
    public abstract ProfileSource getTagStore();
  
    public abstract void addTag(long photoId, Tag newTag);

    public abstract void removeTag(long photoId, Tag newTag);
}
