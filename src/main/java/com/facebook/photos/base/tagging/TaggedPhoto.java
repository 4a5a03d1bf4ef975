/*
 * Adds a list of tags and an optional list of face boxes to a photo, with queries over both.
 */
package com.facebook.photos.base.tagging;

import com.facebook.photos.base.photos.BasePhoto;

import java.util.List;

import javax.annotation.Nullable;

public abstract class TaggedPhoto extends BasePhoto
{
    private List<Tag> tags;

    @Nullable
    private List<FaceBox> faceBoxes;

    public TaggedPhoto()
    {
    }

    public TaggedPhoto(long id, List<Tag> tags, @Nullable List<FaceBox> faceBoxes)
    {
        super(id);

        this.tags = tags;
        this.faceBoxes = faceBoxes;
    }

    public final void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public final boolean hasTagForUser(long userId) {
        // The tag list must be non-null here, since iterating a null list throws a
        // NullPointerException.
        for (Tag t : this.tags) {
            // Text tags are skipped even when their user id matches.
            if ((!t.isTextTag()) && (t.getUserId() == userId)) {
                return true;
            }
        }
        return false;
    }

    public final void setFaceBoxes(List<FaceBox> faceBoxes) {
        this.faceBoxes = faceBoxes;
    }

    public final List<Tag> getTags() {
        return this.tags;
    }

    public final List<FaceBox> getFaceBoxes() {
        return this.faceBoxes;
    }

    public final boolean hasNonEmptyFaceBoxes() {
        return (hasFaceBoxes()) && (!this.faceBoxes.isEmpty());
    }

    public final boolean hasFaceBoxes() {
        return this.faceBoxes != null;
    }

    public final boolean areAllFaceBoxesTagged() {
        // A missing or empty face box list gives false, so true needs at least one face box and
        // every one of them with a non-null profile list.
        if (hasNonEmptyFaceBoxes()) {
            for (FaceBox faceBox : getFaceBoxes()) {
                if (!faceBox.hasTaggingProfiles()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
