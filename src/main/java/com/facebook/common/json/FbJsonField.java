/*
 * Wraps a reflected model field so that FbJsonDeserializer can read a JSON value into it.
 */
package com.facebook.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A model field that a JSON key is read into, as the field's declared (generic) type.
 */
public final class FbJsonField {
  private final Field field;

  private FbJsonField(Field field) {
    this.field = field;
    // The field is made accessible once, here, so that readInto can also set private fields.
    field.setAccessible(true);
  }

  public static FbJsonField jsonField(Field field) {
    return new FbJsonField(field);
  }

  /** Reads the value at the parser's current token into the field of {@code model}. */
  void readInto(Object model, JsonParser parser, DeserializationContext context)
      throws IOException {
    // Building the JavaType from the generic type means a field declared as List<Foo> is read as a
    // list of Foo rather than of untyped values.
    Object value = context.readValue(
        parser, context.getTypeFactory().constructType(field.getGenericType()));
    try {
      field.set(model, value);
    } catch (IllegalAccessException e) {
      throw new IOException(e);
    }
  }
}
