package com.facebook.widget.listview;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.facebook.common.checks.Checks;
import com.facebook.widget.filter.Filterable2;
import com.facebook.widget.filter.FilterableProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for creating adapters with multiple subsections.
 *
 * Each section is conceptually presented by 0 or more regular rows and a single header row.
 * The mapping between positions in the adapter view and each section is handled entirely by
 * this class.
 *
 * If you wish to understand the internals, you can look at the {@link #getPositionInfo(int)}
 * method, which determines the mapping between adapter view positions and sections/rows.
 *
 * {@link #getItem(int)} and {@link #getItemViewType(int)} use {@link #getPositionInfo(int)} to
 * tell header rows from regular rows.
 *
 * {@link SectionedAdapterBase} is wrapped by a {@link SectionedAdapter}, which acts as the
 * {@link android.widget.ListAdapter}.
 */
public abstract class SectionedAdapterBase implements Filterable, FilterableProvider {

  /**
   * Reused across rebuilds; entries stay sorted by start and never overlap, which the binary
   * search in Section.findSectionIndex relies on.
   */
  protected List<Section> sections;
  /**
   * True means the sections are built. rebuild() only runs while it is false and sets it to true
   * at the end.
   */
  protected boolean dirty;
  protected BaseAdapter adapter;
  private List<DataSetObserver> observers;

  /**
   * Subclasses describe their sections and rows through these methods.
   */
  public abstract boolean isEmpty();
  public abstract boolean isItemEnabled(int section, int row);

  public abstract int getSectionCount();
  public abstract int getItemCountInSection(int section);

  public abstract Object getSectionLabel(int section);
  public abstract Object getItemObject(int section, int row);

  public abstract View getHeaderView(int section);
  public abstract View getItemViewDefault(int section, int row);

  public abstract int getHeaderViewType(int section);
  public abstract int getItemViewTypeOffset(int section, int row);
  public abstract int getItemViewTypeCount();

  /**
   * Returns the number of rows over all sections. Each section conceptually has 0 or more
   * regular items in addition to its own header.
   */
  public final int getTotalCount() {
    ensureFresh();
    // No sections means no header rows either, so the count is 0 rather than 1.
    if (sections.size() == 0) {
      return 0;
    }

    // Need to add 1 for this section's header
    final Section section = sections.get(sections.size() - 1);
    // Example: sections with 2 and 3 items start at 0 and 3, so the total is 3 + 3 + 1 = 7.
    return section.start + section.length + 1;
  }

  public final void registerObserver(DataSetObserver observer) {
    if (observers == null) {
      observers = new ArrayList<DataSetObserver>();
    }
    observers.add(observer);
  }

  /**
   * Subclasses call this when their data changes: the sections are rebuilt on the next query, and
   * each registered observer is told.
   */
  public final void notifyDataSetChanged() {
    dirty = false;
    if (observers != null) {
      for (DataSetObserver observer : observers) {
        observer.onChanged();
      }
    }
  }

  final void setAdapter(BaseAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Used internally by {@link #getItem(int)}, {@link #getItemView(int)} and
   * {@link #getItemViewType(int)} to find the section and row of a position.
   *
   * @param position The system-visible position in the ListView or GridView.
   * @return 2-element integer array with the section index and row index (-1 for the header).
   */
  public final int[] getPositionInfo(int position) {
    // A position past every section gets a negative index from the binary search, so the
    // sections.get below throws IndexOutOfBoundsException. SectionedAdapter.isEnabled relies on
    // that.
    ensureFresh();
    final int[] info = new int[2];
    info[0] = Section.findSectionIndex(sections, position);
    // With sections of 2 and 3 items, position 3 gives section 1, row -1 (header), and position 5
    // gives section 1, row 1.
    final int row = position - sections.get(info[0]).start;
    // First row in a section is always the header
    info[1] = row - 1;
    return info;
  }

  /**
   * Calls {@link #getPositionInfo(int)} to determine which type of view to return.
   *
   * @param position The position to return an {@link android.view.View} for.
   * @return The header view for a header row, otherwise the item view.
   */
  final View getItemView(int position) {
    final int[] info = getPositionInfo(position);
    if (info[1] == -1) {
      return getHeaderView(info[0]);
    } else {
      final Section section = sections.get(info[0]);
      return getItemViewDefault(section.position, info[1]);
    }
  }

  /**
   * @param position Position in the {@link android.widget.ListView}.
   * @return {@code null} for a header row, otherwise {@link #getItemObject(int, int)}.
   */
  public final Object getItem(int position) {
    final int[] info = getPositionInfo(position);
    return info[1] == -1 ? null : getItemObject(info[0], info[1]);
  }

  /**
   * @return {@code null}; no filterable is provided.
   */
  @Override
  public final Filterable2 getFilterable() {
    return null;
  }

  /**
   * @return {@code null}; filtering is not supported.
   */
  public Filter getFilter() {
    return null;
  }

  /**
   * Used internally by {@link SectionedAdapter#isEnabled(int)} to determine whether the item at the
   * provided position is enabled. Headers are never enabled; other rows use
   * {@link #isItemEnabled(int, int)}.
   *
   * @param position Queried position.
   * @return True, if the item at the provided position is enabled.
   */
  public final boolean isItemEnabledAt(int position) {
    final int[] info = getPositionInfo(position);
    if (info[1] == -1) {
      return false;
    } else {
      return isItemEnabled(info[0], info[1]);
    }
  }

  /**
   * @param sectionIndex Queried section index.
   * @return Position in adapter of the section's header.
   */
  public final int getSectionOffset(int sectionIndex) {
    ensureFresh();
    return sections.get(sectionIndex).start;
  }

  /**
   * Used internally by {@link SectionedAdapter#getItemViewType(int)}. Returns the header view type
   * for a header row, otherwise the item view type.
   */
  final int getItemViewType(int position) {
    final int[] info = getPositionInfo(position);
    return info[1] == -1 ? getHeaderViewType(info[0]) : getItemViewTypeOffset(info[0], info[1]);
  }

  /**
   * Existing Section objects are kept, and only their start and length are rewritten.
   */
  private void rebuild() {
    // only rebuild if the sections are not already built
    Preconditions.checkState(!dirty);

    if (sections == null) {
      sections = new ArrayList<Section>();
    }

    // Seed sections up to sectionCount()
    int i = sections.size();
    // Appends sections for indices from the current size up to getSectionCount().
    for (int n = getSectionCount(); i < n; i++) {
      final Section section = new Section(i);
      sections.add(section);
    }

    // Every section must have an entry by now.
    Checks.verify(sections.size() >= getSectionCount());

    // Remove excess sections
    i = sections.size();
    // Drops sections from the end so the surviving ones keep their indices.
    for (int n = getSectionCount(); i > n; i--) {
      sections.remove(i-1);
    }

    Checks.verify(getSectionCount() == sections.size());

    // Set start/end offsets for each section
    int offset = 0;
    for (i=0; i < getSectionCount(); i++) {
      // Each section takes the count getItemCountInSection gives for it.
      final int itemCount = getItemCountInSection(i);

      final Section section = sections.get(i);
      // Offsets grow in index order, which keeps the list sorted for the comparator. Example:
      // counts 2 and 3 give starts 0 and 3.
      section.start = offset;
      section.length = itemCount;

      // Include section header
      offset += 1 + itemCount;
    }

    // Mark the sections as built
    dirty = true;
  }

  private void ensureFresh() {
    // Every public query goes through here, so sections are built lazily on first use.
    if (!dirty) {
      rebuild();
    }
  }

}
