/*
 * Turns a byte count into a localized string in bytes, kilobytes or megabytes, choosing the unit
 * so that the shown number stays below 2048 where it can; getInstance builds a new formatter from
 * the injector's Resources.
 */
package com.facebook.common.format;

import android.content.res.Resources;

import com.facebook.StringResources;
import com.facebook.inject.Injectable;

import javax.inject.Inject;

public final class ByteSizeFormatter {
  private final Resources resources;

  public static ByteSizeFormatter getInstance(Injectable injector) {
    return create(injector);
  }

  @Inject
  public ByteSizeFormatter(Resources resources) {
    this.resources = resources;
  }

  private static ByteSizeFormatter create(Injectable injector) {
    return new ByteSizeFormatter(injector.getInstanceOf(Resources.class));
  }

  public final String formatBytes(int byteSize) {
    int i;
    // Thresholds are 2048, not 1024, and division truncates: 2047 gives "2047" bytes, 2048 gives 2
    // KB, and 5,000,000 gives 4882 KB, which is too large, so 4 MB. Negative counts fall into the
    // bytes branch.
    if (byteSize < 2048) {
      return this.resources.getString(StringResources.byte_size_bytes, new Object[] {Integer.valueOf(byteSize)});
    }
    int kb = byteSize / 1024;
    if (kb < 2048) {
      return this.resources.getString(StringResources.byte_size_kb, new Object[] {Integer.valueOf(kb)});
    }
    i = kb / 1024;
    return this.resources.getString(StringResources.byte_size_mb, new Object[] {Integer.valueOf(i)});
  }
}
