/*
 * Builds one Apache request per call from the server base in HttpConfig and the viewer context
 * captured when the factory was made. The method string alone picks the request class.
 */
package com.facebook.http.modules;

import android.net.Uri;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.http.config.HttpConfig;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.inject.Injectable;
import com.google.common.collect.Lists;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Turns an {@link ApiRequest} into the HTTP request to the API server that the configuration
 * names: parameters in the query of a GET or DELETE and in the form body of a POST, with the
 * viewer's access token when there is one.
 */
public class HttpRequestFactory {
  private final HttpConfig httpConfig;
  private final ViewerContext viewerContext;

  HttpRequestFactory(HttpConfig httpConfig, ViewerContext viewerContext) {
    this.httpConfig = httpConfig;
    this.viewerContext = viewerContext;
  }

  public static HttpRequestFactory getInstance(Injectable injector) {
    return new HttpRequestFactory(HttpConfigProvider.getInstance(injector),
        injector.getInstance(ViewerContext.class));
  }

  public HttpUriRequest createRequest(ApiRequest request) throws UnsupportedEncodingException {
    // Copied into a new list, so adding the token leaves the ApiRequest's own parameters
    // untouched.
    List<NameValuePair> parameters = Lists.newArrayList(request.getParameters());
    // With no auth token the request carries no access_token parameter; with one, the token is
    // appended after the request's own parameters.
    if (viewerContext.getAuthToken() != null) {
      parameters.add(new BasicNameValuePair("access_token", viewerContext.getAuthToken()));
    }
    // The relative URI is appended as already encoded, so it is not escaped here.
    Uri.Builder uri = httpConfig.getGraphUriBuilder().appendEncodedPath(request.getRelativeUri());
    if ("POST".equals(request.getMethod())) {
      HttpPost post = new HttpPost(uri.build().toString());
      // Uses UTF-8 form encoding. UrlEncodedFormEntity declares UnsupportedEncodingException,
      // which is why createRequest throws it.
      post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
      return post;
    }
    for (NameValuePair parameter : parameters) {
      // appendQueryParameter escapes each name and value, so a=1 plus a token gives the query
      // a=1&access_token=<token>.
      uri.appendQueryParameter(parameter.getName(), parameter.getValue());
    }
    // Any method other than POST and DELETE, including null, becomes a GET.
    return "DELETE".equals(request.getMethod())
        ? new HttpDelete(uri.build().toString())
        : new HttpGet(uri.build().toString());
  }
}
