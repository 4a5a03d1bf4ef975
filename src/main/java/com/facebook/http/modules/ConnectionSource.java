/*
 * Each execute builds a fresh DefaultHttpClient over the shared connection manager and parameters,
 * so connections are pooled across calls while the redirect handler comes from each operation. The
 * call runs on the caller's thread. It checks cancellation, tags the request, reports sending and
 * start to a RequestTracker, and executes. It then reports the response, wraps the body so reads
 * are counted and tracked, runs the operation's handler, and finally consumes whatever body
 * remains.
 */
package com.facebook.http.modules;

import com.facebook.http.annotations.DefaultRetryHandler;
import com.facebook.http.listener.RequestListenerProvider;
import com.facebook.http.listener.RequestState;
import com.facebook.http.perflogger.RequestTracker;
import com.facebook.http.perflogger.TeeInputStream;
import com.facebook.http.perflogger.TrackingHttpEntity;
import com.facebook.inject.Injectable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import javax.inject.Provider;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs {@link HttpOperation}s on the app's pooled connections, with its HTTP parameters, and
 * reports each request's progress to the request listeners the modules provide.
 */
public class ConnectionSource {
  private final ClientConnectionManager connectionManager;
  private final HttpParams params;
  private final HttpRequestRetryHandler retryHandler;
  private final Provider<Set<RequestListenerProvider>> listenerProviders;

  /**
   * Package-private; getInstance wires it from the injector.
   */
  ConnectionSource(ClientConnectionManager connectionManager, HttpParams params,
      HttpRequestRetryHandler retryHandler,
      Provider<Set<RequestListenerProvider>> listenerProviders) {
    this.connectionManager = connectionManager;
    this.params = params;
    this.retryHandler = retryHandler;
    this.listenerProviders = listenerProviders;
  }

  public static ConnectionSource getInstance(Injectable injector) {
    return new ConnectionSource(
        injector.getInstance(ClientConnectionManager.class),
        injector.getInstance(HttpParams.class),
        injector.getInstance(HttpRequestRetryHandler.class, DefaultRetryHandler.class),
        // Looked up per request: the listener factories themselves need a connection source.
        injector.getSetProviderOf(RequestListenerProvider.class));
  }

  /**
   * Sends the operation's request and returns what its response handler makes of the response.
   * The body is read through a tracking entity, so the listeners hear when it ends or fails and
   * how many bytes were read.
   */
  public <T> T execute(HttpOperation<T> operation) throws IOException {
    // Cancellation is checked only here, before anything is sent.
    if (operation.getCancellation().isCancelled()) {
      throw new IOException("Request " + operation.getIdentifier() + " was cancelled");
    }
    HttpRequestParams.setRequestIdentifier(operation.getRequest(), operation.getIdentifier());
    HttpContext context = new BasicHttpContext();
    // The friendly-name attribute is set only when the operation has a tag.
    if (operation.getTag() != null) {
      context.setAttribute("fb_http_request_friendly_name", operation.getTag());
    }
    DefaultHttpClient client = new DefaultHttpClient(connectionManager, params);
    client.setRedirectHandler(operation.getRedirectHandler());
    client.setHttpRequestRetryHandler(retryHandler);

    // The listener set is fetched anew on each execute.
    RequestTracker tracker =
        RequestTracker.create(context, operation.getRequest(), listenerProviders.get());
    RequestState state = new RequestState();
    // Listeners hear sent, then start, before the client runs.
    tracker.reportRequestSent(operation.getRequest(), context, state);
    tracker.reportRequestStart(operation.getRequest(), context);
    HttpResponse response;
    try {
      response = client.execute(operation.getRequest(), context);
    } catch (IOException e) {
      // The failure is reported and the same exception is rethrown, so no response events follow.
      tracker.reportExecuteFailure(e);
      throw e;
    }
    // The tracker is given the response before listeners hear that it was received.
    tracker.setResponse(response);
    tracker.reportResponseReceived(response, context);
    HttpEntity entity = response.getEntity();
    if (entity == null) {
      // With no body there is no read to end, so success is reported at once.
      tracker.reportSuccess();
    } else {
      response.setEntity(new TrackingHttpEntity(tracker, new HttpEntityWrapper(entity) {
        @Override
        public InputStream getContent() throws IOException {
          // Counts the body's bytes into the request's state as they are read.
          return new TeeInputStream(super.getContent(), new OutputStream() {
            @Override
            public void write(int b) {
              // Each byte that passes through adds to state.counter: a single byte adds 1, and a
              // 4096-byte chunk adds 4096.
              state.counter.addCount(1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
              state.counter.addCount(len);
            }
          });
        }
      }));
    }
    try {
      return operation.getResponseHandler().handleResponse(response);
    } finally {
      // Runs even when the handler throws. It drains any unread body so the pooled connection is
      // released for reuse.
      EntityUtils.consumeQuietly(response.getEntity());
    }
  }
}
