/*
 * Guice binding annotation, retained at runtime and allowed on fields, parameters and methods,
 * that qualifies one binding among others of its type.
 */
package com.facebook.ui.media.cache;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface ImageInternalFileCache {
}
