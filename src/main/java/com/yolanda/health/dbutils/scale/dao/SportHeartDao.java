/*
 * Maps SportHeart objects to rows of the SQLite table SPORT_HEART through greenDAO's AbstractDao,
 * with the Long id as the key. createTable and dropTable manage the schema. The bindValues methods
 * copy entity fields into statement parameters 1 to 15 for writes, and the read methods rebuild
 * entities from cursor columns at offset+0 to offset+14. updateKeyAfterInsert writes the generated
 * row id back into the entity. Column order is shared by Properties ordinals, COLUMN_NAME_ARRAY,
 * the CREATE TABLE text, the bind indices and the cursor offsets, so a column added or moved must
 * change in all of them together.
 */
package com.yolanda.health.dbutils.scale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.scale.SportHeart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SportHeartDao extends AbstractDao<SportHeart, Long> {

    /**
     * The same table name is also written as a literal inside the createTable and dropTable SQL,
     * so renaming it means editing all three places.
     */
    public static final String TABLENAME = "SPORT_HEART";
    /**
     * Entries follow the Properties ordinals, so index 0 is the key column and index 14 is STATE.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "SPORT_HEART_ID", "USER_ID", "HEART_RATE",
            "MIN_HEART_RATE", "MAX_HEART_RATE", "WEIGHT", "BODYFAT", "MEASURE_DATE", "TIMESTAMP", "CATEGORY",
            "BIRTHDAY", "GENDER", "BODY_SHAPE", "STATE"};

    /**
     * Properties of entity SportHeart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; Id is the only one flagged as primary key, and each ordinal equals its cursor
         * offset and is one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sport_heart_id = new Property(1, String.class, "sport_heart_id", false, "SPORT_HEART_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Heart_rate = new Property(3, Integer.class, "heart_rate", false, "HEART_RATE");
        public final static Property Min_heart_rate = new Property(4, Integer.class, "min_heart_rate", false, "MIN_HEART_RATE");
        public final static Property Max_heart_rate = new Property(5, Integer.class, "max_heart_rate", false, "MAX_HEART_RATE");
        public final static Property Weight = new Property(6, Double.class, "weight", false, "WEIGHT");
        public final static Property Bodyfat = new Property(7, Double.class, "bodyfat", false, "BODYFAT");
        public final static Property Measure_date = new Property(8, Long.class, "measure_date", false, "MEASURE_DATE");
        public final static Property Timestamp = new Property(9, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Category = new Property(10, Integer.class, "category", false, "CATEGORY");
        public final static Property Birthday = new Property(11, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Gender = new Property(12, Integer.class, "gender", false, "GENDER");
        public final static Property Body_shape = new Property(13, Integer.class, "body_shape", false, "BODY_SHAPE");
        public final static Property State = new Property(14, Integer.class, "state", false, "STATE");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession.
     */
    public SportHeartDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor but also hands the DaoSession to AbstractDao.
     */
    public SportHeartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid, giving CREATE
        // TABLE IF NOT EXISTS "SPORT_HEART" (...); with false, creating an existing table makes
        // SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Java String maps to TEXT, Integer and Long to INTEGER, and Double to REAL. No column is
        // declared NOT NULL, which matches the nullable wrapper types used in every bind and read
        // below. AUTOINCREMENT on _id makes SQLite hand out row ids that are not reused after
        // deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_HEART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPORT_HEART_ID\" TEXT," + // 1: sport_heart_id
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"HEART_RATE\" INTEGER," + // 3: heart_rate
                "\"MIN_HEART_RATE\" INTEGER," + // 4: min_heart_rate
                "\"MAX_HEART_RATE\" INTEGER," + // 5: max_heart_rate
                "\"WEIGHT\" REAL," + // 6: weight
                "\"BODYFAT\" REAL," + // 7: bodyfat
                "\"MEASURE_DATE\" INTEGER," + // 8: measure_date
                "\"TIMESTAMP\" INTEGER," + // 9: timestamp
                "\"CATEGORY\" INTEGER," + // 10: category
                "\"BIRTHDAY\" INTEGER," + // 11: birthday
                "\"GENDER\" INTEGER," + // 12: gender
                "\"BODY_SHAPE\" INTEGER," + // 13: body_shape
                "\"STATE\" INTEGER);"); // 14: state
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "SPORT_HEART", which fails in SQLite
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_HEART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportHeart entity) {
        // Statements are reused for many entities, and a null field is simply left unbound below.
        // Clearing first makes a skipped parameter NULL instead of keeping the previous entity's
        // value at that index.
        stmt.clearBindings();

        // Leaving the key unbound stores NULL into the INTEGER PRIMARY KEY on insert, so SQLite
        // picks the row id that updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sport_heart_id = entity.getSport_heart_id();
        if (sport_heart_id != null) {
            stmt.bindString(2, sport_heart_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        // Integer fields are bound with bindLong by widening, since the statement has no
        // int-specific bind; the value read back with getInt is unchanged.
        Integer heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindLong(4, heart_rate);
        }

        Integer min_heart_rate = entity.getMin_heart_rate();
        if (min_heart_rate != null) {
            stmt.bindLong(5, min_heart_rate);
        }

        Integer max_heart_rate = entity.getMax_heart_rate();
        if (max_heart_rate != null) {
            stmt.bindLong(6, max_heart_rate);
        }

        // Weight and bodyfat go to REAL columns through bindDouble.
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(7, weight);
        }

        Double bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(8, bodyfat);
        }

        // Measure date, timestamp and birthday are Long values bound as INTEGER. The code applies
        // no unit conversion, so they read back exactly as stored.
        Long measure_date = entity.getMeasure_date();
        if (measure_date != null) {
            stmt.bindLong(9, measure_date);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(11, category);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(12, birthday);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(13, gender);
        }

        Integer body_shape = entity.getBody_shape();
        if (body_shape != null) {
            stmt.bindLong(14, body_shape);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(15, state);
        }

    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must stay identical in index and type or the two write paths would store rows
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportHeart entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sport_heart_id = entity.getSport_heart_id();
        if (sport_heart_id != null) {
            stmt.bindString(2, sport_heart_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        Integer heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindLong(4, heart_rate);
        }

        Integer min_heart_rate = entity.getMin_heart_rate();
        if (min_heart_rate != null) {
            stmt.bindLong(5, min_heart_rate);
        }

        Integer max_heart_rate = entity.getMax_heart_rate();
        if (max_heart_rate != null) {
            stmt.bindLong(6, max_heart_rate);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(7, weight);
        }

        Double bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(8, bodyfat);
        }

        Long measure_date = entity.getMeasure_date();
        if (measure_date != null) {
            stmt.bindLong(9, measure_date);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(11, category);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(12, birthday);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(13, gender);
        }

        Integer body_shape = entity.getBody_shape();
        if (body_shape != null) {
            stmt.bindLong(14, body_shape);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(15, state);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at column 0, as
        // in a joined query. For example, with offset 3 the id is column 3 and STATE is column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportHeart readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in column order, so they must match the SportHeart
        // constructor's parameter order. Each isNull check makes a NULL column come back as null,
        // not as whatever getInt, getLong or getDouble returns for NULL.
        SportHeart entity = new SportHeart( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sport_heart_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // heart_rate
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // min_heart_rate
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // max_heart_rate
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // weight
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // bodyfat
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // measure_date
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // timestamp
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // category
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // birthday
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // gender
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // body_shape
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportHeart entity, int offset) {
        // Refills an existing object in place; every field is overwritten, and a NULL column sets
        // the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSport_heart_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeart_rate(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMin_heart_rate(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMax_heart_rate(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setBodyfat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setMeasure_date(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCategory(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setGender(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBody_shape(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    /**
     * Stores the generated row id as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportHeart entity, long rowId) {
        // The rowId SQLite generated is stored on the entity, so later updates or deletes keyed by
        // getId address the new row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportHeart entity) {
        // A null entity yields a null key here instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportHeart entity) {
        // A new entity whose id was never set gives false, while one read back or inserted through
        // this DAO gives true because updateKeyAfterInsert and readEntity set the id.
        return entity.getId() != null;
    }

    /**
     * Entities of this table may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
