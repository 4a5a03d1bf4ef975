/*
 * Nested JSON shapes of a contact's address-book names, reached as primaryField, then value, then
 * text.
 */
package com.facebook.contacts.graphql;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The parts of a contact that the server gives as nested objects.
 */
public final class ContactGraphQLModels {
  private ContactGraphQLModels() {
  }

  public static final class ContactModel {
    /**
     * ContactModel only groups the nested classes and is never instantiated.
     */
    private ContactModel() {
    }

    /** A name the contact has in an address book. */
    public static final class NameEntriesModel {
      /**
       * Any link of the primaryField, value, text chain may be null when the JSON omits it, so
       * readers check each step.
       */
      @JsonProperty("primaryField")
      private PrimaryFieldModel primaryField;

      public PrimaryFieldModel getPrimaryField() {
        return primaryField;
      }
    }

    public static final class PrimaryFieldModel {
      @JsonProperty("value")
      private ValueModel value;

      public ValueModel getValue() {
        return value;
      }
    }

    public static final class ValueModel {
      @JsonProperty("text")
      private String text;

      public String getText() {
        return text;
      }
    }
  }
}
