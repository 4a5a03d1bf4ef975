/*
 * A single shared instance that answers whether a class carries an annotation.
 * Class.isAnnotationPresent counts inherited annotations only when they are marked @Inherited.
 */
package com.facebook.common.reflect;

import java.lang.annotation.Annotation;

public final class AnnotationUtil {
  private static final AnnotationUtil INSTANCE = new AnnotationUtil();

  private AnnotationUtil() {
  }

  public static AnnotationUtil getInstance() {
    return INSTANCE;
  }

  public boolean hasAnnotation(Class<?> clazz, Class<? extends Annotation> annotation) {
    return clazz.isAnnotationPresent(annotation);
  }
}
