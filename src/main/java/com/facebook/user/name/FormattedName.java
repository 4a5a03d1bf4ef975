package com.facebook.user.name;

/**
 * Container for a formatted name.
 */
public final class FormattedName {
  /** Name value: prefix. */
  public String prefix;

  /** Name value: given / first part of the name. */
  public String given;

  /** Name value: middle part of the name. */
  public String middle;

  /** Name value: family / last part of the name. */
  public String family;

  /** Name value: suffix, typically professional titles (M.D.) and proper names  (Jr.). */
  public String suffix;

  /** Name value: phoentic given / first part of the name. */
  public String phoneticGiven;

  /** Name value: phonetic middle part of the name. */
  public String phoneticMiddle;

  /** Name value: phonetic ffamily / last part of the name. */
  public String phoneticFamily;

  /** The format of the name. */
  public int formatType;

  /** The script of the name. */
  public int script;

  /**
   * Debug form only: null parts print as "null", and formatType and script are left out.
   * formatType picks the part order in NameHelper.formatName. InitialFormatter sets script only
   * for phonetic names.
   */
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("[prefix: ").append(prefix).
           append(" given: ").append(given).
           append(" middle: ").append(middle).
           append(" family: ").append(family).
           append(" suffix: ").append(suffix).
           append(" ph/given: ").append(phoneticGiven).
           append(" ph/middle: ").append(phoneticMiddle).
           append(" ph/family: ").append(phoneticFamily).
           append("]");
    return result.toString();
  }
}
