/*
 * Maps ElaborateWeight entities to rows of the ELABORATE_WEIGHT SQLite table through greenDAO's
 * AbstractDao, with the Long id as key. createTable and dropTable manage the table, bindValues
 * writes an entity into an insert or update statement, and readEntity builds or refills an entity
 * from a cursor row. The same fourteen columns appear in one fixed order in Properties,
 * COLUMN_NAME_ARRAY, the CREATE TABLE text, the bind indexes and the cursor offsets, and all of
 * them must change together. Ordinal n is bind index n + 1 and cursor position offset + n.
 */
package com.yolanda.health.dbutils.scale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.scale.ElaborateWeight;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ELABORATE_WEIGHT". */
public class ElaborateWeightDao extends AbstractDao<ElaborateWeight, Long> {

  /**
   * The SQL in createTable and dropTable spells out the table name itself rather than using this
   * constant, so a rename must touch all three places.
   */
  public static final String TABLENAME = "ELABORATE_WEIGHT";

  /**
   * Properties of entity ElaborateWeight.<br>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name. Only
     * Id is marked as primary key, mapped to the _id column.
     */
    public final static Property Id =
        new Property(0, Long.class, "id", true, "_id");
    public final static Property Elaborate_weight_id =
        new Property(1, String.class, "elaborate_weight_id", false, "ELABORATE_WEIGHT_ID");
    public final static Property User_id =
        new Property(2, String.class, "user_id", false, "USER_ID");
    public final static Property Timestamp =
        new Property(3, long.class, "timestamp", false, "TIMESTAMP");
    public final static Property Mac =
        new Property(4, String.class, "mac", false, "MAC");
    public final static Property Before_weighing_status =
        new Property(5, int.class, "before_weighing_status", false, "BEFORE_WEIGHING_STATUS");
    public final static Property Dress_status =
        new Property(6, int.class, "dress_status", false, "DRESS_STATUS");
    public final static Property Clothing_weight =
        new Property(7, double.class, "clothing_weight", false, "CLOTHING_WEIGHT");
    public final static Property Undressing_weight =
        new Property(8, double.class, "undressing_weight", false, "UNDRESSING_WEIGHT");
    public final static Property Undressing_bmi =
        new Property(9, double.class, "undressing_bmi", false, "UNDRESSING_BMI");
    public final static Property Undressing_bodyfat =
        new Property(10, double.class, "undressing_bodyfat", false,
            "UNDRESSING_BODYFAT");
    public final static Property Figure_picture =
        new Property(11, String.class, "figure_picture", false, "FIGURE_PICTURE");
    public final static Property Remark =
        new Property(12, String.class, "remark", false, "REMARK");
    public final static Property Accuracy_flag =
        new Property(13, Integer.class, "accuracy_flag", false, "ACCURACY_FLAG");
  }

  /**
   * Lists column names in Property ordinal order, so COLUMN_NAME_ARRAY[i] is the column for
   * ordinal i.
   */
  public static final String[] COLUMN_NAME_ARRAY = {
          "_id",
          "ELABORATE_WEIGHT_ID",
          "USER_ID",
          "TIMESTAMP",
          "MAC",
          "BEFORE_WEIGHING_STATUS",
          "DRESS_STATUS",
          "CLOTHING_WEIGHT",
          "UNDRESSING_WEIGHT",
          "UNDRESSING_BMI",
          "UNDRESSING_BODYFAT",
          "FIGURE_PICTURE",
          "REMARK",
          "ACCURACY_FLAG"
  };

  public ElaborateWeightDao(DaoConfig config) {
    super(config);
  }

  public ElaborateWeightDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ELABORATE_WEIGHT", so
    // running it against an existing table does nothing instead of failing.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Every numeric column apart from the key and ACCURACY_FLAG is NOT NULL with a zero default,
    // while the text columns and ACCURACY_FLAG accept NULL. The key is INTEGER PRIMARY KEY
    // AUTOINCREMENT, so SQLite assigns it when none is bound.
    db.execSQL("CREATE TABLE " + constraint + "\"ELABORATE_WEIGHT\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"ELABORATE_WEIGHT_ID\" TEXT," + // 1: elaborate_weight_id
        "\"USER_ID\" TEXT," + // 2: user_id
        "\"TIMESTAMP\" INTEGER NOT NULL DEFAULT(0) ," + // 3: timestamp
        "\"MAC\" TEXT," + // 4: mac
        "\"BEFORE_WEIGHING_STATUS\" INTEGER NOT NULL DEFAULT(0) ," + // 5: before_weighing_status
        "\"DRESS_STATUS\" INTEGER NOT NULL DEFAULT(0) ," + // 6: dress_status
        "\"CLOTHING_WEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 7: clothing_weight
        "\"UNDRESSING_WEIGHT\" REAL NOT NULL DEFAULT(0.0) ," + // 8: undressing_weight
        "\"UNDRESSING_BMI\" REAL NOT NULL DEFAULT(0.0) ," + // 9: undressing_bmi
        "\"UNDRESSING_BODYFAT\" REAL NOT NULL DEFAULT(0.0) ," + // 10: undressing_bodyfat
        "\"FIGURE_PICTURE\" TEXT," + // 11: figure_picture
        "\"REMARK\" TEXT," + // 12: remark
        "\"ACCURACY_FLAG\" INTEGER);"); // 13: accuracy_flag
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a table that does not exist makes the statement fail.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELABORATE_WEIGHT\"";
    db.execSQL(sql);
  }

  /**
   * Fills a reusable greenDAO statement for insert or update; the SQLiteStatement overload below
   * must bind the same values at the same indexes.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, ElaborateWeight entity) {
    // The statement is reused across entities, so bindings are cleared first. A nullable field
    // that is then skipped ends up NULL instead of keeping the previous entity's value.
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id is left unbound, so on insert SQLite picks the AUTOINCREMENT key and
    // updateKeyAfterInsert copies it back.
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String elaborate_weight_id = entity.getElaborate_weight_id();
    if (elaborate_weight_id != null) {
      stmt.bindString(2, elaborate_weight_id);
    }

    String user_id = entity.getUser_id();
    if (user_id != null) {
      stmt.bindString(3, user_id);
    }
    // The primitive long timestamp is bound unconditionally at index 4, one past its ordinal 3.
    stmt.bindLong(4, entity.getTimestamp());

    String mac = entity.getMac();
    if (mac != null) {
      stmt.bindString(5, mac);
    }
    // Int statuses go through bindLong; the four doubles follow at indexes 8 to 11 for ordinals 7
    // to 10.
    stmt.bindLong(6, entity.getBefore_weighing_status());
    stmt.bindLong(7, entity.getDress_status());
    stmt.bindDouble(8, entity.getClothing_weight());
    stmt.bindDouble(9, entity.getUndressing_weight());
    stmt.bindDouble(10, entity.getUndressing_bmi());
    stmt.bindDouble(11, entity.getUndressing_bodyfat());

    String figure_picture = entity.getFigure_picture();
    if (figure_picture != null) {
      stmt.bindString(12, figure_picture);
    }

    String remark = entity.getRemark();
    if (remark != null) {
      stmt.bindString(13, remark);
    }

    // accuracy_flag is the only nullable number; when it is null it is skipped, leaving the column
    // NULL after clearBindings.
    Integer accuracy_flag = entity.getAccuracy_flag();
    if (accuracy_flag != null) {
      stmt.bindLong(14, accuracy_flag);
    }
  }

  /**
   * Binds exactly as the overload above, but for Android's SQLiteStatement; any column change must
   * be made in both.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, ElaborateWeight entity) {
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String elaborate_weight_id = entity.getElaborate_weight_id();
    if (elaborate_weight_id != null) {
      stmt.bindString(2, elaborate_weight_id);
    }

    String user_id = entity.getUser_id();
    if (user_id != null) {
      stmt.bindString(3, user_id);
    }
    stmt.bindLong(4, entity.getTimestamp());

    String mac = entity.getMac();
    if (mac != null) {
      stmt.bindString(5, mac);
    }
    stmt.bindLong(6, entity.getBefore_weighing_status());
    stmt.bindLong(7, entity.getDress_status());
    stmt.bindDouble(8, entity.getClothing_weight());
    stmt.bindDouble(9, entity.getUndressing_weight());
    stmt.bindDouble(10, entity.getUndressing_bmi());
    stmt.bindDouble(11, entity.getUndressing_bodyfat());

    String figure_picture = entity.getFigure_picture();
    if (figure_picture != null) {
      stmt.bindString(12, figure_picture);
    }

    String remark = entity.getRemark();
    if (remark != null) {
      stmt.bindString(13, remark);
    }

    Integer accuracy_flag = entity.getAccuracy_flag();
    if (accuracy_flag != null) {
      stmt.bindLong(14, accuracy_flag);
    }
  }

  /**
   * The key is the first column of the entity's block, so offset + 0 is _id, and a NULL there
   * yields a null key.
   */
  @Override
  public Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public ElaborateWeight readEntity(Cursor cursor, int offset) {
    // offset is where this entity's columns begin in the cursor row, so the same code can read
    // rows in which other columns come first. Columns declared NOT NULL are read without an isNull
    // check.
    ElaborateWeight entity =
        new ElaborateWeight( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // elaborate_weight_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mac
            cursor.getInt(offset + 5), // before_weighing_status
            cursor.getInt(offset + 6), // dress_status
            cursor.getDouble(offset + 7), // clothing_weight
            cursor.getDouble(offset + 8), // undressing_weight
            cursor.getDouble(offset + 9), // undressing_bmi
            cursor.getDouble(offset + 10), // undressing_bodyfat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // figure_picture
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // accuracy_flag
        );
    return entity;
  }

  /**
   * Refills an existing instance in place, assigning every field from the row so no earlier value
   * survives, with the same null handling as the method above.
   */
  @Override
  public void readEntity(Cursor cursor, ElaborateWeight entity, int offset) {
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setElaborate_weight_id(
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setTimestamp(cursor.getLong(offset + 3));
    entity.setMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setBefore_weighing_status(cursor.getInt(offset + 5));
    entity.setDress_status(cursor.getInt(offset + 6));
    entity.setClothing_weight(cursor.getDouble(offset + 7));
    entity.setUndressing_weight(cursor.getDouble(offset + 8));
    entity.setUndressing_bmi(cursor.getDouble(offset + 9));
    entity.setUndressing_bodyfat(cursor.getDouble(offset + 10));
    entity.setFigure_picture(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    // A NULL ACCURACY_FLAG becomes null rather than 0, which keeps an absent value distinct from
    // zero.
    entity.setAccuracy_flag(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
  }

  /**
   * Copies the row id SQLite returned into the entity. Because _id is an INTEGER PRIMARY KEY it is
   * the rowid, so the entity's id now equals its stored key.
   */
  @Override
  protected final Long updateKeyAfterInsert(ElaborateWeight entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(ElaborateWeight entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(ElaborateWeight entity) {
    // Expects a non-null entity; an entity whose id is still unset reports false.
    return entity.getId() != null;
  }

  /**
   * Returning true lets greenDAO treat these entities as updatable rather than read-only.
   */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
