/*
 * Turns the photo upright by the given degrees, makes an even-width RGB_565 copy as the platform
 * detector needs, and runs that detector on it. Each face becomes a square centred on its
 * midpoint, reaching one eye distance each way, scaled to fractions of the upright copy's size.
 * The future comes back already complete, so all the work runs on the caller's thread.
 */
package com.facebook.facerec.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * Finds faces on a photo with the platform's face detector; each face becomes a box in fractions
 * of the photo as shown turned by its orientation.
 */
public class FaceDetector {
  /**
   * The detector reports at most this many faces; any more on the photo are dropped.
   */
  private static final int MAX_FACES = 10;

  public ListenableFuture<List<FaceBox>> detect(Bitmap bitmap, int orientation) {
    Matrix rotation = new Matrix();
    rotation.postRotate(orientation);
    // Width is rounded down to even before turning, then again after, because a quarter turn swaps
    // the sides: a 641x481 photo at 90 becomes 640x481, turns to 481x640, then is cut to 480x640.
    Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1,
        bitmap.getHeight(), rotation, false);
    Bitmap rgb565 = Bitmap.createBitmap(turned, 0, 0, turned.getWidth() & ~1,
        turned.getHeight()).copy(Bitmap.Config.RGB_565, false);
    int width = rgb565.getWidth();
    android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
    int count = new android.media.FaceDetector(width, rgb565.getHeight(), MAX_FACES)
        .findFaces(rgb565, faces);
    List<FaceBox> boxes = Lists.newArrayList();
    PointF middle = new PointF();
    for (int i = 0; i < count; i++) {
      faces[i].getMidPoint(middle);
      float eyes = faces[i].eyesDistance();
      // Example: on a 480x640 copy, a midpoint of (240, 320) with eyes 40 apart gives left
      // 200/480, top 280/640, right 280/480, bottom 360/640; faces near an edge can give values
      // below 0 or above 1.
      boxes.add(new FaceBox(new RectF((middle.x - eyes) / width,
          (middle.y - eyes) / rgb565.getHeight(), (middle.x + eyes) / width,
          (middle.y + eyes) / rgb565.getHeight()), Lists.<TaggingProfile>newArrayList(), true));
    }
    return Futures.immediateFuture(boxes);
  }
}
