/*
 * Wraps the rendered operands and operator in parentheses, so a = 1, b = 2 and AND give (a = 1 AND
 * b = 2).
 */
package com.facebook.http.query;

/**
 * An unambiguous (parenthesized) binary expression.
 */
public class BinaryExpression extends Expression {
  BinaryExpression(Expression left, Expression right, String operator) {
    super(new StringBuilder("(").append(left.toString()).append(" ").append(operator)
        .append(" ").append(right.toString()).append(")").toString());
  }
}
