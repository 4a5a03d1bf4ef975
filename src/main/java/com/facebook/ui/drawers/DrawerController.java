/*
 * Holds the drawer's attached flag, which starts false, its enabled flag, which starts true, and
 * an ordered list of interceptors. The setters only store values and notify no one. Adding the
 * same interceptor twice keeps two entries, and a remove takes out only the first one.
 */
package com.facebook.ui.drawers;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The side drawer of the screen: whether one is attached and enabled, and who may intercept it.
 */
public class DrawerController {
  private final List<DrawerInterceptor> interceptors = Lists.newArrayList();
  private boolean attached;
  private boolean drawerEnabled = true;

  public boolean isAttached() {
    return attached;
  }

  public void setAttached(boolean attached) {
    this.attached = attached;
  }

  public boolean isDrawerEnabled() {
    return drawerEnabled;
  }

  public void setDrawerEnabled(boolean enabled) {
    this.drawerEnabled = enabled;
  }

  public void addInterceptor(DrawerInterceptor interceptor) {
    interceptors.add(interceptor);
  }

  public void removeInterceptor(DrawerInterceptor interceptor) {
    interceptors.remove(interceptor);
  }
}
