/*
 * Wraps a view added directly to the WindowManager and edits its window layout params: position,
 * size, alpha and flags. Each setter reads the current params, changes one field and pushes the
 * params back only if the value differs. While detached, or inside a beginBatch/endBatch pair,
 * changes go to a stored copy and are marked pending. When attached outside a batch, changes are
 * sent to the window manager at once. Alpha changes are animated through the alpha getter and
 * setter over 300 ms and report completion through a future.
 */
package com.facebook.orca.chatheads.view;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.facebook.proguard.annotations.KeepGettersAndSetters;
import com.facebook.ui.animation.AnimatorListenableFuture;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.nineoldandroids.animation.ObjectAnimator;

@KeepGettersAndSetters
public class FloatingWindowView<T extends View> {
	
	protected static final int windowType = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
	
	private final WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private boolean attached, layoutPending;
	private int batchDepth;
	private T view;
	private Handler handler;
	/**
	 * Target alpha of the last animation, not the live value. It starts at 0, so fadeOut before
	 * any fadeIn returns an immediate future without animating.
	 */
	private double currentAlpha;
	private ListenableFuture<Void> alphaFuture;
	private ObjectAnimator alphaAnimator;
	private View.OnTouchListener touchListener;
	
	public FloatingWindowView(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
		this.windowManager = windowManager;
		this.layoutParams = layoutParams;
		layoutPending = true;
		handler = new Handler();
		
		// With no window yet, these two calls only edit the stored params, leaving a window that
		// takes touches but not key focus.
		this.setTouchable(true);
		this.setFocusable(false);
	}
	
	private ListenableFuture<Void> animateAlpha(float toAlpha) {
		if (currentAlpha == toAlpha) {
			// A repeated request for the same target returns the earlier future, which may still
			// be running.
			if (alphaFuture == null) {
				alphaFuture = Futures.immediateFuture((Void)null);
			}
			return alphaFuture;
		}
		
		// Cancelling the old animator keeps two animators from writing alpha at once.
		if (alphaAnimator != null && alphaAnimator.isRunning()) {
			alphaAnimator.cancel();
		}
		
		currentAlpha = toAlpha;
		// animates the "alpha" property through getAlpha/setAlpha
		alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{toAlpha});
		alphaAnimator.setDuration(300L);
		alphaAnimator.start();

	    alphaFuture = new AnimatorListenableFuture(alphaAnimator);
	    return alphaFuture;
	}
	
	private void setWindowFlag(int flag, boolean on) {
		WindowManager.LayoutParams params = this.getLayoutParams();
		int newFlags;
		
		if (on) {
			// For example, flags 0x8 with flag 0x10 on gives 0x18, and off again gives 0x8. When
			// nothing changes, no layout update is sent.
			newFlags = (params.flags | flag);
		}
		else {
			newFlags = (params.flags & (~flag));
		}
		
		if (newFlags != params.flags) {
			params.flags = newFlags;
			this.setLayoutParams(params);
		}
	}
	
	protected static void enableHardwareAcceleration(WindowManager.LayoutParams params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			params.flags = params.flags | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		}
	}
	
	public final void setView(T view) {
		Preconditions.checkNotNull(view);		
		Preconditions.checkState(this.view == null);

		this.view = view;
	}
	
	public void removeFromWindow() {
		if (!attached) {
			return;
		}
		
		// Keeps the live params, so a later addToWindow restores the last position, size and
		// flags.
		layoutParams = this.getLayoutParams();
		windowManager.removeView(view);
		attached = false;
	}
	
	public void addToWindow() {
		if (attached) {
			return;
		}
		
		windowManager.addView(view, layoutParams);
		attached = true;
		// Posted so the params are pushed once more after the add. setX and setY drop it by
		// clearing the handler's queue.
		handler.post(new LayoutRunnable(this));
	}
	
	public float getAlpha() {
		return this.getLayoutParams().alpha;
	}
	
	public int getHeight() {
		return this.getLayoutParams().height;
	}
	
	protected WindowManager.LayoutParams getLayoutParams() {
		// When attached and not batching, the params come from the view itself, so edits to them
		// act on the object the window manager holds. Otherwise the stored copy is used.
		if (attached && (batchDepth == 0)) {
			return (WindowManager.LayoutParams) view.getLayoutParams();
		}
		return layoutParams;
	}
	
	public T getView() {
		return view;
	}
	
	public int getWidth() {
		return this.getLayoutParams().width;
	}
	
	public int getX() {
		return this.getLayoutParams().x;
	}
	
	public int getY() {
		return this.getLayoutParams().y;
	}
	
	public final boolean isAttached() {
		return attached;
	}
	
	public final void moveOffscreen() {
		WindowManager.LayoutParams params = this.getLayoutParams();

		// lets the window be placed beyond the screen edges
		params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		this.setLayoutParams(params);
		// With no layout limits, an x of 100000 puts the window far past the right edge instead of
		// being kept on screen.
		this.setX(100000);
	}
	
	public final ListenableFuture<Void> fadeIn() {
		return animateAlpha(1.0f);
	}
	
	public final ListenableFuture<Void> fadeOut() {
		return animateAlpha(0.0f);
	}
	
	public final void beginBatch() {
		// Only the outermost begin takes a snapshot, so nested batches share one copy. For
		// example, begin, begin, setX, end leaves depth 1 and sends nothing.
		if (batchDepth++ == 0) {
			layoutParams = getLayoutParams();
		}
	}
	
	public final void endBatch() {
		// The last end sends the copy once, and only if a setter changed something while batching.
		if (--batchDepth == 0 && layoutPending) {
			setLayoutParams(layoutParams);
		}
	}
	
	public void setAlpha(float alpha) {
		WindowManager.LayoutParams params = this.getLayoutParams();
		
		if(params.alpha != alpha) {
			params.alpha = alpha;
			this.setLayoutParams(params);
		}
	}
	
	protected void setFocusable(boolean focusable) {
		this.setWindowFlag(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, !focusable);
	}
	
	public void setHeight(int height) {
		WindowManager.LayoutParams params = this.getLayoutParams();
		
		if (params.height != height) {
			params.height = height;
			this.setLayoutParams(params);
		}
	}
	
	protected void setIsIMFocusable(boolean focusable) {
		setWindowFlag(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, focusable);
	}
	
	protected void setLayoutParams(WindowManager.LayoutParams params) {
		if (attached && (batchDepth == 0)) {
			windowManager.updateViewLayout(view, params);
			// The window now holds the latest params, so nothing is left for endBatch or a later
			// push to send.
			layoutPending = false;
		}
		else {
			layoutParams = params;
			layoutPending = true;
		}
	}
	
	public void setOnTouchListener(View.OnTouchListener l) {
		touchListener = l;
		// Must come after setView, because the listener is set on the view straight away.
		view.setOnTouchListener(touchListener);
	}
	
	protected void setTouchable(boolean touchable) {
		setWindowFlag(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, !touchable);
	}
	
	public void setWidth(int width) {
		WindowManager.LayoutParams params = this.getLayoutParams();
		
		if (params.width != width) {
			params.width = width;
			this.setLayoutParams(params);
		}
	}
	
	public void setX(int x) {
		// Removes every pending message on this handler, including the LayoutRunnable posted by
		// addToWindow.
		handler.removeCallbacksAndMessages(null);
		
		WindowManager.LayoutParams params = this.getLayoutParams();
		
		if (params.x != x) {
			params.x = x;
			this.setLayoutParams(params);
		}
	}
	
	public void setY(int y) {
		handler.removeCallbacksAndMessages(null);
		
		WindowManager.LayoutParams params = this.getLayoutParams();
		
		if (params.y != y) {
			params.y = y;
			this.setLayoutParams(params);
		}
	}

	/**
	 * Pushes the window's layout params once more after it was added, unless a move came first.
	 */
	private static final class LayoutRunnable implements Runnable {
		private final FloatingWindowView<?> window;

		LayoutRunnable(FloatingWindowView<?> window) {
			this.window = window;
		}

		@Override
		public void run() {
			if (window.attached) {
				window.setLayoutParams(window.getLayoutParams());
			}
		}
	}
}
