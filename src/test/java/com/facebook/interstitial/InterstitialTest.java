/*
 * Checks that the app fetches and stores interstitials from a local ApiServer seeded with a
 * user_nux_status table. setUp starts the server, builds an injector whose only
 * InterstitialController is ThreadListNux, and points the HTTP sandbox preference at the server.
 * One test starts an activity and waits for the store to fill; the other drives the fetch, update
 * and an unknown operation through the operation factory. Storing happens off the test thread, so
 * results are polled through awaitStored.
 */
package com.facebook.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.apiserver.ApiServer;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationType;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.interstitial.api.FetchInterstitialResult;
import com.facebook.interstitial.api.InterstitialNUXFetchResult;
import com.facebook.interstitial.manager.InterstitialController;
import com.facebook.interstitial.manager.InterstitialStateStore;
import com.facebook.interstitial.manager.InterstitialTrigger;
import com.facebook.interstitial.service.InterstitialOperationTypes;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.testing.AppInjector;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
  /** The thread-list NUX, which a later part of the program registers. */
  static class ThreadListNux implements InterstitialController {
    /**
     * Matches the nux_id of the seeded rank 2 row; the row with id "77" has no controller and is
     * expected to stay out of the store.
     */
    @Override
    public String getInterstitialId() {
      return "1820";
    }

    @Override
    public String getInterstitialType() {
      return "thread_list_nux";
    }

    /**
     * The stored result's data is cast to this class, so the row's nux_data is parsed into it.
     */
    @Override
    public Class<? extends Parcelable> getInterstitialDataClass() {
      return InterstitialNUXFetchResult.class;
    }
  }

  public static class NuxModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(ThreadListNux.class).toInstance(new ThreadListNux());
      // The InterstitialController multibinding is the set of interstitials the app knows about.
      bindMulti(InterstitialController.class).add(ThreadListNux.class);
    }
  }

  /**
   * An activity that Robolectric can start to trigger the fetch without any explicit call.
   */
  public static class HomeActivity extends FbBaseActivity {
  }

  private ApiServer server;
  private FbInjector injector;

  @Before
  public void setUp() throws Exception {
    // Two rows: "1820" at rank 2 with steps, extra data and a trigger, and "77" at rank 1 with no
    // data.
    server = ApiServer.start("{\"tables\": {\"user_nux_status\": ["
        + "{\"rank\": 2, \"nux_id\": \"1820\", \"nux_type\": \"thread_list_nux\","
        + " \"nux_data\": {\"steps\": [{\"name\": \"search\"}], \"extra_data\": {\"k\": \"v\"}},"
        + " \"nux_triggers\": [{\"action\": \"thread_list\"}]},"
        + "{\"rank\": 1, \"nux_id\": \"77\", \"nux_type\": \"other\"}]}}");
    injector = AppInjector.withModule(new NuxModule());
    // Committed before any test runs, so every request goes to this server's host and port.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Polls up to 250 times at 20 ms intervals, about 5 seconds in all, and returns null if the id
   * was never stored.
   */
  private FetchInterstitialResult awaitStored(String id) throws InterruptedException {
    InterstitialStateStore store = injector.getInstance(InterstitialStateStore.class);
    for (int i = 0; i < 250 && store.get(id) == null; i++) {
      Thread.sleep(20);
    }
    return store.get(id);
  }

  @Test
  public void startingAnActivityFetchesAndStoresTheAppsInterstitials() throws Exception {
    Robolectric.buildActivity(HomeActivity.class).setup();

    FetchInterstitialResult nux = awaitStored("1820");
    assertEquals(2, nux.rank);
    assertEquals("thread_list_nux", nux.type);
    InterstitialNUXFetchResult data = (InterstitialNUXFetchResult) nux.data;
    assertEquals("search", data.steps.get(0).name);
    assertEquals("v", data.extraData.get("k"));
    assertEquals("thread_list", nux.interstitialTriggers.get(0).action);
    // Served by the server but not stored, since no registered controller has that id.
    assertNull("not one of the app's", injector.getInstance(InterstitialStateStore.class).get("77"));
  }

  @Test
  public void bothOperationTypesReachTheInterstitialQueue() throws Exception {
    DefaultBlueServiceOperationFactory operations =
        DefaultBlueServiceOperationFactory.getInstance(injector);
    // Waits for the operation itself up to 5 seconds, then still polls, since storing may come
    // later.
    operations.newInstance(InterstitialOperationTypes.FETCH_INTERSTITIALS, new Bundle())
        .start().get(5, TimeUnit.SECONDS);
    assertEquals(2, awaitStored("1820").rank);

    Bundle update = new Bundle();
    // Rank 5 replaces the fetched rank 2, with no data and a single trigger.
    update.putParcelableArrayList(InterstitialOperationTypes.PARAM_RESULTS, Lists.newArrayList(
        new FetchInterstitialResult(5, "1820", "thread_list_nux", null,
            ImmutableList.of(new InterstitialTrigger("thread_list")))));
    operations.newInstance(InterstitialOperationTypes.UPDATE_INTERSTITIALS, update)
        .start().get(5, TimeUnit.SECONDS);
    // Read without polling: the update is expected to be stored by the time its future completes.
    assertEquals(5, injector.getInstance(InterstitialStateStore.class).get("1820").rank);

    try {
      // The future of an unknown operation type fails, with a ServiceException as the cause.
      operations.newInstance(new OperationType("unknown"), new Bundle()).start().get();
      fail();
    } catch (ExecutionException expected) {
      assertTrue(expected.getCause() instanceof ServiceException);
    }
  }
}
