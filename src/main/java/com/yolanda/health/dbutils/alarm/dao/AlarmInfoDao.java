/*
 * Maps AlarmInfo objects to the ALARM_INFO SQLite table for greenDAO. createTable and dropTable
 * manage the schema, and Properties ties each field to its column index and name. bindValues
 * writes an entity into an insert or update statement, while readEntity and readKey rebuild it
 * from a cursor row. Column position is the shared contract, with _id at index 0 and then ALARM_ID
 * through IMMERSION, so the bind positions (one higher), cursor offsets, COLUMN_NAME_ARRAY,
 * Properties and CREATE TABLE order must all agree. After an insert, AbstractDao hands the new row
 * id to updateKeyAfterInsert.
 */
package com.yolanda.health.dbutils.alarm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.alarm.AlarmInfo;
import com.yolanda.health.dbutils.base.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlarmInfoDao extends AbstractDao<AlarmInfo, Long> {
    public static final String TABLENAME = "ALARM_INFO";
    /**
     * Same order as the CREATE TABLE columns and the Properties ordinals.
     */
    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "ALARM_ID", "CONTENT", "WEEKDAY_ARRAY", "HOUR", "MINUTE", "URL", "IMMERSION"};

    public AlarmInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public AlarmInfoDao(DaoConfig config) {
        super(config);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL after clearBindings, so the INTEGER PRIMARY KEY
        // AUTOINCREMENT column picks the key. For example, a new AlarmInfo with id null gets the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Every text column is NOT NULL in createTable, so alarm_id, content, weekday_array and
        // url need values before an insert or update.
        stmt.bindString(2, entity.getAlarm_id());
        stmt.bindString(3, entity.getContent());
        stmt.bindString(4, entity.getWeekday_array());
        // The int fields are widened to long for binding.
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindString(7, entity.getUrl());
        stmt.bindLong(8, entity.getImmersion());
    }

    /**
     * Null-safe, unlike hasKey, which expects a non-null entity.
     */
    public Long getKey(AlarmInfo entity) {

        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(AlarmInfo entity) {
        return entity.getId() != null;
    }

    /**
     * True lets greenDAO run updates on these entities, and readEntity(cursor, entity, offset)
     * refills them in place.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is where this entity's columns start in the row, so offset + 0 is _id and offset + 4
     * is HOUR. Only _id is checked for null; the other columns are NOT NULL in createTable.
     */
    public AlarmInfo readEntity(Cursor cursor, int offset) {
        AlarmInfo entity = new AlarmInfo( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id //主键
                cursor.getString(offset + 1), // alarm_id  //闹钟的id
                cursor.getString(offset + 2), // content    //闹钟的内容
                cursor.getString(offset + 3), // weekday_array  //每周的周期数组
                cursor.getInt(offset + 4), // hour //时
                cursor.getInt(offset + 5), // minute  分
                cursor.getString(offset + 6), // url
                cursor.getInt(offset + 7) // immersion
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same offsets as the constructing readEntity.
     */
    public void readEntity(Cursor cursor, AlarmInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setAlarm_id(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
        entity.setWeekday_array(cursor.getString(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setUrl(cursor.getString(offset + 6));
        entity.setImmersion(cursor.getInt(offset + 7));
    }

    /**
     * rowId comes from the insert. Storing it on the entity makes hasKey true, so later updates
     * and deletes can find the row.
     */
    protected final Long updateKeyAfterInsert(AlarmInfo entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

        /**
         * Same positions and order as the DatabaseStatement overload, so a column change must go
         * into both.
         */
        @Override
        protected final void bindValues(SQLiteStatement stmt, AlarmInfo entity) {
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
            stmt.bindString(2, entity.getAlarm_id());
            stmt.bindString(3, entity.getContent());
            stmt.bindString(4, entity.getWeekday_array());
            stmt.bindLong(5, entity.getHour());
            stmt.bindLong(6, entity.getMinute());
            stmt.bindString(7, entity.getUrl());
            stmt.bindLong(8, entity.getImmersion());
        }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched rather than the statement
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALARM_ID\" TEXT NOT NULL ," + // 1: alarm_id
                "\"CONTENT\" TEXT NOT NULL ," + // 2: content
                "\"WEEKDAY_ARRAY\" TEXT NOT NULL ," + // 3: weekday_array
                "\"HOUR\" INTEGER NOT NULL DEFAULT(0) ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL DEFAULT(0) ," + // 5: minute
                "\"URL\" TEXT NOT NULL ," + // 6: url
                "\"IMMERSION\" INTEGER NOT NULL DEFAULT(0) );"); // 7: immersion
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Each Property takes the column index, the Java type, the field name, whether it is the
     * primary key, and the column name. Hour, minute and immersion use Integer.TYPE because the
     * entity fields are primitive int.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Alarm_id = new Property(1, String.class, "alarm_id", false, "ALARM_ID");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property Weekday_array = new Property(3, String.class, "weekday_array", false, "WEEKDAY_ARRAY");
        public static final Property Hour = new Property(4, Integer.TYPE, "hour", false, "HOUR");
        public static final Property Minute = new Property(5, Integer.TYPE, "minute", false, "MINUTE");
        public static final Property Url = new Property(6, String.class, "url", false, "URL");
        public static final Property Immersion = new Property(7, Integer.TYPE, "immersion", false, "IMMERSION");
    }
}
