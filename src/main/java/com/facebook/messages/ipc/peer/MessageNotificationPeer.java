package com.facebook.messages.ipc.peer;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the peer state shared with the process that owns the message notifications.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageNotificationPeer {
}
