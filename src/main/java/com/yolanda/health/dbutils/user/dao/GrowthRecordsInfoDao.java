package com.yolanda.health.dbutils.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.user.GrowthRecordsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROWTH_RECORDS_INFO". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class GrowthRecordsInfoDao extends AbstractDao<GrowthRecordsInfo, Long> {

    public static final String TABLENAME = "GROWTH_RECORDS_INFO";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "GROWTH_RECORD_ID", "BABY_ID", "RECORD_DATE", "WEIGHT", "HEIGHT", "HEADLINE", "PICTURE", "UPDATED_AT"};

    /**
     * Properties of entity GrowthRecordsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Growth_record_id = new Property(1, String.class, "growth_record_id", false, "GROWTH_RECORD_ID");
        public final static Property Baby_id = new Property(2, String.class, "baby_id", false, "BABY_ID");
        public final static Property Record_date = new Property(3, String.class, "record_date", false, "RECORD_DATE");
        public final static Property Weight = new Property(4, double.class, "weight", false, "WEIGHT");
        public final static Property Height = new Property(5, double.class, "height", false, "HEIGHT");
        public final static Property Headline = new Property(6, double.class, "headline", false, "HEADLINE");
        public final static Property Picture = new Property(7, String.class, "picture", false, "PICTURE");
        public final static Property Updated_at = new Property(8, long.class, "updated_at", false, "UPDATED_AT");
    }

    public GrowthRecordsInfoDao(DaoConfig config) {
        super(config);
    }

    public GrowthRecordsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_RECORDS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROWTH_RECORD_ID\" TEXT ," + // 1: growth_record_id
                "\"BABY_ID\" TEXT ," + // 2: baby_id
                "\"RECORD_DATE\" TEXT ," + // 3: record_date
                "\"WEIGHT\" REAL NOT NULL ," + // 4: weight
                "\"HEIGHT\" REAL NOT NULL ," + // 5: height
                "\"HEADLINE\" REAL NOT NULL ," + // 6: headline
                "\"PICTURE\" TEXT ," + // 7: picture
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 8: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_RECORDS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrowthRecordsInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String growth_record_id = entity.getGrowth_record_id();
        if (growth_record_id != null) {
            stmt.bindString(2, growth_record_id);
        }

        String baby_id = entity.getBaby_id();
        if (baby_id != null) {
            stmt.bindString(3, baby_id);
        }

        String record_date = entity.getRecord_date();
        if (record_date != null) {
            stmt.bindString(4, record_date);
        }
        stmt.bindDouble(5, entity.getWeight());
        stmt.bindDouble(6, entity.getHeight());
        stmt.bindDouble(7, entity.getHeadline());

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(8, picture);
        }
        stmt.bindLong(9, entity.getUpdated_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrowthRecordsInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String growth_record_id = entity.getGrowth_record_id();
        if (growth_record_id != null) {
            stmt.bindString(2, growth_record_id);
        }

        String baby_id = entity.getBaby_id();
        if (baby_id != null) {
            stmt.bindString(3, baby_id);
        }

        String record_date = entity.getRecord_date();
        if (record_date != null) {
            stmt.bindString(4, record_date);
        }
        stmt.bindDouble(5, entity.getWeight());
        stmt.bindDouble(6, entity.getHeight());
        stmt.bindDouble(7, entity.getHeadline());

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(8, picture);
        }
        stmt.bindLong(9, entity.getUpdated_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrowthRecordsInfo readEntity(Cursor cursor, int offset) {
        GrowthRecordsInfo entity = new GrowthRecordsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // growth_record_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // baby_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // record_date
            cursor.getDouble(offset + 4), // weight
            cursor.getDouble(offset + 5), // height
            cursor.getDouble(offset + 6), // headline
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picture
            cursor.getLong(offset + 8) // updated_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrowthRecordsInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrowth_record_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBaby_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecord_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight(cursor.getDouble(offset + 4));
        entity.setHeight(cursor.getDouble(offset + 5));
        entity.setHeadline(cursor.getDouble(offset + 6));
        entity.setPicture(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdated_at(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrowthRecordsInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrowthRecordsInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrowthRecordsInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
