/*
 * Sorts FaceInfo objects by ascending getArea(), so the largest face ends up last after sorting;
 * FocusManager's face path depends on that order.
 */
package com.facebook.camera.focus;

import java.util.Comparator;

import com.facebook.camera.facedetection.FaceInfo;

final class FocusAreaComparator implements Comparator {
  final FocusManager manager;

  FocusAreaComparator(FocusManager manager) {
    this.manager = manager;
  }

  private static int compareFaces(FaceInfo lhs, FaceInfo rhs) {
    return lhs.getArea() - rhs.getArea();
  }

  @Override
  public final int compare(Object lhs, Object rhs) {
    return compareFaces((FaceInfo) lhs, (FaceInfo) rhs);
  }
}
