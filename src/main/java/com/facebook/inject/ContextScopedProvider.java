/*
 * A provider for ContextScoped bindings that keeps one instance per SimpleCache found from the
 * current context. When no such cache is found but an Application is, it keeps a single instance
 * in this provider. Each get marks ContextScoped as entered in the ScopeRegistry while it runs and
 * exits it in finally.
 */
package com.facebook.inject;

import android.app.Application;
import android.content.Context;

import com.facebook.base.context.ContextUtils;
import com.facebook.common.cache.SimpleCache;
import com.google.common.collect.ImmutableSet;

import java.lang.annotation.Annotation;

import javax.inject.Provider;
import javax.inject.Singleton;

public final class ContextScopedProvider<T> implements Provider<T> {
  private final ContextScope scope;
  private final Provider<T> unscoped;

  // Used when the context chain contains no SimpleCache
  private T instance;

  public ContextScopedProvider(ContextScope scope, Provider<T> unscoped) {
    this.scope = scope;
    this.unscoped = unscoped;
  }

  private static final ImmutableSet<Class<? extends Annotation>> SCOPE_ANNOTATIONS =
      ImmutableSet.of(Singleton.class, ThreadLocalScoped.class);

  @Override
  public T get() {
    ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
    Context scopeContext = scope.getContext();
    if (scopeContext == null) {
      throw new ScopeException("Called context scoped provider outside of context scope");
    }

    // Only non-Application contexts are checked against the Singleton and ThreadLocalScoped
    // annotations; the check runs before enterScope, so if it fails there is nothing to exit.
    if (!(scopeContext instanceof Application)) {
      scopeRegistry.verifyScopeEntry(SCOPE_ANNOTATIONS, ContextScoped.class);
    }
    scopeRegistry.enterScope(ContextScoped.class);
    try {
      SimpleCache scopeMap =
          ContextUtils.findContextOfType(scopeContext, SimpleCache.class);
      if (scopeMap == null) {
        Application app = ContextUtils.findContextOfType(scopeContext, Application.class);
        if (app == null) {
          throw new ScopeException("Context chain contains neither an Application nor a " +
              "context which implements SimpleCache");
        }
        synchronized (this) {
          if (instance == null) {
            instance = unscoped.get();
          }
          return instance;
        }
      } else {
        synchronized (this) {
          // The cache is keyed by this provider, so each ContextScoped binding gets its own slot
          // in one cache; locking on this stops two threads from creating the instance twice.
          T result = (T) scopeMap.get(this);
          if (result == null) {
            result = unscoped.get();
            scopeMap.put(this, result);
          }
          return result;
        }
      }
    } finally {
      scopeRegistry.exitScope(ContextScoped.class);
    }
  }
}
