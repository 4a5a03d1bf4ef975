/*
 * A package-private holder that keeps a paint together with the lines it will draw; both fields
 * are set once and read directly.
 */
package com.facebook.messaging.ui.name;

import android.text.TextPaint;

import java.util.List;

/**
 * The lines to lay out, and the paint to draw them with.
 */
final class TextLayoutSpec {
  final TextPaint paint;
  final List<String> lines;

  TextLayoutSpec(TextPaint paint, List<String> lines) {
    this.paint = paint;
    this.lines = lines;
  }
}
