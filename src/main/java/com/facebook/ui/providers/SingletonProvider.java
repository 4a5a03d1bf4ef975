/*
 * Keeps one shared SingletonProvider, created lazily under the class lock while the Singleton and
 * context scopes are active. It also offers a static factory for CameraController objects. create
 * does not touch the shared instance; it only builds a controller from a name, fragment manager
 * and listener.
 */
package com.facebook.ui.providers;

import android.support.v4.app.FragmentManager;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SingletonProvider
{
  /**
   * Cached instance, read and set only inside getInstance's synchronized block.
   */
  private static SingletonProvider instance;
  
  @Inject
  public SingletonProvider() {}
  
  public static CameraController create(String name, FragmentManager manager, ControllerListener listener)
  {
    return new CameraController(name, manager, listener);
  }
  
  private static SingletonProvider newInstance()
  {
    return new SingletonProvider();
  }
  
  /**
   * Scopes are exited in finally blocks in reverse order of entry; once set, the same instance is
   * returned for every injector.
   */
  public static SingletonProvider getInstance(Injectable injector)
  {
    synchronized (SingletonProvider.class)
    {
      if (instance == null)
      {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try
        {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try
          {
            injector.getApplicationInjector();
            instance = newInstance();
          }
          finally
          {
            contextScope.exit();
          }
        }
        finally
        {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }
}
