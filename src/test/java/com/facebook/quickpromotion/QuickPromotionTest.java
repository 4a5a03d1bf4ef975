/*
 * Checks quick promotion definitions and their contextual filters: JSON parsing and Parcel round
 * trips, one QuickPromotionFilter per ContextualFilterType in the injector's set, and each
 * filter's answer. State comes from Robolectric shadows, a Clock bound to the static now field,
 * stored impressions and user events, and a cached image for ASSETS_READY; the interstitial
 * activity is tested too. Each test instance builds its own injector whose Clock reads now, so
 * tests move time by adding to now instead of sleeping. passes wraps one condition on promotion id
 * 1 and asks the filter registered for that type.
 */
package com.facebook.quickpromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.common.time.Clock;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.store.UserEventPrefs;
import com.facebook.quickpromotion.filters.ImpressionStore;
import com.facebook.quickpromotion.filters.InteractionType;
import com.facebook.quickpromotion.filters.QuickPromotionFilter;
import com.facebook.quickpromotion.filters.UserEvent;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.facebook.quickpromotion.store.DefinitionStore;
import com.facebook.quickpromotion.ui.QuickPromotionInterstitialActivity;
import com.facebook.testing.AppInjector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickPromotionTest {
  /**
   * One second in milliseconds, the unit of the clock.
   */
  private static final long SECOND = 1000;
  /** 13:30:00 local time: 48600 seconds after midnight. */
  private static final long AFTERNOON;

  static {
    Calendar calendar = Calendar.getInstance();
    calendar.set(2014, Calendar.JUNE, 2, 13, 30, 0);
    // Clearing milliseconds makes the time exactly 48600 s after midnight, so the time-of-day
    // bounds are exact.
    calendar.set(Calendar.MILLISECOND, 0);
    AFTERNOON = calendar.getTimeInMillis();
  }

  /**
   * Static and volatile: the Clock lambda reads it on every call, and any thread sees the latest
   * value.
   */
  private static volatile long now = AFTERNOON;

  /**
   * An empty activity, started and stopped only to drive the foreground timing.
   */
  public static class HomeActivity extends FbBaseActivity {
  }

  private final Application application = RuntimeEnvironment.getApplication();
  private final FbInjector injector = AppInjector.withModule(new AbstractModule() {
    @Override
    protected void configure() {
      // The lambda reads now each time it is called, so later changes to now are seen without
      // rebinding.
      bind(Clock.class).toInstance(() -> now);
    }
  });
  private final Map<ContextualFilterType, QuickPromotionFilter> filters = Maps.newHashMap();

  /**
   * now is static and shared, so every test starts again at AFTERNOON. Filters are indexed by
   * getType; a duplicate type would overwrite an earlier one, which the set-size test rules out.
   */
  public QuickPromotionTest() {
    now = AFTERNOON;
    for (QuickPromotionFilter filter : injector.getSet(QuickPromotionFilter.class)) {
      filters.put(filter.getType(), filter);
    }
  }

  /**
   * Single quotes become double quotes so the JSON can be written in Java strings; an apostrophe
   * inside a value would be turned into a quote as well.
   */
  private QuickPromotionDefinition definition(String json) throws Exception {
    return injector.getInstance(ObjectMapper.class)
        .readValue(json.replace('\'', '"'), QuickPromotionDefinition.class);
  }

  /** The answer of the set's filter for a promotion with id 1 and this one condition. */
  private boolean passes(ContextualFilterType type, String value) throws Exception {
    QuickPromotionDefinition promotion = definition("{'promotion_id': '1'}");
    return filters.get(type).matches(promotion, new ContextualFilter(type, value, false,
        ImmutableMap.<String, Object>of("1", true, "2", true)));
  }

  /**
   * Makes a connected network of the given type the active one.
   */
  private void setNetwork(int type) {
    shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
            NetworkInfo.State.CONNECTED));
  }

  /**
   * Registers an enabled package under that name with the package manager shadow.
   */
  private void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.enabled = true;
    shadowOf(application.getPackageManager()).installPackage(info);
  }

  @Test
  public void definitionsAreReadFromJsonAndTravelInParcels() throws Exception {
    // The JSON mixes known entries with an unknown attribute and an unknown filter type, to show
    // that parsing keeps going past them.
    QuickPromotionDefinition promotion = definition("{'promotion_id': '7', 'title': 'Try it',"
        + " 'primary_action': {'title': 'Go', 'url': 'https://example.com/go'},"
        + " 'image': {'uri': 'file:///x.png', 'width': 40, 'height': 30},"
        + " 'attributes': ['IS_UNCANCELABLE', 'SOME_NEW_ATTRIBUTE'],"
        + " 'contextual_filters': [{'type': 'wifi_connected', 'value': 'true'},"
        + " {'type': 'SOME_NEW_FILTER', 'value': 'x', 'pass_if_not_supported': true},"
        + " {'type': 'AGGREGATE_IMPRESSION_CAP', 'value': '3',"
        + " 'promotion_id_map': {'7': 1, '8': 1}}]}");
    assertTrue(DefinitionStore.isUncancelable(promotion));
    assertEquals(ContextualFilterType.WIFI_CONNECTED, promotion.getContextualFilters().get(0).type);
    // A condition this client does not know is kept as UNKNOWN with its pass rule.
    ContextualFilter unknown = promotion.getContextualFilters().get(1);
    assertEquals(ContextualFilterType.UNKNOWN, unknown.type);
    assertTrue(unknown.passIfNotSupported);

    // Rewinding to position 0 is needed before reading, since writing leaves the position at the
    // end.
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(promotion, 0);
    parcel.setDataPosition(0);
    QuickPromotionDefinition copy =
        parcel.readParcelable(QuickPromotionDefinition.class.getClassLoader());
    parcel.recycle();
    assertEquals("7", copy.promotionId);
    assertEquals("https://example.com/go", copy.primaryAction.url);
    assertNull(copy.secondaryAction);
    assertEquals(40, copy.imageParams.width);
    assertTrue(DefinitionStore.isUncancelable(copy));
    assertEquals(3, copy.getContextualFilters().size());
    assertEquals(ImmutableMap.of("7", 1, "8", 1),
        copy.getContextualFilters().get(2).getPromotionIdMap());
  }

  @Test
  public void theSetHoldsOneFilterPerTypeAndUnknownConditionsFollowTheirPassRule()
      throws Exception {
    // One filter per enum value, UNKNOWN included; equal sizes also show that no two filters share
    // a type.
    assertEquals(ContextualFilterType.values().length,
        injector.getSet(QuickPromotionFilter.class).size());
    assertEquals(ContextualFilterType.values().length, filters.size());
    // NEWER and NEWEST are parsed as UNKNOWN, so each answer is just its pass_if_not_supported
    // flag.
    QuickPromotionDefinition promotion = definition("{'promotion_id': '1', 'contextual_filters':"
        + " [{'type': 'NEWER', 'pass_if_not_supported': true},"
        + " {'type': 'NEWEST', 'pass_if_not_supported': false}]}");
    ContextualFilter passing = promotion.getContextualFilters().get(0);
    ContextualFilter failing = promotion.getContextualFilters().get(1);
    assertTrue(filters.get(passing.type).matches(promotion, passing));
    assertFalse(filters.get(failing.type).matches(promotion, failing));
  }

  @Test
  public void deviceFiltersReadConnectivityAccountsPackagesAndStorage() throws Exception {
    // The filter passes when "the active network is Wi-Fi" equals the value.
    setNetwork(ConnectivityManager.TYPE_WIFI);
    assertTrue(passes(ContextualFilterType.WIFI_CONNECTED, "true"));
    assertFalse(passes(ContextualFilterType.WIFI_CONNECTED, "false"));
    setNetwork(ConnectivityManager.TYPE_MOBILE);
    assertFalse(passes(ContextualFilterType.WIFI_CONNECTED, "true"));
    assertTrue(passes(ContextualFilterType.WIFI_CONNECTED, "false"));

    // With no accounts, "true" fails. An account of another type still leaves "false" passing, and
    // only an account of type "com.google" makes "true" pass.
    assertFalse(passes(ContextualFilterType.GOOGLE_ACCOUNT_AVAILABLE, "true"));
    shadowOf(AccountManager.get(application)).addAccount(new Account("a@example.com", "other"));
    assertTrue(passes(ContextualFilterType.GOOGLE_ACCOUNT_AVAILABLE, "false"));
    shadowOf(AccountManager.get(application))
        .addAccount(new Account("a@example.com", "com.google"));
    assertTrue(passes(ContextualFilterType.GOOGLE_ACCOUNT_AVAILABLE, "true"));

    // Before either package is installed, the "false" checks pass.
    assertTrue(passes(ContextualFilterType.FACEBOOK_MESSENGER_INSTALLED, "false"));
    assertTrue(passes(ContextualFilterType.GOOGLE_PLAY_AVAILABLE, "false"));
    install("com.facebook.orca");
    install("com.android.vending");
    assertTrue(passes(ContextualFilterType.FACEBOOK_MESSENGER_INSTALLED, "true"));
    assertFalse(passes(ContextualFilterType.FACEBOOK_MESSENGER_INSTALLED, "false"));
    assertTrue(passes(ContextualFilterType.GOOGLE_PLAY_AVAILABLE, "true"));

    // 2 MB free inside: 2048 KB is enough, 2049 KB is not.
    int megabyte = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 2 * megabyte,
        2 * megabyte);
    assertTrue(passes(ContextualFilterType.AVAILABLE_APP_STORAGE_KB, "2048"));
    assertFalse(passes(ContextualFilterType.AVAILABLE_APP_STORAGE_KB, "2049"));
  }

  @Test
  public void versionFiltersCompareTheInstalledVersionNumberByNumber() throws Exception {
    shadowOf(application.getPackageManager())
        .getInternalMutablePackageInfo(application.getPackageName()).versionName = "2.10.1";
    assertTrue(passes(ContextualFilterType.APP_MIN_VERSION, "2.9"));
    assertTrue(passes(ContextualFilterType.APP_MIN_VERSION, "2.10.1"));
    assertFalse(passes(ContextualFilterType.APP_MIN_VERSION, "2.10.2"));
    assertTrue(passes(ContextualFilterType.APP_MAX_VERSION, "2.10.1.0"));
    assertFalse(passes(ContextualFilterType.APP_MAX_VERSION, "2.10"));
    assertTrue(passes(ContextualFilterType.APP_MAX_VERSION, "3"));
  }

  @Test
  public void timeFiltersReadTheBoundClockAndTheForeground() throws Exception {
    // At 48600 s both bounds include the current second: AFTER passes for values up to 48600 and
    // BEFORE passes for values from 48600.
    assertTrue(passes(ContextualFilterType.TIME_OF_DAY_AFTER, "48600"));
    assertFalse(passes(ContextualFilterType.TIME_OF_DAY_AFTER, "48601"));
    assertTrue(passes(ContextualFilterType.TIME_OF_DAY_BEFORE, "48600"));
    assertFalse(passes(ContextualFilterType.TIME_OF_DAY_BEFORE, "48599"));

    // Foreground time counts from the start of the first activity and ends when it stops.
    assertFalse(passes(ContextualFilterType.SECONDS_SINCE_FOREGROUND, "1"));
    // Both activities are started at the same clock time.
    ActivityController<HomeActivity> home =
        Robolectric.buildActivity(HomeActivity.class).create().start();
    ActivityController<HomeActivity> second =
        Robolectric.buildActivity(HomeActivity.class).create().start();
    now += 30 * SECOND;
    // Stopping home leaves the second activity started, so 30 s are counted. Once the second
    // stops, the count reads 0, and only "0" passes.
    home.stop();
    assertTrue(passes(ContextualFilterType.SECONDS_SINCE_FOREGROUND, "30"));
    assertFalse(passes(ContextualFilterType.SECONDS_SINCE_FOREGROUND, "31"));
    second.stop();
    assertTrue(passes(ContextualFilterType.SECONDS_SINCE_FOREGROUND, "0"));
    assertFalse(passes(ContextualFilterType.SECONDS_SINCE_FOREGROUND, "1"));
  }

  @Test
  public void impressionAndUserEventFiltersReadThePreferences() throws Exception {
    // All three impressions are recorded at the same clock time. After 59 s the 60 s minimum
    // fails, and at 60 s it passes.
    ImpressionStore store = ImpressionStore.getInstance(injector);
    QuickPromotionDefinition first = definition("{'promotion_id': '1'}");
    assertTrue(passes(ContextualFilterType.SECONDS_SINCE_LAST_IMPRESSION, "60"));
    store.recordEvent(first, InteractionType.IMPRESSION);
    store.recordEvent(definition("{'promotion_id': '2'}"), InteractionType.IMPRESSION);
    store.recordEvent(definition("{'promotion_id': '3'}"), InteractionType.IMPRESSION);
    now += 59 * SECOND;
    assertFalse(passes(ContextualFilterType.SECONDS_SINCE_LAST_IMPRESSION, "60"));
    now += SECOND;
    assertTrue(passes(ContextualFilterType.SECONDS_SINCE_LAST_IMPRESSION, "60"));

    // Promotions 1 and 2 have one impression each; 3 is not counted.
    assertTrue(passes(ContextualFilterType.AGGREGATE_IMPRESSION_CAP, "3"));
    // The aggregate cap passes while the impressions of ids in the map (here 2) are below the cap.
    // Promotion 1 alone has 1 impression, so a cap of 2 passes and a cap of 1 fails; dismissals go
    // from 0 to 1 in the same way.
    assertFalse(passes(ContextualFilterType.AGGREGATE_IMPRESSION_CAP, "2"));
    assertTrue(passes(ContextualFilterType.IMPRESSION_CAP, "2"));
    assertFalse(passes(ContextualFilterType.IMPRESSION_CAP, "1"));
    assertTrue(passes(ContextualFilterType.DISMISSAL_CAP, "1"));
    store.recordEvent(first, InteractionType.DISMISS_ACTION);
    assertFalse(passes(ContextualFilterType.DISMISSAL_CAP, "1"));

    // Records a message sent at the current time. Unlike the impression check, this one passes
    // while at most the given seconds have passed: it passes at 60 s and fails at 61 s. No
    // message-received time was ever stored, so that check fails.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putLong(UserEventPrefs.ROOT.extend(UserEvent.MESSAGE_SENT.toEventName()), now)
        .commit();
    now += 60 * SECOND;
    assertTrue(passes(ContextualFilterType.SECONDS_SINCE_MESSAGE_SENT, "60"));
    assertFalse(passes(ContextualFilterType.SECONDS_SINCE_MESSAGE_RECEIVED, "60"));
    now += SECOND;
    assertFalse(passes(ContextualFilterType.SECONDS_SINCE_MESSAGE_SENT, "60"));
  }

  @Test
  public void assetsAreReadyOnceTheShownPromotionsImageIsCached() throws Exception {
    // An 8x8 PNG in the cache dir, referenced by a file URI with -1 sizes.
    File image = new File(application.getCacheDir(), "promotion.png");
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(image)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    QuickPromotionDefinition promotion = definition("{'promotion_id': '1', 'image': {'uri': '"
        + android.net.Uri.fromFile(image) + "', 'width': -1, 'height': -1}}");
    ContextualFilter ready = new ContextualFilter(ContextualFilterType.ASSETS_READY, "true",
        false, null);
    QuickPromotionFilter filter = filters.get(ContextualFilterType.ASSETS_READY);
    assertFalse(filter.matches(promotion, ready));
    assertTrue("not asked to wait", filter.matches(promotion,
        new ContextualFilter(ContextualFilterType.ASSETS_READY, "false", false, null)));
    assertTrue("no image to wait for", filter.matches(definition("{}"), ready));

    // Showing the promotion starts caching its image; the loop idles the main looper until the
    // filter passes or 10 s of real time have gone by.
    filter.onShown(promotion, ready);
    long deadline = System.nanoTime() + 10_000_000_000L;
    while (!filter.matches(promotion, ready)) {
      assertTrue("timed out", System.nanoTime() < deadline);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Test
  public void theInterstitialShowsThePromotionAndCountsWhatTheUserDoes() throws Exception {
    // IS_UNCANCELABLE makes back do nothing, and showing the interstitial records one impression,
    // so a cap of 1 already fails.
    QuickPromotionDefinition promotion = definition("{'promotion_id': '1', 'title': 'New',"
        + " 'content': 'Try the new thing', 'primary_action': {'title': 'Try it'},"
        + " 'attributes': ['IS_UNCANCELABLE']}");
    ActivityController<QuickPromotionInterstitialActivity> controller =
        Robolectric.buildActivity(QuickPromotionInterstitialActivity.class,
            new Intent(application, QuickPromotionInterstitialActivity.class)
                .putExtra(QuickPromotionInterstitialActivity.EXTRA_DEFINITION, promotion))
            .setup();
    QuickPromotionInterstitialActivity activity = controller.get();
    assertEquals("Try the new thing",
        ((TextView) activity.findViewById(R.id.qp_content)).getText().toString());
    assertFalse(passes(ContextualFilterType.IMPRESSION_CAP, "1"));

    // It cannot be cancelled; its action closes it.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    TextView primary = activity.findViewById(R.id.qp_primary_action);
    assertEquals("Try it", primary.getText().toString());
    // The primary action finishes the activity and is counted once, with no dismissal.
    primary.performClick();
    assertTrue(activity.isFinishing());
    ImpressionStore store = ImpressionStore.getInstance(injector);
    assertEquals(1, store.getCount("1", InteractionType.PRIMARY_ACTION));
    assertEquals(0, store.getCount("1", InteractionType.DISMISS_ACTION));
  }
}
