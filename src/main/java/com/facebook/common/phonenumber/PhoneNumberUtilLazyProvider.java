package com.facebook.common.phonenumber;

import com.facebook.inject.Injectable;
import com.facebook.phonenumbers.PhoneNumberUtil;

import javax.inject.Provider;

/**
 * A provider of the singleton {@link PhoneNumberUtil} instance. The instance is not obtained
 * until {@link #get()} is called.
 */
public final class PhoneNumberUtilLazyProvider implements Provider<PhoneNumberUtil> {
  /**
   * Only stored here; the shared instance is not resolved until the first get().
   */
  private final Injectable injector;

  PhoneNumberUtilLazyProvider(Injectable injector) {
    this.injector = injector;
  }

  private PhoneNumberUtil getPhoneNumberUtil() {
    return PhoneNumberUtilProvider.getPhoneNumberUtil(injector);
  }

  @Override
  public final PhoneNumberUtil get() {
    return getPhoneNumberUtil();
  }
}
