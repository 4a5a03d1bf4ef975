/*
 * Common shape of anything a tag can point at on a photo: its bounds, two anchor points and an
 * optional list of tagging profiles, all parcelable.
 */
package com.facebook.photos.base.tagging;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcelable;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

public abstract interface TagTarget extends Parcelable
{
    public abstract RectF getBounds();

    public abstract PointF getBottomCenter();

    public abstract PointF getCenter();

    public abstract boolean hasTaggingProfiles();

    public abstract List<TaggingProfile> getTaggingProfiles();
}
