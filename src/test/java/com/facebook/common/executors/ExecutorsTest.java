/*
 * Checks each executor the injector provides: immediate and posted UI work, named background
 * threads, the UI-thread scheduled service, the default pool and its serial wrapper, the idle
 * executor and the progress-dialog executor. The tests run on the Robolectric main thread, so
 * posted or delayed UI work happens only when the test idles the main looper, and the ordering
 * assertions depend on where those idle calls sit. Work done on background threads is awaited
 * through a CountDownLatch with a timeout, so a stuck task fails the test instead of hanging it.
 */
package com.facebook.common.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.Looper;

import com.facebook.R;
import com.facebook.common.idleexecutor.IdleExecutorProvider;
import com.facebook.inject.FbInjector;
import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  /**
   * A copy-on-write list, because background and serial tasks add to it from other threads while
   * the test thread reads it.
   */
  private final List<String> ran = new CopyOnWriteArrayList<>();

  @Test
  public void runsOnTheUiThreadAndOnBackgroundThreads() throws Exception {
    ThreadExecutor executor = AndroidThreadExecutor.getInstance(injector);
    // The test already runs on the UI thread, so this task runs at once while the posted one waits
    // for the looper, as the next assertion shows.
    executor.runOnUiThread(() -> ran.add("now"));
    executor.postToUiThread(() -> ran.add("posted"));
    assertEquals(List.of("now"), ran);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("now", "posted"), ran);

    CountDownLatch done = new CountDownLatch(1);
    executor.runOnBackgroundThread("worker", () -> {
      ran.add(Thread.currentThread().getName());
      done.countDown();
    });
    assertTrue(done.await(5, TimeUnit.SECONDS));
    // Index 2 follows the two UI entries, and the background thread carries the name that was
    // passed in.
    assertEquals("worker", ran.get(2));
    try {
      // This is called from the UI thread, so it must throw.
      executor.assertNotOnUiThread();
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void uiExecutorServiceRunsScheduledTasksOnTheMainLooperUnlessCancelled() {
    ListeningScheduledExecutorService ui =
        injector.getInstance(ListeningScheduledExecutorService.class, ForUiThread.class);
    ui.schedule(() -> ran.add("later"), 1, TimeUnit.SECONDS);
    ListenableScheduledFuture<?> cancelled = ui.schedule(() -> ran.add("never"), 1, TimeUnit.SECONDS);
    cancelled.cancel(false);
    // Idling without advancing the clock runs nothing that is delayed by a second; advancing by
    // one second then runs only the task that was not cancelled.
    ShadowLooper.idleMainLooper();
    assertTrue(ran.isEmpty());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(List.of("later"), ran);
  }

  @Test
  public void defaultExecutorRunsTasksOnItsThreadsAndSeriallyInOrder() throws Exception {
    ScheduledExecutorService pool = DefaultExecutorServiceProvider.getInstance(injector);
    assertTrue(pool.submit(() -> Thread.currentThread().getName()).get()
        .startsWith("FbBaseModule Scheduled Thread #"));

    SerialExecutor serial = injector.getInstance(SerialExecutor.class, DefaultExecutorService.class);
    CountDownLatch done = new CountDownLatch(20);
    // Twenty tasks on the serial executor, which sits over a multi-threaded pool, must finish in
    // submission order; the loop below checks them index by index.
    for (int i = 0; i < 20; i++) {
      final String step = Integer.toString(i);
      serial.execute(() -> {
        ran.add(step);
        done.countDown();
      });
    }
    assertTrue(done.await(5, TimeUnit.SECONDS));
    for (int i = 0; i < 20; i++) {
      assertEquals(Integer.toString(i), ran.get(i));
    }
  }

  @Test
  public void idleExecutorRunsTasksOnceTheUiThreadIsIdle() throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    IdleExecutorProvider.getInstance(injector).execute(done::countDown);
    // The task must not run within 100 ms while the main looper is not idled, and must run once it
    // is.
    assertFalse(done.await(100, TimeUnit.MILLISECONDS));
    ShadowLooper.idleMainLooper();
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void progressDialogShowsWhileTheWorkRuns() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    ProgressDialogExecutor.getInstance(injector).runWithProgressResources(
        R.string.app_name, R.string.app_name, () -> {
          try {
            release.await();
          } catch (InterruptedException e) {
            throw new RuntimeException(e);
          }
        });
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    release.countDown();
    // After the work is released, this polls for up to 100 × 20 ms, idling the main looper each
    // round, until the dialog is no longer showing.
    for (int i = 0; i < 100 && dialog.isShowing(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertFalse(dialog.isShowing());
  }
}
