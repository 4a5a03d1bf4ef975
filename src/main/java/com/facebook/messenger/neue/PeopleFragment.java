/*
 * Keeps two parallel collections: the contacts, which click handling indexes by position, and the
 * adapter's rows built from them. Every reload clears both and refills them in step from a query
 * built from the current search, so a row's position always names its contact. Reloads come from
 * resume, from a change of search, and from the content observer, which is registered only between
 * onResume and onPause.
 */
package com.facebook.messenger.neue;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.MenuResourceIds;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.fragment.FbFragment;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.picker.ContactPickerRowMenuHandler;
import com.facebook.contacts.picker.ContactPickerUserRow;
import com.facebook.contacts.picker.ContactsSectionSource;
import com.facebook.messenger.neue.addcontact.ContactInfoDialogFragment;
import com.facebook.messenger.neue.people.PeopleItemCallback;
import com.facebook.orca.contacts.picker.UserPickerItemView;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The people tab: the viewer's contacts from the contacts store, by name, narrowed by the search
 * query while one is set, each a {@link UserPickerItemView} row with its tile and presence. A tap
 * on a contact goes to the {@link PeopleItemCallback}; the row's menu offers the contact's info.
 * While resumed it reloads as the contacts store changes.
 */
public class PeopleFragment extends FbFragment implements ContactPickerRowMenuHandler {
  private static final String SECTION_CONTACTS = "contacts";

  /**
   * Kept index for index with the adapter; onItemClick reads the contact at the clicked position.
   */
  private final List<Contact> contacts = new ArrayList<>();
  private ArrayAdapter<ContactPickerUserRow> adapter;
  private PeopleItemCallback peopleListener;
  private String searchQuery;
  /**
   * Its handler runs on the main looper, so onChange reloads on the UI thread.
   */
  private final ContentObserver contactsObserver =
      new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
          loadContacts();
        }
      };

  public AnalyticsTag getAnalyticsTag() {
    return AnalyticsTag.NEUE_TAB_PEOPLE;
  }

  public void setPeopleListener(PeopleItemCallback peopleListener) {
    this.peopleListener = peopleListener;
  }

  /** Search is possible once the tab shows its list. */
  public boolean isSearchActive() {
    return adapter != null;
  }

  public void setSearchQuery(String query) {
    searchQuery = query;
    // Reloads at once. Before the view exists the load does nothing, but the query is kept for the
    // next load.
    loadContacts();
  }

  public void clearSearch() {
    // A null query is turned into an empty string when the query is built.
    setSearchQuery(null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutResourceIds.orca_neue_people_tab, container, false);
    ListView list = (ListView) view.findViewById(android.R.id.list);
    // Resource id 0 is never used, because getView builds or reuses a UserPickerItemView instead
    // of inflating.
    adapter = new ArrayAdapter<ContactPickerUserRow>(getContext(), 0) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a UserPickerItemView.
        UserPickerItemView row = convertView instanceof UserPickerItemView
            ? (UserPickerItemView) convertView : new UserPickerItemView(getContext());
        row.setContactRow(getItem(position));
        return row;
      }
    };
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        if (peopleListener != null) {
          // The position is passed both as the overall index and as the index within the single
          // contacts section; the total is the contact count.
          peopleListener.onContactItemClick(SECTION_CONTACTS, contacts.get(position), position,
              position, contacts.size());
        }
      }
    });
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered with descendants on, so any change under the base uri triggers a reload while the
    // fragment is resumed.
    getContext().getContentResolver().registerContentObserver(
        ContactsProvider.getInstance(getInjector()).baseUri, true, contactsObserver);
    // Loading after registering picks up changes made while the fragment was paused.
    loadContacts();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering stops reloads while paused; the load in onResume covers anything missed.
    getContext().getContentResolver().unregisterContentObserver(contactsObserver);
  }

  @Override
  public void populateMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(MenuResourceIds.peopletab_contact_menu, menu);
  }

  @Override
  public void onShowMenu(View anchor) {
  }

  @Override
  public boolean onMenuItemClick(MenuItem item, ContactPickerUserRow row) {
    // Only the contact info item is handled; returning false leaves other items to the caller.
    if (item.getItemId() != IdRes.contact_info) {
      return false;
    }
    ContactInfoDialogFragment.newInstance(row.getUser())
        .show(getActivity().getSupportFragmentManager(), "contact_info_dialog_tag");
    return true;
  }

  private void loadContacts() {
    // No adapter means the view has not been created, so there is nothing to fill.
    if (adapter == null) {
      return;
    }
    // Both lists are cleared together to keep their positions aligned.
    contacts.clear();
    adapter.clear();
    ContactsSectionSource rows = getInjector().getInstance(ContactsSectionSource.class);
    ContactIterator iterator = getInjector().getInstance(ContactsFetcher.class)
        .fetch(ContactQueryBuilder.forName(Strings.nullToEmpty(searchQuery)));
    try {
      while (iterator.hasNext()) {
        Contact contact = iterator.next();
        contacts.add(contact);
        // Each row gets this fragment as its menu handler, so its menu comes from populateMenu and
        // onMenuItemClick.
        adapter.add(rows.rowFor(ContactsSectionSource.toUser(contact)).setMenuHandler(this));
      }
    } finally {
      // The iterator is closed even when reading throws.
      iterator.close();
    }
  }
}
