package com.facebook.common.locale;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Qualifies the locale's {@link java.text.Collator} set to primary strength and canonical
 * decomposition, under which accent and case variants of a letter compare equal.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface ForPrimaryCanonicalDecomposition {
}
