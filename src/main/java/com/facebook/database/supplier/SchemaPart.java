/*
 * Immutable description of one schema part: its name, a version that AbstractDatabaseSupplier adds
 * into the database version, and the tables that are created, dropped and cleared with it.
 */
package com.facebook.database.supplier;

import com.facebook.database.sql.TableSchema;
import com.google.common.collect.ImmutableList;

/**
 * A part of a database's schema: its name, its version and its tables. A new version recreates
 * the tables.
 */
public class SchemaPart {
  private final String name;
  private final int version;
  private final ImmutableList<TableSchema> tables;

  public SchemaPart(String name, int version, ImmutableList<TableSchema> tables) {
    this.name = name;
    this.version = version;
    this.tables = tables;
  }

  public String getName() {
    return name;
  }

  public int getVersion() {
    return version;
  }

  public ImmutableList<TableSchema> getTables() {
    return tables;
  }
}
