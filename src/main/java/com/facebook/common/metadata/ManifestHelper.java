/*
 * A ManifestMetaDataReader over a given Context that adds nothing of its own.
 */
package com.facebook.common.metadata;

import android.content.Context;

/**
 * Reads the app's manifest meta-data.
 */
public class ManifestHelper extends ManifestMetaDataReader {
  public ManifestHelper(Context context) {
    super(context);
  }
}
