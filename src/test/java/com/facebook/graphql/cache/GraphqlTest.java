/*
 * Tests the GraphQL query cache and persisted queries. Cache keys join the query name and text,
 * plus a params part when params are given. Results stored as Smile bytes read back, expire by
 * age, are trimmed by size and are all deleted on logout. The second test runs a persisted query
 * against a local API server. An id the server does not know still gets an answer, with persisted
 * mode turned off for that id.
 */
package com.facebook.graphql.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.facebook.apiserver.ApiServer;
import com.facebook.auth.listener.AuthListener;
import com.facebook.graphql.persisted.query.PersistedGraphQlQuery;
import com.facebook.graphql.query.AbstractPersistedQuery;
import com.facebook.graphql.query.GraphQlProtocolHelper;
import com.facebook.graphql.query.PersistedQueryStore;
import com.facebook.graphql.request.GraphQlQuery;
import com.facebook.graphql.request.GraphQlQueryParams;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphqlTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  /**
   * Encodes a value with the injected Smile factory, giving the binary form cache.put takes and
   * cache.get parses.
   */
  private byte[] smile(Object value) throws Exception {
    return new ObjectMapper(injector.getInstance(SmileFactory.class)).writeValueAsBytes(value);
  }

  /**
   * Counts rows in the cache database's queries table directly, bypassing the cache;
   * try-with-resources closes the cursor.
   */
  private int rows() {
    try (Cursor cursor = injector.getInstance(CacheDatabase.class).getDatabase()
        .rawQuery("SELECT quid FROM queries", null)) {
      return cursor.getCount();
    }
  }

  @Test
  public void queryCacheStoresExpiresTrimsAndClearsOnLogout() throws Exception {
    QueryCache cache = injector.getInstance(QueryCache.class);
    String key = QueryCache.makeCacheKey(new GraphQlQuery("Me", "me{name}"),
        new GraphQlQueryParams(ImmutableMap.of("size", "50")));
    // With params the key starts "Me:me{name}:" followed by a params part; with null params it is
    // exactly "Me:me{name}".
    assertTrue(key.startsWith("Me:me{name}:"));
    assertEquals("Me:me{name}", QueryCache.makeCacheKey(new GraphQlQuery("Me", "me{name}"), null));

    cache.put(key, smile(ImmutableMap.of("name", "Ana")));
    // get needs the value and params classes plus a maximum age; 0 disables the age check, as the
    // checks below show. params is null because put stored none.
    CachedResult<Map, Map> hit = cache.get(key, Map.class, Map.class, 60);
    assertEquals("Ana", hit.value.get("name"));
    assertNull(hit.params);
    // A key never stored returns null rather than throwing.
    assertNull(cache.get("other", Map.class, Map.class, 0));

    // A row written two minutes ago is too old for a one-minute limit, but not for no limit.
    injector.getInstance(CacheDatabase.class).getDatabase().execSQL(
        "UPDATE queries SET timestamp = timestamp - 120000");
    assertNull(cache.get(key, Map.class, Map.class, 60));
    assertNotNull(cache.get(key, Map.class, Map.class, 0));

    // Forty rows of about 1000 padding characters each push the cache well past 8192 bytes, so
    // trim must delete at least one of the 41 rows, and the first key stored is expected to be
    // among those removed.
    for (int i = 0; i < 40; i++) {
      cache.put("row" + i, smile(ImmutableMap.of("padding", new String(new char[1000]))));
    }
    // maxSizeBytes is a field set directly here so trim has a small limit to enforce.
    cache.maxSizeBytes = 8192;
    cache.trim();
    assertTrue(rows() < 41);
    assertNull("the oldest row goes first", cache.get(key, Map.class, Map.class, 0));

    // Logging out through every auth listener must leave the queries table empty.
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogout();
    }
    assertEquals(0, rows());
  }

  /**
   * A persisted query whose params string is passed as the persisted id. It reads the result as a
   * string at parse depth 2 and always sends viewer=4.
   */
  static class MeQuery extends AbstractPersistedQuery<String, String> {
    MeQuery(GraphQlProtocolHelper helper, PersistedQueryStore store) {
      super(helper, store);
    }

    @Override
    public String parseResult(String params, JsonParser parser) throws Exception {
      return parser.getValueAsString();
    }

    @Override
    public int getParseDepth(String params) {
      return 2;
    }

    @Override
    public GraphQlQuery getQuery(String params) {
      return new PersistedGraphQlQuery("Me", "me{name}", params);
    }

    @Override
    public GraphQlQueryParams getParams(String params) {
      return new GraphQlQueryParams(ImmutableMap.of("viewer", "4"));
    }
  }

  @Test
  public void aPersistedQueryTheServerRefusesIsSentInFullFromThenOn() throws Exception {
    // The seed maps persisted id 1001 to the Me query and answers Me with a name; WEB_SANDBOX then
    // points requests at this server.
    ApiServer server = ApiServer.start("{\"graphql\": {\"persisted\": {\"1001\": \"Me\"},"
        + " \"queries\": {\"Me\": {\"me\": {\"name\": \"Ana\"}}}}}");
    FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
    prefs.edit().putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
    PersistedQueryStore store = injector.getInstance(PersistedQueryStore.class);
    MeQuery query = new MeQuery(injector.getInstance(GraphQlProtocolHelper.class), store);
    ApiMethodRunner runner = injector.getInstance(ApiMethodRunner.class);

    // Id 1001 is known, so persisted mode stays on; 2002 is unknown, yet the same result comes
    // back and persisted mode for 2002 is off.
    assertEquals("Ana", runner.run(query, "1001"));
    assertTrue(store.isPersistedModeEnabled("1001"));
    assertEquals("Ana", runner.run(query, "2002"));
    assertFalse(store.isPersistedModeEnabled("2002"));
    server.stop();
  }
}
