/*
 * Holds a list of users stamped with the clock time at which it was stored, and hides the list
 * once it is more than an hour old. Reads run the staleness check first under the instance lock,
 * so getUsers never returns an expired list.
 */
package com.facebook.contacts.cache;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.common.time.Clock;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class UserListCache implements UserDataCleaner {
    private final Clock clock;
    private long lastUpdatedMillis;
    private ImmutableList<User> users;

    @Inject
    public UserListCache(Clock clock) {
        this.clock = clock;
        this.lastUpdatedMillis = 0L;
    }

    // Drops the cached users once they are older than one hour.
    private void expireIfStale() {
        synchronized (this) {
            // Example: stored at 1,000,000 ms and read at 4,700,000 ms gives 3,700,000 >
            // 3,600,000, so the list is dropped; the timestamp stays, so getLastUpdatedMillis
            // still returns 1,000,000.
            if (this.clock.now() - this.lastUpdatedMillis > 3600000L) {
                this.users = null;
            }
        }
    }

    public final void clear() {
        this.users = null;
        this.lastUpdatedMillis = 0L;
    }

    public final void setUsers(ImmutableList<User> users) {
        synchronized (this) {
            this.users = users;
            this.lastUpdatedMillis = this.clock.now();
        }
    }

    @Override
    public final void clearUserData() {
        clear();
    }

    public final ImmutableList<User> getUsers() {
        ImmutableList<User> result;
        synchronized (this) {
            expireIfStale();
            result = this.users;
        }
        return result;
    }

    public final long getLastUpdatedMillis() {
        long result;
        synchronized (this) {
            result = this.lastUpdatedMillis;
        }
        return result;
    }
}
