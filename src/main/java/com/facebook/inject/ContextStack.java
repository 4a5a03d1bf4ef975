package com.facebook.inject;

import android.content.Context;

import com.google.common.a.in;

import java.util.List;

final class ContextStack extends ThreadLocal<List<Context>> {
  final ContextScope scope;

  ContextStack(ContextScope scope) {
    this.scope = scope;
  }

  private static List<Context> newContextList() {
    List<Context> contextList = in.a();
    return contextList;
  }

  @Override
  protected List<Context> initialValue() {
    return newContextList();
  }
}
