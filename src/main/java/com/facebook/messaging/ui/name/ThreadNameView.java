package com.facebook.messaging.ui.name;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.widget.text.VariableTextLayoutComputer;
import com.facebook.widget.text.VariableTextLayoutView;

import javax.annotation.Nullable;

/**
 * View that displays a thread's name or the names of its participants.
 *
 * Xml attributes:
 * - nameOption: One of the {@link NameOption} values:
 *   - USE_THREAD_NAME_IF_AVAILABLE: If the thread name is available, display the thread name,
 *     otherwise list the participants' names.
 *   - USE_PARTICIPANTS_NAMES_ONLY: The list of participants' names should be displayed, even if
 *     there is a thread name available.
 */
public class ThreadNameView extends VariableTextLayoutView {

  public ThreadNameView(Context context) {
    super(context);
    // Null attributes leave every styled value at its default, so this constructor shows the
    // thread name whenever one is available.
    readAttributes(null);
  }

  public ThreadNameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  public ThreadNameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
  }

  @Nullable
  private CharSequence formatName(ThreadNameData threadNameData) {
    // -1 puts no cap on the names, so every participant is joined.
    return nameComputer.getDisplayName(threadNameData, -1);
  }

  @Override
  protected final CharSequence getTextForData(Object data) {
    // Data must be a non-null ThreadNameData; any other type fails the cast.
    return formatName((ThreadNameData) data);
  }

  private void readAttributes(AttributeSet attrs) {
    ThreadNameLayoutComputer computerFromAttrs;

    TypedArray styledAttrs =
        getContext().obtainStyledAttributes(attrs, R.styleable.ThreadNameView);
    int nameOption = styledAttrs.getInteger(
        R.styleable.ThreadNameView_nameOption, NameOption.USE_THREAD_NAME_IF_AVAILABLE.value);
    styledAttrs.recycle();

    FbInjector injector = FbInjector.get(getContext());

    // Only the participants value selects the participants-only computer. Any other or unknown
    // value falls back to the thread-name default.
    if (nameOption != NameOption.USE_THREAD_NAME_IF_AVAILABLE.value &&
        nameOption == NameOption.USE_PARTICIPANTS_NAMES_ONLY.value) {
      computerFromAttrs =
          ThreadNameLayoutComputer.fromInjectorParticipants(injector);
    } else {
      computerFromAttrs =
          ThreadNameLayoutComputer.fromInjector(injector);
    }

    nameComputer = computerFromAttrs;
  }

  private ThreadNameLayoutComputer nameComputer;

  @Override
  protected VariableTextLayoutComputer<ThreadNameData> getVariableTextLayoutComputer() {
    return nameComputer;
  }
}
