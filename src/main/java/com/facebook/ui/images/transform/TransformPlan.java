package com.facebook.ui.images.transform;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.common.util.StringUtil;
import com.facebook.ui.images.base.CachedTransformation;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * This is a central class used to describe how an image transformation should occur: the crop,
 * resize and scale steps to apply and the cache key of the result.
 *
 * <p>This is a key component of how we create a Transformation via the PlanTransformation.
 */
public final class TransformPlan {

    /**
     * A max of -1 means no limit; the scale step also treats a min of -1 that way.
     */
    private final ResizeConfig resizeConfig;
    private final RelativeCrop cropRegion;
    private final int minWidth;
    private final int minHeight;
    private final int maxWidth;
    private final int maxHeight;
    private final boolean uncacheable;
    private final boolean enforceBounds;
    private final boolean exactFit;

    /**
     * Computed lazily. Concurrent callers may each compute it, but they always get the same value.
     */
    private volatile String cacheKey;

    TransformPlan(TransformPlanBuilder rBuilder) {

        this.resizeConfig = rBuilder.getResizeConfig();
        this.cropRegion = rBuilder.getCropRegion();
        this.minWidth = rBuilder.getMinWidth();
        this.minHeight = rBuilder.getMinHeight();
        this.maxWidth = rBuilder.getMaxWidth();
        this.maxHeight = rBuilder.getMaxHeight();
        this.uncacheable = rBuilder.isUncacheable();
        this.enforceBounds = rBuilder.isEnforceBounds();
        this.exactFit = rBuilder.isExactFit();
    }

    /**
     * Define the transforms that will be applied to this bitmap.  Transforms must be added to the
     * transforms list in the order that they should be applied. This method is used to both
     * describe transforms as well as to compute the resulting size of such transforms. N.B. We
     * cannot rely only on transformations to compute resulting size because most transforms are
     * done not for explicitly the resulting size but just as an intermediate step in the
     * transformation sequence.
     *
     * @param rect the size of the input to this transform.  Will be mutated based on the
     *             transform.
     */
    public List<Transformation> getTransformations(Rect rect) {

        List<Transformation> transformations = Lists.newArrayList();

        // Step 1: Crop and resize transforms
        this.addCropAndResize(transformations, rect);

        // Step 2: Upscale/Downscale transformation
        this.addScaleTransform(transformations, rect);

        // At this point rect holds the predicted size after every step.
        return transformations;
    }


    /**
     * Uncacheable plans all share NO_CACHE. Otherwise the key covers resize, crop, the min and max
     * sizes, enforceBounds and exactFit.
     */
    public String getCacheKey() {
        if (uncacheable) {
            return CachedTransformation.NO_CACHE;
        }
        if (cacheKey == null) {
            // Sub-keys are wrapped in parentheses to mark where their own colon-joined fields end.
            String resizeKey=  resizeConfig != null ? resizeConfig.getCacheKey() : "null";
            resizeKey = "(" + resizeKey + ")";
            String cropKey = cropRegion != null ? cropRegion.getCacheKey() : "null";
            cropKey = "(" + cropKey + ")" ;

            // Key version should be hard coded. It should be changed when the computed
            // transforms change.
            String cacheKey = Joiner.on(":").join(
                    "3",
                    resizeKey,
                    cropKey,
                    minWidth,
                    minHeight,
                    maxWidth,
                    maxHeight,
                    enforceBounds,
                    exactFit);

            // Only the hash is kept, so two plans whose strings hash alike would share cache
            // entries.
            cacheKey = Long.toString(StringUtil.hashToLong(cacheKey));
            this.cacheKey = cacheKey;
        }
        return cacheKey;

    }

    /**
     * Moves the corner of the crop and resize region to the origin, then scales by the larger of
     * the dest/region ratios so dest is covered. Example: 400x300 to 100x100 gives max(0.25,
     * 0.333) = 0.333.
     */
    public Matrix getMatrix(int originalWidth, int originalHeight, int destWidth, int destHeight) {
        Rect rect = new Rect(0, 0, originalWidth, originalHeight);
        Matrix matrix = new Matrix();
        if (!isEnforceBounds() ||
                rect.width() > getMaxWidth() && getMaxWidth() != -1 ||
                rect.height() > getMaxHeight() && getMaxHeight() != -1 ||
                rect.width() < getMinWidth() ||
                rect.height() < getMinHeight()) {
            if (getCropRegion() != null) {
                getCropRegion().computeCrop(rect, rect);
            }
            if (getResizeConfig() != null) {
                // The resize is bounded by the min sizes, as in addCropAndResize.
                getResizeConfig().computeBounds(rect, getMinWidth(), getMinHeight(), rect);
            }
        }
        // The translation comes before the scale, so the offset is in source pixels.
        matrix.postTranslate(-rect.left, -rect.top);
        float widthRatio = destWidth / (float) rect.width();
        float heightRatio = destHeight / (float) rect.height();
        float downscale = Math.max(widthRatio, heightRatio);
        matrix.postScale(downscale, downscale);
        return matrix;
    }

    /**
     * Adds at most one scale step and updates dimensions to its result. With exactFit, one side
     * out of range is enough; otherwise both sides must be. Downscaling takes precedence.
     */
    private void addScaleTransform(List<Transformation> transformations, Rect dimensions) {
        boolean scaleDownWidth = dimensions.width() > getMaxWidth() && getMaxWidth() != -1;
        boolean scaleDownHeight = dimensions.height() > getMaxHeight() && getMaxHeight() != -1;
        boolean scaleUpWidth = dimensions.width() < getMinWidth() && getMinWidth() != -1;
        boolean scaleUpHeight = dimensions.height() < getMinHeight() && getMinHeight() != -1;
        if (exactFit && (scaleDownWidth || scaleDownHeight) ||
                !exactFit && scaleDownWidth && scaleDownHeight) {
            ScaleTransform downScale = new ScaleTransform(getMaxWidth(), getMaxHeight());
            downScale.scaleRect(dimensions, dimensions);
            transformations.add(downScale);
        } else if (exactFit && (scaleUpWidth || scaleUpHeight) ||
                !exactFit && scaleUpWidth && scaleUpHeight) {
            ScaleTransform upScale =
                    new ScaleTransform(getMinWidth(), getMinHeight(), ScaleMode.UPSCALE);
            upScale.scaleRect(dimensions, dimensions);
            transformations.add(upScale);
        }
    }

    /**
     * The -1 check on the min height applies to the min-height clause only, so a min height of -1
     * means no limit.
     */
    private void addCropAndResize(List<Transformation> transformations, Rect dimensions) {
        // Crop and resize unless exactFit is set; when bounds are enforced, only if the bounds
        // are exceeded
        if (!exactFit && (!isEnforceBounds() ||
                dimensions.width() > getMaxWidth() && getMaxWidth() != -1 ||
                        dimensions.height() > getMaxHeight() && getMaxHeight() != -1 ||
                        dimensions.width() < getMinWidth() && getMinWidth() != -1 ||
                        dimensions.height() < getMinHeight() && getMinHeight() != -1)) {

            if (getCropRegion() != null) {
                CropTransformation cropTransform = new CropTransformation(getCropRegion());
                // The same rect serves as input and output; computeCrop reads all of it before
                // writing.
                cropTransform.cropRect(dimensions, dimensions);
                transformations.add(cropTransform);
            }

            if (getResizeConfig() != null) {
                int width = dimensions.width();
                int height = dimensions.height();
                ResizeConfig resizeConfig = getResizeConfig();
                // Min sizes serve as the resize limits, so cropping never cuts a side below
                // minWidth or minHeight.
                ResizeTransform resizeTransform = new ResizeTransform(resizeConfig,
                        getMinWidth(), getMinHeight());
                resizeTransform.resizeRect(dimensions, dimensions);
                transformations.add(resizeTransform);

            }
        }
    }

    private ResizeConfig getResizeConfig() {
        return resizeConfig;
    }

    private RelativeCrop getCropRegion() {
        return cropRegion;
    }

    private int getMinWidth() {
        return minWidth;
    }

    private int getMinHeight() {
        return minHeight;
    }

    private boolean isEnforceBounds() {
        return enforceBounds;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

}
