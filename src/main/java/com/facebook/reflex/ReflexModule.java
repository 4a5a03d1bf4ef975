package com.facebook.reflex;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ContextScoped;
import com.facebook.reflex.perf.ReflexEventTracker;
import com.facebook.reflex.view.ReflexListView;
import com.facebook.reflex.view.ReflexListViewInjector;
import com.facebook.reflex.view.ViewPager;
import com.facebook.reflex.view.ViewPagerInjector;
import com.facebook.reflex.view.ViewTypeMap;
import com.facebook.reflex.view.ViewTypeMapProvider;
import com.facebook.reflex.view.container.CallbackQueue;
import com.facebook.reflex.view.container.CallbackQueueProvider;
import com.facebook.reflex.view.container.ContainerViewDelegate;
import com.facebook.reflex.view.container.ContainerViewInjector;
import com.facebook.reflex.view.container.SingleViewTracker;
import com.facebook.reflex.view.container.SingleViewTrackerProvider;

/**
 * The Reflex view system: the members injectors of its views and container delegates, the
 * substitute view map, and the draw queue and invalidation guard each context shares.
 */
public class ReflexModule extends AbstractModule {
  @Override
  protected void configure() {
    getBinder().bindComponent(ContainerViewDelegate.class)
        .toProvider(new ContainerViewInjector());
    getBinder().bindComponent(ReflexListView.class).toProvider(new ReflexListViewInjector());
    getBinder().bindComponent(ViewPager.class).toProvider(new ViewPagerInjector());
    bind(ViewTypeMap.class).toProvider(new ViewTypeMapProvider());
    bind(CallbackQueue.class).toProvider(new CallbackQueueProvider()).in(ContextScoped.class);
    bind(SingleViewTracker.class).toProvider(new SingleViewTrackerProvider())
        .in(ContextScoped.class);
    bind(ReflexEventTracker.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ReflexEventTracker();
      }
    }).asSingleton();
  }
}
