/*
 * Pairs an ApiMethod with its parameters and an optional result name. Instances come only from the
 * Builder, because the constructor is private. The builder's constructor is package-private, so
 * callers outside the package start from newBuilder.
 */
package com.facebook.http.protocol;

/**
 * One API method call of a batch, under a name its result is handed back by.
 */
public final class BatchOperation {
  private final ApiMethod method;
  private final Object params;
  private final String name;

  private BatchOperation(ApiMethod method, Object params, String name) {
    this.method = method;
    this.params = params;
    this.name = name;
  }

  public static Builder newBuilder(ApiMethod method, Object params) {
    return new Builder(method, params);
  }

  public ApiMethod getMethod() {
    return method;
  }

  public Object getParams() {
    return params;
  }

  public String getName() {
    return name;
  }

  public static final class Builder {
    private final ApiMethod method;
    private final Object params;
    /**
     * This stays null unless setName is called; build does not check it.
     */
    private String name;

    Builder(ApiMethod method, Object params) {
      this.method = method;
      this.params = params;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public BatchOperation build() {
      return new BatchOperation(method, params, name);
    }
  }
}
