/*
 * Opens the user-checked contacts database named contacts_db2, which holds the contacts and search
 * tables, with threading, configuration and user checking delegated to the base helper.
 */
package com.facebook.contacts.database;

import android.content.Context;

import com.facebook.common.executors.ThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.database.userchecked.UserCheckedDatabaseHelper;
import com.facebook.database.userchecked.UserDatabaseChecker;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class ContactsDatabaseHelper extends UserCheckedDatabaseHelper {
    @Inject
    public ContactsDatabaseHelper(Context context, ThreadExecutor threadExecutor, DatabaseConfig dbHelperOpener, ContactsTable contactsTable, SearchTable searchTable, UserDatabaseChecker userChecked) {
        super(context, threadExecutor, dbHelperOpener, ImmutableList.of(contactsTable, searchTable), "contacts_db2", userChecked);
    }

    @Override
    protected final int getMaxDatabaseSize() {
        // The base helper is given 102400 as the maximum database size.
        return 102400;
    }
}
