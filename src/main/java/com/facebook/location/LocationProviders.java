package com.facebook.location;

import android.content.Context;
import android.location.LocationManager;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One process-wide instance. getInstance builds it lazily under the class lock, so concurrent
 * first calls create only one.
 */
@Singleton
public class LocationProviders {
  /**
   * Only these two provider names count as usable; the "usable" lists are filtered against this
   * set.
   */
  private static final ImmutableSet<String> usableProviders =
      ImmutableSet.of("network", "gps");
  private static final ImmutableList<String> locationSettingsActions =
      ImmutableList.of(
          "android.settings.LOCATION_SOURCE_SETTINGS",
          "android.settings.SETTINGS");

  private final Context context;
  private final LocationManager locationManager;

  private static LocationProviders instance;

  public static LocationProviders getInstance(Injectable injector) {
    synchronized (LocationProviders.class) {
      if (instance == null) {
        // Creates the instance inside the singleton scope and the base context.
        ScopeRegistry reg = ScopeRegistry.getInstance();
        // The singleton scope is entered before the base context and left after it is popped. The
        // finally blocks keep both balanced if create throws, and instance then stays null, so the
        // next call tries again.
        reg.enterScope(Singleton.class);
        try {
          ContextScope scope = injector.getInstanceOf(ContextScope.class);
          scope.enterBaseContext();
          try {
            instance = create(injector.getInjectorRef());
          } finally {
            scope.popContext();
          }
        } finally {
          reg.exitScope(Singleton.class);
        }
      }
      return instance;
    }
  }

  /**
   * LocationManager may return null here; that becomes an empty result instead of null.
   */
  private static ImmutableSet<String> copyProviders(@Nullable Collection<String> providers) {
    return providers == null ? ImmutableSet.<String>of() : ImmutableSet.copyOf(providers);
  }

  private static LocationProviders create(Injectable injector) {
    Context context = injector.getInstanceOf(Context.class);
    LocationManager locationManager = injector.getInstanceOf(LocationManager.class);
    return new LocationProviders(context, locationManager);
  }

  @Inject
  public LocationProviders(Context context, LocationManager locationManager) {
    this.context = context;
    this.locationManager = locationManager;
  }

  public final boolean hasEnabledUsableProviders() {
    return !getEnabledUsableProviders().isEmpty();
  }

  /**
   * Returns a list of all providers known to the Android OS.
   */
  public final ImmutableSet<String> getAllProviderNames() {
    return copyProviders(locationManager.getAllProviders());
  }

  /**
   * Returns a list of all valid providers.
   */
  public final ImmutableSet<String> getProviderNames() {
    return copyProviders(locationManager.getProviders(false));
  }

  /**
   * Returns a list of enabled providers.
   */
  public final ImmutableSet<String> getEnabledProviderNames() {
    return copyProviders(locationManager.getProviders(true));
  }

  /**
   * Returns a list of all valid providers that are enabled or disabled.
   */
  public final ImmutableSet<String> getAnyProviderNames() {
    return ImmutableSet.copyOf(Sets.union(getProviderNames(), getEnabledProviderNames()));
  }

  /**
   * Returns a list of all enabled providers that are usable by this app.
   */
  public final ImmutableSet<String> getEnabledUsableProviders() {
    return ImmutableSet.copyOf(Sets.intersection(getEnabledProviderNames(), usableProviders));
  }

  /**
   * Returns a list of all providers, enabled or disabled, that are usable by this app.
   */
  public final ImmutableSet<String> getUsableProviderNames() {
    return ImmutableSet.copyOf(Sets.intersection(getAnyProviderNames(), usableProviders));
  }

}
