/*
 * Checks a set of small shared services one per test, most taken from the application's injector
 * and some built directly. Each test pins down the state that decides the result: the rate limiter
 * reads a clock the test advances, the package manager shadow installs packages and metadata,
 * preferences carry experiment parameters, and the main looper is idled for work posted to it.
 */
package com.facebook.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Bundle;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.common.cache.SynchronizedCache;
import com.facebook.common.disposable.AbstractDisposable;
import com.facebook.common.disposable.DisposableContainer;
import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.lowmemory.LowMemoryGate;
import com.facebook.common.market.MarketAppChecker;
import com.facebook.common.metadata.ManifestMetaDataReader;
import com.facebook.common.phonenumber.PhoneNumberUtilProvider;
import com.facebook.common.pool.ObjectPool;
import com.facebook.common.pool.ObjectPoolRegistry;
import com.facebook.common.ratelimit.RateLimiter;
import com.facebook.common.uuid.UuidFactory;
import com.facebook.filesystem.Filesystem;
import com.facebook.inject.FbInjector;
import com.facebook.intent.thirdparty.AppLinkStore;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.io.Files;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmallServicesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(context);

  @Test
  public void synchronizedCacheMapsKeysAndRejectsNulls() {
    // get on a missing key is null, while put with a null value throws NullPointerException.
    SynchronizedCache cache = new SynchronizedCache();
    assertNull(cache.get("key"));
    cache.put("key", "value");
    assertEquals("value", cache.get("key"));
    try {
      cache.put("key", null);
      fail();
    } catch (NullPointerException expected) {
    }
  }

  /**
   * Counts onDispose calls so the test can see that a second dispose does nothing.
   */
  static class Counted extends AbstractDisposable {
    int disposals;

    @Override
    protected void onDispose() {
      disposals++;
    }
  }

  @Test
  public void disposablesAreDisposedOnceAndAfterTheirContainer() {
    // The container gets the main-thread executor; a disposable added after disposeAll is disposed
    // through it, so the test idles the main looper before checking.
    DisposableContainer container =
        new DisposableContainer(AndroidThreadExecutor.getInstance(injector));
    Counted first = new Counted();
    container.addDisposable(first);
    container.disposeAll();
    // Already disposed by the container, so this call must not run onDispose again.
    first.dispose();
    assertEquals(1, first.disposals);
    assertTrue(first.isDisposed());

    Counted late = new Counted();
    container.addDisposable(late);
    ShadowLooper.idleMainLooper();
    // Added after disposeAll, it is still disposed, exactly once.
    assertEquals(1, late.disposals);
  }

  @Test
  public void lowMemoryGateFollowsTheExperiment() {
    // Enabled by default; the experiment's parameters, stored as JSON under its key, turn it off
    // when enable_divebar is false.
    assertTrue(LowMemoryGate.getInstance(injector).isLowMemoryEnabled());
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(QuickExperimentController.PARAMETERS_ROOT.extend("android_low_memory_experiment"),
            "{\"enable_divebar\": false}")
        .commit();
    assertFalse(LowMemoryGate.getInstance(injector).isLowMemoryEnabled());
  }

  @Test
  public void marketCheckerFindsAnEnabledStore() {
    MarketAppChecker checker = MarketAppChecker.getInstance(injector);
    assertFalse(checker.isStoreInstalled());
    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    store.applicationInfo = new ApplicationInfo();
    store.applicationInfo.packageName = store.packageName;
    // An installed but disabled store does not count; the same package reinstalled enabled does.
    store.applicationInfo.enabled = false;
    shadowOf(context.getPackageManager()).installPackage(store);
    assertFalse(checker.isStoreInstalled());
    store.applicationInfo.enabled = true;
    shadowOf(context.getPackageManager()).installPackage(store);
    assertTrue(checker.isStoreInstalled());
  }

  @Test
  public void readsManifestMetaData() throws Exception {
    ApplicationInfo info = shadowOf(context.getPackageManager())
        .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
    info.metaData = new Bundle();
    info.metaData.putInt("version", 7);
    ManifestMetaDataReader reader = injector.getInstance(ManifestMetaDataReader.class);
    // Stored as an int, read back as the string "7"; a missing key and an unknown package both
    // give null.
    assertEquals("7", reader.getMetaData("version"));
    assertNull(reader.getMetaData("absent"));
    assertNull(reader.getMetaDataFromPackage("version", "com.example.absent"));
  }

  @Test
  public void sharesOnePhoneNumberUtil() {
    assertNotNull(PhoneNumberUtilProvider.getPhoneNumberUtil(injector));
    // The static getter and the provider hand out the same instance.
    assertSame(PhoneNumberUtilProvider.getPhoneNumberUtil(injector),
        PhoneNumberUtilProvider.getProvider(injector).get());
  }

  @Test
  public void objectPoolsReuseReleasedObjects() {
    ObjectPool<Rect> pool = ObjectPoolRegistry.getInstance(injector).getPool(Rect.class);
    Rect rect = pool.acquire();
    pool.release(rect);
    // A released object is the next one acquired; with the pool then empty, the following acquire
    // gives a different object.
    assertSame(rect, pool.acquire());
    assertNotSame(rect, pool.acquire());
  }

  /**
   * Reference identity check: passes only when the two are different objects.
   */
  private static void assertNotSame(Object unexpected, Object actual) {
    assertTrue(unexpected != actual);
  }

  @Test
  public void rateLimiterRefillsItsTokensOverTime() {
    AtomicLong now = new AtomicLong(1000);
    // Two tokens per 1000 ms on a clock the test controls: both go at once, and after 500 ms one
    // token is back (2 * 500 / 1000), so exactly one more acquire succeeds.
    RateLimiter limiter = new RateLimiter(now::get, 2, 1000);
    assertTrue(limiter.tryAcquire());
    assertTrue(limiter.tryAcquire());
    assertFalse(limiter.tryAcquire());
    // canAcquire only checks and takes no token, as the later tryAcquire still succeeds.
    assertFalse(limiter.canAcquire());
    now.addAndGet(500);
    assertTrue(limiter.canAcquire());
    assertTrue(limiter.tryAcquire());
    assertFalse(limiter.tryAcquire());
  }

  @Test
  public void makesRandomUuids() {
    assertNotEquals(UuidFactory.randomUuid(), UuidFactory.randomUuid());
  }

  @Test
  public void measuresFolderSizesWithoutFollowingLinks() throws Exception {
    // Canonical path so the link target below resolves within the same tree.
    File root = new File(context.getCacheDir(), "sized").getCanonicalFile();
    File inner = new File(root, "inner");
    inner.mkdirs();
    Files.write(new byte[100], new File(root, "a"));
    Files.write(new byte[23], new File(inner, "b"));
    // The link points at inner; a and b sum to 123 bytes, so following the link would count b's 23
    // bytes again for 146.
    java.nio.file.Files.createSymbolicLink(new File(root, "link").toPath(), inner.toPath());
    assertEquals(123, Filesystem.getFolderSize(root));
    // A plain file, not a folder, measures 0.
    assertEquals(0, Filesystem.getFolderSize(new File(root, "a")));
  }

  @Test
  public void recordsAppLinkTapsPerSourceApp() throws Exception {
    // Both taps come from the same source app, so the second replaces the first: one key, holding
    // the second target under the app-link args key.
    AppLinkStore.recordAppLinkTap("{\"target\":1}", "source", context);
    AppLinkStore.recordAppLinkTap("{\"target\":2}", "source", context);
    byte[] stored = Files.toByteArray(new File(context.getFilesDir(), "platform.installdata"));
    JSONObject data = new JSONObject(new String(stored, StandardCharsets.UTF_8));
    assertEquals(1, data.length());
    assertEquals("{\"target\":2}",
        data.getJSONObject("source").getString("com.facebook.platform.APPLINK_ARGS"));
    // The file ends with the closing brace, so nothing is written after the JSON.
    assertEquals('}', (char) stored[stored.length - 1]);
  }
}
