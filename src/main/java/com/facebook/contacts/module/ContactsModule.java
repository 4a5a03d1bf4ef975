package com.facebook.contacts.module;

import com.facebook.inject.AbstractModule;

/**
 * The contacts; their bindings come with the contacts part of the program, so nothing is bound
 * here yet.
 */
public class ContactsModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
