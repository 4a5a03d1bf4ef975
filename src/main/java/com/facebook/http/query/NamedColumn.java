/*
 * Column whose raw name goes into query text unescaped; equality and hash depend only on that
 * name.
 */
package com.facebook.http.query;

import com.google.common.base.Objects;

public final class NamedColumn extends Column {
  private String name;

  public NamedColumn(String name) {
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof NamedColumn && o.getClass() == getClass() && Objects.equal(this.name,
        ((NamedColumn) o).name);
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(name);
  }

  @Override
  public final String toString() {
    // Throws NullPointerException when the name is null.
    return name.toString();
  }
}
