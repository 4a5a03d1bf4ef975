/*
 * Names an FQL table, and toString returns the name exactly as passed.
 */
package com.facebook.http.query;

/**
 * A table an FQL query reads from.
 */
public class Table {
  private final String name;

  public Table(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
