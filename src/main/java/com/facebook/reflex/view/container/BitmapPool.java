/*
 * Pools released ARGB_8888 bitmaps for reuse, capped by a byte budget sized from the display.
 * getBitmap first takes the closest fitting released bitmap and clears the requested area of it.
 * Otherwise it evicts the oldest released bitmaps and creates a new bitmap, with each side rounded
 * up to a multiple of 32. releaseBitmap puts a bitmap back with a fresh timestamp. BitmapEntry
 * objects move between two lists: available entries hold released bitmaps, and free entries are
 * empty shells kept for reuse. getInstance builds one shared instance under a class lock, but the
 * pool itself is not thread safe.
 */
package com.facebook.reflex.view.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import java.util.ArrayList;

import javax.annotation.concurrent.NotThreadSafe;
import javax.inject.Inject;
import javax.inject.Singleton;

@NotThreadSafe
@Singleton
public class BitmapPool {

  private static BitmapPool sInstance;
  private final ArrayList<BitmapEntry> mAvailableEntries;
  private final ArrayList<BitmapEntry> mFreeEntries;
  /**
   * Grows by each bitmap created here and falls only when trim recycles one, so bitmaps currently
   * handed out still count.
   */
  private long mCurrentBytes;
  private long mMaxBytes;
  private final int mBitsPerPixel;
  // Sizes are rounded up to a multiple of this value
  private int mPixelSizeStep;

  @Inject
  public BitmapPool(Context context) {
    this(context, (byte) 0);
  }

  private BitmapPool(Context context, byte unused) {
    mAvailableEntries = new ArrayList<BitmapEntry>();
    mFreeEntries = new ArrayList<BitmapEntry>();
    mCurrentBytes = 0;
    mMaxBytes = -1;
    mPixelSizeStep = 32;
    mBitsPerPixel = 32;
    initMaxBytes(context);
  }

  private int roundUp(int n) {
    // With a step of 32, a value of 100 becomes ceil(3.125) * 32 = 128, while 64 stays 64.
    return (int) Math.round(Math.ceil((float) n / mPixelSizeStep) * mPixelSizeStep);
  }

  public static BitmapPool getInstance(Injectable injectable) {
    synchronized (BitmapPool.class) {
      if (sInstance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enter(Singleton.class);
        try {
          ContextScope contextScope = injectable.getInstanceOf(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            sInstance = createInstance(injectable.getInjectorRef());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exit(Singleton.class);
        }
      }
    }
    return sInstance;
  }

  private void trim(long maxBytes) {
    // Only bitmaps that have been released can be recycled, so the loop may end still above
    // maxBytes if the rest are in use.
    while ((mCurrentBytes > maxBytes) && !mAvailableEntries.isEmpty()) {
      long timestamp = -1;
      int oldestIndex = -1;
      for (int i = 0; i < mAvailableEntries.size(); i++) {
        // On each pass the scan finds the entry with the smallest timestamp, which is the oldest
        // release.
        if ((timestamp == -1) || mAvailableEntries.get(i).getTimestamp() < timestamp) {
          timestamp = mAvailableEntries.get(i).getTimestamp();
          oldestIndex = i;
        }
      }
      BitmapEntry entry = mAvailableEntries.remove(oldestIndex);
      mCurrentBytes -= entry.getSize();
      entry.getBitmap().recycle();
      entry.setBitmap(null);
    }
  }

  private void initMaxBytes(Context context) {
    if (mMaxBytes < 0) {
      WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = window.getDefaultDisplay();
      // For a 1080 by 1920 display, max is 1920, since that is already a multiple of 32. The
      // budget is then 1920 * 1920 * 32 / 8 = 14,745,600 bytes.
      int max = roundUp(Math.max(display.getWidth(), display.getHeight()));
      // Max bytes is set to the memory required by a max sized view
      mMaxBytes = (long) max * max * mBitsPerPixel / 8;
    }
  }

  private Bitmap createBitmap(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    mCurrentBytes += BitmapEntry.getByteSize(bitmap);
    return bitmap;
  }

  private static BitmapPool createInstance(Injectable injectable) {
    return new BitmapPool(injectable.getInstanceOf(Context.class));
  }

  private BitmapEntry findReusableEntry(int width, int height) {
    int selectedIndex = -1;
    int minSizeDiff = -1;
    for (int i = 0; i < mAvailableEntries.size(); i++) {
      // Picks the fitting entry with the smallest size difference. On ties the earliest entry is
      // kept, because the comparison is strict.
      if (mAvailableEntries.get(i).fitsSize(width, height) &&
         ((minSizeDiff == -1) || 
         (mAvailableEntries.get(i).sizeDifference(width, height) < minSizeDiff))) {
        minSizeDiff = mAvailableEntries.get(i).sizeDifference(width, height);
        selectedIndex = i;
      }
    }

    if (selectedIndex == -1) {
      return null;
    } else {
      BitmapEntry entry = mAvailableEntries.remove(selectedIndex);
      Bitmap bitmap = entry.getBitmap();
      Canvas canvas = new Canvas(bitmap);
      // REPLACE sets the clip to just the requested area, so only that part is cleared. Pixels
      // outside it keep their earlier content.
      canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      return entry;
    }
  }

  public final Bitmap getBitmap(int width, int height) {
    BitmapEntry entry = findReusableEntry(width, height);
    if (entry == null) {
      int newWidth = roundUp(width);
      int newHeight = roundUp(height);
      trim(mMaxBytes - (newWidth * newHeight));
      return createBitmap(newWidth, newHeight);
    } else {
      Bitmap bitmap = entry.getBitmap();
      // The emptied shell goes to the free list so that releaseBitmap can reuse it instead of
      // allocating a new one.
      entry.setBitmap(null);
      mFreeEntries.add(entry);
      return bitmap;
    }
  }

  public final void releaseBitmap(Bitmap bitmap) {
    BitmapEntry entry;
    if (mFreeEntries.isEmpty()) {
      entry = new BitmapEntry();
    } else {
      // Takes the last free shell, so no shifting of the list is needed.
      entry = mFreeEntries.remove(mFreeEntries.size() - 1);
    }

    entry.setBitmap(bitmap);
    entry.updateTimestamp();

    mAvailableEntries.add(entry);
  }

}
