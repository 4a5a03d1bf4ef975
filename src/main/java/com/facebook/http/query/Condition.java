package com.facebook.http.query;

/**
 * A predicate for a WHERE statement. Ex:
 * foo = "bar"
 */
public final class Condition extends Expression {
  Condition(String text) {
    super(text);
  }

  /**
   * Yields "(left AND right)" using each side's text as is.
   */
  public final AndExpression and(Expression right) {
    return new AndExpression(this, right);
  }
}
