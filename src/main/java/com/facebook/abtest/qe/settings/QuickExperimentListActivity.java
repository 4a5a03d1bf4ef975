/*
 * Builds a read-only list screen of every specification's name, taken from the injector's set of
 * holders when the activity is created.
 */
package com.facebook.abtest.qe.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.base.activity.FbBaseActivity;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal screen: the quick experiments that the app's parts run, by name.
 */
public class QuickExperimentListActivity extends FbBaseActivity {
  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setTitle("Quick Experiments");
    List<String> names = new ArrayList<>();
    for (QuickExperimentSpecificationHolder holder
        : getInjector().getSet(QuickExperimentSpecificationHolder.class)) {
      for (QuickExperimentSpecification specification : holder.getSpecifications()) {
        // Names are not de-duplicated: a name that appears in two holders is listed twice.
        names.add(specification.getName());
      }
    }
    ListView list = new ListView(this);
    // sortedCopy returns a new list in natural string order, whatever the holder iteration order;
    // simple_list_item_1 shows each name as one row of text.
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
        Ordering.natural().sortedCopy(names)));
    setContentView(list);
  }
}
