/*
 * Adapts a TransformPlan to CachedTransformation. Each transform call builds a new
 * ChainedTransform from the input's size, stores it in chain and runs it. The cache key is the
 * plan's.
 */
package com.facebook.ui.images.transform;

import android.graphics.Bitmap;

import com.facebook.ui.images.base.CachedTransformation;

final class PlanTransformation extends CachedTransformation {

    final TransformPlan plan;
    final TransformFactory factory;
    private ChainedTransform chain;

    PlanTransformation(TransformFactory factory, TransformPlan plan) {
        this.factory = factory;
        this.plan = plan;
    }

    @Override
    public final Bitmap transform(Bitmap input) {
        chain = new ChainedTransform(plan, input.getWidth(), input.getHeight());
        return chain.transform(input);
    }

    @Override
    public final String getCacheKey() {
        return plan.getCacheKey();
    }

}
