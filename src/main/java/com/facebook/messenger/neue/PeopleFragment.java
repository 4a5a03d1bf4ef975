package com.facebook.messenger.neue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.LayoutResourceIds;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.fragment.FbFragment;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.messenger.neue.people.PeopleItemCallback;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The people tab: the viewer's contacts from the contacts store, by name, narrowed by the search
 * query while one is set. A tap on a contact goes to the {@link PeopleItemCallback}.
 */
public class PeopleFragment extends FbFragment {
  private static final String SECTION_CONTACTS = "contacts";

  private final List<Contact> contacts = new ArrayList<>();
  private ArrayAdapter<String> adapter;
  private PeopleItemCallback peopleListener;
  private String searchQuery;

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
    loadContacts();
  }

  public void clearSearch() {
    setSearchQuery(null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutResourceIds.orca_neue_people_tab, container, false);
    ListView list = (ListView) view.findViewById(android.R.id.list);
    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        if (peopleListener != null) {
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
    loadContacts();
  }

  private void loadContacts() {
    if (adapter == null) {
      return;
    }
    contacts.clear();
    adapter.clear();
    ContactIterator iterator = getInjector().getInstance(ContactsFetcher.class)
        .fetch(ContactQueryBuilder.forName(Strings.nullToEmpty(searchQuery)));
    try {
      while (iterator.hasNext()) {
        Contact contact = iterator.next();
        contacts.add(contact);
        adapter.add(contact.getName().getDisplayName());
      }
    } finally {
      iterator.close();
    }
  }
}
