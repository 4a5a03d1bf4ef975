package com.facebook.reflex.compatibility;

/**
 * Marks an activity that hosts Reflex views, so that activities it holds may use them too.
 */
public interface ReflexCompatibilityHost {
}
