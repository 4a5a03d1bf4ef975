/*
 * Asks a background service operation to record whether a contact uses Messenger, but only when
 * running as the Messenger product and given a non-empty contact id. The request is started
 * fire-and-forget, so callers get no result or failure back. A single shared instance is built
 * lazily through getInstance while the singleton and context scopes are entered.
 */
package com.facebook.contacts.database;

import android.os.Bundle;

import com.facebook.config.application.Product;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.contacts.server.UpdateContactIsMessengerUserParams;
import com.facebook.fbservice.ops.BlueServiceOperation;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.base.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ContactMessengerStatusUpdater {
    private static ContactMessengerStatusUpdater instance;
    private final Product appConfig;
    private final BlueServiceOperationFactory blueServiceOperationFactory;

    @Inject
    public ContactMessengerStatusUpdater(Product appConfig, BlueServiceOperationFactory blueServiceOperationFactory) {
        this.appConfig = appConfig;
        this.blueServiceOperationFactory = blueServiceOperationFactory;
    }

    private static ContactMessengerStatusUpdater createFromInjector(Injectable injector) {
        return new ContactMessengerStatusUpdater(injector.getInstanceOf(Product.class), (BlueServiceOperationFactory) DefaultBlueServiceOperationFactory.getInstance(injector));
    }

    public final void updateIsMessengerUser(String contactId, boolean isMessengerUser) {
        // For any other product, or for a null or empty id, the call does nothing.
        if (this.appConfig == Product.MESSENGER && !Strings.isNullOrEmpty(contactId)) {
            UpdateContactIsMessengerUserParams params = new UpdateContactIsMessengerUserParams(contactId, isMessengerUser);
            Bundle bundle = new Bundle();
            bundle.putParcelable("updateIsMessengerUserParams", params);
            BlueServiceOperation startOperation = this.blueServiceOperationFactory.newInstance(ContactsOperationTypes.UPDATE_CONTACT_IS_MESSENGER_USER, bundle);
            // Marked before start, so the operation is already set as fire-and-forget when it
            // begins.
            startOperation.setFireAndForget();
            startOperation.start();
        }
    }

    public static ContactMessengerStatusUpdater getInstance(Injectable injector) {
        // The class lock makes concurrent first calls build only one instance.
        synchronized (ContactMessengerStatusUpdater.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
                scopeRegistry.enter(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
                    contextScope.enter();
                    try {
                        // Built from the injector reference rather than from the caller's
                        // injector, while both scopes are entered.
                        instance = createFromInjector(injector.getInjectorRef());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    // Scopes are exited in reverse order inside finally blocks, so a failing
                    // construction leaves neither scope entered and instance stays null, letting
                    // the next call retry.
                    scopeRegistry.exit(Singleton.class);
                }
            }
        }
        return instance;
    }
}
