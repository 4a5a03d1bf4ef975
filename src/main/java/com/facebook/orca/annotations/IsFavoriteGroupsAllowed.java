package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether groups can be made favorites.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsFavoriteGroupsAllowed {
}
