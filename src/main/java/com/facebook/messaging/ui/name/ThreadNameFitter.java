package com.facebook.messaging.ui.name;

import android.graphics.Paint;
import android.text.TextPaint;

import com.facebook.common.localejoin.LocaleAwareJoiner;
import com.facebook.inject.Injectable;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * A helper class that fits participant names onto a limited number of lines.
 *
 * Given a list of participant names and a width, this will measure the names
 * with the provided paint and figure out how many names to pack into each line,
 * up to the specified number of lines.
 *
 * If the lines are not sufficient to fit all of the names, the names that don't
 * fit are counted as truncated, and the first name on the final line may be
 * ellipsized to leave room for that count.
 */
public class ThreadNameFitter {
  private final LocaleAwareJoiner textSource;
  /**
   * Reused by every measureWithPrefix call, so one instance must not measure on two threads at
   * once.
   */
  private final StringBuilder scratch = new StringBuilder(30);

  @Inject
  public ThreadNameFitter(
      LocaleAwareJoiner textSource) {
    this.textSource = textSource;
  }

  /**
   * Utility method to measure text either prefixed with the join separator
   * or not, using {@code paint}.
   *
   * @param textSpan the text to be measured
   * @param withSeparator whether the text is prefixed with the join separator
   * @param paint the paint to use for measurement
   * @return The measured width of the text span, potentially with prefix
   */
  private float measureWithPrefix(
      CharSequence textSpan,
      boolean withSeparator,
      TextPaint paint) {
    scratch.setLength(0);
    if (withSeparator) {
      scratch.append(textSource.getJoinSeparator()).append(textSpan);
    } else {
      scratch.append(textSpan);
    }
    return paint.measureText(scratch, 0, scratch.length());
  }

  /**
   * Selects the width to leave for the count text, optimized to save space
   * for small counts.
   *
   * @param widthCache An array containing widths for counts of 1, 2, and 3 digits.  The high
   * length caps out at 3.
   * @param count The number to be displayed.
   * @return the appropriate width for the given count
   */
  private static float selectWidth(float[] widthCache, int count) {
    if (widthCache == null || widthCache.length == 0) {
      return 0.0f;
    }
    // Select the more specific one for the count.
    if (widthCache.length != 1 && count >= 10) {
      // Counts 1-9 use index 0, 10-99 index 1, and 100 and up index 2. A shorter array falls back
      // to its last entry, e.g. length 2 with count 150 gives index 1.
      if (widthCache.length != 2 && count >= 100) {
        return widthCache[2];
      } else {
        return widthCache[1];
      }
    } else {
      return widthCache[0];
    }
  }

  /**
   * Make a new ThreadNameFitter for use with the passed Injectable.
   */
  public static ThreadNameFitter get(Injectable injectable) {
    // Each call builds a new instance with its own scratch buffer.
    return createFromInjector(injectable);
  }

  /**
   * Attempt to fit as much of a name fragment as possible onto a line.
   *
   * @param textSpan The text to fit
   * @param paint The paint to use for measurement
   * @param maxWidth The maximum visible width available on the line
   * @return an elided portion of the text, or null if none would fit.
   */
  private String ellipsize(String textSpan, TextPaint paint, float maxWidth) {
    // Build an ellipsis character with an appropriate space on which to truncate
    StringBuilder ellipsis = new StringBuilder(3);
    ellipsis.append("\u2026").append(textSource.getJoinSeparator());
    // Each shortened candidate is measured with this width added, though the caller appends the
    // ellipsis itself.
    float ellipsisWidth = paint.measureText(ellipsis, 0, ellipsis.length());

    // Start with the entire string to measure, and the amount of remaining space.
    int length = textSpan.length();
    // The first check omits the ellipsis, so text that fits whole is returned unchanged.
    float length_measured = paint.measureText(textSpan);

    // Look for the longest string that will fit, while removing characters one
    // by one from the end of the text span.
    while (maxWidth < length_measured && length > ellipsis.length()) {
      // Dropping a whole code point keeps a surrogate pair from being split.
      int chars_to_drop = Character.charCount(textSpan.codePointBefore(length));
      length -= chars_to_drop;
      length_measured = ellipsisWidth + paint.measureText(textSpan, 0, length);
    }
    // The loop keeps at least as many chars as the ellipsis builder holds; if that still
    // overflows, nothing fits.
    if (maxWidth < length_measured) {
      return null;
    }
    return textSpan.substring(0, length);
  }

  private void appendSegment(StringBuilder out, String text, boolean withSeparator) {
    if (withSeparator) {
      out.append(textSource.getJoinSeparator());
    }
    out.append(text);
  }

  private static ThreadNameFitter createFromInjector(Injectable injectable) {
    return new ThreadNameFitter(
        (LocaleAwareJoiner) LocaleAwareJoiner.getInstance(injectable));
  }

  /**
   * Fit as many of a list of names as possible into a given width using a number
   * of lines, where as many names as possible will fit on each line.
   *
   * Names that are not shown are counted as truncated. On the final line, when only
   * a few names remain, all of them are tried on that line before ellipsizing the
   * current name.
   *
   * @param names the names to be inserted into the layout
   * @param width the width in pixels into which text must fit
   * @param maxLines the maximum number of lines to use in laying out names
   * @param minHeight the height available for laying out lines
   * @param paint the paint used to measure the text
   * @param widths widths to leave for counts of one, two and three or more digits
   * @return the final set of lines and how many names were truncated, or -1 if none were
   */
  public final TruncationResult fitLines(
      List<String> names,
      float width,
      int maxLines,
      float minHeight,
      TextPaint paint,
      float[] widths) {
    // -1 means no name was truncated.
    int truncated = -1;
    List<String> lines = Lists.newArrayList();
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    final float height = (fontMetrics.bottom - fontMetrics.top);
    // Room for one line is guaranteed even when minHeight is below a line's height: minHeight 0
    // with a 20px line gives 20.
    float at_height = Math.max(minHeight, height);
    CountingIterator<String> nameIterator = CountingIterator.of(names);

    final char separator = textSource.getListSeparator();
    final float separatorWidth = paint.measureText(Character.toString(separator));
    // Allocate a string builder outside of the loop to be reused to build lines.
    final StringBuilder lineBuilder = new StringBuilder(100);
    while (maxLines > 0 && nameIterator.getRemaining() > 0 && at_height >= height) {
      // Decremented first, so maxLines > 0 below means further lines remain after this one.
      maxLines--;
      // Height left once this line has been laid out.
      final float heightAfterLine = at_height - height;
      float at_width = width;
      lineBuilder.setLength(0);
      while (nameIterator.hasNext()) {
        String text = nameIterator.peek();
        boolean withSeparator = lineBuilder.length() != 0;
        float segmentWidth = measureWithPrefix(text, withSeparator, paint);

        float elementWidth = segmentWidth;
        // Reserve room for the trailing list separator when this line may break before the next
        // name.
        if (nameIterator.getRemaining() > 1 && maxLines > 0) {
          elementWidth += separatorWidth;
        }
        // Final-line handling applies once no lines or no height remain for another line.
        if (maxLines > 0 && heightAfterLine >= height) {
          // Not the final line: end it with the list separator once a name doesn't fit.
          if (!(elementWidth < at_width)) {
            lineBuilder.append(separator);
            break;
          }
          nameIterator.next();
          appendSegment(lineBuilder, text, lineBuilder.length() > 0);
        } else if (nameIterator.getRemaining() == 1) {
          // We're on the final line with a single name left.
          if (at_width < segmentWidth) {
            // The lone name is consumed but not shown, and is counted as truncated.
            truncated = 1;
          } else {
            appendSegment(lineBuilder, text, lineBuilder.length() > 0);
          }
          // Either way, we've read the text.
          nameIterator.next();
        } else {
          // We're on the final line.
          int currentRemaining = nameIterator.getRemaining();
          // Count width covers all names left, the current one included.
          final float remainingWidth = selectWidth(widths, nameIterator.getRemaining());
          if (at_width - segmentWidth < remainingWidth) {
            // Can't fit this name and the count for the remaining names.
            // With only a few names left, see if all of them fit on this line;
            // otherwise, ellipsize the current name.
            if (currentRemaining < 5) {
              // This consumes the iterator; currentRemaining, taken beforehand, still counts these
              // names if they don't fit.
              final StringBuilder remaining = new StringBuilder();
              while (nameIterator.hasNext()) {
                String nextText = nameIterator.next();
                // True if we need to insert a separator.
                boolean needSeparator = !(remaining.length() == 0 && lineBuilder.length() == 0);
                appendSegment(remaining, nextText, needSeparator);
              }
              // Separators are already in remaining, so it is measured without a prefix. If it
              // fits, nothing is truncated.
              if (measureWithPrefix(remaining, false, paint) <= at_width) {
                lineBuilder.append(remaining);
                break;
              }
            }
            // Optimization didn't work out, just ellide what we can.
            String ellided;
            // Only a name starting the line is ellipsized, leaving room for the count; otherwise
            // it and the rest are all truncated.
            if (lineBuilder.length() == 0
                && (ellided = ellipsize(text, paint, (at_width - remainingWidth))) != null) {
              lineBuilder.append(ellided);
              lineBuilder.append("\u2026");
              --currentRemaining;
            }
            // E.g. 6 names left with the first ellipsized gives a count of 5.
            truncated = currentRemaining;
            break;
          }
          // Only "pre-pend" the separator if the line builder actually has clauses in it.
          appendSegment(lineBuilder, text, lineBuilder.length() > 0);
          nameIterator.next();
        }
        // Reduce remaining width by the width of the segment.
        at_width -= segmentWidth;
      }
      // Lines left empty are not added.
      if (lineBuilder.length() != 0) {
        lines.add(lineBuilder.toString());
      }
      at_height = heightAfterLine;
    }
    return new TruncationResult(lines, truncated);
  }

}
