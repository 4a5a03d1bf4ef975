/*
 * Presents the picker's photos to the photo gallery as a PhotoSource. In SELECTED filter mode,
 * counts, positions and indices refer to the selected photos only; in any other mode, they refer
 * to all photos.
 */
package com.facebook.photos.mediapicker;

import com.facebook.photos.base.media.PhotoItem;
import com.facebook.photos.base.photos.BasePhoto;
import com.facebook.photos.photogallery.PhotoSource;

public final class PhotoGalleryDataSource implements PhotoSource
{
    private MediaPickerAdapter picker;
    
    public PhotoGalleryDataSource(final MediaPickerAdapter picker) {
        super();
        this.picker = picker;
    }
    
    @Override
    public final int getCount() {
        if (this.picker.getFilterMode() == FilterMode.SELECTED) {
            return this.picker.getSelectedCount();
        }
        return this.picker.getPhotoCount();
    }
    
    @Override
    public final BasePhoto getPhotoAt(final int n) {
        if (this.picker.getFilterMode() == FilterMode.SELECTED) {
            return this.picker.getSelectedPhoto(n).getPhoto();
        }
        return this.picker.getPhoto(n).getPhoto();
    }
    
    @Override
    public final BasePhoto getPhotoById(final long n) {
        // Returns null when the picker finds no photo with this id.
        final PhotoItem item = this.picker.findPhotoById(n);
        if (item != null) {
            return item.getPhoto();
        }
        return null;
    }
    
    @Override
    public final int getPositionById(final long n) {
        // The id is resolved to a photo first, then indexed within whichever list the filter mode
        // selects, matching getPhotoAt.
        final PhotoItem photo = this.picker.findPhotoById(n);
        if (this.picker.getFilterMode() == FilterMode.SELECTED) {
            return this.picker.indexOfSelected(photo);
        }
        return this.picker.indexOfPhoto(photo);
    }
}
