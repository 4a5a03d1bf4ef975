package com.facebook.user.name;

/**
 * Builds {@link NameSpec} objects.
 */
public final class NameBuilder {
  /**
   * Optional prefix to a name, like Dr.
   */
  public String prefix;

  /**
   * Optional given name
   */
  public String given;

  /**
   * Optional family name
   */
  public String family;

  /**
   * Optional brief middle name
   */
  public String middle;

  /**
   * Optional suffix for a name, like "Sr."
   */
  public String suffix;

    /**
   * Optional family name in phonetic
   */
  public String phoneticFamily;

  /**
   * Sets the prefix to the name parts
   *
   * @param prefixArg prefix to set
   * @return this builder, for chaining
   */
  public final NameBuilder setPrefix(String prefixArg) {
    // Setters store the value as given, with no trimming or null check, and return this for
    // chaining.
    prefix = prefixArg;
    return this;
  }

  /**
   * Builds a new spec from the current state of the builder
   */
  public final NameSpec build() {
    // Every part may still be null here, since no part is required.
    return new NameSpec(this);
  }

  /**
   * Sets the given name
   */
  public final NameBuilder setGiven(String givenArg) {
    given = givenArg;
    return this;
  }

  /**
   * Sets the family name
   */
  public final NameBuilder setFamily(String familyArg) {
    family = familyArg;
    return this;
  }

    /**
   * Sets the phonetic family name
   */
  public final NameBuilder setPhoneticFamily(String phoneticFamilyArg) {
    // Only the family name has a phonetic setter on this builder.
    phoneticFamily = phoneticFamilyArg;
    return this;
  }

  /**
   * Sets the middle part of the name
   */
  public final NameBuilder setMiddle(String middleN) {
    middle = middleN;
    return this;
  }

  /**
   * Sets the suffix
   *
   * @param suffixArg suffix to set
   * @return this builder, for chaining
   */
  public final NameBuilder setSuffix(String suffixArg) {
    suffix = suffixArg;
    return this;
  }
}
