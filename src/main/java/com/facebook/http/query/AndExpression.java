package com.facebook.http.query;

/**
 * Two expressions joined by AND.
 */
public final class AndExpression extends BinaryExpression {
  /**
   * Both sides are parenthesized by BinaryExpression, so chains nest safely.
   */
  AndExpression(Expression left, Expression right) {
    super(left, right, "AND");
  }
}
