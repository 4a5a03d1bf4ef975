/*
 * Robolectric tests of three UI helpers: the sticker JSON serializer, AnchorableToast's popup
 * placement and timeout, and MultilineEllipsizeTextView's line layout. Each test gets a fresh
 * injector from AppInjector with an empty module. windowOf reads a popup's window layout
 * parameters, and measuredLayout measures the text view and reads its private layout by
 * reflection.
 */
package com.facebook.orca.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.stickers.Sticker;
import com.facebook.orca.common.ui.widgets.AnchorableToast;
import com.facebook.orca.common.ui.widgets.text.MultilineEllipsizeTextView;
import com.facebook.orca.stickers.StickerJsonSerializer;
import com.facebook.testing.AppInjector;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
  private FbInjector injector;

  @Before
  public void setUp() {
    // The module binds nothing, so the injector provides only its default bindings.
    injector = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
      }
    });
  }

  @Test
  public void stickersIdsAndStringsRoundTripThroughJson() {
    // The first sticker has no second URI, so the round trip must keep a null as well as a set
    // one.
    ImmutableList<Sticker> stickers = ImmutableList.of(
        new Sticker("42", Uri.parse("http://s/42.png"), null),
        new Sticker("43", Uri.parse("http://s/43.png"), Uri.parse("http://s/43.gif")));
    StickerJsonSerializer serializer = StickerJsonSerializer.getInstance(injector);

    String json = StickerJsonSerializer.serializeStickers(stickers);
    assertEquals(stickers, serializer.deserializeStickers(json));
    // Serializing ids keeps only the id of each sticker.
    assertEquals("[{\"id\":\"42\"},{\"id\":\"43\"}]",
        StickerJsonSerializer.serializeStickerIds(stickers));
    // deserializeStickerIds reads the ids out of the full sticker JSON as well.
    assertEquals(ImmutableList.of("42", "43"), serializer.deserializeStickerIds(json));
    // The embedded quotes must be escaped on the way out and restored on the way in.
    assertEquals(ImmutableList.of("a", "b \"c\""), serializer.deserializeStrings(
        StickerJsonSerializer.serializeStrings(ImmutableList.of("a", "b \"c\""))));

    // Null maps to null both ways and an empty string reads as null, while an empty list
    // round-trips to an empty list, not null.
    assertNull(StickerJsonSerializer.serializeStickers(null));
    assertNull(serializer.deserializeStickers(null));
    assertNull(serializer.deserializeStrings(""));
    assertEquals(ImmutableList.of(),
        serializer.deserializeStickers(StickerJsonSerializer.serializeStickers(
            ImmutableList.<Sticker>of())));
  }

  /**
   * The window's layout parameters hang on the root view of the popup's content; their y is the
   * screen position the toast was placed at.
   */
  private static WindowManager.LayoutParams windowOf(PopupWindow popup) {
    return (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
  }

  @Test
  public void toastShowsAboveOrBelowItsAnchorAndGoesAfterItsDuration() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    View anchor = new View(activity);
    // The anchor is 200 wide and 40 tall, 300 below the top of its frame.
    FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(200, 40);
    place.topMargin = 300;
    root.addView(anchor, place);
    activity.setContentView(root);
    // Idling runs the pending layout, so getLocationInWindow returns real coordinates.
    shadowOf(Looper.getMainLooper()).idle();
    int[] anchorAt = new int[2];
    anchor.getLocationInWindow(anchorAt);
    AnchorableToast toast = AnchorableToast.getInstance(injector);

    // With gravity 48 the popup's bottom meets the anchor's top: y is the anchor's top minus the
    // popup's height, and the popup takes the anchor's width of 200.
    toast.setGravity(48);
    toast.showWarning(anchor, "No connection");
    PopupWindow above = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(above.isShowing());
    assertEquals(200, above.getWidth());
    assertEquals(anchorAt[1] - above.getHeight(), windowOf(above).y);
    assertEquals("No connection", ((TextView) above.getContentView()
        .findViewById(IdRes.anchorable_toast_text)).getText().toString());

    // With gravity 80 the popup starts right under the anchor: y is the anchor's top plus its
    // height of 40.
    toast.setGravity(80);
    toast.setDuration(1000);
    toast.showWarning(anchor, "Sent");
    PopupWindow below = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    // Showing a second warning dismisses the first popup.
    assertFalse("replaced", above.isShowing());
    assertEquals(anchorAt[1] + 40, windowOf(below).y);
    // With a 1000 ms duration the popup is still up at 900 ms and gone after 1100 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    assertTrue(below.isShowing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertFalse(below.isShowing());
  }

  /**
   * Measures at an exact width with unbounded height, then reads the private field measureLayout
   * and its layout field by reflection; renaming either makes getDeclaredField throw
   * NoSuchFieldException.
   */
  private static Layout measuredLayout(MultilineEllipsizeTextView view, int width)
      throws Exception {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    Field measureLayout = MultilineEllipsizeTextView.class.getDeclaredField("measureLayout");
    measureLayout.setAccessible(true);
    Object ellipsized = measureLayout.get(view);
    Field layout = ellipsized.getClass().getDeclaredField("layout");
    layout.setAccessible(true);
    return (Layout) layout.get(ellipsized);
  }

  @Test
  public void multilineTextEllipsizesItsLastLineAndPadsToItsMinimum() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // maxLines and minLines are both 2, so every text is laid out on exactly two lines.
    MultilineEllipsizeTextView view = new MultilineEllipsizeTextView(activity,
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2")
            .addAttribute(android.R.attr.minLines, "2").build());

    view.setText("The quick brown fox jumps over the lazy dog and then runs far into the woods"
        + " where nobody can see it any more");
    Layout layout = measuredLayout(view, 200);
    // At 200 px the long text is cut to two lines: the first line is whole, only the second
    // carries an ellipsis, and the view's measured height equals the layout's.
    assertEquals(2, layout.getLineCount());
    assertEquals(0, layout.getEllipsisCount(0));
    assertTrue(layout.getEllipsisCount(1) > 0);
    assertEquals(layout.getHeight(), view.getMeasuredHeight());

    // A single short word still gets two lines, padded up to the minimum.
    view.setText("Fox");
    Layout shortText = measuredLayout(view, 200);
    assertEquals("padded to two lines", 2, shortText.getLineCount());
    assertEquals(0, shortText.getEllipsisCount(0));

    // The styled face is drawn, not the plain one it was made from.
    view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    assertTrue(measuredLayout(view, 200).getPaint().getTypeface().isBold());
  }
}
