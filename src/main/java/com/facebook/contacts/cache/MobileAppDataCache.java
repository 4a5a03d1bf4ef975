/*
 * Keeps the last list of users handed to setUsers along with the caller-supplied timestamp,
 * returning that list from getCachedUsers until user data is cleared.
 */
package com.facebook.contacts.cache;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.debug.log.DebugLog;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class MobileAppDataCache implements UserDataCleaner {
    private static final Class<?> TAG;
    private ImmutableList<User> cachedUsers;
    private ImmutableList<User> emptyUsers;
    private long timestampMillis;
    private ImmutableList<User> users;

    @Inject
    public MobileAppDataCache() {
        this.emptyUsers = ImmutableList.of();
    }

    private void clear() {
        // Clearing drops the list but leaves the timestamp, so getTimestampMillis still reports
        // the time from the last setUsers call.
        this.users = null;
        this.cachedUsers = null;
    }

    public final long getTimestampMillis() {
        return this.timestampMillis;
    }

    public final void setUsers(ImmutableList<User> users, long timestampMillis) {
        this.users = users;
        this.timestampMillis = timestampMillis;
        DebugLog.debug(TAG, "mobile app data cache updated");
    }

    @Override
    public final void clearUserData() {
        clear();
    }

    public final ImmutableList<User> getCachedUsers() {
        // Null before the first setUsers call and after clearing.
        return this.users;
    }

    static {
        TAG = MobileAppDataCache.class;
    }
}
