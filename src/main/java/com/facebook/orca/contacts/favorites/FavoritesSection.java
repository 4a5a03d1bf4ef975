/*
 * Wraps a PickerSection together with a display title string and a title string resource id.
 */
package com.facebook.orca.contacts.favorites;

import com.facebook.StringRes;
import com.facebook.contacts.picker.ContactPickerSection;
import com.facebook.orca.contacts.picker.PickerSection;

public final class FavoritesSection extends ContactPickerSection {
  private final PickerSection section;
  private final String title;
  private final int titleResId;

  public FavoritesSection(int titleResId, PickerSection section, String title) {
    this.section = section;
    this.titleResId = titleResId;
    this.title = title;
  }

  /**
   * Uses the favorites title resource and a null title, so getTitle returns null for such sections
   * and only getTitleResId carries their title.
   */
  public FavoritesSection(PickerSection section) {
    this(StringRes.favorites_section_title, section, null);
  }

  @Override
  public final String getTitle() {
    return this.title;
  }

  public final PickerSection getSection() {
    return this.section;
  }

  public final int getTitleResId() {
    return this.titleResId;
  }
}
