package com.facebook.inject;

/**
 * The record a binder keeps for each installed module class.
 */
public interface ModuleBinding {
}
