/*
 * Each run sends one or two HTTP requests in sequence on the calling thread. The persisted request
 * goes first when the method has one, and the full request follows only when the persisted one was
 * refused. runBatch repeats run for each operation.
 */
package com.facebook.http.protocol;

import com.facebook.http.modules.ConnectionSource;
import com.facebook.http.modules.HttpOperation;
import com.facebook.http.modules.HttpRequestFactory;
import com.facebook.inject.Injectable;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Runs API methods over HTTP: builds each method's request against the API server, sends it
 * through the app's HTTP stack and hands the response to the method to read.
 */
public class ApiMethodRunnerImpl implements ApiMethodRunner {
  private final HttpRequestFactory requestFactory;
  private final ConnectionSource connectionSource;
  private final ObjectMapper objectMapper;

  ApiMethodRunnerImpl(HttpRequestFactory requestFactory, ConnectionSource connectionSource,
      ObjectMapper objectMapper) {
    this.requestFactory = requestFactory;
    this.connectionSource = connectionSource;
    this.objectMapper = objectMapper;
  }

  public static ApiMethodRunnerImpl getInstance(Injectable injector) {
    return new ApiMethodRunnerImpl(HttpRequestFactory.getInstance(injector),
        ConnectionSource.getInstance(injector), injector.getInstance(ObjectMapper.class));
  }

  @Override
  public <PARAMS, RESULT> RESULT run(ApiMethod<PARAMS, RESULT> method, PARAMS params)
      throws Exception {
    // The two-argument run supplies fresh default runner parameters.
    return run(method, params, new ApiMethodRunnerParams());
  }

  @Override
  public <PARAMS, RESULT> RESULT run(ApiMethod<PARAMS, RESULT> method, PARAMS params,
      ApiMethodRunnerParams runnerParams) throws Exception {
    ApiRequest persisted = method.getPersistedRequest(params);
    if (persisted != null) {
      ApiResponse response = send(persisted);
      // Only a 4xx status counts as refusal. A 200 or a 503 goes to the method to read, while a
      // 404 disables the persisted form and falls through to the full request. An IOException from
      // sending propagates without that fallback.
      if (response.getStatusCode() < 400 || response.getStatusCode() >= 500) {
        return method.getResponse(params, response);
      }
      // The server does not know the persisted form: send the full request from now on.
      method.disablePersistedQuery(params);
    }
    // Also the only path when getPersistedRequest returns null; the method reads this response
    // whatever its status.
    return method.getResponse(params, send(method.getRequest(params)));
  }

  private ApiResponse send(final ApiRequest request) throws IOException {
    // The request's name serves as both the operation's identifier, which appears in the
    // cancellation message, and its tag.
    return connectionSource.execute(HttpOperation.<ApiResponse>newBuilder()
        .setRequest(requestFactory.createRequest(request))
        .setIdentifier(request.getName())
        .setTag(request.getName())
        .setResponseHandler(new ResponseHandler<ApiResponse>() {
          @Override
          public ApiResponse handleResponse(HttpResponse httpResponse) throws IOException {
            // A response with no entity becomes an empty body. Otherwise the whole body is read
            // here as UTF-8, before ConnectionSource consumes what is left.
            String body = httpResponse.getEntity() == null
                ? ""
                : EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            return new ApiResponse(
                request, httpResponse.getStatusLine().getStatusCode(), body, objectMapper);
          }
        })
        .build());
  }

  @Override
  public void runBatch(BatchComponent batch) throws Exception {
    Map<String, Object> results = Maps.newHashMap();
    // Operations run one after another. The first exception stops the batch before onResponse, and
    // a repeated name keeps only the later result.
    for (BatchOperation operation : batch.createRequests()) {
      results.put(operation.getName(), run(operation.getMethod(), operation.getParams()));
    }
    batch.onResponse(results);
  }
}
