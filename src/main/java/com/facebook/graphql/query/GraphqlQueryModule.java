package com.facebook.graphql.query;

import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.json.JsonModule;
import com.facebook.common.time.TimeModule;
import com.facebook.http.modules.HttpModule;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.prefs.shared.SharedPrefsModule;

public class GraphqlQueryModule extends AbstractLibraryModule {
    @Override
    protected final void configure() {
        require(ErrorReportingModule.class);
        require(HttpModule.class);
        require(JsonModule.class);
        require(SharedPrefsModule.class);
        require(TimeModule.class);
        getBinder();
    }
}
