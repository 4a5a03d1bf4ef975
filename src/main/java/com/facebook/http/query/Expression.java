/*
 * Holds query text that was rendered in advance and returns it unchanged, so larger expressions
 * can be composed from it.
 */
package com.facebook.http.query;

/**
 * A basic expression.
 */
public class Expression {
  private final String text;

  Expression(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
