/*
 * Tests the HTTP stack against a local API server seeded with graph paths and an FQL user table.
 * The server is started before and stopped after each test, and the sandbox preference points
 * every request at it. The tests cover: a raw HttpOperation through the connection source, with
 * its network log and perf log lines; request tracking and listener events when a body read fails;
 * and the tee stream. They also cover ApiMethodRunner reading JSON, parser and string responses
 * and raising ApiException on error statuses, plus FQL query building and multiquery result sets.
 */
package com.facebook.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.apiserver.ApiServer;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.http.listener.AbstractRequestListener;
import com.facebook.http.listener.RequestListener;
import com.facebook.http.listener.RequestListenerProvider;
import com.facebook.http.listener.RequestPhase;
import com.facebook.http.listener.RequestState;
import com.facebook.http.modules.ConnectionSource;
import com.facebook.http.modules.HttpDiagnostics;
import com.facebook.http.modules.HttpOperation;
import com.facebook.http.perflogger.RequestTracker;
import com.facebook.http.perflogger.TeeInputStream;
import com.facebook.http.perflogger.TrackingHttpEntity;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.http.protocol.ApiException;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.http.query.FqlResultSets;
import com.facebook.http.query.MultiQuery;
import com.facebook.http.query.NamedColumn;
import com.facebook.http.query.QueryBuilders;
import com.facebook.http.query.SortOrder;
import com.facebook.http.query.Table;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.query.QueryHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
  /**
   * Graph responses are keyed by path; the user table has three rows, two of them in the same city
   * with uids 4 and 9.
   */
  private static final String SEED = "{"
      + "\"graph\": {\"me/contactsmessengersync\": {\"enabled\": false},"
      + "            \"me\": {\"id\": \"4\", \"name\": \"Ana\"}},"
      + "\"tables\": {\"user\": ["
      + "  {\"uid\": 4, \"name\": \"Ana\", \"city\": \"Lisbon\"},"
      + "  {\"uid\": 7, \"name\": \"Bo\", \"city\": \"Oslo\"},"
      + "  {\"uid\": 9, \"name\": \"Cy\", \"city\": \"Lisbon\"}]}}";

  private ApiServer server;
  private FbInjector injector;

  /**
   * A fresh server per test, whose host and port go into WEB_SANDBOX before url() or any API call
   * builds an address from config.
   */
  @Before
  public void setUp() throws Exception {
    server = ApiServer.start(SEED);
    injector = FbInjector.get(RuntimeEnvironment.getApplication());
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Appends the already-encoded path to the graph base URI from the config provider, which the
   * network log shows resolving to the local server.
   */
  private String url(String path) {
    return HttpConfigProvider.getInstance(injector).getGraphUriBuilder()
        .appendEncodedPath(path).build().toString();
  }

  /** An API method that reads its response as the request's type asks. */
  private static ApiMethod<String, Object> method(String httpMethod, String path,
      ApiResponseType type, BasicNameValuePair... params) {
    // The request name comes from run time, while method, path, params and type are fixed.
    // getResponse checks the status first, so an error status throws before any body is read. It
    // then reads the body by type: the parsed node for JSON, a tree from the streaming parser for
    // JSONPARSER, and the raw text otherwise.
    return new ApiMethod<String, Object>() {
      @Override
      public ApiRequest getRequest(String name) {
        return new ApiRequest(name, httpMethod, path, ImmutableList.copyOf(params), type);
      }

      @Override
      public Object getResponse(String name, ApiResponse response) throws Exception {
        response.checkStatus();
        switch (type) {
          case JSON:
            return response.getResponseNode();
          case JSONPARSER:
            return response.getJsonParser().readValueAsTree();
          default:
            return response.readResponse();
        }
      }
    };
  }

  @Test
  public void anHttpOperationRunsThroughTheStackAndItsListeners() throws Exception {
    ShadowLog.clear();
    // The identifier "fetch_me" is what appears in the perf lines checked below; the handler
    // returns the body as a string.
    String name = ConnectionSource.getInstance(injector).execute(
        HttpOperation.<String>newBuilder()
            .setRequest(new HttpGet(url("me")))
            .setIdentifier("fetch_me")
            .setTag("fetch_me")
            .setResponseHandler(response -> EntityUtils.toString(response.getEntity()))
            .build());

    assertTrue(name.contains("\"Ana\""));
    // The network log must record the method, the URL with the server's port, the status and the
    // elapsed milliseconds.
    assertTrue(injector.getInstance(HttpDiagnostics.class).getNetworkLog()
        .matches("(?s).*GET http://localhost:\\d+/me 200 \\d+ ms.*"));
    // Perf lines are read in logged order under the PerfLoggerFactory tag: staging, then the
    // exchange with its status code, then the body read with its byte count.
    List<String> perf = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PerfLoggerFactory")) {
      perf.add(item.msg);
    }
    assertTrue(perf.toString(), perf.get(0).startsWith("HTTPRequestStaged fetch_me took"));
    assertTrue(perf.get(1).startsWith("HTTPRequestExchange fetch_me took"));
    assertTrue(perf.get(1).contains("status_code=200"));
    assertTrue(perf.get(2).startsWith("HTTPResponseBodyRead fetch_me took"));
    // bytes_read must equal the body's UTF-8 length, so the count is in bytes, not characters.
    assertTrue(perf.get(2),
        perf.get(2).contains("bytes_read=" + name.getBytes(UTF_8).length + "}"));
  }

  /**
   * Records only the events this test checks, after letting the base class handle each one.
   */
  static class RecordingListener extends AbstractRequestListener {
    final List<String> events = new ArrayList<>();

    @Override
    public void onRequestFailed(RequestPhase phase, HttpRequest request, HttpResponse response,
        HttpContext context, IOException error) {
      super.onRequestFailed(phase, request, response, context, error);
      events.add("failed " + phase);
    }

    @Override
    public void onResponseReceived(HttpResponse response, HttpContext context) {
      super.onResponseReceived(response, context);
      events.add("response");
    }

    @Override
    public void onResponseFinished(HttpResponse response, HttpContext context) {
      super.onResponseFinished(response, context);
      events.add("finished");
    }
  }

  @Test
  public void trackersReportTheOutcomeOnceAndABodyReadFailure() throws Exception {
    RecordingListener listener = new RecordingListener();
    // One provider returns null, so the tracker must skip a missing listener instead of failing.
    RequestListenerProvider provider = () -> listener;
    RequestListenerProvider none = () -> null;
    HttpGet request = new HttpGet(url("me"));
    HttpContext context = new BasicHttpContext();
    // The tracker is driven by hand through sent, start, response set and received; of these only
    // received adds an event to the listener.
    RequestTracker tracker = RequestTracker.create(context, request, ImmutableSet.of(provider, none));
    tracker.reportRequestSent(request, context, new RequestState());
    tracker.reportRequestStart(request, context);
    HttpResponse response = new org.apache.http.message.BasicHttpResponse(
        new org.apache.http.message.BasicStatusLine(
            org.apache.http.HttpVersion.HTTP_1_1, 200, "OK"));
    tracker.setResponse(response);
    tracker.reportResponseReceived(response, context);

    // A body stream whose every read throws IOException.
    InputStream failing = new InputStream() {
      @Override
      public int read() throws IOException {
        throw new IOException("connection reset");
      }
    };
    // Length -1 marks the entity length as unknown; the read failure must reach the listener as a
    // READ_RESPONSE_BODY failure and still be rethrown to the reader.
    TrackingHttpEntity entity = new TrackingHttpEntity(tracker, new InputStreamEntity(failing, -1));
    try {
      entity.getContent().read();
      fail();
    } catch (IOException expected) {
    }
    assertEquals(List.of("response", "failed " + RequestPhase.READ_RESPONSE_BODY), listener.events);
    try {
      // Once the failure is reported, reporting success throws IllegalStateException, so each
      // request gets a single outcome.
      tracker.reportSuccess();
      fail("The outcome was already reported");
    } catch (IllegalStateException expected) {
    }
    // Closing the content afterwards must not add a finished event; the listener still holds two
    // entries.
    entity.getContent().close();
    assertEquals(2, listener.events.size());
  }

  @Test
  public void teeInputStreamCopiesWhatItReadsUntilClosed() throws Exception {
    ByteArrayOutputStream copy = new ByteArrayOutputStream();
    TeeInputStream tee = new TeeInputStream(new ByteArrayInputStream("hello".getBytes()), copy);
    byte[] buffer = new byte[3];
    // The array read returns "hel", the single read 'l', so the copy holds "hell"; after close any
    // read throws IOException.
    assertEquals(3, tee.read(buffer, 0, 3));
    assertEquals('l', tee.read());
    assertEquals("hell", copy.toString());
    tee.close();
    try {
      tee.read();
      fail();
    } catch (IOException expected) {
    }
  }

  @Test
  public void apiMethodRunnerReadsEachResponseTypeAndSurfacesErrorStatus() throws Exception {
    ApiMethodRunner runner = injector.getInstance(ApiMethodRunner.class);

    // The first GET sees the seeded enabled=false, and the POST of enabled=true returns the text
    // "true". The next GET, read through the parser, sees true, so the server kept the write.
    JsonNode sync = (JsonNode) runner.run(
        method("GET", "me/contactsmessengersync", ApiResponseType.JSON), "get");
    assertFalse(sync.get("enabled").asBoolean());
    assertEquals("true", runner.run(method("POST", "me/contactsmessengersync",
        ApiResponseType.STRING, new BasicNameValuePair("enabled", "true")), "set"));
    JsonNode parsed = (JsonNode) runner.run(
        method("GET", "me/contactsmessengersync", ApiResponseType.JSONPARSER), "get");
    assertTrue(parsed.get("enabled").asBoolean());
    try {
      // A path missing from the seed gives 404, which checkStatus raises as an ApiException
      // carrying the status code.
      runner.run(method("GET", "nobody", ApiResponseType.JSON), "missing");
      fail();
    } catch (ApiException expected) {
      assertEquals(404, expected.getStatusCode());
    }
  }

  @Test
  public void fqlQueriesAreBuiltAndTheirResultSetsRead() throws Exception {
    // The builder puts strings in double quotes and numbers bare, wraps AND in parentheses and
    // writes DESC for descending order; the query name does not appear in the text.
    String lisbon = QueryBuilders.newNamedQuery("lisbon")
        .select(new NamedColumn("uid"), new NamedColumn("name"))
        .from(new Table("user"))
        .where(new NamedColumn("city").equalTo("Lisbon").and(new NamedColumn("uid").greaterThan(5)))
        .orderBy(new NamedColumn("uid"), SortOrder.DESCENDING)
        .limit(2)
        .toString();
    assertEquals("SELECT uid, name FROM user WHERE (city = \"Lisbon\" AND uid>5)"
        + " ORDER BY uid DESC LIMIT 2", lisbon);
    // Two named queries go out together, and their results come back under the same names; the
    // second one's contains("SL") condition is expected to match only uid 7.
    MultiQuery multi = QueryBuilders.newMultiQuery()
        .addQuery(QueryBuilders.newNamedQuery("lisbon").select(new NamedColumn("name"))
            .from(new Table("user")).where(new NamedColumn("city").equalTo("Lisbon")))
        .addQuery(QueryBuilders.newNamedQuery("all").select(new NamedColumn("uid"))
            .from(new Table("user")).where(QueryBuilders.contains("SL")));

    // QueryHelper builds the request named "multi" from the multiquery's text, and the JSON
    // response is wrapped in FqlResultSets so each result can be looked up by query name.
    FqlResultSets sets = injector.getInstance(ApiMethodRunner.class).run(
        new ApiMethod<String, FqlResultSets>() {
          @Override
          public ApiRequest getRequest(String query) {
            return QueryHelper.getInstance().createRequest("multi", query, ApiResponseType.JSON);
          }

          @Override
          public FqlResultSets getResponse(String query, ApiResponse response) {
            response.checkStatus();
            return new FqlResultSets(response.getResponseNode());
          }
        }, multi.toString());

    // Only the selected column appears, in table order, for the two rows in the matching city.
    assertEquals("[{\"name\":\"Ana\"},{\"name\":\"Cy\"}]", sets.getResultSet("lisbon").toString());
    assertEquals("[{\"uid\":7}]", sets.getResultSet("all").toString());
  }
}
