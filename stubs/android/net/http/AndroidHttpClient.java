/*
 * Builds one DefaultHttpClient over a thread-safe connection manager, registering http on port 80
 * and https on 443; close shuts that manager down.
 */
package android.net.http;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * Stand-in for Android's removed {@code android.net.http.AndroidHttpClient} (no served package
 * holds it): an HttpClient with a user agent and http/https schemes, handing every call on to the
 * served Apache HttpClient 4.5.
 */
@SuppressWarnings("deprecation")
public final class AndroidHttpClient implements HttpClient {
  private final DefaultHttpClient delegate;

  private AndroidHttpClient(String userAgent) {
    // Unlike Android's class, these params set no timeouts and leave redirect following on.
    HttpParams params = new BasicHttpParams();
    HttpProtocolParams.setUserAgent(params, userAgent);
    SchemeRegistry schemes = new SchemeRegistry();
    schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    delegate = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
  }

  public static AndroidHttpClient newInstance(String userAgent) {
    return new AndroidHttpClient(userAgent);
  }

  /**
   * The context is ignored here, whereas Android's class uses it to cache SSL sessions.
   */
  public static AndroidHttpClient newInstance(String userAgent, Context context) {
    return new AndroidHttpClient(userAgent);
  }

  public void close() {
    delegate.getConnectionManager().shutdown();
  }

  @Override
  public HttpParams getParams() {
    return delegate.getParams();
  }

  @Override
  public ClientConnectionManager getConnectionManager() {
    return delegate.getConnectionManager();
  }

  @Override
  public HttpResponse execute(HttpUriRequest request) throws IOException {
    return delegate.execute(request);
  }

  @Override
  public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
    return delegate.execute(request, context);
  }

  @Override
  public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
    return delegate.execute(target, request);
  }

  @Override
  public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
      throws IOException {
    return delegate.execute(target, request, context);
  }

  @Override
  public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
      throws IOException, ClientProtocolException {
    return delegate.execute(request, handler);
  }

  @Override
  public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler,
      HttpContext context) throws IOException, ClientProtocolException {
    return delegate.execute(request, handler, context);
  }

  @Override
  public <T> T execute(HttpHost target, HttpRequest request,
      ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
    return delegate.execute(target, request, handler);
  }

  @Override
  public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler,
      HttpContext context) throws IOException, ClientProtocolException {
    return delegate.execute(target, request, handler, context);
  }
}
