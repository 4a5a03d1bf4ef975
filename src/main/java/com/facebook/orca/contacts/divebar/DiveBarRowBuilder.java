/*
 * Holds a row's state and listener in a mutable SectionItem; both setters return this so calls can
 * be chained, and both fields stay null until set.
 */
package com.facebook.orca.contacts.divebar;

import com.facebook.contacts.picker.SectionItem;

public final class DiveBarRowBuilder implements SectionItem {

  private RowStateListener mListener;
  private DiveBarRowState mState;

  public final DiveBarRowBuilder setState(DiveBarRowState state) {
    mState = state;
    return this;
  }

  public final DiveBarRowBuilder setListener(RowStateListener listener) {
    mListener = listener;
    return this;
  }

  public final RowStateListener getListener() {
    return mListener;
  }

  public final DiveBarRowState getState() {
    return mState;
  }
}
