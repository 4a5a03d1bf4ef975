package com.facebook.orca.banner.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The banners the home screen shows.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ForMessengerHomeFragment {
}
