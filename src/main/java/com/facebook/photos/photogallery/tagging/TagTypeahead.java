/*
 * Builds a vertical column: a BubbleLayout holding a single-line EditText, and under it a ListView
 * of suggestions, all hidden until show. Text changes, focus, item clicks, taps, size changes and
 * animation ends go to helper objects built over this typeahead. show and hide fade the whole
 * view, and the end of a hide makes it GONE only if no show came in between. The adapter must be
 * set before show. Non-empty text is filtered; empty text shows the default list or the list given
 * through updateSuggestions.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.StringResources;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TagTarget;
import com.facebook.photos.base.tagging.TaggedPhoto;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * The box a tag's name is typed in, in a bubble, over the list of suggested profiles: with no
 * text the default suggestions (or a face's), else the profiles whose names match the text.
 * Choosing one tags the target.
 */
public class TagTypeahead extends LinearLayout {
  private static final long ANIMATION_MS = 150;

  /** Hears the tag chosen and each change of the text. */
  interface Listener {
    void onTagSelected(Tag tag, int position);

    void onQueryChanged();
  }

  /** Hears the length of the text change. */
  interface WidthController {
    void onTextLengthChanged(int length);
  }

  /** Hears the typeahead being shown. */
  interface ShowCallback {
    void onShown();
  }

  /** Hears a tap on the typeahead. */
  interface TapListener {
    void onTap();
  }

  TagTypeaheadAdapter adapter;
  TagTarget target;
  boolean reportPosition = true;
  Listener listener;
  /**
   * No-op default, so it can be called before any controller is set.
   */
  WidthController widthController = length -> { };
  /**
   * True only while show clears the text.
   */
  boolean editingSuppressed;
  /**
   * Starts as the EditText's editable and follows onTextEdited; setTagSuggestions reads its
   * length.
   */
  CharSequence queryText;
  final EditText editText;
  /**
   * The last text filtered. TaggingController's adapter supplier reads it when it matches
   * profiles.
   */
  String lastQuery;
  ShowCallback showCallback = () -> { };
  boolean showSuggestionsWhenEmpty = true;
  /**
   * Set by updateSuggestions and cleared at the start of each show.
   */
  boolean suggestionsProvided;
  List<TaggingProfile> initialSuggestions;
  TaggingProfileSource profileSource;
  TapListener tapListener = () -> { };
  final BubbleLayout bubbleView;
  private final ListView listView;
  /**
   * False from hide on. The end of the hide animation checks it, so a view reopened during the
   * fade stays visible.
   */
  private boolean open;

  public TagTypeahead(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setVisibility(View.GONE);
    bubbleView = new BubbleLayout(context, null);
    editText = new EditText(context);
    editText.setHint(StringResources.tag_typeahead_hint);
    editText.setSingleLine();
    bubbleView.addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(bubbleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    listView = new ListView(context);
    listView.setVisibility(View.GONE);
    addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    queryText = editText.getText();
    editText.addTextChangedListener(new TagTypeaheadTextWatcher(this, (byte) 0));
    editText.setOnFocusChangeListener(new TypeaheadFocusListener(this));
    listView.setOnItemClickListener(new TagTypeaheadItemClickListener(this, (byte) 0));
    // Every touch on the typeahead's own area goes through this detector, whose result is the
    // touch listener's return value.
    final GestureDetector tapDetector = new GestureDetector(context, new TypeaheadTapListener(this));
    setOnTouchListener((view, event) -> tapDetector.onTouchEvent(event));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Runs the width helper right away on every size change instead of posting it.
    new TypeaheadWidthRunnable(this).run();
  }

  public void setTagSuggestionsAdapter(TaggingProfileSource source) {
    this.profileSource = source;
  }

  public void setDefaultTagSuggestions(List<TaggingProfile> suggestions) {
    this.initialSuggestions = suggestions;
  }

  void setAdapter(TagTypeaheadAdapter adapter) {
    this.adapter = adapter;
    listView.setAdapter(adapter);
  }

  /** Opens on the target, with suggestions that skip the users the photo has tags of. */
  void show(TagTarget target, TaggedPhoto photo, Listener listener) {
    this.target = target;
    this.listener = listener;
    adapter.setTagFilter(photo);
    suggestionsProvided = false;
    editingSuppressed = true;
    // editingSuppressed is true only during this clear.
    editText.setText("");
    editingSuppressed = false;
    open = true;
    adapter.resumeUpdates();
    // Fades in from full transparency every time, even if a hide was still fading.
    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
    animator.setDuration(ANIMATION_MS);
    animator.addListener(new TypeaheadShowListener(this));
    animator.start();
  }

  void hide() {
    open = false;
    // Adapter updates pause as the fade-out starts; the view becomes GONE only in
    // onHideAnimationEnd.
    adapter.pauseUpdates();
    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    animator.setDuration(ANIMATION_MS);
    animator.addListener(new TypeaheadHideListener(this));
    animator.start();
  }

  /** Suggestions of the tagging's own, e.g. the profiles recognized on a face. */
  void updateSuggestions(List<TaggingProfile> suggestions) {
    suggestionsProvided = true;
    setTagSuggestions(suggestions);
  }

  /**
   * Text such as "an" is filtered. Empty text shows the default list, unless
   * showSuggestionsWhenEmpty is off, in which case the list stays as it is.
   */
  static void refreshSuggestions(TagTypeahead typeahead) {
    Editable query = typeahead.editText.getText();
    if (query.length() > 0) {
      typeahead.filterSuggestions(query.toString());
    } else if (typeahead.showSuggestionsWhenEmpty) {
      typeahead.showEmptyQuerySuggestions();
    }
  }

  void onTextEdited(Editable text) {
    queryText = text;
  }

  boolean isOpen() {
    return open;
  }

  void showSuggestionList() {
    listView.setVisibility(View.VISIBLE);
  }

  void onShowAnimationStart() {
    setVisibility(View.VISIBLE);
  }

  void finishShowing() {
    editText.requestFocus();
  }

  void onHideAnimationEnd() {
    // A show started during the fade-out sets open again, so the view is kept.
    if (!open) {
      setVisibility(View.GONE);
      listView.setVisibility(View.GONE);
    }
  }

  void resetSuggestions() {
    adapter.clear();
  }

  /**
   * Runs the suggestions helper synchronously, then refreshes the adapter's list and makes it
   * visible.
   */
  void showEmptyQuerySuggestions() {
    new TypeaheadSuggestionsRunnable(this).run();
    adapter.refreshSuggestions();
    showSuggestionList();
  }

  /**
   * Records the query before filtering, so the matching supplier, which reads lastQuery, sees this
   * text.
   */
  void filterSuggestions(String query) {
    lastQuery = query;
    adapter.getFilter().filter(query, new TypeaheadFilterListener(this));
  }

  void setTagSuggestions(List<TaggingProfile> suggestions) {
    // Null becomes an empty list, so the adapter always gets a list.
    adapter.setAllProfiles(suggestions != null ? suggestions : Lists.<TaggingProfile>newArrayList());
    // The new list shows at once only when the text is empty; while a query is typed, the filtered
    // results stay until the next filter.
    if (queryText.length() == 0) {
      adapter.refreshSuggestions();
    }
  }
}
