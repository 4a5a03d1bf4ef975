/*
 * A thread-local holder of a ContextScope's context stack; initialValue gives each thread its own
 * empty list the first time it reads the stack.
 */
package com.facebook.inject;

import android.content.Context;

import com.google.common.collect.Lists;

import java.util.List;

final class ContextStack extends ThreadLocal<List<Context>> {
  final ContextScope scope;

  ContextStack(ContextScope scope) {
    this.scope = scope;
  }

  private static List<Context> newContextList() {
    List<Context> contextList = Lists.newArrayList();
    return contextList;
  }

  @Override
  protected List<Context> initialValue() {
    return newContextList();
  }
}
