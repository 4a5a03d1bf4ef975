/*
 * Converts contacts to and from JSON strings with an injected Jackson mapper, timing each
 * conversion with a tracer. I/O failures surface as UncheckedIOException, so callers need not
 * handle checked exceptions. One shared instance is created lazily by getInstance while the
 * singleton and context scopes are entered.
 */
package com.facebook.contacts.database;

import com.facebook.common.json.JsonObjectMapper;
import com.facebook.contacts.graphql.Contact;
import com.facebook.debug.tracer.Tracer;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ContactSerializer {
    private static ContactSerializer instance;
    private final ObjectMapper mapper;

    @Inject
    public ContactSerializer(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public final String serialize(Contact contact) {
        Tracer tracer = Tracer.start("serializeContact");
        try {
            return this.mapper.writeValueAsString(contact);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // The tracer stops in finally, so failed serializations are still timed.
            tracer.stop();
        }
    }

    private static ContactSerializer createFromInjector(Injectable injector) {
        return new ContactSerializer(JsonObjectMapper.getInstance(injector));
    }

    public static ContactSerializer getInstance(Injectable injector) {
        // Synchronizing on the class ensures that concurrent first calls create only one instance.
        synchronized (ContactSerializer.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
                scopeRegistry.enter(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
                    contextScope.enter();
                    try {
                        // Built from the injector reference while both scopes are entered; if
                        // construction throws, both scopes are exited in reverse order and
                        // instance stays null, so the next call retries.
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
        Tracer tracer = Tracer.start("deserializeContact");
        try {
            return this.mapper.readValue(str, Contact.class);
        } catch (IOException e) {
            // Malformed JSON also ends up here, because Jackson's parse and mapping exceptions are
            // IOExceptions.
            throw new UncheckedIOException(e);
        } finally {
            tracer.stop();
        }
    }
}
