package com.facebook.orca.common.audio;

import android.content.ContentResolver;
import android.content.Context;

import com.facebook.R;
import com.facebook.inject.Injectable;

import javax.inject.Provider;

/**
 * The Uri of the app's own sound of each type.
 */
public class SoundUriResolver {
  public static Provider<SoundUriResolver> getProvider(Injectable injector) {
    // Each get() makes a new resolver, which keeps no state.
    return SoundUriResolver::new;
  }

  /** The new-message sound is the only type so far. */
  public String resolve(Context context, SoundType type) {
    return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
        + R.raw.new_message;
  }
}
