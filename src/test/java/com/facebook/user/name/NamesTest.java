/*
 * Checks the name helpers fetched from the Robolectric application's injector: accent-and-case
 * folding for comparison, splitting names into tokens, mapping text to integer script codes,
 * formatting structured names in several orders, and building search keys and initials. Script
 * codes and format types are plain ints here, and each assertion pins which int an input maps to.
 * splitNameTokens fills a caller-owned array and returns how many slots it used. Results that
 * depend on the default locale assume the starting English locale.
 */
package com.facebook.user.name;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  @Test
  public void collatorNormalizerMakesAccentCaseAndPunctuationVariantsEqual() {
    NameNormalizer normalizer = CollatorNameNormalizer.getInstance(injector);
    // Accents, case and the apostrophe are all ignored, so the plain and accented spellings
    // normalize the same.
    assertEquals(normalizer.normalize("jose oneil"), normalizer.normalize("José O'Neil"));
    assertEquals(normalizer.normalize("ZOË"), normalizer.normalize("zoe"));
    // null normalizes the same as the empty string.
    assertEquals(normalizer.normalize(""), normalizer.normalize(null));
    // Folding still keeps distinct letters apart.
    assertNotEquals(normalizer.normalize("jose"), normalizer.normalize("josh"));
  }

  @Test
  public void nameHelperSplitsTokensDroppingAPrefix() {
    NameHelper helper = NameHelper.getInstance(injector);
    // The array is reused across calls; only the first returned-count slots hold the current
    // result.
    String[] tokens = new String[10];
    // The "Dr." prefix is dropped, and the double space yields no empty token.
    assertEquals(2, helper.splitNameTokens(tokens, "Dr. John  Smith"));
    assertArrayEquals(new String[] {"John", "Smith"}, Arrays.copyOf(tokens, 2));
    // The comma and the trailing period are stripped, and the written order is kept.
    assertEquals(2, helper.splitNameTokens(tokens, "Smith, J."));
    assertArrayEquals(new String[] {"Smith", "J"}, Arrays.copyOf(tokens, 2));
    // Twelve words but only ten slots: the count is capped at the array length.
    assertEquals(10, helper.splitNameTokens(tokens, "a b c d e f g h i j k l"));
    assertEquals(0, helper.splitNameTokens(tokens, null));
  }

  @Test
  public void nameHelperDetectsAndResolvesScripts() {
    NameHelper helper = NameHelper.getInstance(injector);
    // The inputs pin the codes: no letters gives 0, Latin letters 1, only Han 2, Han with kana 4,
    // Hangul 5.
    assertEquals(0, NameHelper.detectScript("12 -"));
    assertEquals(1, NameHelper.detectScript("Ann"));
    assertEquals(2, NameHelper.detectScript("李小龙"));
    assertEquals(4, NameHelper.detectScript("山田たろう"));
    assertEquals(5, NameHelper.detectScript("김민수"));
    // The strict variant gives 3 for Han mixed with Latin but 0 for a lone Han character, where
    // detectScript would give 2.
    assertEquals(3, NameHelper.detectStrictScript("李 Lee"));
    assertEquals(0, NameHelper.detectStrictScript("李"));
    // The default locale is English: CJK resolves to Chinese (3), no letters to other (1).
    assertEquals(3, helper.resolveScript(2));
    assertEquals(1, helper.resolveScript(0));
    // Code 5 comes back unchanged, unlike 2 and 0.
    assertEquals(5, helper.resolveScript(5));
  }

  @Test
  public void nameHelperFormatsNamesInEachOrder() {
    NameHelper helper = NameHelper.getInstance(injector);
    FormattedName name = new FormattedName();
    name.prefix = "Dr";
    name.given = "Minsu";
    name.family = "Kim";
    name.suffix = "jr";
    // The default format puts prefix, given and family in order, then a comma, and appends a
    // period to the suffix.
    assertEquals("Dr Minsu Kim, jr.", helper.formatName(name));
    // Format type 4 puts family before given and drops the comma before the suffix.
    name.formatType = 4;
    assertEquals("Dr Kim Minsu jr.", helper.formatName(name));
    // Format type 5 joins the parts with no separators and no period, and skips the null prefix.
    name.formatType = 5;
    name.prefix = null;
    name.suffix = "md";
    assertEquals("KimMinsumd", helper.formatName(name));

    FormattedName single = new FormattedName();
    single.suffix = "sr";
    // A suffix alone still gets its period.
    assertEquals("sr.", helper.formatName(single));
    single.suffix = " ";
    // A blank suffix with nothing else gives null, not an empty string.
    assertNull(helper.formatName(single));

    // With format type still 5, the phonetic parts come out family first, separated by a space.
    name.phoneticGiven = "minsu";
    name.phoneticFamily = "kim";
    assertEquals("kim minsu", helper.formatPhoneticName(name));
  }

  @Test
  public void nameFormatterProviderGivesChineseSearchKeys() {
    NameFormatterProvider provider = NameFormatterProvider.getInstance(injector);
    // For code 2 each character is followed by its reading.
    assertEquals("张 zhang 三 san", provider.formatSearchKey("张三", 2));
    // Compared as a set, since only membership is checked: the given name and the full name, each
    // in characters and readings.
    assertEquals(ImmutableSet.of("san", "三", "zhangsan", "张三"),
        Sets.newHashSet(provider.getSearchKeys("张三", 2)));
    // Code 3 keys use the Han part alone, the whole name with Han or its reading, and the first
    // Latin letter joined to the Han.
    assertEquals(ImmutableSet.of("zhang", "张", "Lee zhang", "Lee 张", "L张"),
        Sets.newHashSet(provider.getSearchKeys("Lee 张", 3)));
    // Other name types keep the name and have no search keys.
    assertEquals("김민수", provider.formatSearchKey("김민수", 5));
    // Code 4 gives a null iterator rather than an empty one, so callers must check for null.
    Iterator<String> keys = provider.getSearchKeys("Ann", 4);
    assertNull(keys);
  }

  @Test
  public void initialFormatterGivesTheFirstLetterOfTheFormattedName() {
    InitialFormatter formatter = InitialFormatter.getInstance(injector);
    // The prefix does not take the initial, and the lower-case first letter is kept as is.
    assertEquals("j", formatter.formatInitial(
        new NameBuilder().setGiven("john").setFamily("Smith").setPrefix("Dr").build()));
    // A Chinese name is put family first and read through the dictionary.
    assertEquals("张", formatter.formatInitial(new NameBuilder().setGiven("三").setFamily("张").build()));
    // A phonetic name wins over the written one.
    assertEquals("K", formatter.formatInitial(
        new NameBuilder().setGiven("민수").setFamily("김").setPhoneticFamily("Kim").build()));
    // A name with no parts gives no initial.
    assertNull(formatter.formatInitial(new NameBuilder().build()));
  }
}
