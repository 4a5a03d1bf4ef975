/*
 * Starts the app's Application under Robolectric against a local API server, optionally signs a
 * user in, and launches an activity. It then prints the texts on screen and writes a PNG of the
 * window. The server address and the user are committed to the shared preferences, and login
 * listeners are run, before any activity is built. PushStandIn and SmsStandIn are started after
 * sign-in. A receiver on the app's message notification actions compares the active system
 * notifications with the last printed set on each broadcast. printTexts walks the view tree after
 * the looper has been idled.
 */
package com.facebook.run;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.apiserver.ApiServer;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.mediastore.MediaStoreStandIn;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.push.PushStandIn;
import com.facebook.sms.SmsStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the program under Robolectric: the Application is created from the manifest, then the
 * launcher activity (or the one named in -Drun.args="Activity key=value ...") is started; the
 * texts on screen are printed and a screenshot is written to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunProgram {
  @Test
  public void run() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    System.out.println("Application: " + application.getClass().getName());
    // The api.seed property names the seed file; without it, the default path under stubs is read.
    ApiServer server = ApiServer.start(new File(
        System.getProperty("api.seed", "stubs/com/facebook/apiserver/seed.json")));
    FbSharedPreferences prefs = FbInjector.get(application).getInstance(FbSharedPreferences.class);
    prefs.edit().putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
    // Each change of the system notifications is printed once the app's receiver has made it.
    Map<String, String> notifications = new HashMap<>();
    // notifications maps each notification tag to the "title: text" last printed, so the receiver
    // reports only changes. RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from within
    // the app.
    IntentFilter notificationChanges = new IntentFilter("com.facebook.messages.ipc.NEW_MESSAGE");
    notificationChanges.addAction("com.facebook.messages.ipc.CLEAR_THREAD");
    notificationChanges.addAction("com.facebook.messages.ipc.CLEAR_ALL");
    application.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        printNotifications(context, notifications);
      }
    }, notificationChanges, Context.RECEIVER_NOT_EXPORTED);
    // -Drun.user=id:name signs that user in, as the sign-in screens (not rebuilt) would.
    String user = System.getProperty("run.user", "");
    if (!user.isEmpty()) {
      // Splitting with a limit of 2 keeps colons in the name. Without a colon the array has one
      // entry, so idAndName.length - 1 makes the id double as the name. For example, 7:A:B gives
      // id 7 and name A:B.
      String[] idAndName = user.split(":", 2);
      prefs.edit().putString(LoginStatus.USER_ID, idAndName[0])
          .putString(LoginStatus.USER_NAME, idAndName[idAndName.length - 1]).commit();
      // Every injected AuthListener gets onLogin after the user is committed, so each one reads
      // the new user id.
      for (AuthListener listener : FbInjector.get(application).getSet(AuthListener.class)) {
        listener.onLogin();
      }
      // A signed-in user has been through the NUX, unless -Drun.nux=true shows it.
      if (!Boolean.getBoolean("run.nux")) {
        // Boolean.getBoolean is true only when run.nux is set to "true", ignoring case; any other
        // value, or none, marks the NUX completed.
        prefs.edit().putBoolean(NeuePrefKeys.NUX_COMPLETED, true).commit();
      }
    }
    // The push connection and the phone network's texts come from the server too, once the user
    // is signed in.
    PushStandIn.start(FbInjector.get(application));
    SmsStandIn.start(FbInjector.get(application));
    System.out.println("API server: " + server.getHostAndPort());
    // MediaStoreStandIn is registered under MediaStore.AUTHORITY only when media.dir is set.
    if (System.getProperty("media.dir") != null) {
      // The media store stand-in serves the photos and videos of that folder.
      Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }
    // The property is trimmed and then split on whitespace. An empty property gives one empty
    // string, which selects the launcher; otherwise args[0] is the activity class name and the
    // rest are key=value extras.
    String[] args = System.getProperty("run.args", "").trim().split("\\s+");
    Intent intent = new Intent(Intent.ACTION_MAIN);
    String activityName = args[0].isEmpty() ? null : args[0];
    if (activityName == null) {
      // Only this package's launcher activities are queried, and the first one returned is the one
      // started.
      intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
      List<ResolveInfo> launchers =
          application.getPackageManager().queryIntentActivities(intent, 0);
      if (launchers.isEmpty()) {
        System.out.println("No activity is in the build yet: the Application was started alone.");
        return;
      }
      activityName = launchers.get(0).activityInfo.name;
    }
    // Extras are strings. A word without = becomes a key with an empty value, and the limit of 2
    // lets the value itself contain =.
    for (int i = 1; i < args.length; i++) {
      String[] extra = args[i].split("=", 2);
      intent.putExtra(extra[0], extra.length > 1 ? extra[1] : "");
    }
    intent.setClassName(application, activityName);
    // Class.forName needs the fully qualified name, and asSubclass throws if the class is not an
    // Activity.
    Class<? extends Activity> activityClass =
        Class.forName(activityName).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
    // A second for what the screen loads in the background to reach the main looper.
    for (int i = 0; i < 20; i++) {
      // Twenty rounds of idling and 50 ms sleeps give background work about a second to post its
      // results; the idle after the loop runs whatever arrived during the last sleep.
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
    ShadowLooper.idleMainLooper();
    System.out.println("Activity: " + activityName);
    View root = activity.getWindow().getDecorView();
    printTexts(root);
    // The bitmap takes the decor view's laid-out size, which follows the 360 by 640 dp xhdpi
    // qualifiers on the class.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The file is named after the activity's simple class name, so running the same activity again
    // overwrites the earlier image.
    File file = new File("target/screenshots", activityClass.getSimpleName() + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
  }

  /**
   * Rebuilds a map from tag to "title: text" from the active notifications. It prints entries that
   * are new or changed since the last call and tags that are no longer active, then replaces
   * printed with the current set. For example, printed {a: X} and active {a: Y, b: Z} prints a and
   * b as posted; a later empty active set prints both as cleared.
   */
  private static void printNotifications(Context context, Map<String, String> printed) {
    Map<String, String> active = new HashMap<>();
    for (StatusBarNotification posted : ((NotificationManager) context.getSystemService(
        Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
      Notification notification = posted.getNotification();
      active.put(posted.getTag(), notification.extras.getCharSequence(Notification.EXTRA_TITLE)
          + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    for (Map.Entry<String, String> entry : active.entrySet()) {
      if (!entry.getValue().equals(printed.get(entry.getKey()))) {
        System.out.println("Notification posted (" + entry.getKey() + "): " + entry.getValue());
      }
    }
    for (String tag : printed.keySet()) {
      if (!active.containsKey(tag)) {
        System.out.println("Notification cleared (" + tag + ")");
      }
    }
    printed.clear();
    printed.putAll(active);
  }

  /**
   * Walks the tree depth first. A view that is not VISIBLE ends its whole branch, because the
   * check comes before the recursion into children, and empty TextViews print nothing.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
