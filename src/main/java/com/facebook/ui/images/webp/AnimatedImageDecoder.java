package com.facebook.ui.images.webp;

/**
 * The decoder of animated WebP images. No code of the app decodes animations yet.
 */
public class AnimatedImageDecoder {
}
