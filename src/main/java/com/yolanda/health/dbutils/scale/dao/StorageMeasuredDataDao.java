/*
 * Maps StorageMeasuredData entities to rows of a 25-column SQLite table for the greenDAO
 * framework, which calls the overridden hooks here when it inserts, updates, loads or deletes.
 * createTable and dropTable manage the schema. Both bindValues overloads copy entity fields into
 * statement parameters 1 to 25. Both readEntity forms copy cursor columns offset+0 to offset+24
 * back into an entity, and updateKeyAfterInsert stores the generated row id. One ordering ties all
 * of these together: the column order in createTable, the Property ordinals, COLUMN_NAME_ARRAY,
 * the bind indexes and the cursor offsets must all agree.
 */
package com.yolanda.health.dbutils.scale.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.scale.StorageMeasuredData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by Long because the primary key column _id is an INTEGER that may be absent before the
 * first insert.
 */
public class StorageMeasuredDataDao extends AbstractDao<StorageMeasuredData, Long> {

    /**
     * The same table name is also hard-coded as a quoted literal in createTable and dropTable, so
     * a rename has to change all three places.
     */
    public static final String TABLENAME = "STORAGE_MEASURED_DATA";
    /**
     * Lists the columns in table order, so entry i names the column whose Property ordinal is i,
     * whose bind index is i+1 and whose cursor position is offset+i.
     */
    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id","MAC","WEIGHT","TIMESTAMP","RESISTANCE","SEC_RESISTANCE","ACTUAL_RESISTANCE","SEC_ACTUAL_RESISTANCE","HEART_RATE"
            ,"RESISTANCE20_LEFT_ARM","RESISTANCE20_LEFT_LEG","RESISTANCE20_RIGHT_ARM","RESISTANCE20_RIGHT_LEG","RESISTANCE20_TRUNK"
            ,"RESISTANCE100_LEFT_ARM","RESISTANCE100_LEFT_LEG","RESISTANCE100_RIGHT_ARM","RESISTANCE100_RIGHT_LEG","RESISTANCE100_TRUNK"
            ,"WSP_FLAG","PREGNANT_FLAG","HAS_UPLOAD","ACCURACY_FLAG","HALL_STATUS","KALMAN"};

    /**
     * Properties of entity StorageMeasuredData.<br>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag set to true; the Long wrapper lets a new entity carry
         * null until insert assigns a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Weight = new Property(2, Double.class, "weight", false, "WEIGHT");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Resistance = new Property(4, Integer.class, "resistance", false, "RESISTANCE");
        public final static Property Sec_resistance = new Property(5, Integer.class, "sec_resistance", false, "SEC_RESISTANCE");
        public final static Property Actual_resistance = new Property(6, Integer.class, "actual_resistance", false, "ACTUAL_RESISTANCE");
        public final static Property Sec_actual_resistance = new Property(7, Integer.class, "sec_actual_resistance", false, "SEC_ACTUAL_RESISTANCE");
        public final static Property Heart_rate = new Property(8, Integer.class, "heart_rate", false, "HEART_RATE");
        /**
         * The primitive double type matches the NOT NULL DEFAULT(0.0) column, which is why these
         * values are bound and read without null checks.
         */
        public final static Property Resistance20_left_arm = new Property(9, double.class, "resistance20_left_arm", false, "RESISTANCE20_LEFT_ARM");
        public final static Property Resistance20_left_leg = new Property(10, double.class, "resistance20_left_leg", false, "RESISTANCE20_LEFT_LEG");
        public final static Property Resistance20_right_arm = new Property(11, double.class, "resistance20_right_arm", false, "RESISTANCE20_RIGHT_ARM");
        public final static Property Resistance20_right_leg = new Property(12, double.class, "resistance20_right_leg", false, "RESISTANCE20_RIGHT_LEG");
        public final static Property Resistance20_trunk = new Property(13, double.class, "resistance20_trunk", false, "RESISTANCE20_TRUNK");
        public final static Property Resistance100_left_arm = new Property(14, double.class, "resistance100_left_arm", false, "RESISTANCE100_LEFT_ARM");
        public final static Property Resistance100_left_leg = new Property(15, double.class, "resistance100_left_leg", false, "RESISTANCE100_LEFT_LEG");
        public final static Property Resistance100_right_arm = new Property(16, double.class, "resistance100_right_arm", false, "RESISTANCE100_RIGHT_ARM");
        public final static Property Resistance100_right_leg = new Property(17, double.class, "resistance100_right_leg", false, "RESISTANCE100_RIGHT_LEG");
        public final static Property Resistance100_trunk = new Property(18, double.class, "resistance100_trunk", false, "RESISTANCE100_TRUNK");
        /**
         * Primitive int flags correspond to the NOT NULL DEFAULT(0) INTEGER columns.
         */
        public final static Property Wsp_flag = new Property(19, int.class, "wsp_flag", false, "WSP_FLAG");
        public final static Property Pregnant_flag = new Property(20, int.class, "pregnant_flag", false, "PREGNANT_FLAG");
        /**
         * Unlike the neighbouring int flags, this is an Integer wrapper over a nullable column, so
         * null is a distinct stored state.
         */
        public final static Property HasUpload = new Property(21, Integer.class, "hasUpload", false, "HAS_UPLOAD");
        public final static Property Accuracy_flag = new Property(22, int.class, "accuracy_flag", false, "ACCURACY_FLAG");
        public final static Property Hall_status = new Property(23, int.class, "hall_status", false, "HALL_STATUS");
        /**
         * Last column, ordinal 24; any column added later must take ordinal 25 and be added at the
         * end of every ordered list in this class.
         */
        public final static Property Kalman = new Property(24, String.class, "kalman", false, "KALMAN");
    }


    /**
     * Builds the DAO from table metadata alone, without a session.
     */
    public StorageMeasuredDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant gives the base class access to the DaoSession that owns this DAO.
     */
    public StorageMeasuredDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // \"STORAGE_MEASURED_DATA\" (", so calling it again is harmless; with false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for wrapper fields are nullable, and columns for primitive fields are NOT NULL
        // with a zero default. The default only applies when an insert leaves a column out, and
        // bindValues here always binds the primitive columns.
        db.execSQL("CREATE TABLE " + constraint + "\"STORAGE_MEASURED_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"WEIGHT\" REAL," + // 2: weight
                "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                "\"RESISTANCE\" INTEGER," + // 4: resistance
                "\"SEC_RESISTANCE\" INTEGER," + // 5: sec_resistance
                "\"ACTUAL_RESISTANCE\" INTEGER," + // 6: actual_resistance
                "\"SEC_ACTUAL_RESISTANCE\" INTEGER," + // 7: sec_actual_resistance
                "\"HEART_RATE\" INTEGER," + // 8: heart_rate
                "\"RESISTANCE20_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 9: resistance20_left_arm
                "\"RESISTANCE20_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 10: resistance20_left_leg
                "\"RESISTANCE20_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 11: resistance20_right_arm
                "\"RESISTANCE20_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 12: resistance20_right_leg
                "\"RESISTANCE20_TRUNK\" REAL NOT NULL DEFAULT(0.0) ," + // 13: resistance20_trunk
                "\"RESISTANCE100_LEFT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 14: resistance100_left_arm
                "\"RESISTANCE100_LEFT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 15: resistance100_left_leg
                "\"RESISTANCE100_RIGHT_ARM\" REAL NOT NULL DEFAULT(0.0) ," + // 16: resistance100_right_arm
                "\"RESISTANCE100_RIGHT_LEG\" REAL NOT NULL DEFAULT(0.0) ," + // 17: resistance100_right_leg
                "\"RESISTANCE100_TRUNK\" REAL NOT NULL DEFAULT(0.0) ," + // 18: resistance100_trunk
                "\"WSP_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 19: wsp_flag
                "\"PREGNANT_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 20: pregnant_flag
                "\"HAS_UPLOAD\" INTEGER," + // 21: hasUpload
                "\"ACCURACY_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 22: accuracy_flag
                "\"HALL_STATUS\" INTEGER NOT NULL DEFAULT(0) ," + // 23: hall_status
                "\"KALMAN\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is "DROP TABLE \"STORAGE_MEASURED_DATA\"", which SQLite
        // rejects when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORAGE_MEASURED_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StorageMeasuredData entity) {
        // The base class reuses statements across entities. Because null fields are skipped rather
        // than bound, clearing first makes every skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // If id is null, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT rowid on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each index is the Property ordinal plus one: id
            // has ordinal 0 and binds at 1.
            stmt.bindLong(1, id);
        }

        // Each nullable wrapper follows the same pattern: bind it when present, otherwise leave
        // the cleared NULL.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(3, weight);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(5, resistance);
        }

        Integer sec_resistance = entity.getSec_resistance();
        if (sec_resistance != null) {
            stmt.bindLong(6, sec_resistance);
        }

        Integer actual_resistance = entity.getActual_resistance();
        if (actual_resistance != null) {
            stmt.bindLong(7, actual_resistance);
        }

        Integer sec_actual_resistance = entity.getSec_actual_resistance();
        if (sec_actual_resistance != null) {
            stmt.bindLong(8, sec_actual_resistance);
        }

        Integer heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindLong(9, heart_rate);
        }
        // Primitive fields are bound unconditionally. For example, resistance20_left_arm has
        // ordinal 9 and therefore binds at index 10.
        stmt.bindDouble(10, entity.getResistance20_left_arm());
        stmt.bindDouble(11, entity.getResistance20_left_leg());
        stmt.bindDouble(12, entity.getResistance20_right_arm());
        stmt.bindDouble(13, entity.getResistance20_right_leg());
        stmt.bindDouble(14, entity.getResistance20_trunk());
        stmt.bindDouble(15, entity.getResistance100_left_arm());
        stmt.bindDouble(16, entity.getResistance100_left_leg());
        stmt.bindDouble(17, entity.getResistance100_right_arm());
        stmt.bindDouble(18, entity.getResistance100_right_leg());
        stmt.bindDouble(19, entity.getResistance100_trunk());
        // The int flags are widened to long because SQLite binds every integer as a 64-bit value.
        stmt.bindLong(20, entity.getWsp_flag());
        stmt.bindLong(21, entity.getPregnant_flag());

        // hasUpload sits between two primitive flags but is nullable, so it alone in this block is
        // guarded.
        Integer hasUpload = entity.getHasUpload();
        if (hasUpload != null) {
            stmt.bindLong(22, hasUpload);
        }
        // Indexes 23 and 24 resume the unconditional binding for the remaining primitive flags.
        stmt.bindLong(23, entity.getAccuracy_flag());
        stmt.bindLong(24, entity.getHall_status());

        // kalman is the final parameter, 25, and matches the 25th entry of COLUMN_NAME_ARRAY.
        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(25, kalman);
        }
    }

    /**
     * This overload takes Android's own SQLiteStatement and has the same body as the
     * DatabaseStatement overload. Both must change together, or rows written through the two paths
     * will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageMeasuredData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(3, weight);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }

        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(5, resistance);
        }

        Integer sec_resistance = entity.getSec_resistance();
        if (sec_resistance != null) {
            stmt.bindLong(6, sec_resistance);
        }

        Integer actual_resistance = entity.getActual_resistance();
        if (actual_resistance != null) {
            stmt.bindLong(7, actual_resistance);
        }

        Integer sec_actual_resistance = entity.getSec_actual_resistance();
        if (sec_actual_resistance != null) {
            stmt.bindLong(8, sec_actual_resistance);
        }

        Integer heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindLong(9, heart_rate);
        }
        stmt.bindDouble(10, entity.getResistance20_left_arm());
        stmt.bindDouble(11, entity.getResistance20_left_leg());
        stmt.bindDouble(12, entity.getResistance20_right_arm());
        stmt.bindDouble(13, entity.getResistance20_right_leg());
        stmt.bindDouble(14, entity.getResistance20_trunk());
        stmt.bindDouble(15, entity.getResistance100_left_arm());
        stmt.bindDouble(16, entity.getResistance100_left_leg());
        stmt.bindDouble(17, entity.getResistance100_right_arm());
        stmt.bindDouble(18, entity.getResistance100_right_leg());
        stmt.bindDouble(19, entity.getResistance100_trunk());
        stmt.bindLong(20, entity.getWsp_flag());
        stmt.bindLong(21, entity.getPregnant_flag());

        Integer hasUpload = entity.getHasUpload();
        if (hasUpload != null) {
            stmt.bindLong(22, hasUpload);
        }
        stmt.bindLong(23, entity.getAccuracy_flag());
        stmt.bindLong(24, entity.getHall_status());

        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(25, kalman);
        }
    }

    /**
     * Receives the rowid that SQLite produced for the insert and writes it back, so later updates
     * and deletes of this same instance find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(StorageMeasuredData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StorageMeasuredData entity) {
        // A null entity yields a null key here instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StorageMeasuredData entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null argument; a
        // false result means the entity has never been inserted or assigned an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the key is always read
     * from the first of them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StorageMeasuredData readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull before being read, so a NULL comes back as a
        // null wrapper rather than a number. Primitive columns are read directly because the
        // schema forbids NULL there. Argument order must match the entity constructor's parameter
        // order.
        StorageMeasuredData entity = new StorageMeasuredData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // resistance
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sec_resistance
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // actual_resistance
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sec_actual_resistance
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // heart_rate
            cursor.getDouble(offset + 9), // resistance20_left_arm
            cursor.getDouble(offset + 10), // resistance20_left_leg
            cursor.getDouble(offset + 11), // resistance20_right_arm
            cursor.getDouble(offset + 12), // resistance20_right_leg
            cursor.getDouble(offset + 13), // resistance20_trunk
            cursor.getDouble(offset + 14), // resistance100_left_arm
            cursor.getDouble(offset + 15), // resistance100_left_leg
            cursor.getDouble(offset + 16), // resistance100_right_arm
            cursor.getDouble(offset + 17), // resistance100_right_leg
            cursor.getDouble(offset + 18), // resistance100_trunk
            cursor.getInt(offset + 19), // wsp_flag
            cursor.getInt(offset + 20), // pregnant_flag
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // hasUpload
            cursor.getInt(offset + 22), // accuracy_flag
            cursor.getInt(offset + 23), // hall_status
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // kalman
        );
        // The returned instance is new; the base class decides whether to cache it.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StorageMeasuredData entity, int offset) {
        // For example, with offset 3 the id is read from cursor column 3 and kalman from column
        // 27.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeight(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setResistance(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSec_resistance(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setActual_resistance(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSec_actual_resistance(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeart_rate(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // No isNull check is needed here because these columns are NOT NULL DEFAULT(0.0).
        entity.setResistance20_left_arm(cursor.getDouble(offset + 9));
        entity.setResistance20_left_leg(cursor.getDouble(offset + 10));
        entity.setResistance20_right_arm(cursor.getDouble(offset + 11));
        entity.setResistance20_right_leg(cursor.getDouble(offset + 12));
        entity.setResistance20_trunk(cursor.getDouble(offset + 13));
        entity.setResistance100_left_arm(cursor.getDouble(offset + 14));
        entity.setResistance100_left_leg(cursor.getDouble(offset + 15));
        entity.setResistance100_right_arm(cursor.getDouble(offset + 16));
        entity.setResistance100_right_leg(cursor.getDouble(offset + 17));
        entity.setResistance100_trunk(cursor.getDouble(offset + 18));
        entity.setWsp_flag(cursor.getInt(offset + 19));
        entity.setPregnant_flag(cursor.getInt(offset + 20));
        // hasUpload keeps its null check, matching its nullable column and Integer setter.
        entity.setHasUpload(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setAccuracy_flag(cursor.getInt(offset + 22));
        entity.setHall_status(cursor.getInt(offset + 23));
        // The last column read is offset+24, so the cursor must contain at least offset+25
        // columns.
        entity.setKalman(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }

}
