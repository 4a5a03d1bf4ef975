/*
 * Callback told which entry key hit an error; the key may be null.
 */
package com.facebook.ui.media.cache;

import javax.annotation.Nullable;

public interface CacheErrorListener
{
    void onEntryError(@Nullable CacheKey cachekey);
}
