/*
 * Holds one grid cell's ImageView and the MediaItem bound to it. It turns clicks, long clicks and
 * checked-state changes into calls on the listeners it was given, and each of those calls happens
 * only while an item is bound. The adapter calls bind first and then setBitmap once a thumbnail is
 * ready. bind clears the has-bitmap flag, so isSameItem reports a match only after a bitmap has
 * been shown for the same file path. As a DataSetObserver, an invalidation re-binds the current
 * item and redraws the image. Subclasses react to binding and to a bitmap arriving through the two
 * abstract hooks.
 */
package com.facebook.photos.mediapicker;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.facebook.IdRes;
import com.facebook.common.util.StringUtil;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.widget.CheckedChangeListener;

public abstract class MediaItemView extends DataSetObserver implements View.OnClickListener, View.OnLongClickListener, CheckedChangeListener {
    /**
     * Becomes true only when a non-null bitmap is displayed, which lets the adapter skip
     * re-binding a recycled cell that already shows the right image.
     */
    private boolean hasBitmap;
    private ImageView imageView;
    private MediaItem item;
    private OnItemClickListener clickListener;
    private OnItemSelectionListener selectionListener;
    private OnItemLongClickListener longClickListener;
    private Matrix transform;

    protected abstract void onBitmapSet();

    protected abstract void onItemBound();

    /**
     * The listeners are attached to the image view, so only taps on the image reach onClick and
     * onLongClick.
     */
    public MediaItemView(View rootView) {
        this.imageView = (ImageView) rootView.findViewById(IdRes.image_view);
        this.transform = new Matrix();
        this.imageView.setOnClickListener(this);
        this.imageView.setOnLongClickListener(this);
    }

    /**
     * Scales so that the shorter bitmap side matches the view width; for example, a 200x400 bitmap
     * in a 100-pixel-wide view gives a scale of 100/200 = 0.5.
     */
    private void fitBitmap(Bitmap bitmap) {
        float minDimenSize = (float) Math.min(bitmap.getHeight(), bitmap.getWidth());
        float scale = ((float) this.imageView.getWidth()) / minDimenSize;
        this.transform.reset();
        this.transform.postScale(scale, scale);
    }

    /**
     * The subclass hook runs before the new image is put into the view, and hasBitmap becomes true
     * only when the bitmap is not null.
     */
    public final void setBitmap(Bitmap bitmap) {
        fitBitmap(bitmap);
        onBitmapSet();
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            this.hasBitmap = true;
        }
    }

    public void bind(MediaItem item) {
        this.item = item;
        this.hasBitmap = false;
        onItemBound();
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public final void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public final void setSelectionListener(OnItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The change is reported to the selection listener only while an item is bound.
     */
    @Override
    public final void onCheckedChanged(boolean isChecked) {
        if (this.selectionListener != null && this.item != null) {
            this.selectionListener.onItemSelectionChanged(this, isChecked);
        }
    }

    public void onSelectionStateChanged(boolean isChecked) {
    }

    public final boolean isSameItem(MediaItem item) {
        // A match needs a bitmap already on screen and an equal file path, where
        // StringUtil.equivalent is the second comparison tried after equals.
        if (!this.hasBitmap || this.item == null || !(item.getFilePath().equals(this.item.getFilePath()) || StringUtil.equivalent(item.getFilePath(), this.item.getFilePath()))) {
            return false;
        }
        return true;
    }

    public final MediaItem getItem() {
        return this.item;
    }

    protected final ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null && this.item != null) {
            this.clickListener.onItemClicked(this);
        }
    }

    /**
     * Re-binding the same item clears hasBitmap, so the next bindView reloads the thumbnail
     * instead of reusing the cell as it is.
     */
    public void onInvalidated() {
        bind(this.item);
        this.imageView.invalidate();
    }

    /**
     * Returning true consumes the long click; returning false, when no listener or item is set,
     * leaves the event to the view's default handling.
     */
    public boolean onLongClick(View view) {
        if (this.longClickListener == null || this.item == null) {
            return false;
        }
        this.longClickListener.onItemLongClicked(this);
        return true;
    }
}
