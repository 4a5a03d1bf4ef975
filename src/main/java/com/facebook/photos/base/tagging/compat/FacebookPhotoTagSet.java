package com.facebook.photos.base.tagging.compat;

import java.util.ArrayList;

/**
 * The stored tags of one photo, in the order they were read.
 */
public final class FacebookPhotoTagSet extends ArrayList<FacebookPhotoTag> {
}
