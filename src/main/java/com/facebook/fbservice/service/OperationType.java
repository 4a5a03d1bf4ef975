/*
 * Two types are equal when their names are equal, so a type built twice from the same string finds
 * the same queue in the registry.
 */
package com.facebook.fbservice.service;

/**
 * The kind of an operation; operations are routed to their queue by it.
 */
public final class OperationType {
  private final String name;

  public OperationType(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object other) {
    // A null name makes equals and hashCode throw, so every type needs a name.
    return other instanceof OperationType && ((OperationType) other).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
