/*
 * Animates a chat head widget to screen positions with one spring per axis. Each spring update
 * writes that axis to the widget and reports both current values to registered listeners. When
 * both springs rest, the pending move's future completes and the settle callback runs. A move
 * cancels the previous move's future and drops any chain before it starts. chainTo makes this head
 * follow another positioner: it listens to that positioner's position and retargets its own
 * springs at that position plus an offset.
 */
package com.facebook.orca.chatheads.view;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.spring.Spring;
import com.facebook.spring.SpringConfig;
import com.facebook.spring.SpringListenerAdapter;
import com.facebook.spring.SpringSystem;
import com.facebook.widget.ChatHeadWidget;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Iterator;
import java.util.Set;

public final class ChatHeadPositioner {
	
	/**
	 * Config for ordinary moves. fastSpringConfig replaces it on both springs while following a
	 * target, and the next springTo puts this one back.
	 */
	private static SpringConfig springConfig = SpringConfig.create(40.0, 7.0);
	private static SpringConfig fastSpringConfig = SpringConfig.create(220.0, 15.0);
	private final ChatHeadWidget chatHead;
	/**
	 * Positioners following this one. It is a HashSet, so adding the same listener twice registers
	 * it once.
	 */
	private final Set<PositionListener> listeners = Sets.newHashSet();
	private final Spring xSpring, ySpring;
	private SettleCallback settleListener;
	/**
	 * Future of the current move or chain. It is null when none is pending, and it is cancelled
	 * without interrupting when replaced.
	 */
	private SettableFuture<Void> pendingFuture;
	/**
	 * Listener this head registered on target, kept so detachFromTarget can remove it from that
	 * same target.
	 */
	private PositionListener moveListener;
	private ChatHeadPositioner target;
	
	public ChatHeadPositioner(Context context, ChatHeadWidget chatHead) {
		this.chatHead = chatHead;
		
		SpringSystem springSystem = (SpringSystem)SpringSystem.getInstance(FbInjector.get(context));
		ChatHeadSpringListener springListener = new ChatHeadSpringListener(this, (byte)0);

		// Both springs share one listener, which tells them apart by identity. Each spring counts
		// as at rest once its speed and its distance from the end value fall below 0.3.
		xSpring = springSystem.createSpring().setSpringConfig(springConfig).setRestSpeedThreshold(0.3).setRestDisplacementThreshold(0.3).addListener(springListener);
		ySpring = springSystem.createSpring().setSpringConfig(springConfig).setRestSpeedThreshold(0.3).setRestDisplacementThreshold(0.3).addListener(springListener);
	}

	private void setXPosition(double x) {
		this.chatHead.setX((float)x);
		notifyPositionListeners();
	}
	
	private void addPositionListenerInternal(PositionListener listener) {
		listeners.add(listener);
		// Reports the current position at once, so a new follower gets an end value without
		// waiting for the target's next move.
		listener.onPositionChanged(xSpring.getCurrentValue(), ySpring.getCurrentValue());
	}
	
	private void setYPosition(double y) {
		this.chatHead.setY((float)y);
		notifyPositionListeners();
	}
	
	private void removePositionListenerInternal(PositionListener listener) {
		listeners.remove(listener);
	}
	
    private SettableFuture<Void> springTo(float x, float y) {
        // Cancelling first means a caller waiting on the previous move sees cancellation rather
        // than completion. Detaching stops the target's updates from overriding the new end
        // values.
        cancelPending();
        detachFromTarget();
        pendingFuture = SettableFuture.create();
        // Clamping is switched off here so moveToAndSettle can switch it on after this call
        // returns.
        xSpring.setSpringConfig(springConfig).setOvershootClampingEnabled(false).setEndValue(x);
        ySpring.setSpringConfig(springConfig).setOvershootClampingEnabled(false).setEndValue(y);
        return pendingFuture;
    }
	
	private void detachFromTarget() {
		if (target != null) {
			target.removePositionListenerInternal(moveListener);
			target = null;
		}
	}
	
	private void cancelPending() {
		if (pendingFuture != null) {
			pendingFuture.cancel(false);
			pendingFuture = null;
		}
	}
	
	private void notifyPositionListeners() {
		Iterator<PositionListener> iterator = listeners.iterator();

		while (iterator.hasNext()) {
			// Runs on each single-axis update, so a frame in which both springs move notifies each
			// listener twice.
			iterator.next().onPositionChanged(xSpring.getCurrentValue(), ySpring.getCurrentValue());
		}
	}
	
	private boolean isChained() {
		boolean chained = false;

		if (target != null) {
			chained = true;
		}
		
		return chained;
	}
	
	public final ListenableFuture<Void> moveTo(float x, float y) {
		this.springTo(x, y);
		
		// Covers a move that needs no motion, e.g. moveTo with the current coordinates, so the
		// returned future still completes.
		if (xSpring.isAtRest() && ySpring.isAtRest()) {
			pendingFuture.set((Void)null);
		}
		
		return pendingFuture;
	}
	
	public final ListenableFuture<Void> moveToWithVelocity(float x, float y, float velocityX, float velocityY) {
		// Velocity is applied after the end value, so a fling starts with that speed toward the
		// new target.
		SettableFuture<Void> future = this.springTo(x, y);
		xSpring.setVelocity((double)velocityX);
		ySpring.setVelocity((double)velocityY);
		
		if (xSpring.isAtRest() && ySpring.isAtRest()) {
			pendingFuture.set((Void)null);
		}
		
		return future;
	}
	
	public final ListenableFuture<Void> chainTo(ChatHeadPositioner target, float offsetX, float offsetY) {
		this.detachFromTarget();
		this.cancelPending();
		
		this.pendingFuture = SettableFuture.create();
		this.xSpring.setSpringConfig(fastSpringConfig);
		this.ySpring.setSpringConfig(fastSpringConfig);
		this.moveListener = new FlingListener(this, offsetX, offsetY);
		this.target = target;
		// Registering calls the FlingListener once right away, so both springs head for the target
		// position plus offset immediately.
		this.target.addPositionListenerInternal(moveListener);

		return this.pendingFuture;
	}
	
	public final void stop() {
		this.cancelPending();
		this.detachFromTarget();
		xSpring.stop();
		ySpring.stop();
	}
	
	public final void setSettleListener(SettleCallback listener) {
		this.settleListener = listener;
	}
	
	public final ListenableFuture<Void> moveToAndSettle(float x, float y, float velocityX, float velocityY) {
		ListenableFuture<Void> future = this.moveToWithVelocity(x, y, velocityX, velocityY);
		// Clamping is enabled after moveToWithVelocity, whose springTo turned it off, so this move
		// stops at the end value rather than overshooting.
		xSpring.setOvershootClampingEnabled(true);
		ySpring.setOvershootClampingEnabled(true);
		return future;
	}
	
	public final void setPosition(float x, float y) {
		this.cancelPending();
		this.detachFromTarget();
		// Jumps without animation: the current value becomes the position and the spring is marked
		// at rest. Any pending future is cancelled and any chain is dropped first.
		xSpring.setCurrentValue((double)x).setAtRest();
		ySpring.setCurrentValue((double)y).setAtRest();
	}
	
	public final boolean isAtRest() {
		return xSpring.isAtRest() && ySpring.isAtRest();
	}
	
	public final float getCurrentX() {
		return (float)xSpring.getCurrentValue();
	}
	
	public final float getCurrentY() {
		return (float)ySpring.getCurrentValue();
	}
	
	public final void release() {
		// Unlike stop, this leaves any chain to a target in place.
		this.cancelPending();
		xSpring.setAtRest();
		ySpring.setAtRest();
	}

	/**
	 * Moves the widget with the springs. Once both come to rest by themselves, a move's future
	 * completes and the settle listener hears of it; a chained head never settles.
	 */
	private static final class ChatHeadSpringListener extends SpringListenerAdapter {
		private final ChatHeadPositioner positioner;

		ChatHeadSpringListener(ChatHeadPositioner positioner, byte unused) {
			this.positioner = positioner;
		}

		@Override
		public void onSpringUpdate(Spring spring) {
			if (spring == positioner.xSpring) {
				positioner.setXPosition(spring.getCurrentValue());
			} else {
				positioner.setYPosition(spring.getCurrentValue());
			}
		}

		@Override
		public void onSpringAtRest(Spring spring) {
			// Each spring reports rest on its own, so this waits for the second spring.
			if (!positioner.isAtRest() || positioner.isChained()) {
				return;
			}
			SettableFuture<Void> future = positioner.pendingFuture;
			// Cleared before completing, so a move started from a callback of this future keeps
			// its own new future.
			positioner.pendingFuture = null;
			if (future != null) {
				future.set(null);
			}
			if (positioner.settleListener != null) {
				positioner.settleListener.onSettled();
			}
		}
	}

	/**
	 * Keeps a follower's springs headed for the target's position plus the offset.
	 */
	private static final class FlingListener implements PositionListener {
		private final ChatHeadPositioner follower;
		private final float offsetX, offsetY;

		FlingListener(ChatHeadPositioner follower, float offsetX, float offsetY) {
			this.follower = follower;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		@Override
		public void onPositionChanged(double positionX, double positionY) {
			follower.xSpring.setEndValue(positionX + offsetX);
			follower.ySpring.setEndValue(positionY + offsetY);
		}
	}
}
