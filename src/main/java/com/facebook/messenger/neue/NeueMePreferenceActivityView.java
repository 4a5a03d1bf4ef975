/*
 * Frame layout that wraps each drawing of its children in a named trace section, then reports
 * itself to a view tracer under the NEUE_TAB_ME tag.
 */
package com.facebook.messenger.neue;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.debug.perf.ViewTracer;
import com.facebook.debug.trace.TraceSection;
import com.facebook.widget.CustomFrameLayout;

public class NeueMePreferenceActivityView
extends CustomFrameLayout {

    private final ViewTracer tracer;

    public NeueMePreferenceActivityView(Context context) {
        this(context, null);
    }

    public NeueMePreferenceActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tracer is fetched from the injector when the view is constructed.
        tracer = (ViewTracer) ViewTracer.getInstance(getInjector());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceSection traceSection = TraceSection.begin("NeueMePreferenceActivityView.dispatchDraw");
        super.dispatchDraw(canvas);
        // The section ends before logView, so the reporting is left out of the traced time; it
        // runs on every draw pass.
        traceSection.end();
        tracer.logView(AnalyticsTag.NEUE_TAB_ME.toString());
    }

}
