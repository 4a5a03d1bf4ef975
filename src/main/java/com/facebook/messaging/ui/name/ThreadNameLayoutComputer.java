package com.facebook.messaging.ui.name;

import android.content.res.Resources;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.facebook.R;
import com.facebook.common.localejoin.LocaleAwareJoiner;
import com.facebook.inject.Injectable;
import com.facebook.widget.text.VariableTextLayoutComputer;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Computes the layout of a thread name: either the thread's own name, or the
 * participants' names fitted over up to maxLines lines.
 */
public final class ThreadNameLayoutComputer implements VariableTextLayoutComputer {
  private final Resources resources;
  private final ThreadNameFitter fitter;

  private final NameOption nameOption;
  private final LocaleAwareJoiner nameJoiner;

  private ThreadNameLayoutComputer(
      Resources resources,
      ThreadNameFitter fitter,
      NameOption nameOption,
      LocaleAwareJoiner nameJoiner) {
    this.resources = resources;
    this.fitter = fitter;
    this.nameOption = nameOption;
    this.nameJoiner = nameJoiner;
  }

  private Layout buildLayout(
      ThreadNameData input,
      List<TextPaint> paints,
      int width,
      Layout.Alignment alignment,
      int maxLines,
      int heightAvail) {
    // paints must hold at least one paint; the first is used for null input and for the thread
    // name.
    TextPaint paint = paints.get(0);
    if (input == null) {
      // Null data gives a layout with empty text.
      return createStaticLayout(ImmutableList.of(), paint, width, alignment);
    }

    if (shouldUseThreadName(input)) {
      return createStaticLayout(ImmutableList.of(input.getName()), paint, width, alignment);
    }

    TextLayoutSpec spec = computeLayoutSpec(paints, input.getParticipants(), width, maxLines,
        heightAvail);
    return createStaticLayout(spec.lines, spec.paint, width, alignment);
  }

  private static StaticLayout createStaticLayout(
      List<String> lineSet,
      TextPaint paint,
      int width,
      Layout.Alignment alignment) {
    // A null line list yields no layout.
    if (lineSet ==  null) {
      return null;
    }
    // Build a single string of all of the lines.
    StringBuilder allLines = new StringBuilder();
    boolean isFirstLine = true;
    // Lines are joined with newlines so each becomes its own layout line.
    for (String lineText : lineSet) {
      if (!isFirstLine) {
        allLines.append("\n");
      }
      isFirstLine = false;
      allLines.append(lineText);
    }
    String lineString = allLines.toString();

    // The outer width is the fixed 16384, and width only sets where END ellipsizing starts, so an
    // overlong line ends in an ellipsis instead of wrapping.
    return new StaticLayout(
        lineString,
        0,
        lineString.length(),
        paint,
        16384,
        alignment,
        1.0f,  // Spacing multiplier.
        0.0f,  // Extra spacing.
        true,  // Include font padding.
        TextUtils.TruncateAt.END,
        width);
  }

  public static ThreadNameLayoutComputer fromInjector(Injectable injectable) {
    return createWithThreadName(injectable);
  }

  private static TextLayoutSpec fitSingleName(
      TextPaint paint,
      String name,
      int width) {
    if (paint.measureText(name) <= width) {
      return new TextLayoutSpec(paint, ImmutableList.of(name));
    }
    return null;
  }

  private TextLayoutSpec computeLayoutSpec(
      List<TextPaint> paints,
      List<String> nameData,
      int width,
      int maxLines,
      int heightAvail) {
    // An empty participant list yields the thread_name_with_only_you string.
    final String allNames = joinNames(nameData);

    // First scan for a paint that fits all of the names on a single line.
    TextLayoutSpec singleName = null;
    // Paints are tried in list order; the first that fits every name on one line wins.
    for (TextPaint paint : paints) {
      singleName = fitSingleName(paint, allNames, width);
      if (singleName != null) {
        break;
      }
    }
    if (singleName != null) {
      return singleName;
    }
    // A negative height means unlimited.
    if (heightAvail < 0) {
      heightAvail = Integer.MAX_VALUE;
    }
    TextPaint lastPaint = paints.get(paints.size() - 1);

    // With fewer than two names there is nothing to spread over lines.
    if (nameData.size() < 2) {
      // One name or none is returned as a single line even if too wide, and the layout ellipsizes
      // it.
      return new TextLayoutSpec(lastPaint, ImmutableList.of(allNames));
    }

    // Now try fitting the names onto the lines, leaving room for the count.
    float[] moreCountWidths = new float[] {
        lastPaint.measureText(moreCountText(8)),
        lastPaint.measureText(moreCountText(88)),
        lastPaint.measureText(moreCountText(888)),
    };
    // Count widths come from sample counts of one, two and three digits in the last paint.
    // heightAvail becomes the fitter's minHeight.
    TruncationResult result = fitter.fitLines(
        nameData, width, maxLines, heightAvail, lastPaint, moreCountWidths);

    // Append more count
    List<String> lines = result.getLines();
    int numLines = lines.size();
    // A count of -1 or 0 adds nothing, and with no lines the count is dropped. E.g. lines ["A, B"]
    // with 3 truncated end with moreCountText(3) appended.
    if (lines.size() > 0 && result.getTruncatedCount() > 0) {
      lines.set(numLines - 1, lines.get(numLines - 1) + moreCountText(result.getTruncatedCount()));
    }
    return new TextLayoutSpec(lastPaint, lines);
  }

  private String moreCountText(int remaining) {
    StringBuilder extras = new StringBuilder();
    // The count text starts with the join separator so it can be appended straight after a name.
    extras.append(nameJoiner.getJoinSeparator());
    String moreName = resources.getString(R.string.thread_name_n_more, remaining);
    extras.append(moreName);
    return extras.toString();
  }

  private String joinNames(List<String> names) {
    if (!names.isEmpty()) {
      return nameJoiner.join(names);
    }
    return resources.getString(R.string.thread_name_with_only_you);
  }

  private boolean shouldUseThreadName(ThreadNameData data) {
    return (nameOption == NameOption.USE_THREAD_NAME_IF_AVAILABLE && data.isNamed());
  }

  public static ThreadNameLayoutComputer fromInjectorParticipants(Injectable injectable) {
    return createParticipantsOnly(injectable);
  }

  private static ThreadNameLayoutComputer createWithThreadName(Injectable injectable) {
    return new ThreadNameLayoutComputer(
        injectable.getInstance(Resources.class),
        (ThreadNameFitter) ThreadNameFitter.get(injectable),
        NameOption.USE_THREAD_NAME_IF_AVAILABLE,
        (LocaleAwareJoiner) LocaleAwareJoiner.getInstance(injectable));
  }

  private static ThreadNameLayoutComputer createParticipantsOnly(
      Injectable injectable) {
    return new ThreadNameLayoutComputer(
        injectable.getInstance(Resources.class),
        (ThreadNameFitter) ThreadNameFitter.get(injectable),
        NameOption.USE_PARTICIPANTS_NAMES_ONLY,
        (LocaleAwareJoiner) LocaleAwareJoiner.getInstance(injectable));
  }

  @Override
  public final Layout computeLayout(
      Object data,
      List paints,
      int width,
      Layout.Alignment alignment,
      int maxLines,
      int heightAvail) {
    // paints is raw and must contain TextPaint instances; data must be ThreadNameData or null.
    return buildLayout((ThreadNameData) data, paints, width, alignment, maxLines, heightAvail);
  }

  /**
   * This method returns a formatted display name, given a set of participants in the form of
   * ThreadNameData, and the max number of names to show. If maxNames is not provided (-1),
   * the entire name is generated.
   *
   * @param threadNameData Data containing participant names.
   * @param maxNames Max number of names to show.
   * @return Formatted display name.
   */
  public final CharSequence getDisplayName(ThreadNameData threadNameData, int maxNames) {
    if (shouldUseThreadName(threadNameData)) {
      return threadNameData.getName();
    }

    ImmutableList<String> names = threadNameData.getParticipants();
    // E.g. 5 names with maxNames 3 gives the first 3 joined plus moreCountText(2).
    if (maxNames == -1 || names.size() <= maxNames) {
      return joinNames(names);
    }

    ImmutableList<String> subList = names.subList(0, maxNames);  // exclusive last parameter
    return nameJoiner.join(subList)
      + moreCountText(names.size() - maxNames);
  }
}
