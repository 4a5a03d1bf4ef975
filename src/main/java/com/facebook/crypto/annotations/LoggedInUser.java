/*
 * Binding annotation that selects the logged-in user's KeyProvider at injection.
 */
package com.facebook.crypto.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggedInUser {
}
