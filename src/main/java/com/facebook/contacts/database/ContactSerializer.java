package com.facebook.contacts.database;

import com.facebook.common.json.JsonMapperProvider;
import com.facebook.contacts.graphql.Contact;
import com.facebook.debug.tracer.Tracer;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ContactSerializer {
    private static ContactSerializer instance;
    private final com.fasterxml.jackson.databind.af mapper;

    @Inject
    public ContactSerializer(com.fasterxml.jackson.databind.af mapper) {
        this.mapper = mapper;
    }

    public final String serialize(Contact contact) {
        // The trace spans only the mapper call.
        Tracer tracer = Tracer.start("serializeContact", "serializeContact");
        String json = this.mapper.b(contact);
        tracer.stop();
        return json;
    }

    private static ContactSerializer createFromInjector(Injectable injector) {
        return new ContactSerializer((com.fasterxml.jackson.databind.af) JsonMapperProvider.getInstance(injector));
    }

    /**
     * Lazily creates one shared instance under the class lock. After that, calls return the same
     * instance and ignore their injector argument.
     */
    public static ContactSerializer getInstance(Injectable injector) {
        synchronized (ContactSerializer.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
                // Scopes are entered Singleton first, then context, and exited in reverse order
                // through finally blocks, even if construction throws.
                scopeRegistry.enter(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
                    contextScope.enter();
                    try {
                        // Built from the injector reference rather than from the caller's injector
                        // directly.
                        instance = createFromInjector(injector.getInjectorRef());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeRegistry.exit(Singleton.class);
                }
            }
        }
        return instance;
    }

    public final Contact deserialize(String str) {
        Tracer tracer = Tracer.start("deserializeContact", "deserializeContact");
        Contact contact = this.mapper.a(str, Contact.class);
        tracer.stop();
        return contact;
    }
}
