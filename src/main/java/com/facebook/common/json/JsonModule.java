/*
 * Binds one JsonObjectMapper both as the ObjectMapper and as the SmileFactory's codec, so both
 * formats share its setup. setUp runs from JsonObjectMapper's constructor. It adds Guava types, a
 * lookup of generated deserializers for annotated models, and tolerance of unknown keys.
 */
package com.facebook.common.json;

import com.facebook.inject.AbstractModule;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;

/**
 * The JSON mapper the app reads and writes JSON with, and the Smile (binary JSON) factory that
 * reads and writes with it. Model classes marked {@link AutoGenJsonDeserializer} are read by their
 * generated deserializer ({@code <Model>Deserializer} or {@code <Model>JsonFields}); Guava's
 * immutable collections are read too.
 */
public class JsonModule extends AbstractModule {
  @Override
  protected void configure() {
    JsonObjectMapper objectMapper = new JsonObjectMapper();
    bind(ObjectMapper.class).toInstance(objectMapper);
    bind(SmileFactory.class).toInstance(new SmileFactory(objectMapper));
  }

  static void setUp(ObjectMapper objectMapper) {
    SimpleModule generated = new SimpleModule("GeneratedDeserializers");
    generated.setDeserializers(new SimpleDeserializers() {
      @Override
      public JsonDeserializer<?> findBeanDeserializer(
          JavaType type, DeserializationConfig config, BeanDescription description) {
        Class<?> model = type.getRawClass();
        // Returning null hands the type on to Jackson's usual bean deserializer.
        if (!model.isAnnotationPresent(AutoGenJsonDeserializer.class)) {
          return null;
        }
        Class<?> deserializer = null;
        // The order of these names matters. For a model a.Foo, a.FooDeserializer is used over
        // a.FooJsonFields when both exist. The generated class must also sit in the model's
        // package.
        for (String suffix : new String[] {"Deserializer", "JsonFields"}) {
          try {
            deserializer = Class.forName(model.getName() + suffix);
            break;
          } catch (ClassNotFoundException e) {
            // Try the next name; with none, read the usual way, through its JSON annotations.
          }
        }
        if (deserializer == null) {
          return null;
        }
        try {
          // A missing or failing no-argument constructor is thrown as a setup error; it does not
          // fall back to the usual reading.
          return (JsonDeserializer<?>) deserializer.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Cannot create " + deserializer.getName(), e);
        }
      }
    });
    // Turning this feature off makes this mapper skip keys a type does not declare, instead of
    // failing the read, for every type it reads.
    objectMapper.registerModule(new GuavaModule()).registerModule(generated)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }
}
