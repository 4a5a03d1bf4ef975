/*
 * Owns a native container whose content is a native image. After the list draws, it renders the
 * list's children into a pooled bitmap offset by the scroller's position, hands that bitmap to the
 * image, and returns it to the pool.
 */
package com.facebook.reflex.view.container;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.reflex.core.NativeContainer;
import com.facebook.reflex.core.NativeImage;
import com.facebook.reflex.core.Scroller;
import com.facebook.reflex.view.ReflexListView;

/**
 * After each draw of a list, renders what its viewport shows into the list's native image.
 */
public class ListScrollController {
  private final Scroller scroller;
  private final ReflexListView list;
  private final BitmapPool bitmapPool;
  private final NativeContainer container = new NativeContainer();
  private final NativeImage image = new NativeImage(new Callback() {
    @Override
    public void execute() {
    }
  });

  public ListScrollController(Scroller scroller, ReflexListView list, BitmapPool bitmapPool) {
    this.scroller = scroller;
    this.list = list;
    this.bitmapPool = bitmapPool;
    container.setContent(image);
  }

  public void afterDraw() {
    int width = list.getWidth();
    int height = list.getHeight();
    // Nothing is drawn for a list with no size, or when there is no pool.
    if (width <= 0 || height <= 0 || bitmapPool == null) {
      return;
    }
    container.setSize(width, height);
    Bitmap bitmap = bitmapPool.getBitmap(width, height);
    Canvas canvas = new Canvas(bitmap);
    // Shifts up by the scroll position: at position 300, a child whose top is 350 lands at y 50.
    canvas.translate(0, -scroller.getPosition());
    for (int i = 0; i < list.getChildCount(); i++) {
      // Each child's translation is undone before the next child, so the offsets do not add up.
      canvas.save();
      canvas.translate(list.getChildAt(i).getLeft(), list.getChildAt(i).getTop());
      list.getChildAt(i).draw(canvas);
      canvas.restore();
    }
    image.setBitmap(bitmap, width, height);
    bitmapPool.releaseBitmap(bitmap);
  }
}
