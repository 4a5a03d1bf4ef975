/*
 * Describes one API call as fixed values. They are set either by the constructor or by the fluent
 * Builder, whose build passes its fields straight to that constructor. Only the parameter list is
 * copied; the other fields are stored and returned as given.
 */
package com.facebook.http.protocol;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One call of the app's API: its name, HTTP method, path relative to the API base, parameters
 * and how its response is read.
 */
public class ApiRequest {
  private final String name;
  private final String method;
  private final String relativeUri;
  private final List<NameValuePair> parameters;
  private final ApiResponseType responseType;

  public ApiRequest(String name, String method, String relativeUri,
      List<NameValuePair> parameters, ApiResponseType responseType) {
    this.name = name;
    this.method = method;
    this.relativeUri = relativeUri;
    // ImmutableList.copyOf takes a snapshot, so later changes to the caller's list don't reach the
    // request. It also makes getParameters unmodifiable, and it throws on a null list or a null
    // element.
    this.parameters = ImmutableList.copyOf(parameters);
    this.responseType = responseType;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getName() {
    return name;
  }

  public String getMethod() {
    return method;
  }

  public String getRelativeUri() {
    return relativeUri;
  }

  public List<NameValuePair> getParameters() {
    return parameters;
  }

  public ApiResponseType getResponseType() {
    return responseType;
  }

  public static final class Builder {
    private String name;
    private String method;
    private String relativeUri;
    /**
     * This defaults to an empty list, so a build without setParameters gives a request with no
     * parameters instead of failing the copy in the constructor.
     */
    private List<NameValuePair> parameters = ImmutableList.of();
    private ApiResponseType responseType;

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setMethod(String method) {
      this.method = method;
      return this;
    }

    public Builder setRelativeUri(String relativeUri) {
      this.relativeUri = relativeUri;
      return this;
    }

    public Builder setParameters(List<NameValuePair> parameters) {
      // The caller's list is kept as given until build, so changes made to it before build still
      // count.
      this.parameters = parameters;
      return this;
    }

    public Builder setResponseType(ApiResponseType responseType) {
      this.responseType = responseType;
      return this;
    }

    public ApiRequest build() {
      return new ApiRequest(name, method, relativeUri, parameters, responseType);
    }
  }
}
