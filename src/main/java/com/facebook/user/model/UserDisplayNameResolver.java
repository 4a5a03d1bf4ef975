/*
 * Picks the name string to show for a User based on the device language. getLocalizedName reads
 * the current locale on every call. For Japanese, Korean or Chinese it prefers the user's
 * display-or-full name; otherwise, or when that is null, it uses a fallback chain of full name,
 * first name, display name, then primary email. getInstance lazily builds one shared instance
 * under a class lock.
 */
package com.facebook.user.model;

import com.facebook.inject.Injectable;
import com.facebook.inject.ContextScope;
import com.facebook.inject.ScopeRegistry;
import com.facebook.common.locale.LocaleProvider;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Allows custom logic for determining the best display name to use.
 *
 * In particular will handle names in cjk locales.
 */
@Singleton
public class UserDisplayNameResolver {
  /**
   * The codes are lowercased with Locale.US so the result does not depend on the default locale's
   * case rules.
   */
  private static final String japaneseLanguage = Locale.JAPANESE.getLanguage().
      toLowerCase(Locale.US);
  private static final String koreanLanguage = Locale.KOREAN.getLanguage()
      .toLowerCase(Locale.US);
  private static final String chineseLanguage = Locale.CHINESE.getLanguage()
      .toLowerCase(Locale.US);

  /**
   * Filled once by getInstance under the class lock; nothing here resets it.
   */
  private static UserDisplayNameResolver instance;
  private final LocaleProvider localeProvider;


  @Inject
  public UserDisplayNameResolver(LocaleProvider localeProvider) {
    this.localeProvider = localeProvider;
  }

  public static UserDisplayNameResolver getInstance(Injectable injector) {
    synchronized (UserDisplayNameResolver.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        // The Singleton and context scopes are entered before creation and exited in reverse order
        // by the finally blocks, even if creation throws. A failure leaves instance null, so the
        // next call retries.
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            instance = createInstance(injector.getApplicationInjector());
          } finally {
            contextScope.exit();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private boolean isCjkLocale() {
    String locale = localeProvider.getLocale().getLanguage();
    return (japaneseLanguage.equalsIgnoreCase(locale)
        || koreanLanguage.equalsIgnoreCase(locale)
        || chineseLanguage.equalsIgnoreCase(locale));
  }

  private static UserDisplayNameResolver createInstance(Injectable injector) {
    return new UserDisplayNameResolver(injector.getInstance(LocaleProvider.class));
  }

  private static String getFallbackName(User user) {
    final Name name = user.getName();
    // For example, a name with both first and last parts gives the full name, and a name with only
    // a first name gives that first name even if a display name also exists.
    if (name.hasBothNames()) {
      return name.getFullName();
    }
    if (name.hasFirstName()) return name.getFirstName();
    if (name.hasDisplayName()) {
      return name.getDisplayName();
    }
    if (user.hasEmailAddresses()) {
      return user.getPrimaryEmail();
    }
    return null;
  }

  public final String getLocalizedName(User user) {
    if (isCjkLocale()) {
      final String displayName = user.getDisplayNameOrFullName();
      if (displayName != null) {
        return displayName;
      }
    }

    // for non-CJK locales, or if the display name is null,
    // just use getFallbackName
    return getFallbackName(user);
  }
}
