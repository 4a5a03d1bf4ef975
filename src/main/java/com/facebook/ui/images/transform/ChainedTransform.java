package com.facebook.ui.images.transform;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.List;

/**
 * This processor allows us to plan out a series of transformations, determine their sizes,
 * and then iterate through the transformations and apply them to a bitmap.
 */
public final class ChainedTransform implements Transformation {

    private final TransformPlan plan;
    private final int inputWidth;
    private final int inputHeight;

    private List<Transformation> transforms;
    private int outputWidth;
    private int outputHeight;

    /**
     * The plan is run on the given size at construction, so outputWidth and outputHeight are known
     * before any pixels are processed.
     */
    public ChainedTransform(TransformPlan plan, int rInitialWidth, int rInitialHeight) {

        this.plan = plan;
        this.inputWidth = rInitialWidth;
        this.inputHeight = rInitialHeight;

        this.computeTransforms(inputWidth, inputHeight);
    }

    private void computeTransforms(int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        transforms = plan.getTransformations(rect);
        outputWidth = rect.width();
        outputHeight = rect.height();
    }

    @Override
    public final Bitmap transform(Bitmap input) {
        Bitmap lastOutput = input;
        Bitmap output = lastOutput;
        // Each step receives the previous output. When the first step returns a new bitmap, the
        // input is recycled, so callers must not use it afterwards.
        for (Transformation transform : transforms) {
            output = transform.transform(lastOutput);
            // Recycle the previous bitmap once a transform has produced a new one.
            if (lastOutput != output) {
                lastOutput.recycle();
                lastOutput = output;
            }
            lastOutput = output;
        }
        // This is input itself when there are no steps or none replaced the bitmap.
        return output;
    }

}
