/*
 * Keeps, for each thread, a list of the scope annotations that were entered and not yet exited, so
 * one thread never sees another thread's entries. Callers bracket object creation with enterScope
 * and exitScope on the same thread. A provider calls verifyScopeEntry with the scopes it must not
 * be captured by, and the call throws while any of them is open. A single shared instance serves
 * every caller through getInstance or get, and enter and exit are aliases of enterScope and
 * exitScope.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Tracks, per thread, the scopes whose objects are being created, so that a provider can refuse
 * to hand out an object that must not be captured by them.
 */
public final class ScopeRegistry {
  private static final ScopeRegistry INSTANCE = new ScopeRegistry();

  /**
   * A list rather than a set, so the same scope can be entered again while it is already open;
   * each entry needs its own exit. Each thread starts with an empty list.
   */
  private final ThreadLocal<List<Class<? extends Annotation>>> entered =
      new ThreadLocal<List<Class<? extends Annotation>>>() {
        @Override
        protected List<Class<? extends Annotation>> initialValue() {
          return new ArrayList<Class<? extends Annotation>>();
        }
      };

  private ScopeRegistry() {
  }

  public static ScopeRegistry getInstance() {
    return INSTANCE;
  }

  public static ScopeRegistry get() {
    return INSTANCE;
  }

  public void enterScope(Class<? extends Annotation> scope) {
    entered.get().add(scope);
  }

  public void enter(Class<? extends Annotation> scope) {
    enterScope(scope);
  }

  /**
   * Leaves the innermost entry of the scope; an exit without its enter throws.
   */
  public void exitScope(Class<? extends Annotation> scope) {
    List<Class<? extends Annotation>> scopes = entered.get();
    // Removes the last occurrence, which undoes the most recent enter of that scope. For example,
    // entering A, then B, then A gives [A, B, A]. Exiting A then leaves [A, B], and isInScope(A)
    // is still true.
    int index = scopes.lastIndexOf(scope);
    if (index < 0) {
      throw new ScopeException("Exiting scope " + scope.getName() + " that was not entered");
    }
    scopes.remove(index);
  }

  public void exit(Class<? extends Annotation> scope) {
    exitScope(scope);
  }

  public boolean isInScope(Class<? extends Annotation> scope) {
    return entered.get().contains(scope);
  }

  /**
   * Throws when an object of the entering scope is requested while one of the forbidden scopes
   * is being created on this thread.
   */
  public void verifyScopeEntry(
      Set<Class<? extends Annotation>> forbidden, Class<? extends Annotation> entering) {
    // Checks every open scope on this thread, not just the innermost one, so a forbidden scope
    // anywhere in the nesting causes the throw.
    for (Class<? extends Annotation> scope : entered.get()) {
      if (forbidden.contains(scope)) {
        throw new ScopeException("Cannot get a " + entering.getSimpleName() + " object while a "
            + scope.getSimpleName() + " object is being created");
      }
    }
  }
}
