/*
 * Each constant keeps a fixed integer, so its attribute value does not depend on the order of
 * declaration.
 */
package com.facebook.messaging.ui.name;

/**
 * What a ThreadNameView shows; value is the nameOption attribute's.
 */
public enum NameOption {
  USE_THREAD_NAME_IF_AVAILABLE(0),
  USE_PARTICIPANTS_NAMES_ONLY(1);

  public final int value;

  NameOption(int value) {
    this.value = value;
  }
}
