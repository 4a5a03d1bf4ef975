/*
 * Exposes the Injectable that an implementation hands its lookups to.
 */
package com.facebook.inject;

/**
 * An injectable that hands its lookups on to another one.
 */
public interface ForwardingInjectable {
  Injectable getDelegate();
}
