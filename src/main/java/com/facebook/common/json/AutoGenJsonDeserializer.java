package com.facebook.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class whose JSON is read by the generated {@link FbJsonDeserializer} named after
 * it ({@code <Model>Deserializer} or {@code <Model>JsonFields}); the app's object mapper finds it
 * there.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoGenJsonDeserializer {
}
