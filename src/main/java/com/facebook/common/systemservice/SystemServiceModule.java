/*
 * Binds system services, the ContentResolver, the PackageManager, Resources and a LayoutInflater
 * to providers that ask the injector for the Context only when get runs. The services are
 * therefore resolved lazily, after configure has finished, and each one comes from whichever
 * Context the injector binds. Most bindings go through Context.getSystemService with the matching
 * service-name constant, while AccountManager and LayoutInflater use their own static factories
 * and the rest use Context getters.
 */
package com.facebook.common.systemservice;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

/**
 * The system services and the app's resources, from the application context.
 */
public class SystemServiceModule extends AbstractModule {
  @Override
  protected void configure() {
    // AccountManager.get is the platform's factory for the account service, so this binding names
    // no service constant.
    bind(AccountManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return AccountManager.get(getInstanceOf(Context.class));
      }
    });
    bind(ActivityManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Each service-name constant must match the class it is bound to; getSystemService returns
        // Object, so the compiler does not check that pairing.
        return getInstanceOf(Context.class).getSystemService(Context.ACTIVITY_SERVICE);
      }
    });
    bind(AlarmManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getSystemService(Context.ALARM_SERVICE);
      }
    });
    bind(AudioManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getSystemService(Context.AUDIO_SERVICE);
      }
    });
    bind(ContentResolver.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // The ContentResolver and PackageManager come from Context getters rather than
        // getSystemService; ContentResolverProvider and PackageManagerProvider read these two
        // bindings.
        return getInstanceOf(Context.class).getContentResolver();
      }
    });
    bind(KeyguardManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getSystemService(Context.KEYGUARD_SERVICE);
      }
    });
    bind(LayoutInflater.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // LayoutInflater.from looks the inflater up on the injected Context itself.
        return LayoutInflater.from(getInstanceOf(Context.class));
      }
    });
    bind(LocationManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getSystemService(Context.LOCATION_SERVICE);
      }
    });
    bind(PackageManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getPackageManager();
      }
    });
    bind(PowerManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getSystemService(Context.POWER_SERVICE);
      }
    });
    bind(Resources.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Resources follow the configuration of the injected Context, as do the dimensions and
        // strings read from them.
        return getInstanceOf(Context.class).getResources();
      }
    });
    bind(WindowManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(Context.class).getSystemService(Context.WINDOW_SERVICE);
      }
    });
  }
}
