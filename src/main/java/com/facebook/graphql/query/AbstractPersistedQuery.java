/*
 * Base for API methods that turn a GraphQL query into an HTTP request and parse its JSON body. In
 * an optional persisted mode, the request sends the query's persisted id instead of the full text.
 * Subclasses supply the query, its params, a parse depth and the result parser. getRequest builds
 * the full-text request, and getResponse hands a parser built by the protocol helper to
 * parseResult. getPersistedRequest returns a request only when the query has a persisted id and
 * the store reports persisted mode enabled for that id. disablePersistedQuery turns the mode off
 * for the id and logs it.
 */
package com.facebook.graphql.query;

import com.facebook.graphql.persisted.query.PersistedGraphQlQuery;
import com.facebook.graphql.request.GraphQlQuery;
import com.facebook.graphql.request.GraphQlQueryParams;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

public abstract class AbstractPersistedQuery<PARAMS, RESULT> implements ApiMethod<PARAMS, RESULT> {
    private static final Class<?> LOG_CLASS = AbstractPersistedQuery.class;
    protected final GraphQlProtocolHelper protocolHelper;
    protected final PersistedQueryStore persistedQueryStore;

    public AbstractPersistedQuery(GraphQlProtocolHelper protocolHelper, PersistedQueryStore persistedQueryStore) {
        // The protocol helper must be non-null. The store is not checked, and it is used only when
        // a query has a persisted id.
        this.protocolHelper = Preconditions.checkNotNull(protocolHelper);
        this.persistedQueryStore = persistedQueryStore;
    }

    private boolean isPersistedModeEnabled(PARAMS params) {
        // getQuery is called on each use rather than stored, so it must return the same query for
        // the same params.
        GraphQlQuery query = getQuery(params);
        if ((query instanceof PersistedGraphQlQuery) && ((PersistedGraphQlQuery) query).getPersistedId() != null) {
            return this.persistedQueryStore.isPersistedModeEnabled(((PersistedGraphQlQuery) query).getPersistedId());
        }
        return false;
    }

    @Override
    public final ApiRequest getRequest(PARAMS params) {
        GraphQlQueryParams queryParams = getParams(params);
        GraphQlQuery query = getQuery(params);
        String queryString = GraphQlProtocolHelper.buildQueryString(query);
        return this.protocolHelper.createRequest(query.getName(), queryString, ApiResponseType.JSONPARSER, queryParams);
    }

    @Override
    public RESULT getResponse(PARAMS params, ApiResponse response) throws Exception {
        GraphQlQuery query = getQuery(params);
        // The parse depth and the query name go to the helper along with the response body, and
        // the parser it returns is passed straight to the subclass.
        return parseResult(params, this.protocolHelper.createParser(query.getName(), getParseDepth(params), response.getBody()));
    }

    public abstract RESULT parseResult(PARAMS params, JsonParser parser) throws Exception;

    public abstract int getParseDepth(PARAMS params);

    public abstract GraphQlQuery getQuery(PARAMS params);

    public abstract GraphQlQueryParams getParams(@Nullable PARAMS params);

    @Override
    public final ApiRequest getPersistedRequest(@Nullable PARAMS params) {
        // Null means there is no persisted request, either because the mode is off or because the
        // query has no persisted id.
        if (!isPersistedModeEnabled(params)) {
            return null;
        }
        GraphQlQuery query = getQuery(params);
        // The type and id are checked again here because getQuery is called afresh rather than
        // reused from the check above.
        if ((query instanceof PersistedGraphQlQuery) && ((PersistedGraphQlQuery) query).getPersistedId() != null) {
            PersistedGraphQlQuery persistedQuery = (PersistedGraphQlQuery) query;
            return this.protocolHelper.createPersistedRequest(query.getName(), persistedQuery.getPersistedId(), getParams(params));
        }
        return null;
    }

    @Override
    public final void disablePersistedQuery(PARAMS params) {
        GraphQlQuery query = getQuery(params);
        // Queries that are not persisted or that have no id are ignored without logging.
        if ((query instanceof PersistedGraphQlQuery) && ((PersistedGraphQlQuery) query).getPersistedId() != null) {
            this.persistedQueryStore.disablePersistedMode(((PersistedGraphQlQuery) query).getPersistedId());
            this.protocolHelper.log("Persisted mode disabled for query with id " + ((PersistedGraphQlQuery) query).getPersistedId());
        }
    }
}
