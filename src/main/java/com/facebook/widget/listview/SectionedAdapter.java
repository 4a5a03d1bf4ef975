package com.facebook.widget.listview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.facebook.widget.filter.Filterable2;
import com.facebook.widget.filter.FilterableProvider;

/**
 * Adapter that represents user-defined data sets as sections. This adapter can be used in a
 * {@link android.widget.ListView} and other {@link android.widget.AdapterView} subclasses.
 *
 * Each section is conceptually presented by 0 or more regular rows and a header row which has a
 * special type. The mapping between positions in the adapter view and each section is handled
 * by {@link com.facebook.widget.listview.SectionedAdapterBase}.
 *
 * You must create your {@link com.facebook.widget.listview.SectionedAdapterBase} separate from
 * and outside of this class.
 *
 * {@link #getItem(int)}, {@link #getView(int, View, ViewGroup)} and {@link #getItemViewType(int)}
 * use {@link SectionedAdapterBase#getPositionInfo(int)} to tell header rows from regular rows.
 *
 * {@link #getCount()} returns 0 if the data set is empty, otherwise
 * {@link SectionedAdapterBase#getTotalCount()}.
 *
 * If the call to {@link SectionedAdapterBase#isItemEnabledAt(int)} has an
 * {@link ArrayIndexOutOfBoundsException} or {@link IndexOutOfBoundsException} the result is true.
 * All other exceptions are thrown.
 *
 * @see SectionedAdapterBase
 */
public final class SectionedAdapter extends BaseAdapter implements Filterable, SectionIndexer,
    FilterableProvider {

  protected final SectionedAdapterBase base;
  /**
   * Registered with the base in the constructor, so each base carries an observer for every
   * adapter wrapping it.
   */
  private final DataSetObserver observer = new SectionedAdapterObserver(SectionedAdapter.this);

  public SectionedAdapter(SectionedAdapterBase base) {
    this.base = base;
    this.base.registerObserver(observer);
  }

  @Override
  public final Filterable2 getFilterable() {
    return base.getFilterable();
  }

  @Override
  public final int getCount() {
    // isEmpty() takes priority, so a base that reports empty shows no rows, not even headers.
    return base.isEmpty() ? 0 : base.getTotalCount();
  }

  public final Filter getFilter() {
    return base.getFilter();
  }

  @Override
  public final Object getItem(int position) {
    return base.getItem(position);
  }

  @Override
  public final long getItemId(int position) {
    // Ids are positions, so they move whenever rows shift.
    return position;
  }

  @Override
  public final int getItemViewType(int position) {
    return base.getItemViewType(position);
  }

  @Override
  public final int getPositionForSection(int sectionIndex) {
    // Out-of-range indices are clamped to the first or last section, since a SectionIndexer can be
    // asked for any index.
    if (sectionIndex < 0) {
      sectionIndex = 0;
    } else if (sectionIndex >= base.getSectionCount()) {
      sectionIndex = base.getSectionCount() - 1;
    }
    return base.getSectionOffset(sectionIndex);
  }

  @Override
  public final int getSectionForPosition(int position) {
    if (position < 0) {
      return 0;
    } else if (position >= getCount()) {
      // Positions at or beyond getCount() map to the last section.
      return base.getSectionCount() - 1;
    }
    return base.getPositionInfo(position)[0];
  }

  @Override
  public final Object[] getSections() {
    final int sectionCount = base.getSectionCount();
    final Object[] labels = new Object[sectionCount];
    for (int i = 0; i < sectionCount; i++) {
      labels[i] = base.getSectionLabel(i);
    }
    return labels;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // convertView is ignored, so every row view comes from the base.
    return base.getItemView(position);
  }

  @Override
  public final int getViewTypeCount() {
    // ListView requires every value from getItemViewType to be below this count, including the
    // header type.
    return base.getItemViewTypeCount();
  }

  @Override
  public final boolean areAllItemsEnabled() {
    // Headers are never enabled, so the list must ask isEnabled per position.
    return false;
  }

  @Override
  public final boolean isEnabled(int position) {
    try {
      return base.isItemEnabledAt(position);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Positions outside the sections count as enabled
    } catch (IndexOutOfBoundsException e) {
      // Positions outside the sections count as enabled
    }
    return true;
  }
}
