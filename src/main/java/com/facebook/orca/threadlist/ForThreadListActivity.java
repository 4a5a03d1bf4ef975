package com.facebook.orca.threadlist;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the component of the activity that shows the thread list.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ForThreadListActivity {
}
