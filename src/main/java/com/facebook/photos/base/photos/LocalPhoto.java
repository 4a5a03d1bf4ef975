/*
 * Describes a photo stored as a file on the device, with its orientation, tags and face boxes, and
 * turns it into an image request that loads the file through a file URI. It writes itself to an
 * Android Parcel field by field. LocalPhotoCreator reads the same fields back in the same order,
 * partly through the static readers here and partly through the package-private constructor, so
 * writeToParcel and that reading path must change together.
 */
package com.facebook.photos.base.photos;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TaggedPhoto;
import com.facebook.ui.images.cache.ImageCacheSpec;
import com.facebook.ui.images.fetch.ImageParams;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

public class LocalPhoto extends TaggedPhoto implements OrientedPhoto
{
    public static final Parcelable.Creator<LocalPhoto> CREATOR = new LocalPhotoCreator();

    private String filePath;
    private int orientation;

    public LocalPhoto()
    {
    }

    public LocalPhoto(long id, List<Tag> localTags, String filePath, int orientation)
    {
        super(id, localTags, null);

        this.filePath = filePath;
        this.orientation = orientation;
    }

    /**
     * Reads only the orientation and then the file path, so the caller must already have consumed
     * the tags, the face boxes and the id, in the order writeToParcel wrote them.
     */
    LocalPhoto(Parcel in, long id, List<Tag> localTags, List<FaceBox> faceBoxes)
    {
        super(id, localTags, faceBoxes);

        this.orientation = in.readInt();
        this.filePath = in.readString();
    }

    public static final List<Tag> readTags(Parcel in)
    {
        // This is the count written by writeToParcel, and a null tag list was written as 0, so it
        // comes back as an empty list rather than null.
        int size = in.readInt();
        List tags = Lists.newArrayList();
        for (int i = 0; i < size; i++) {
            tags.add((Tag) in.readParcelable(Tag.class.getClassLoader()));
        }
        return tags;
    }

    // A size of -1 means the photo has no face box list at all.
    @Nullable
    public static final List<FaceBox> readFaceBoxes(Parcel in)
    {
        int size = in.readInt();
        if (size == -1) return null;
        List boxes = Lists.newArrayList();
        for (int i = 0; i < size; i++) {
            boxes.add((FaceBox) in.readParcelable(FaceBox.class.getClassLoader()));
        }
        return boxes;
    }

    @Override
    public final ImageParams createImageRequest(PhotoSize size)
    {
        // With no file there is nothing to load, so callers get null instead of a request.
        if (this.filePath == null) {
            return null;
        }
        ImageCacheSpec.Builder imagePipelineParams = ImageCacheSpec.newBuilder();

        LocalPhotoCacheKey cacheKey = null;
        switch (size) {
        case SCREENNAIL:
            imagePipelineParams.setScreennail(true);
            cacheKey = new LocalPhotoCacheKey(this, this.orientation, PhotoSize.SCREENNAIL);
            break;
        case THUMBNAIL:
            // Thumbnails are requested at 240 by 240, while screennails set only the screennail
            // flag and no fixed dimensions.
            imagePipelineParams.setDimensions(240, 240);
            cacheKey = new LocalPhotoCacheKey(this, this.orientation, PhotoSize.THUMBNAIL);
            break;
        default:
            throw new IllegalArgumentException("unknown size: " + size);
        }

        // The thumbnail flag is true only for THUMBNAIL, so a screennail request carries
        // screennail true and thumbnail false.
        ImageCacheSpec imagePipelineParams1 = imagePipelineParams.setThumbnail(size == PhotoSize.THUMBNAIL).build();

        return ImageParams.newBuilder(Uri.parse("file://" + this.filePath)).setTransformation(cacheKey).setCacheSpec(imagePipelineParams1).build();
    }

    public final String getFilePath()
    {
        return this.filePath;
    }

    public final void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public final void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    @Override
    public final int getOrientation()
    {
        return this.orientation;
    }

    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        List<Tag> tags = getTags();

        if (tags != null) {
            out.writeInt(tags.size());

            for (Tag tag : tags)
                out.writeParcelable(tag, flags);
        }
        else
        {
            out.writeInt(0);
        }

        // -1 marks a missing face box list, as opposed to an empty one.
        if (!hasFaceBoxes()) {
            out.writeInt(-1);
        } else {
            List<FaceBox> faceBoxes = getFaceBoxes();

            out.writeInt(faceBoxes.size());
            for (FaceBox faceBox : faceBoxes) {
                out.writeParcelable(faceBox, flags);
            }
        }

        // The id, orientation and path come last because the creator reads the id itself and the
        // constructor reads the other two.
        out.writeLong(getPhotoId());
        out.writeInt(this.orientation);
        out.writeString(this.filePath);
    }
}
