/*
 * Builds Condition text from this value's own toString followed by an operator and a literal.
 */
package com.facebook.http.query;

/**
 * A value that conditions can be built from.
 */
public abstract class Column {
  private Condition compare(String literal) {
    return new Condition(this.toString() + " = " + literal);
  }

  /**
   * No spaces around '>', unlike equality, so column age with 5 renders as age>5.
   */
  public final Condition greaterThan(long literal) {
    return new Condition(this.toString() + ">" + literal);
  }

  public final Condition equalTo(String literal) {
    return this.compare(new StringLiteral(literal).toString());
  }
}
