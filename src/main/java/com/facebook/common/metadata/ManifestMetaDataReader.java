/*
 * Reads a named <meta-data> value from the manifest of this app or of another installed package
 * and returns it as a string, or null. A missing package or a RuntimeException caused by
 * DeadObjectException is logged and turned into null. Other runtime errors propagate to the
 * caller.
 */
package com.facebook.common.metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.DeadObjectException;
import android.util.Log;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class ManifestMetaDataReader {
  private static void logError(Exception exc) {
    Log.e(ManifestMetaDataReader.class.getName(),
        "Error reading <meta-data> from AndroidManifest.xml.", exc);
  }

  private final Context context;

  @Inject
  public ManifestMetaDataReader(Context context) {
    this.context = context;
  }

  @Nullable
  public final String getMetaData(String key) {
    // Looks up the key in this app's own package.
    return getMetaDataFromPackage(key, this.context.getPackageName());
  }

  /**
   * @return  the String value of the named meta-data, or null if not present.
   */
  @Nullable
  public final String getMetaDataFromPackage(String str, String app) {
    ApplicationInfo applicationInfo;
    try {
      // Flag 128 is PackageManager.GET_META_DATA; without it the metaData bundle is not filled in.
      applicationInfo = this.context.getPackageManager().getApplicationInfo(app, 128);
    } catch (NameNotFoundException e) {
      logError(e);
      return null;
    } catch (RuntimeException e2) {
      // Only a RuntimeException caused by DeadObjectException is swallowed; any other cause is
      // rethrown unchanged.
      if (e2.getCause() instanceof DeadObjectException) {
        logError(e2);
        return null;
      } else {
        throw e2;
      }
    }
    if (applicationInfo == null || applicationInfo.metaData == null) {
      return null;
    }
    Object obj = applicationInfo.metaData.get(str);
    if (obj != null) {
      // Non-string values are converted with toString, so an integer 5 comes back as "5" and a
      // boolean as "true".
      return obj.toString();
    }
    return null;
  }
}
