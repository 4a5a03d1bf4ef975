/*
 * Base class for the generated deserializers. init must record the model class before deserialize
 * runs. deserialize builds the model by reflection and reads each key through getJsonField. The
 * base class maps no key, so every value is skipped.
 */
package com.facebook.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

/**
 * Base of the generated deserializers: makes the model through its no-argument constructor and
 * reads each JSON key into the field that {@link #getJsonField} names for it; unknown keys are
 * skipped.
 */
public class FbJsonDeserializer extends JsonDeserializer<Object> {
  private Class<?> modelClass;

  protected void init(Class<?> modelClass) {
    this.modelClass = modelClass;
  }

  /** The keys the base class reads: none. */
  public static Set<String> getJsonFields() {
    return null;
  }

  /** The field a key is read into, or null for a key that is skipped. */
  public FbJsonField getJsonField(String name) {
    return null;
  }

  @Override
  public Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    Object model;
    try {
      Constructor<?> constructor = modelClass.getDeclaredConstructor();
      // This allows a private no-argument constructor to be used. A missing constructor becomes an
      // IOException.
      constructor.setAccessible(true);
      model = constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IOException("Cannot create " + modelClass.getName(), e);
    }
    // The parser may arrive on START_OBJECT or already on the first key, and this step makes both
    // cases start at a key.
    if (parser.currentToken() == JsonToken.START_OBJECT) {
      parser.nextToken();
    }
    for (; parser.currentToken() == JsonToken.FIELD_NAME; parser.nextToken()) {
      FbJsonField field = getJsonField(parser.currentName());
      // Moves from the key to its value. skipChildren leaves the parser on the value's last token,
      // so the loop's nextToken reaches the next key or END_OBJECT, where the loop stops.
      parser.nextToken();
      if (field == null) {
        parser.skipChildren();
      } else {
        field.readInto(model, parser, context);
      }
    }
    return model;
  }
}
