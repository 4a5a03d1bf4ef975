package com.facebook.common.localejoin;

import com.facebook.inject.Injectable;
import com.google.common.base.Joiner;

import java.util.List;
import java.util.Locale;

import javax.annotation.concurrent.Immutable;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 *
 * Locale aware implementation of a joiner
 *
 */
@Immutable
public final class LocaleAwareJoiner {

  /**
   * Read on every call, so a locale change applies to the next join without building a new joiner.
   */
  private final Provider<Locale> localeProvider;

  @Inject
  public LocaleAwareJoiner(Provider<Locale> localeProvider) {
    this.localeProvider = localeProvider;
  }

  public static LocaleAwareJoiner getInstance(Injectable injector) {
    return create(injector);
  }

  private static LocaleAwareJoiner create(Injectable injector) {
    return new LocaleAwareJoiner(
        injector.getProvider(Locale.class));
  }

  /**
   * Ideographic comma U+3001 for the zh, ja and ko language codes, the ASCII comma for every other
   * language.
   */
  public final char getListSeparator() {
    String languageCode = localeProvider.get().getLanguage();
    return CjkLanguages.ideographicCommaLanguages.contains(languageCode) ?
        '\u3001' : ',';
  }

  /**
   * For example "ja" gives "、" with no space, and "en" gives ", " with a trailing space.
   */
  public final String getJoinSeparator() {
    String languageCode = localeProvider.get().getLanguage();
    char listSymbol = getListSeparator();
    return CjkLanguages.noSpaceLanguages.contains(languageCode) ?
        Character.toString(listSymbol) : listSymbol + " ";
  }

  /**
   * Join a list of strings using locale aware comma.
   *
   * For CJK languages, we will use the ideographic comma "、" (U+3001).
   * And in addition, we will not add any whitespace between the list of strings.
   * For example, a Chinese user will see string as below:
   * "A、B、C"
   * The CJK languages are: zh/ja/ko.
   *
   * For other languages, we will use the ASCII comma ",". In addition, a single whitespace
   * will be added between each items. A English user will see a string as below:
   * "A, B, C"
   *
   */
  public final String join(List<String> listItems) {
    // A single item is returned unchanged without consulting the locale. An empty list joins to an
    // empty string.
    if (listItems.size() == 1) {
      return listItems.get(0);
    } else {
      return Joiner.on(getJoinSeparator()).join(listItems);
    }
  }
}
