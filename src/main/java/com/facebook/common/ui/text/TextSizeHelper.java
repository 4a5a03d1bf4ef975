/*
 * Chooses a list of text sizes by comparing the screen height in dp with a threshold, then applies
 * dimension resources to text views by position.
 */
package com.facebook.common.ui.text;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Fits texts to small screens: below a screen height, in dp, the views take the small sizes.
 */
public class TextSizeHelper {
  /** The views of the ids, in the root, take the size at the same place of one of the lists. */
  public void adjustTextSizes(View root, int thresholdDp, List<Integer> viewIds,
      List<Integer> smallSizes, List<Integer> sizes) {
    // Height in dp is pixels divided by density: 1280 px at density 2.0 gives 640 dp, so a
    // threshold of 700 selects smallSizes.
    float heightDp = root.getResources().getDisplayMetrics().heightPixels
        / root.getResources().getDisplayMetrics().density;
    List<Integer> chosen = heightDp < thresholdDp ? smallSizes : sizes;
    // The three lists line up by index; each id must name a TextView under root, and each size
    // must name a dimension resource.
    for (int i = 0; i < viewIds.size(); i++) {
      ((TextView) root.findViewById(viewIds.get(i))).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
          root.getResources().getDimensionPixelSize(chosen.get(i)));
    }
  }
}
