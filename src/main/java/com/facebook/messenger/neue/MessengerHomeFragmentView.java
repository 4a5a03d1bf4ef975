/*
 * A vertical layout that wraps each drawing of its children in a Tracer section, then notifies a
 * DrawTracker taken from the injector when the view is constructed. The one-argument constructor
 * passes null attributes to the two-argument one.
 */
package com.facebook.messenger.neue;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.debug.perf.DrawTracker;
import com.facebook.debug.tracer.Tracer;
import com.facebook.widget.VerticalLinearLayoutWithOptionalElements;

public class MessengerHomeFragmentView extends VerticalLinearLayoutWithOptionalElements
{

    public MessengerHomeFragmentView(Context context)
    {
        this(context, null);
    }

    public MessengerHomeFragmentView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        debugLogger = (DrawTracker)DrawTracker.getInstance(getInjector());
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        Tracer tracer = Tracer.start("MessengerHomeFragmentView.dispatchDraw");
        super.dispatchDraw(canvas);
        tracer.stop();
        // This runs after the tracer stops, so the draw-finished notice falls outside the traced
        // section.
        debugLogger.onDrawFinished();
    }

    private final DrawTracker debugLogger;
}
