/*
 * Declares the modules this one depends on. It then binds the protocol helper and the persisted
 * query store in singleton scope, each built on first request by an anonymous provider from its
 * single dependency.
 */
package com.facebook.graphql.query;

import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.json.JsonModule;
import com.facebook.common.time.TimeModule;
import com.facebook.http.modules.HttpModule;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Binder;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Singleton;

public class GraphqlQueryModule extends AbstractLibraryModule {
    @Override
    protected final void configure() {
        require(ErrorReportingModule.class);
        require(HttpModule.class);
        require(JsonModule.class);
        require(SharedPrefsModule.class);
        require(TimeModule.class);
        Binder binder = getBinder();
        // The helper is built only when first requested, from the injected ObjectMapper. The
        // singleton scope keeps that one helper for reuse instead of building a new one each time.
        binder.getBindingOf(GraphQlProtocolHelper.class).toProvider(new AbstractProvider() {
            @Override
            public Object get() {
                return new GraphQlProtocolHelper(getInstanceOf(ObjectMapper.class));
            }
        }).inScope(Singleton.class);
        // The store is built from the shared preferences and is also bound in singleton scope, so
        // one store is reused.
        binder.getBindingOf(PersistedQueryStore.class).toProvider(new AbstractProvider() {
            @Override
            public Object get() {
                return new PersistedQueryStore(getInstanceOf(FbSharedPreferences.class));
            }
        }).inScope(Singleton.class);
    }
}
