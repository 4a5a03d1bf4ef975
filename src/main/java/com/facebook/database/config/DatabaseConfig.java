/*
 * Provides one shared DatabaseConfig, returning the same object whatever injector asks for it.
 */
package com.facebook.database.config;

import com.facebook.inject.Injectable;

/**
 * Where the app keeps its databases: by name in the app's database folder.
 */
public class DatabaseConfig {
  private static final DatabaseConfig INSTANCE = new DatabaseConfig();

  public static DatabaseConfig getInstance(Injectable injector) {
    return INSTANCE;
  }
}
