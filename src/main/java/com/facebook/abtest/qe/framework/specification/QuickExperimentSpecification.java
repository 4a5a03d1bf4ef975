/*
 * Immutable record of one experiment's name and parser class, made only through Builder. The
 * controller and the settings screen read the name, and the controller matches getParserClass
 * against a parser's runtime class by identity.
 */
package com.facebook.abtest.qe.framework.specification;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;

/**
 * Names an experiment and the parser of its parameters.
 */
public final class QuickExperimentSpecification {
  private final String name;
  /**
   * Must be the exact class of the parser instance passed to QuickExperimentController, since
   * nameOf compares with ==.
   */
  private final Class<? extends QuickExperimentParser> parserClass;
  // Its value takes effect only in a new process.
  private final boolean multiprocess;
  private final boolean enabled;

  private QuickExperimentSpecification(Builder builder) {
    this.name = builder.name;
    this.parserClass = builder.parserClass;
    this.multiprocess = builder.multiprocess;
    this.enabled = builder.enabled;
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

  /**
   * The booleans start false and can only be turned on. build() copies the fields as they stand
   * and checks none, so an unset name or parser class stays null.
   */
  public static final class Builder {
    private String name;
    private Class<? extends QuickExperimentParser> parserClass;
    private boolean multiprocess;
    private boolean enabled;

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setParserClass(Class<? extends QuickExperimentParser> parserClass) {
      this.parserClass = parserClass;
      return this;
    }

    public Builder markMultiprocess() {
      this.multiprocess = true;
      return this;
    }

    public Builder setEnabled() {
      this.enabled = true;
      return this;
    }

    public QuickExperimentSpecification build() {
      return new QuickExperimentSpecification(this);
    }
  }
}
