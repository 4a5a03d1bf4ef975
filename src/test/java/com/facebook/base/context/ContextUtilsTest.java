/*
 * Checks ContextUtils lookups: finding a context of a given class along a chain of
 * ContextWrappers, unwrapping to an activity, and reading a resource id from a theme attribute
 * with a fallback.
 */
package com.facebook.base.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import com.facebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {
  @Test
  public void findsContextsOfATypeAndUnwrapsActivities() {
    Application application = RuntimeEnvironment.getApplication();
    ContextWrapper wrapper = new ContextWrapper(new ContextWrapper(application));
    Activity activity = Robolectric.buildActivity(Activity.class).get();

    // The search walks through both wrappers to the application at the base; with no activity
    // anywhere in the chain it returns null.
    assertSame(application, ContextUtils.findContextOfType(wrapper, Application.class));
    assertNull(ContextUtils.findContextOfType(wrapper, Activity.class));
    assertSame(activity, ContextUtils.unwrapActivity(activity));
    // A context that is not an activity comes back unchanged.
    assertSame(application, ContextUtils.unwrapActivity(application));
  }

  @Test
  public void resolvesThemeAttributesOrFallsBack() {
    Application application = RuntimeEnvironment.getApplication();
    ContextThemeWrapper plain = new ContextThemeWrapper(application, android.R.style.Theme_Black);
    ContextThemeWrapper appTheme = new ContextThemeWrapper(application, R.style.Theme_Orca);

    // The platform black theme does not define the attribute, so the lookup is absent and the
    // fallback Theme_Light is returned; the app theme defines it as the dark action bar overlay.
    assertFalse(ContextUtils.resolveAttributeResourceId(plain, R.attr.actionBarTheme).isPresent());
    assertEquals(android.R.style.Theme_Light, ContextUtils.resolveThemeResourceId(
        plain, R.attr.actionBarTheme, android.R.style.Theme_Light));
    assertEquals(R.style.ThemeOverlay_AppCompat_Dark_ActionBar, ContextUtils.resolveThemeResourceId(
        appTheme, R.attr.actionBarTheme, android.R.style.Theme_Light));
  }
}
