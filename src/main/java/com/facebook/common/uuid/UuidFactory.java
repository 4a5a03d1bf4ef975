package com.facebook.common.uuid;

import android.os.Build;
import android.os.StrictMode;

import java.util.UUID;

public final class UuidFactory {

  /**
   * Generates a type 4 (pseudo randomly generated)
   * {@link UUID}, allowing disk reads on the calling thread while doing so.
   *
   * @return  a randomly generated {@link UUID}
   */
  public static UUID randomUuid() {
    // StrictMode exists only from Gingerbread on, so earlier releases have no thread policy to
    // relax.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
      try {
        return UUID.randomUUID();
      } finally {
        // Restored in finally, so the caller's policy comes back even if UUID generation throws.
        StrictMode.setThreadPolicy(oldPolicy);
      }
    } else {
      return UUID.randomUUID();
    }
  }
}
