package com.facebook.reflex.view.container;

import android.graphics.Bitmap;

/**
 * Check isPrerendered before using the Bitmap from getPrerenderedContent.
 */
public interface Prerenderable {
    /**
     * @return whether the prerendered content is usable
     */
    boolean isPrerendered();
    /**
     * @return The {@link Bitmap} holding the prerendered content
     */
    Bitmap getPrerenderedContent();
}
