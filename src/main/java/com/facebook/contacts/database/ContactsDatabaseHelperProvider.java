/*
 * Builds a new ContactsDatabaseHelper on each get from dependencies looked up through this
 * injector: the context, the Android thread executor, the database config, both tables and the
 * user database checker, passed in the constructor's order.
 */
package com.facebook.contacts.database;

import android.content.Context;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.database.userchecked.UserDatabaseChecker;
import com.facebook.inject.ForwardingInjector;

public final class ContactsDatabaseHelperProvider extends ForwardingInjector {
    private ContactsDatabaseHelper createInstance() {
        return new ContactsDatabaseHelper(getInstanceOf(Context.class), (ThreadExecutor) AndroidThreadExecutor.getInstance(this), (DatabaseConfig) DatabaseConfig.getInstance(this), (ContactsTable) ContactsTable.getInstance(this), (SearchTable) SearchTable.getInstance(this), (UserDatabaseChecker) UserDatabaseChecker.getInstance(this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
