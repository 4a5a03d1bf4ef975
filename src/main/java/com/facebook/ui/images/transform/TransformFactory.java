package com.facebook.ui.images.transform;

import com.facebook.ui.images.base.CachedTransformation;

import javax.inject.Inject;

public final class TransformFactory {

    @Inject
    public TransformFactory() {
    }

    /**
     * Returns a new instance on every call.
     */
    public static TransformFactory getInstance() {
        return create();
    }

    private static TransformFactory create() {
        return new TransformFactory();
    }

    /**
     * Returns a new CachedTransformation that applies the given plan and uses its cache key.
     */
    public final CachedTransformation createTransform(TransformPlan plan) {
        return new PlanTransformation(this, plan);
    }

}
