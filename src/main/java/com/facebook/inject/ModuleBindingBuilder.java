/*
 * An empty ModuleBinding that holds no state and adds no behaviour.
 */
package com.facebook.inject;

public class ModuleBindingBuilder implements ModuleBinding {
}
