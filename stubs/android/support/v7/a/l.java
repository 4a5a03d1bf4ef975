/*
 * What a host implements for f; f forwards its panel menu, item and fragment view calls here.
 */
package android.support.v7.a;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the callback of the app's appcompat fork (obfuscated name kept): what the action
 * bar delegate {@link f} asks of its activity or fragment host. The hosts in
 * com.facebook.actionbar implement every method.
 */
public interface l {
  View a(int id);

  String a();

  FragmentManager b();

  void g();

  void f();

  LayoutInflater c();

  void a(View view, ViewGroup.LayoutParams params);

  boolean a(int featureId, View view, Menu menu);

  boolean a(int featureId, Menu menu);

  void a(View view);

  View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  void b(View view, ViewGroup.LayoutParams params);

  boolean a(int featureId, MenuItem item);

  void d();

  boolean a(MenuItem item);

  CharSequence e();

  void b(int featureId);
}
