/*
 * A scope for ContextScoped that keeps a stack of contexts for each thread; the top of the stack
 * is the current context, and the base context stands in when the stack is empty. Providers it
 * scopes read that current context on every get, so pushes and pops must pair up on the same
 * thread.
 */
package com.facebook.inject;

import android.content.Context;

import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Provider;

public class ContextScope implements Scope {
  private final Context baseContext;
  private final ThreadLocal<List<Context>> contextStack = new ContextStack(this);

  public ContextScope(Context baseContext) {
    this.baseContext = baseContext;
  }

  @Override
  public final <T> Provider<T> scope(Key<T> key, Provider<T> creator) {
    return new ContextScopedProvider<T>(this, creator);
  }

  public final void enterBaseContext() {
    pushContext(baseContext);
  }

  /**
   * Same as enterBaseContext; balanced by exit.
   */
  public final void enter() {
    enterBaseContext();
  }

  public final void exit() {
    popContext();
  }

  public final void pushContext(Context context) {
    contextStack.get().add(context);
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return ContextScoped.class;
  }

  public final void popContext() {
    List<Context> contextList = contextStack.get();
    // An unmatched pop throws NoSuchElementException; the base context is on the stack only if
    // enter or enterBaseContext pushed it.
    if (contextList.isEmpty()) {
      throw new NoSuchElementException();
    }
    contextList.remove(contextList.size() - 1);
  }

  public Context getContext() {
    List<Context> contextList = contextStack.get();
    if (contextList.isEmpty()) {
      return baseContext;
    }
    // Example: push(A) then push(B) gives B; one pop gives A; a second pop empties the stack and
    // this returns the base context.
    return contextList.get(contextList.size() - 1);
  }
}
