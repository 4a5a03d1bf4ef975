/*
 * Gathers the settings for a TransformPlan. Setters return the builder for chaining, and build
 * hands the builder itself to the TransformPlan constructor, which copies each field through these
 * getters. The defaults are a 60x40 minimum, a 120x80 maximum, no crop region or resize config,
 * and all flags false.
 */
package com.facebook.ui.images.transform;

public final class TransformPlanBuilder {

    private ResizeConfig resizeConfig;
    private RelativeCrop cropRegion;

    /**
     * TransformPlan passes the minimum sizes to ResizeTransform as its limits and to
     * ScaleTransform as upscale targets. A value of -1 skips most minimum checks there.
     */
    private int minWidth = 60;
    private int minHeight = 40;
    private boolean uncacheable;

    /**
     * TransformPlan uses the maximum sizes as downscale targets and ignores them when they are -1.
     */
    private int maxWidth = 120;
    private int maxHeight = 80;
    /**
     * While false, TransformPlan crops and resizes whatever the input size, unless exactFit is
     * set.
     */
    private boolean enforceBounds;
    /**
     * When true, TransformPlan skips crop and resize and scales as soon as either side is out of
     * bounds, rather than only when both are.
     */
    private boolean exactFit;

    public final int getMinWidth() {
        return minWidth;
    }

    public final TransformPlanBuilder setResizeConfig(ResizeConfig rResizeConfig) {
        this.resizeConfig = rResizeConfig;
        return this;
    }

    public final TransformPlanBuilder setEnforceBounds(boolean rEnforceBounds) {
        this.enforceBounds = rEnforceBounds;
        return this;
    }

    public final TransformPlanBuilder setMinWidth(int rMinWidth) {
        this.minWidth = rMinWidth;
        return this;
    }

    public final int getMinHeight() {
        return minHeight;
    }

    public final TransformPlanBuilder setExactFit(boolean rExactFit) {
        this.exactFit = rExactFit;
        return this;
    }

    public final TransformPlanBuilder setMinHeight(int rMinHeight) {
        this.minHeight = rMinHeight;
        return this;
    }

    public final int getMaxWidth() {
        return maxWidth;
    }

    public final TransformPlanBuilder setMaxWidth(int rMaxWidth) {
        this.maxWidth = rMaxWidth;
        return this;
    }

    public final int getMaxHeight() {
        return maxHeight;
    }

    public final TransformPlanBuilder setMaxHeight(int rMaxHeight) {
        this.maxHeight = rMaxHeight;
        return this;
    }

    public final ResizeConfig getResizeConfig() {
        return resizeConfig;
    }

    public final RelativeCrop getCropRegion() {
        return cropRegion;
    }

    public final boolean isUncacheable() {
        return uncacheable;
    }

    public final boolean isEnforceBounds() {
        return enforceBounds;
    }

    public final boolean isExactFit() {
        return exactFit;
    }

    public final TransformPlan build() {
        return new TransformPlan(this);
    }
}
