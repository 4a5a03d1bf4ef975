/*
 * Defines each column of the photo-tag table as a name with its SQL type. ALL fixes which columns
 * exist and their order when PhotoTagsProvider creates the table.
 */
package com.facebook.ipc.photos;

import com.facebook.database.sql.Column;

/**
 * The columns of the photo-tag table: one row a tag, by the photo's path.
 */
public final class PhotoTagColumns {
  /**
   * AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a returned insert id is
   * never handed out again.
   */
  public static final Column ID = new Column("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
  public static final Column PHOTO_PATH = new Column("photo_path", "TEXT");
  /**
   * The four bounds are REAL columns, so they hold fractional values.
   */
  public static final Column LEFT = new Column("left_bound", "REAL");
  public static final Column TOP = new Column("top_bound", "REAL");
  public static final Column RIGHT = new Column("right_bound", "REAL");
  public static final Column BOTTOM = new Column("bottom_bound", "REAL");
  /** The ordinal of the tag's ProfileType. */
  public static final Column TYPE = new Column("type", "INTEGER");
  public static final Column TAGGED_ID = new Column("tagged_id", "INTEGER");
  public static final Column TEXT = new Column("text", "TEXT");

  /**
   * A column left out of ALL is not created. The order here is the table's column order.
   */
  static final Column[] ALL = {ID, PHOTO_PATH, LEFT, TOP, RIGHT, BOTTOM, TYPE, TAGGED_ID, TEXT};

  private PhotoTagColumns() {
  }
}
