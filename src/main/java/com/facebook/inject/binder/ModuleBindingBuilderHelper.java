/*
 * genericBuilder returns this same helper as the GenericModuleBindingBuilder that installing a
 * module hands back.
 */
package com.facebook.inject.binder;

import com.facebook.inject.ModuleBindingBuilder;

public final class ModuleBindingBuilderHelper implements GenericModuleBindingBuilder {
  public ModuleBindingBuilderHelper(ModuleBindingBuilder builder) {
  }

  public GenericModuleBindingBuilder genericBuilder() {
    return this;
  }
}
