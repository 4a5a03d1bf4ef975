/*
 * Robolectric tests for the dialog helpers: AlertBuilder on its own, a BaseAlertDialogFragment
 * subclass that only supplies a builder, and AlertDialogFragment.newInstance. Button listeners
 * append to the shared clicks list along with the button constant they receive. Each test clicks a
 * real dialog button and reads that list back.
 */
package com.facebook.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
  /**
   * The list is static so the static fragment class can reach it. The first test does not clear
   * it, so it checks only the last entry.
   */
  static final List<String> clicks = new ArrayList<>();

  public static class ConfirmDialogFragment extends BaseAlertDialogFragment {
    @Override
    public AlertBuilder createBuilder() {
      AlertBuilder builder = new AlertBuilder(getActivity());
      builder.setMessage("Leave?");
      builder.setPositiveButton("Yes", (dialog, which) -> clicks.add("yes " + which));
      builder.setNegativeButton("No", (dialog, which) -> clicks.add("no " + which));
      return builder;
    }
  }

  /**
   * JUnit makes a new instance for each test method, so every test gets its own created and
   * resumed activity.
   */
  private final FragmentActivity activity =
      Robolectric.buildActivity(FragmentActivity.class).setup().get();

  @Test
  public void alertBuilderBuildsAWrappedDialogWhoseButtonsReachTheirListeners() {
    AlertBuilder builder = new AlertBuilder(activity);
    DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add("ok " + which);
    builder.setPositiveButton("OK", listener);
    assertSame(listener, builder.getPositiveListener());
    assertNull(builder.getNegativeListener());

    AlertDialog dialog = builder.create();
    // Only the dialog's context is wrapped. The activity itself is not, and it is still recorded
    // as the dialog's owner.
    assertTrue(DialogContextWrapper.isWrapped(dialog.getContext()));
    assertFalse(DialogContextWrapper.isWrapped(activity));
    assertSame(activity, dialog.getOwnerActivity());

    dialog.show();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The main looper is idled before the list is read, so any posted click callback has run.
    ShadowLooper.idleMainLooper();
    assertEquals("ok " + DialogInterface.BUTTON_POSITIVE, clicks.get(clicks.size() - 1));
  }

  @Test
  public void baseAlertDialogFragmentHidesAndCallsTheBuildersListener() {
    clicks.clear();
    ConfirmDialogFragment fragment = new ConfirmDialogFragment();
    fragment.show(activity.getSupportFragmentManager(), "confirm");
    // show() commits a fragment transaction that takes effect only once the main looper is idled,
    // so the dialog exists only after this.
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = (AlertDialog) fragment.getDialog();

    // No idling is needed here: the builder's listener has recorded the click by the time
    // performClick returns.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

    assertEquals("no " + DialogInterface.BUTTON_NEGATIVE, clicks.get(0));
    // The click hides the dialog but keeps it: the fragment still holds the same dialog and stays
    // added.
    assertFalse(dialog.isShowing());
    assertSame(dialog, fragment.getDialog());
    assertTrue(fragment.isAdded());
  }

  @Test
  public void alertDialogFragmentLeavesOutZeroElementsAndCallsItsCallback() {
    clicks.clear();
    TextView content = new TextView(activity);
    content.setText("Body");
    AlertDialogFragment fragment = AlertDialogFragment.newInstance(
        0, android.R.string.ok, () -> clicks.add("action"), 0, content);
    fragment.show(activity.getSupportFragmentManager(), "alert");
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = (AlertDialog) fragment.getDialog();

    assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("action", clicks.get(0));
  }
}
