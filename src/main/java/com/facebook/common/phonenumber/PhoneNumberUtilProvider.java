/*
 * Creates one shared PhoneNumberUtil from an Android Context on first request and returns it
 * afterwards, with the class lock serialising the check and the creation. Creation runs inside the
 * Singleton scope and the base context, and finally blocks undo both in reverse order. getProvider
 * defers the work to a provider object, while the instance get() builds a PhoneNumberUtil from
 * this forwarding injector's own Context on each call, without touching the cached one.
 */
package com.facebook.common.phonenumber;

import android.content.Context;

import com.facebook.inject.ContextScope;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.phonenumbers.PhoneNumberUtil;

import javax.inject.Provider;
import javax.inject.Singleton;

public class PhoneNumberUtilProvider extends ForwardingInjector {

  private static PhoneNumberUtil instance;

  private PhoneNumberUtilProvider() {
  }

  /**
  * Obtain the singleton instance of PhoneNumberUtil, creating it inside the singleton scope
  * on first use.
  */
  public static synchronized PhoneNumberUtil getPhoneNumberUtil(Injectable injector) {
    if (instance == null) {
      ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
      scopeRegistry.enterScope(Singleton.class);
      try {
        ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
        contextScope.enterBaseContext();
        try {
          // If creation throws, instance stays null and the next call tries again.
          instance = createPhoneNumberUtilFrom(injector.getInjectorRef());
        } finally {
          contextScope.popContext();
        }
      } finally {
        scopeRegistry.exitScope(Singleton.class);
      }
    }
    return instance;
  }

  @Override
  public final Object get() {
    return createPhoneNumberUtil();
  }

  /**
   * Obtain a Provider that returns the singleton instance of {@link PhoneNumberUtil} when
   * {@link Provider#get()} is called.
   */
  public static Provider<PhoneNumberUtil> getProvider(Injectable injector) {
    return new PhoneNumberUtilLazyProvider(injector);
  }

  private PhoneNumberUtil createPhoneNumberUtil() {
    return PhoneNumberUtil.getInstance(getInstanceOf(Context.class));
  }

  private static PhoneNumberUtil createPhoneNumberUtilFrom(Injectable injector) {
    return PhoneNumberUtil.getInstance(injector.getInstanceOf(Context.class));
  }

}
