package com.facebook.abtest.qe.framework.specification;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;

/**
 * Names an experiment and the parser of its parameters.
 */
public final class QuickExperimentSpecification {
  private final String name;
  private final Class<? extends QuickExperimentParser> parserClass;

  private QuickExperimentSpecification(Builder builder) {
    this.name = builder.name;
    this.parserClass = builder.parserClass;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getName() {
    return name;
  }

  public Class<? extends QuickExperimentParser> getParserClass() {
    return parserClass;
  }

  public static final class Builder {
    private String name;
    private Class<? extends QuickExperimentParser> parserClass;

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setParserClass(Class<? extends QuickExperimentParser> parserClass) {
      this.parserClass = parserClass;
      return this;
    }

    public QuickExperimentSpecification build() {
      return new QuickExperimentSpecification(this);
    }
  }
}
