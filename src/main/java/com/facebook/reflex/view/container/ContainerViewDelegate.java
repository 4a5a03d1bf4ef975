package com.facebook.reflex.view.container;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.facebook.inject.FbInjector;
import com.facebook.jni.AndroidInternals;
import com.facebook.reflex.AnimationHelper;
import com.facebook.reflex.GestureType;
import com.facebook.reflex.TapHandler;
import com.facebook.reflex.TouchHandler;
import com.facebook.reflex.core.Container;
import com.facebook.reflex.core.Content;
import com.facebook.reflex.core.Image;
import com.facebook.reflex.core.NativeContainer;
import com.facebook.reflex.core.NativeImage;
import com.facebook.reflex.core.TraceRegistry;
import com.facebook.reflex.core.TraceSection;
import com.google.common.base.Preconditions;

import java.util.EnumSet;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * ContainerViewDelegate hosts a native container for an Android view.  In
 * compatibility mode the host view draws itself as usual; otherwise the view
 * is rendered into the native image of the container, in tiles for large
 * views.
 */
public class ContainerViewDelegate implements Callback {
  protected static final Paint layerPaint = new Paint();

  private static final Class<?> ownerClass = ContainerViewDelegate.class;
  /**
   * Index i matches bit i of the reflexAndroidTouchMode attribute.
   */
  protected static final TouchMode[] touchModes = new TouchMode[] {
    TouchMode.Taps,
    TouchMode.HorizontalPans,
    TouchMode.VerticalPans,
    TouchMode.UnconstrainedPans,
    TouchMode.GenericTouches
  };
  private static Paint sharedPaint = null;

  // Option flags
  private static final long DRAW_COMPATIBILITY_ENABLED = 0x0000000000000001L;
  private static final long DISPATCH_TOUCHES_ENABLED   = 0x0000000000000004L;

  protected final Image nativeImage;
  protected final Container nativeContainer;
  protected final ContainerHost host;
  protected final View view;
  protected final boolean forceDraw;
  protected final TouchInterceptor touchListener;

  protected SingleViewTracker layoutGuard;
  protected TraceRegistry tracer;
  protected EnumSet<TouchMode> enabledTouchModes = EnumSet.noneOf(TouchMode.class);
  /**
   * Starts true so the first execute draws. Invalidations and layouts set it again unless
   * skipDirtyMarking is true.
   */
  protected boolean needsDraw = true;
  /**
   * Holds DRAW_COMPATIBILITY_ENABLED and DISPATCH_TOUCHES_ENABLED. Each setter changes only its
   * own bit.
   */
  protected long flags = 0;

  // Set while calling into the host so that nested invalidations do not
  // mark the content dirty.
  private boolean inHostCall = false;
  private CallbackQueue compatDrawer;
  private AnimationHelper animationHelper;
  private BitmapPool bitmapPool;
  private boolean skipDirtyMarking = false;
  private int frameCounter = 0;

  public ContainerViewDelegate(ContainerHost host, @Nullable TouchInterceptor touchListener) {
    this(host, touchListener, false);
  }

  public ContainerViewDelegate(
      ContainerHost host,
      @Nullable TouchInterceptor touchListener,
      boolean forceDraw) {
    this.host = host;
    this.touchListener = touchListener;
    this.view = host.getView();
    this.forceDraw = forceDraw;

    // We automatically inject ourselves using our view's context when
    // constructed.
    FbInjector.get(view.getContext())
        .injectComponent(ContainerViewDelegate.class, this);

    // Once the image runs this callback, needsDraw is cleared.
    nativeImage = new NativeImage(new Callback() {
      @Override
      public void execute() {
        needsDraw = false;
      }
    });
    nativeContainer = new NativeContainer();
    // Without this, Android skips drawing a host that draws nothing of its own, and draw would
    // never be called.
    view.setWillNotDraw(false);
  }

  /**
   * Attaches the given animation to the native container through a lazily
   * created helper.
   */
  public final Animation attachAnimation(Animation animation) {
    if (animationHelper == null) {
      animationHelper = new AnimationHelper(getNativeContainer());
    }
    return animationHelper.attach(animation);
  }

  /**
   * Reapplies the draw state to the native container.
   */
  public void refresh() {
    updateDrawState();
  }

  public final void setTranslationX(float x) {
    nativeContainer.setTranslationX(x);
  }

  public final void setSize(int right, int bottom) {
    nativeContainer.setSize(right, bottom);
  }

  /**
   * Draws into the given canvas in compatibility mode, otherwise queues a
   * draw of this delegate.
   */
  public final void draw(Canvas canvas) {
    // Hardware layers and drawing caches are dropped first, so the view is drawn directly rather
    // than from a cache.
    clearViewCaches();
    if (isCompatibilityDraw()) {
      host.drawView(canvas);
    } else {
      // This delegate is the Callback, so execute runs when the queue reaches it.
      compatDrawer.enqueue(this);
    }
  }

  /**
   * Reads the set of standard Xml attributes for container views and configures
   * the delegate for each one found.  This should be called in view
   * constructors after this has been constructed.
   */
  public final void readAttributes(AttributeSet attr) {
    TypedArray array = view.getContext().obtainStyledAttributes(
        attr,
        com.facebook.R.styleable.ContainerView);
    // Each default is the current setting, so an absent attribute keeps whatever was set before.
    setDispatchAndroidTouchEvents(array.getBoolean(
        com.facebook.R.styleable.ContainerView_dispatchAndroidTouchEvents,
        isTouchDispatchEnabled()));
    setCompatibilityDraw(array.getBoolean(
        com.facebook.R.styleable.ContainerView_compatibilityDrawMode,
        isCompatibilityDraw()));
    int touchModeFlags = array.getInt(
        com.facebook.R.styleable.ContainerView_reflexAndroidTouchMode,
        -1);
    // The -1 default means the attribute is absent, and the current touch modes are left
    // unchanged.
    if (touchModeFlags >= 0) {
      EnumSet<TouchMode> touchModes = EnumSet.noneOf(TouchMode.class);
      // Bit i of the attribute selects touchModes[i]. For example, 5 (binary 101) enables Taps and
      // VerticalPans.
      for (int i = 0; i < 32 && touchModeFlags != 0; ++i, touchModeFlags >>= 1) {
        if ((touchModeFlags & 0x1) ==  0x1) {
          touchModes.add(ContainerViewDelegate.touchModes[i]);
        }
      }
      setTouchModes(touchModes);
    }
    array.recycle();
  }

  @Inject
  public final void injectDependencies(
      BitmapPool bitmapPool,
      TraceRegistry tracer,
      SingleViewTracker layoutGuard,
      CallbackQueue compatDrawer){
    this.bitmapPool = bitmapPool;
    this.tracer = tracer;
    this.layoutGuard = layoutGuard;
    this.compatDrawer = compatDrawer;
  }

  public final void setTouchModes(EnumSet<TouchMode> touchModes) {
    // An identical set returns early and keeps the installed handlers.
    if (touchModes.containsAll(enabledTouchModes) && enabledTouchModes.containsAll(touchModes)) {
      return;  // Already enabled.
    }

    // Only one kind of pan handler may be enabled at a time.
    boolean valid = true;
    boolean horizontal = touchModes.contains(TouchMode.HorizontalPans);
    boolean vertical = touchModes.contains(TouchMode.VerticalPans);
    boolean unconstrained = touchModes.contains(TouchMode.UnconstrainedPans);
    valid &= !(horizontal && (vertical || unconstrained));
    valid &= !(vertical && unconstrained);
    Preconditions.checkState(valid);

    // The set is copied, so later changes to the caller's set have no effect here.
    enabledTouchModes = EnumSet.copyOf(touchModes);
    // Every handler is removed before reinstalling, so modes missing from the new set do not keep
    // their handlers.
    nativeContainer.setTapHandler((TapHandler) null);
    nativeContainer.clearPanHandlers();
    nativeContainer.setTouchHandler((TouchHandler) null);
    for (TouchMode mode : enabledTouchModes) {
      switch (mode) {
        case Taps:
          installTapHandler();
          break;
        case HorizontalPans:
          installPanHandler(GestureType.PanHorizontal);
          break;
        case VerticalPans:
          installPanHandler(GestureType.PanVertical);
          break;
        case UnconstrainedPans:
          installPanHandler(GestureType.PanUnconstrained);
          break;
        case GenericTouches:
          nativeContainer.setTouchHandler(new GenericTouchListener(this));
          break;
      }
    }
  }

  /**
   * Sets whether or not touch events are dispatched from your native views or
   * if your view deals with them internally.
   */
  public final void setDispatchAndroidTouchEvents(boolean shouldDispatch) {
    // This only records the setting; no handler is installed or removed here.
    flags = shouldDispatch ? (flags | DISPATCH_TOUCHES_ENABLED) : (flags & ~DISPATCH_TOUCHES_ENABLED);
  }

  /**
   * Default implementation for onTouchEvent.  Returns false only if the touch
   * listener rejects the event.
   */
  public final boolean onTouchEvent(MotionEvent event) {
    // With no listener, every event is reported as handled.
    if (touchListener != null && !touchListener.onTouchEvent(event)) {
      return false;
    }
    return true;
  }

  /**
   * When set, layouts and invalidations through this delegate do not mark the
   * content as needing a draw.
   */
  public final void setSkipDirtyMarking(boolean skipDirtyMarking) {
    this.skipDirtyMarking = skipDirtyMarking;
  }

  /**
   * Returns whether or not the delegate will perform the drawing itself or if
   * it will expect the owner view to perform the draw.
   */
  public final boolean isHostDrawEnabled() {
    return !isCompatibilityDraw();
  }

  public final float getTranslationX() {
    return nativeContainer.getTranslationX();
  }

  public final float getTranslationY() {
    return nativeContainer.getTranslationY();
  }

  /**
   * Draws the view into the native image if it needs drawing, otherwise lets
   * the host draw into the provided canvas.
   */
  @Override
  public final void execute() {
    if (needsDraw) {
      // updateDrawState also attaches or detaches the native image, so it runs even when the
      // result falls back to host drawing.
      if (updateDrawState() && nativeImage.isDirty()) {
        // Cleared before drawing, so an invalidation raised while the host draws sets it again and
        // is not lost.
        needsDraw = false;

        // Prerendered views supply their content directly.
        Prerenderable pview = view instanceof Prerenderable ? (Prerenderable) view : null;
        // Prerendered content replaces drawing entirely, and needsDraw is already cleared.
        if (pview != null && pview.isPrerendered()) {
          nativeImage.setContent(pview.getPrerenderedContent());
          return;
        }

        clearDrawingCaches(view);

        // Use the size of the native container for drawing.
        int containerWidth = nativeContainer.getWidth();
        int containerHeight = nativeContainer.getHeight();
        if (containerWidth > 0 && containerHeight > 0) {
          tracer.beginSection(TraceSection.ViewDelegate_performDraw);

          // The finally block keeps endSection paired with beginSection even if drawing throws.
          try {
            // Views larger than 1024 pixels in either dimension are drawn in
            // tiles of at most 1024x1024.
            if (containerWidth > 1024 || containerHeight > 1024) {
              nativeImage.setTiledSize(containerWidth, containerHeight);
              int columns = (int) Math.ceil((float) containerHeight / (float) 1024);
              int rows = (int) Math.ceil((float) containerWidth / (float) 1024);
              for (int row = 0; row < rows; ++row) {
                for (int column = 0; column < columns; ++column) {
                  int startX = row * 1024;
                  int startY = column * 1024;
                  int endX = Math.min(containerWidth, (row + 1) * 1024);
                  int endY = Math.min(containerHeight, (column + 1) * 1024);
                  int width = endX - startX;
                  int height = endY - startY;
                  Bitmap bitmap = bitmapPool.getBitmap(width, height);
                  Canvas canvas = new Canvas(bitmap);
                  canvas.translate(-startX, -startY);
                  drawChildren(canvas);
                  nativeImage.setTile(bitmap, width, height, row, column);
                  bitmapPool.releaseBitmap(bitmap);
                }
              }
            } else {
              Bitmap bitmap = bitmapPool.getBitmap(containerWidth, containerHeight);
              Canvas canvas = new Canvas(bitmap);
              drawChildren(canvas);
              nativeImage.setBitmap(bitmap, containerWidth, containerHeight);
              bitmapPool.releaseBitmap(bitmap);
            }
          } finally {
            tracer.endSection(TraceSection.ViewDelegate_performDraw);
          }
        } else {
          // With a zero or negative size, the image content is cleared instead of drawn.
          nativeImage.setContent(null);
        }
      } else {
        host.drawView(CanvasProvider.getCanvas());
      }
    } else {
      host.drawView(CanvasProvider.getCanvas());
    }
  }

  public final void setTranslationY(float y) {
    nativeContainer.setTranslationY(y);
  }

  /**
   * Returns whether compatibility mode is enabled.
   */
  private boolean isCompatibilityDraw() {
    return ((flags & DRAW_COMPATIBILITY_ENABLED) != 0);
  }

  /**
   * Sets whether or not the view should use compatibility mode or render with
   * Reflex.  This can be toggled at any point.
   */
  public final void setCompatibilityDraw(boolean shouldDrawCompat) {
    flags = shouldDrawCompat ? (flags | DRAW_COMPATIBILITY_ENABLED) : (flags & ~DRAW_COMPATIBILITY_ENABLED);
    // Reapplies at once, so compatibility mode detaches the native image immediately.
    updateDrawState();
  }

  /**
   * Returns the backing native container.
   */
  public final Container getNativeContainer() {
    return nativeContainer;
  }

  /**
   * Requests layout on the host, marking the content dirty unless host drawing
   * is disabled or a view is already being tracked.
   */
  public final void requestLayoutIfIdle() {
    // When host drawing is off, or a tracking pass is already open, this only forwards. Nothing is
    // marked dirty and no nested tracking starts.
    if (!isHostDrawEnabled() || layoutGuard.hasView()) {
      host.requestLayoutView();
    } else {
      needsDraw = true;
      layoutGuard.setView(host.getView());
      host.requestLayoutView();
      layoutGuard.clearView(host.getView());
    }
  }

  /**
   * Invalidates the host without marking the content dirty.
   */
  public final void invalidateNow() {
    inHostCall = true;
    host.invalidateView();
    inHostCall = false;
  }

  public final void invalidateGuarded() {
    // Holds inHostCall across the host invalidate so that invalidateSuper, if reached through it,
    // does not mark dirty again.
    inHostCall = true;
    if (!isHostDrawEnabled()) {
      host.invalidateView();
    } else {
      if (!skipDirtyMarking) {
        needsDraw = true;
      }
      layoutGuard.setView(host.getView());
      host.invalidateView();
      layoutGuard.clearView(host.getView());
    }
    inHostCall = false;
  }

  /**
   * Returns true only when the native image is attached as the container content.
   */
  public final boolean updateDrawState() {
    if (hasVisibleContent() && !isCompatibilityDraw()) {
      nativeContainer.setContent(nativeImage);
      return true;
    } else {
      nativeContainer.setContent((Content) null);
      return false;
    }
  }

  public final void requestLayoutAfterAnimation() {
    // Only requests layout while the view is hidden but still animating.
    if (view.getVisibility() != View.VISIBLE && view.getAnimation() != null) {
      view.requestLayout();
    }
  }

  /**
   * A hidden view still counts while it animates. Without a background, forceDraw or a visible
   * descendant, there is nothing to render.
   */
  private boolean hasVisibleContent() {
    if ((view.getVisibility() != View.VISIBLE && view.getAnimation() == null) ||
        (view.getBackground() == null && !forceDraw && !hasVisibleDescendant(view))) {
      return false;
    } else {
      return true;
    }
  }

  private void drawChildren(Canvas canvas) {
    host.drawView(canvas);
  }

  private boolean isTouchDispatchEnabled() {
    return (flags & DISPATCH_TOUCHES_ENABLED) != 0;
  }

  private void installTapHandler() {
    nativeContainer.setTapHandler(new TapListener(this));
  }

  private void installPanHandler(GestureType handler) {
    nativeContainer.addPanHandler(new PanListener(this), handler);
  }

  /**
   * Only ViewGroups can have visible descendants. BackedView children with a valid widget never
   * count.
   */
  private static boolean hasVisibleDescendant(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); ++i) {
        View child = group.getChildAt(i);
        if (child instanceof BackedView) {
          if (!((BackedView) child).isWidgetValid() && isViewVisible(child)) {
            return true;
          }
        } else {
          if (isViewVisible(child)) {
            return true;
          }
        }
      }
      return false;
    } else {
      return false;
    }
  }

  private void clearViewCaches() {
    clearDrawingCaches(view);
  }

  /**
   * Recurses through the tree but skips BackedView children whose widget is valid.
   */
  private static void clearDrawingCaches(View child) {
    ViewCompat.setLayerType(
        child,
        ViewCompat.LAYER_TYPE_NONE,
        layerPaint);
    child.setDrawingCacheEnabled(false);
    child.destroyDrawingCache();
    if (child instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) child;
      for (int i = 0; i < group.getChildCount(); ++i) {
        View grandChild = group.getChildAt(i);
        if (!(grandChild instanceof BackedView) || !((BackedView) grandChild).isWidgetValid()) {
          clearDrawingCaches(grandChild);
        }
      }
    }
  }

  /**
   * Hidden and not animating is never visible. Otherwise, a view that draws nothing or has zero
   * size still counts when a descendant is visible.
   */
  private static boolean isViewVisible(View view) {
    boolean viewMissingAndImpotent =
        view.getVisibility() != View.VISIBLE && view.getAnimation() == null;
    boolean viewEmptyAndSilent = view.willNotDraw() && view.getBackground() == null;
    boolean viewZeroSized =
        view.getWidth() <= 0 || view.getHeight() <= 0;
    return !viewMissingAndImpotent && (!(viewEmptyAndSilent || viewZeroSized) || hasVisibleDescendant(view));
  }

  private void invalidateSuper(boolean taint) {
    // While inHostCall is set, the outer call has already marked the content dirty and is tracking
    // the view. In that case only the super invalidate runs.
    if (isHostDrawEnabled() && !inHostCall) {
      if (!skipDirtyMarking) {
        needsDraw = true;
      }
      layoutGuard.setView(host.getView());
      AndroidInternals.getInstance().callSuperInvalidate(view, taint);
      layoutGuard.clearView(host.getView());
    } else {
      AndroidInternals.getInstance().callSuperInvalidate(view, taint);
    }
  }

  private void applyLayout(int left, int top, int right, int bottom) {
    // While host drawing is on, layout marks the content dirty unless skipDirtyMarking is set. The
    // host call runs inside a tracking pass.
    inHostCall = true;
    if (isHostDrawEnabled()) {
      if (!skipDirtyMarking) {
        needsDraw = true;
      }
      layoutGuard.setView(host.getView());
      host.layoutView(left, top, right, bottom);
      layoutGuard.clearView(host.getView());
    } else {
      host.layoutView(left, top, right, bottom);
    }
    inHostCall = false;
  }

  private void applyLayoutRect(Rect bounds) {
    inHostCall = true;
    if (isHostDrawEnabled()) {
      if (!skipDirtyMarking) {
        needsDraw = true;
      }
      layoutGuard.setView(host.getView());
      host.layoutView(bounds.left, bounds.top, bounds.right, bounds.bottom);
      layoutGuard.clearView(host.getView());
    } else {
      host.layoutView(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    inHostCall = false;
  }

  void dispatchTouch(MotionEvent event) {
    TouchDispatcher.getInstance().dispatch(view, event);
    if (touchListener != null) {
      touchListener.onTouchEvent(event);
    }
  }

  /**
   * Requests the host view's layout be performed, routing the request through
   * the delegate when one is present.
   */
  public static void requestLayout(ContainerHost host, @Nullable ContainerViewDelegate delegate) {
    if (delegate == null) {
      host.requestLayoutView();
    } else {
      delegate.requestLayoutIfIdle();
    }
  }

  /**
   * Asks the given container to layout as specified.
   */
  public static void layoutHost(
      ContainerHost host,
      @Nullable ContainerViewDelegate delegate,
      int left,
      int top,
      int right,
      int bottom) {
    if (delegate == null) {
      host.layoutView(left, top, right, bottom);
    } else {
      delegate.applyLayout(left, top, right, bottom);
    }
  }

  /**
   * Asks the given container to layout as specified.
   */
  public static void layoutHostRect(
      ContainerHost host,
      @Nullable ContainerViewDelegate delegate,
      Rect bounds) {
    if (delegate == null) {
      host.layoutView(bounds.left, bounds.top, bounds.right, bounds.bottom);
    } else {
      delegate.applyLayoutRect(bounds);
    }
  }

  /**
   * Triggers the invalidation pass on the given container.
   */
  public static void invalidateHost(
      ContainerHost host,
      @Nullable ContainerViewDelegate delegate,
      boolean taint) {
    if (delegate == null) {
      AndroidInternals.getInstance().callSuperInvalidate(host.getView(), taint);
    } else {
      delegate.invalidateSuper(taint);
    }
  }

  /**
   * Invalidates the given view.
   */
  public static void invalidateView(ContainerHost host, @Nullable ContainerViewDelegate delegate) {
    if (delegate == null) {
      host.invalidateView();
    } else {
      delegate.invalidateGuarded();
    }
  }
}
