/*
 * Lists the favorite contacts from the contacts provider's favorites table, each row with a remove
 * button. Creating the view resolves the content resolver and the favorites Uri, then queries into
 * a CursorAdapter. Removing a favorite deletes its rows and queries again, which swaps in a new
 * cursor. Destroying the view releases the cursor.
 */
package com.facebook.orca.contacts.favorites;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.database.ContactsTable.Columns;

/**
 * The favorites editor of {@link EditFavoritesActivity}: the favorite contacts of the contacts
 * store in their order, each of which can be removed from the favorites.
 */
public class EditFavoritesFragment extends FbFragment {
  /**
   * bindView reads the contact id at index 1 and the display name at index 2, so reordering this
   * array breaks every row.
   */
  private static final String[] PROJECTION = {
      Columns.ID.getName(), Columns.CONTACT_ID.getName(), Columns.DISPLAY_NAME.getName()};

  private ContentResolver contentResolver;
  private Uri favoritesUri;
  private FavoritesAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    contentResolver = getContext().getContentResolver();
    favoritesUri = ContactsProvider.getInstance(getInjector()).favoritesTable.contentUri;
    adapter = new FavoritesAdapter(getContext());
    ListView list =
        (ListView) inflater.inflate(LayoutResourceIds.orca_edit_favorites, container, false);
    list.setAdapter(adapter);
    loadFavorites();
    return list;
  }

  @Override
  public void onDestroyView() {
    // changeCursor closes the cursor it replaces, so passing null here closes the last query's
    // cursor.
    adapter.changeCursor(null);
    super.onDestroyView();
  }

  private void loadFavorites() {
    // The query runs on the calling thread, and a null cursor from the resolver shows an empty
    // list. The previous cursor is closed by the swap.
    adapter.changeCursor(contentResolver.query(favoritesUri, PROJECTION, null, null, null));
  }

  /** Takes the contact off the favorites in the store and shows the favorites left. */
  void removeFavorite(String contactId) {
    // Deletes every favorite row with this contact id. The list only shows the change because
    // loadFavorites queries the store again.
    contentResolver.delete(favoritesUri, Columns.CONTACT_ID + " = ?", new String[] {contactId});
    loadFavorites();
  }

  private final class FavoritesAdapter extends CursorAdapter {
    FavoritesAdapter(Context context) {
      super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
      return LayoutInflater.from(context)
          .inflate(LayoutResourceIds.orca_favorites_list_row, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
      // Copied into a final local so that the click removes this row's contact, even after the
      // adapter has moved the cursor to other rows.
      final String contactId = cursor.getString(1);
      ((TextView) view.findViewById(R.id.favorite_name)).setText(cursor.getString(2));
      // A new listener is set on every bind because a recycled row view can be rebound to another
      // contact.
      view.findViewById(R.id.favorite_remove_button).setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View button) {
              removeFavorite(contactId);
            }
          });
    }
  }
}
