/*
 * Turns FetchInterstitialsParams into a "fetch_interstitials" query request and parses the JSON
 * reply into a list of FetchInterstitialResult. getRequest builds the request through QueryHelper.
 * getResponse checks the response status, has QueryHelper validate the parser and then hands the
 * parser to InterstitialManager for parsing. create and newInstance build an instance from the
 * QueryHelper singleton and the manager obtained from the given injector.
 */
package com.facebook.interstitial.api;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.inject.InjectorLike;
import com.facebook.interstitial.manager.InterstitialManager;
import com.facebook.query.QueryHelper;
import com.fasterxml.jackson.core.JsonParser;

import java.util.ArrayList;

import javax.inject.Inject;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class FetchInterstitialsMethod
  implements ApiMethod {

  private final QueryHelper fetchService;
  private final InterstitialManager manager;

  @Inject
  public FetchInterstitialsMethod(
      QueryHelper fetchService,
      InterstitialManager manager) {
    this.fetchService = fetchService;
    this.manager = manager;
  }

  private ApiRequest buildRequest(FetchInterstitialsParams params) {
    return fetchService.createRequest("fetch_interstitials", params.buildQuery(), ApiResponseType.JSONPARSER);
  }

  public static FetchInterstitialsMethod create(InjectorLike _injector) {
    return newInstance(_injector);
  }

  private ArrayList<FetchInterstitialResult> parseResponse(ApiResponse jsonParserResponse) {
    jsonParserResponse.checkStatus();
    JsonParser jp = jsonParserResponse.getJsonParser();

    // Both calls read from one shared parser, so validateResponse has to run before
    // parseInterstitials reads it.
    fetchService.validateResponse(jp);
    return manager.parseInterstitials(jp);
  }

  private static FetchInterstitialsMethod newInstance(InjectorLike _injector) {
    return new FetchInterstitialsMethod(
        (QueryHelper)QueryHelper.getInstance(),
        (InterstitialManager)InterstitialManager.getInstance(_injector));
  }

  @Override
  public final ApiRequest getRequest(Object params) {
    // Passing a params object of any other type fails here with a ClassCastException.
    return buildRequest((FetchInterstitialsParams)params);
  }

  @Override
  public final Object getResponse(Object request, ApiResponse response) {
    return parseResponse(response);
  }
}
