/*
 * Builds new HttpParams on each get(). They carry connection and socket timeouts from
 * TimeoutConfigProvider, an 8192-byte socket buffer, the injected user agent and, when HttpConfig
 * names one, a default proxy route. Stale-connection checking and automatic redirect following are
 * both switched off.
 */
package com.facebook.http.modules;

import com.facebook.config.server.UserAgentProvider;
import com.facebook.http.config.HttpConfig;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.http.config.TimeoutConfig;
import com.facebook.inject.ForwardingInjector;

import org.apache.http.HttpHost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpParamsProvider extends ForwardingInjector {

  private HttpParams createParams() {
    HttpParams params = new BasicHttpParams();

    // Turning off the stale check skips the library's probe of a pooled connection before each
    // reuse.
    HttpConnectionParams.setStaleCheckingEnabled(params, false);

    TimeoutConfig timeouts = TimeoutConfigProvider.getInstance(this);
    HttpConnectionParams.setConnectionTimeout(params, timeouts.getConnectionTimeout());
    HttpConnectionParams.setSoTimeout(params, timeouts.getSocketTimeout());
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    // The client does not follow redirects itself. HttpModule separately binds a DefaultRedirect
    // handler and a MaxRedirects limit of 3.
    HttpClientParams.setRedirecting(params, false);

    String userAgent = UserAgentProvider.getInstance(this);
    HttpProtocolParams.setUserAgent(params, userAgent);

    HttpConfig httpConfig = HttpConfigProvider.getInstance(this);

    // Use the configured proxy, if any, as the default route.
    HttpHost proxy = httpConfig.getProxy();

    if (proxy != null)
      params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

    return params;
  }

  @Override
  public final Object get() {
    return createParams();
  }

}
