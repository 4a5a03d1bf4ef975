/*
 * Runs a snow or New Year confetti animation drawn by two SnowView instances. Starting snow raises
 * a spawn rate and begins a frame loop posted on the snow view. Each frame moves every flake down,
 * recycles flakes that fell past the bottom, spawns new ones at a rate that decays every frame,
 * and invalidates both views. The loop keeps posting itself while the rate is positive or flakes
 * remain. The views read the flakes through a read-only view of the live list and share this
 * object's paint. attachViews must be called before starting.
 */
package com.facebook.orca.chatheads.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.Injectable;
import com.facebook.orca.chatheads.annotations.IsChatHeadsNYConfettiGlobeEnabled;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SnowChoreographer {
	private final Clock clock;
	private Runnable frameCallback;
	Paint paint;
	private Iterable<Snowflake> visibleSnowflakes;
	private List<Snowflake> snowflakes;
	private Queue<Snowflake> recycledSnowflakes;
	private float spawnRate, densityScale, strokeWidth, smallRadius, largeRadius;
	float textSize;
	private View snowView, globeView;
	final String year;
	private long lastFrameTime, lastSpawnTime;
	private boolean animating;
	private boolean nyMode;
	private final Provider<Boolean> nyGlobeEnabled;
	/**
	 * Blue and white each appear three times among the nine entries, so each is picked with chance
	 * 3/9, against 1/9 for each other color.
	 */
	private static final int[] CONFETTI_COLORS;
	
	static {
		CONFETTI_COLORS = new int[]{Color.rgb(252, 218, 61), Color.rgb(255, 15, 15), Color.rgb(60, 245, 86), Color.rgb(0, 132, 255), Color.rgb(255, 255, 255), Color.rgb(0, 132, 255), Color.rgb(255, 255, 255), Color.rgb(0, 132, 255), Color.rgb(255, 255, 255)};
	}
	
	@Inject
	public SnowChoreographer(Clock clock, Resources resources, @IsChatHeadsNYConfettiGlobeEnabled Provider<Boolean> nyGlobeEnabled) {
		this.frameCallback = new SnowFrameCallback(this);
		
		this.clock = clock;
		this.nyGlobeEnabled = nyGlobeEnabled;
		nyMode = this.nyGlobeEnabled.get().booleanValue();

		Calendar cal = Calendar.getInstance();
		// Outside January the next calendar year is shown; in January, the current one.
		if (cal.get(Calendar.MONTH) != Calendar.JANUARY) {
			cal.add(Calendar.YEAR, 1);
		}
		
		year = String.valueOf(cal.get(Calendar.YEAR));

		DisplayMetrics metrics = resources.getDisplayMetrics();
		
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, metrics);
		largeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
		// Falling speed scales with this value; e.g. density 3.0 gives 1.5.
		densityScale = metrics.density / 2.0f;
		smallRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
		snowflakes = Lists.newLinkedList();
		recycledSnowflakes = Lists.newLinkedList();
		visibleSnowflakes = Iterables.unmodifiableIterable(snowflakes);
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	public static SnowChoreographer create(Injectable injectable) {
		return createSnow(injectable);
	}
	
	private void boostSnow(float rate) {
		nyMode = nyGlobeEnabled.get().booleanValue();
		// Taking the maximum means a lighter call during heavy snow does not lower the rate.
		spawnRate = Math.max(spawnRate, rate);
		
		if (!animating) {
			animating = true;
			// Starts the frame clock now, so the first frame does not count time spent idle.
			lastFrameTime = clock.now();
			android.support.v4.view.ViewCompat.postOnAnimation(snowView, frameCallback);
		}
	}
	
	public static Provider<SnowChoreographer> createProvider(Injectable injectable) {
		return new SnowChoreographerProvider(injectable);
	}
	
	private static SnowChoreographer createSnow(Injectable injectable) {
		return new SnowChoreographer((Clock)ClockProvider.getInstance(injectable), injectable.getInstance(Resources.class), injectable.getProvider(Boolean.class, IsChatHeadsNYConfettiGlobeEnabled.class));
	}
	
	private void updateFrame() {
		if (!animating) {
			return;
		}
		
		long now = clock.now();
		long frameTime = now - lastFrameTime;
		boolean dirty = false;
		int boundsBottom = snowView.getHeight() - snowView.getPaddingBottom();

		for (Iterator<Snowflake> iterator = snowflakes.iterator(); iterator.hasNext();) {
			Snowflake flake = iterator.next();
			// Elapsed time counted in 16 ms frames; e.g. 32 ms gives 2.
			float ffs = (float)frameTime / 16.0f;
			float speed;
			
			if (nyMode) {
				speed = 2.0f;
			}
			else {
				speed = 1.0f;
			}
			
			// For example, a flake with the large radius, 32 ms elapsed, density 2.0 and normal
			// speed moves 1 × 1 × 2 × 1 = 2 px. Smaller flakes fall slower.
			flake.positionY += speed * (((flake.radius / largeRadius) * ffs) * densityScale);
			// A flake is recycled only once it is a full radius or text height below the content
			// bottom, so it leaves view before it is removed.
			float floor = boundsBottom + ((flake.text == null) ? largeRadius : textSize);
			if (flake.positionY > floor) {
				iterator.remove();
				recycledSnowflakes.add(flake);
			}
			dirty = true;
		}

		if (spawnRate > 0.0f) {
			// For example, rate 0.5 gives one flake per 300 ms, and rate 1.0 hits the 8 ms floor.
			// At most 4 flakes spawn per frame.
			long minSpawnTime = (long)Math.max((600.0f * (1.0f - spawnRate)), 8.0f);
			long timeSinceLastSpawn = now - lastSpawnTime;
			long numSnowflakes = Math.min((timeSinceLastSpawn / minSpawnTime), 4);

			// Spawning stops once the list holds more than 140 flakes.
			for (int i = 0; i < numSnowflakes && snowflakes.size() <= 140; ++i) {
				this.spawnSnowflake();
				lastSpawnTime = now;
				// spawnSnowflake already invalidates both views
				dirty = false;
			}
		}
		
		// Decay is per frame, not per millisecond: from 1.0 the rate takes 625 frames to reach
		// zero.
		spawnRate -= 1.6e-3f;
		lastFrameTime = now;

		if (dirty) {
			snowView.invalidate();
			globeView.invalidate();
		}
		
		if (spawnRate > 0.0f || !snowflakes.isEmpty()) {
			android.support.v4.view.ViewCompat.postOnAnimation(snowView, frameCallback);
		}
		else {
			// With no rate and no flakes the loop stops; the next boostSnow restarts it.
			animating = false;
		}
	}
	
	private void spawnSnowflake() {
		Snowflake flake;
		if (!recycledSnowflakes.isEmpty()) {
			flake = recycledSnowflakes.poll();
		}
		else {
			flake = new Snowflake(this);
		}
		
		int width = snowView.getWidth() - snowView.getPaddingLeft() - snowView.getPaddingRight();
		// The random radius is rounded up to a whole pixel and kept at or above the stroke width;
		// e.g. 0.3 of 4 px gives 2.
		flake.radius = Math.max(strokeWidth, (int)Math.ceil(Math.random() * currentRadius()));
		// Keeps the whole flake inside the padded width.
		flake.positionX = (float)snowView.getPaddingLeft() + (float)(Math.random() * (width - 2.0f * flake.radius));
		// Starts just above the top padding, so the flake drifts into view.
		flake.positionY = (float)snowView.getPaddingTop() - (currentRadius() / 2.0f);

		flake.text = null;
		
		if (nyMode) {
			flake.color = CONFETTI_COLORS[(int)(Math.random() * CONFETTI_COLORS.length)];
			// About one confetti piece in fifty carries the year.
			if (Math.random() < 0.02) {
				flake.text = year;
			}
		}
		else {
			// White with a random alpha from 55 to 254.
			flake.color = Color.argb(55 + (int)(Math.random() * 200.0), 0xff, 0xff, 0xff);
		}
		
		snowflakes.add(flake);
		snowView.invalidate();
		globeView.invalidate();
	}
	
	private float currentRadius() {
		if (nyMode) {
			return smallRadius;
		}
		return largeRadius;
	}
	
	public final void startSnow() {
		this.boostSnow(0.5f);
	}

	public final void attachViews(SnowView snowView, SnowView globeView) {
		this.snowView = snowView;
		this.globeView = globeView;

		snowView.setSnowChoreographer(this);
		globeView.setSnowChoreographer(this);
	}
	
	public final void startHeavySnow() {
		this.boostSnow(1.0f);
	}
	
	public final void stopSnow() {
		// The next frame returns without posting again. The spawn rate and flakes remain for the
		// next start.
		animating = false;
	}
	
	public final Iterable<Snowflake> getSnowflakes() {
		return visibleSnowflakes;
	}

	/**
	 * One animation frame of the snow.
	 */
	private static final class SnowFrameCallback implements Runnable {
		private final SnowChoreographer choreographer;

		SnowFrameCallback(SnowChoreographer choreographer) {
			this.choreographer = choreographer;
		}

		@Override
		public void run() {
			choreographer.updateFrame();
		}
	}
}
