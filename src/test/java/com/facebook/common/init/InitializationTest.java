/*
 * Checks the initialization controller and its activity listener. Initializers added to a
 * controller run on the UI thread only after markInitialized and only when the main looper is
 * idled; those added later run on the next idle. The listener lets activities marked
 * AppInitializationNotRequired through untouched. Other activities created while the controller is
 * not initialized are finished, and the given splash activity is started carrying the original
 * intent.
 */
package com.facebook.common.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.common.activitylistener.annotations.AppInitializationNotRequired;
import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.noncriticalinit.NonCriticalInitializer;
import com.facebook.content.SecureContextHelper;
import com.facebook.inject.FbInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InitializationTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  /**
   * Polls the condition up to 250 times, 20 ms apart, idling the main looper each round, then
   * asserts it. A condition that never holds fails after about five seconds rather than blocking.
   */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void theApplicationRunsItsInitializersThenTheOnesAfterTheUiLoaded() throws Exception {
    InitializationController controller = InitializationController.getInstance(injector);
    NonCriticalInitializer afterUiLoaded = NonCriticalInitializer.createInstance(injector);
    // Both the application's own controller and the after-UI-loaded initializer must report done
    // within waitUntil's limit.
    waitUntil(controller::isInitialized);
    waitUntil(afterUiLoaded::isInitialized);
  }

  @Test
  public void initializersWaitForInitializationThenRunOnTheUiThread() {
    // A fresh controller rather than the injector's, so its state starts unmarked whatever the
    // application's controller has done.
    InitializationController controller =
        new InitializationController(AndroidThreadExecutor.getInstance(injector));
    List<String> ran = new ArrayList<>();
    controller.addInitializer(new AbstractInitializer() {
      @Override
      public void initialize() {
        ran.add("early");
      }
    });
    ShadowLooper.idleMainLooper();
    // Before markInitialized, the initializer has not run even after idling.
    assertTrue(ran.isEmpty());

    controller.markInitialized();
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("early"), ran);

    // Added after initialization, this one runs on the next idle without another markInitialized
    // call.
    controller.addInitializer(new AbstractInitializer() {
      @Override
      public void initialize() {
        ran.add("late");
      }
    });
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("early", "late"), ran);
  }

  public static class SplashActivity extends Activity {
  }

  @AppInitializationNotRequired
  public static class EarlyActivity extends Activity {
  }

  @Test
  public void activitiesCreatedBeforeInitializationGoToTheGivenActivity() {
    InitializationController controller =
        new InitializationController(AndroidThreadExecutor.getInstance(injector));
    ActivityInitializationListener listener = new ActivityInitializationListener(
        controller, new SecureContextHelper(), SplashActivity.class);
    Intent original = new Intent("open");
    Activity activity = Robolectric.buildActivity(Activity.class, original).create().get();
    Activity early = Robolectric.buildActivity(EarlyActivity.class).create().get();

    // The annotated activity is neither finished nor redirected.
    listener.onActivityPostCreate(early, null);
    assertFalse(early.isFinishing());
    assertNull(shadowOf(early).getNextStartedActivity());

    listener.onActivityPostCreate(activity, null);
    assertTrue(activity.isFinishing());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    // The splash activity receives the very intent object that the first activity was started
    // with, under the return_intent extra.
    assertSame(original, started.getParcelableExtra("return_intent"));
  }
}
