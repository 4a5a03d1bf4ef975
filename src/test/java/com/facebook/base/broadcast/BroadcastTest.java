/*
 * Checks the three broadcast channels, each a BroadcastManager taken from the injector under a
 * channel annotation, plus the self-registering receiver classes. assertDelivers runs the same
 * cycle on each channel: register a receiver for one action, send a matching and a non-matching
 * action, drain the main looper, then unregister and send again. Deliveries go through a
 * main-looper Handler, so every count is read only after idleMainLooper.
 */
package com.facebook.base.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.facebook.content.ActionReceiver;
import com.facebook.inject.FbInjector;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> received = new ArrayList<>();
  /**
   * Logs each delivered action; assertDelivers clears the list before each channel's cycle.
   */
  private final ActionReceiver recorder =
      (context, intent, handle) -> received.add(intent.getAction());

  /**
   * The same BroadcastManager type is bound once per channel, with the annotation as the key that
   * picks one.
   */
  private BroadcastManager manager(Class<? extends Annotation> channel) {
    return FbInjector.get(context).getInstance(BroadcastManager.class, channel);
  }

  private void assertDelivers(Class<? extends Annotation> channel) {
    received.clear();
    BroadcastManager manager = manager(channel);
    ReceiverRegistration registration = manager.createRegistrar()
        .addReceiver("ping", recorder)
        .setHandler(new Handler(Looper.getMainLooper()))
        .build();
    registration.register();
    manager.sendAction("ping");
    manager.sendAction("other");
    // Runs the deliveries posted to the main looper; without it the count would still be zero.
    ShadowLooper.idleMainLooper();
    // Only "ping" matches the registration, so "other" adds nothing.
    assertEquals(1, received.size());

    registration.unregister();
    manager.sendAction("ping");
    ShadowLooper.idleMainLooper();
    // Still one: the "ping" sent after unregister is not delivered.
    assertEquals(1, received.size());
  }

  @Test
  public void eachChannelDeliversToItsRegisteredReceiversUntilUnregistered() {
    assertDelivers(LocalBroadcast.class);
    assertDelivers(CrossFbProcessBroadcast.class);
    assertDelivers(CrossFbAppBroadcast.class);
  }

  @Test
  public void crossProcessBroadcastsStayInThePackage() {
    Intent intent = new Intent("ping");
    manager(CrossFbProcessBroadcast.class).sendBroadcast(intent);
    // Sending stamps the intent with the app's own package name, which confines it to that
    // package.
    assertEquals(context.getPackageName(), intent.getPackage());
  }

  @Test
  public void managedReceiversRegisterAndUnregisterOnce() {
    final List<Intent> intents = new ArrayList<>();
    ManagedBroadcastReceiver managed =
        new ManagedBroadcastReceiver(context, new IntentFilter("managed")) {
          @Override
          public void onIntentReceived(Intent intent) {
            intents.add(intent);
          }
        };
    LocalManagedBroadcastReceiver local =
        new LocalManagedBroadcastReceiver(context, new IntentFilter("local")) {
          @Override
          public void onIntentReceived(Intent intent) {
            intents.add(intent);
          }
        };
    managed.register();
    // A second register must not add a second registration: one intent per receiver gives two in
    // total.
    managed.register();
    local.register();
    local.register();
    context.sendBroadcast(new Intent("managed"));
    manager(LocalBroadcast.class).sendAction("local");
    ShadowLooper.idleMainLooper();
    assertEquals(2, intents.size());

    managed.unregister();
    // A second unregister on an already unregistered receiver must not throw.
    managed.unregister();
    local.unregister();
    context.sendBroadcast(new Intent("managed"));
    manager(LocalBroadcast.class).sendAction("local");
    ShadowLooper.idleMainLooper();
    assertEquals(2, intents.size());
  }
}
