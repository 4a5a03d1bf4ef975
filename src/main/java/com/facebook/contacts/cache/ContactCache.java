/*
 * Caches contacts in an expiring, size-bounded concurrent map where a contact is stored once for
 * each user key derived from it, so it can be found under any of those keys. Lookups, puts and
 * removals go straight to the map with no extra locking.
 */
package com.facebook.contacts.cache;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.common.cache.MapCacheBuilder;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactUserKeys;
import com.facebook.user.model.UserKey;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

@ThreadSafe
public class ContactCache implements UserDataCleaner {
    private final ConcurrentMap<UserKey, Contact> mEntries;

    @Inject
    public ContactCache() {
        this.mEntries = MapCacheBuilder.newBuilder().expireAfter(600L, TimeUnit.SECONDS).maximumSize(100).build();
    }

    private void clear() {
        this.mEntries.clear();
    }

    public final Contact get(UserKey key) {
        // A null key returns null without reaching the map.
        if (key == null) {
            return null;
        }
        return this.mEntries.get(key);
    }

    public final void put(Contact contact) {
        for (UserKey userKey : ContactUserKeys.getUserKeys(contact)) {
            this.mEntries.put(userKey, contact);
        }
    }

    @Override
    public final void clearUserData() {
        clear();
    }

    /**
     * Only the given key is dropped; other keys of the same contact still map to it.
     */
    public final void remove(UserKey key) {
        this.mEntries.remove(key);
    }
}
