/*
 * Maps BabyUserInfo objects to the BABY_USER_INFO SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues methods copy entity fields into
 * statement parameters for writes, and the readEntity methods copy cursor columns back into
 * objects. updateKeyAfterInsert copies the new row id into the entity after an insert, so later
 * updates and deletes by key can find it. Five things must keep one shared column order: the
 * Properties ordinals, COLUMN_NAME_ARRAY, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets. Bind index is always ordinal plus one, and the cursor offset is always ordinal
 * plus the caller's offset.
 */
package com.yolanda.health.dbutils.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.user.BabyUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BABY_USER_INFO".
*/
public class BabyUserInfoDao extends AbstractDao<BabyUserInfo, Long> {

    /**
     * Table name, also written literally inside the CREATE and DROP statements below, so renaming
     * needs all three places changed.
     */
    public static final String TABLENAME = "BABY_USER_INFO";

    /**
     * Index i matches Properties ordinal i; DaoModifyHelper compares it with an old table.
     */
    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "BABY_ID", "MAIN_USER_ID", "NICK_NAME", "GENDER",
            "AVATAR", "LASTEST_WEIGHT_AT", "BODY_LENGTH", "HEADLINE", "WEIGHT", "BIRTHDAY", "CREATE_AT", "WEIGHING_MODE",
            "LASTEST_WEIGHT", "LASTEST_BODY_LENGTH", "LASTEST_HEADLINE", "COVER", "DUMP_FLAG"};

    /**
     * Properties of entity BabyUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name; Id is the only one flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Baby_id = new Property(1, String.class, "baby_id", false, "BABY_ID");
        public final static Property Main_user_id = new Property(2, String.class, "main_user_id", false, "MAIN_USER_ID");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Gender = new Property(4, Integer.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Lastest_weight_at = new Property(6, Long.class, "lastest_weight_at", false, "LASTEST_WEIGHT_AT");
        public final static Property Body_length = new Property(7, Double.class, "body_length", false, "BODY_LENGTH");
        public final static Property Headline = new Property(8, Double.class, "headline", false, "HEADLINE");
        public final static Property Weight = new Property(9, Double.class, "weight", false, "WEIGHT");
        public final static Property Birthday = new Property(10, Long.class, "birthday", false, "BIRTHDAY");
        /**
         * Properties with primitive types from here on, plus Dump_flag, are exactly the columns
         * declared NOT NULL in createTable.
         */
        public final static Property Create_at = new Property(11, long.class, "create_at", false, "CREATE_AT");
        public final static Property Weighing_mode = new Property(12, int.class, "weighing_mode", false, "WEIGHING_MODE");
        public final static Property Lastest_weight = new Property(13, double.class, "lastest_weight", false, "LASTEST_WEIGHT");
        public final static Property Lastest_body_length = new Property(14, double.class, "lastest_body_length", false, "LASTEST_BODY_LENGTH");
        public final static Property Lastest_headline = new Property(15, double.class, "lastest_headline", false, "LASTEST_HEADLINE");
        public final static Property Cover = new Property(16, String.class, "cover", false, "COVER");
        public final static Property Dump_flag = new Property(17, int.class, "dump_flag", false, "DUMP_FLAG");
    }


    /**
     * Constructor that takes only the config, with no session.
     */
    public BabyUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also passes the DaoSession to AbstractDao.
     */
    public BabyUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the table name is appended
        // directly after it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when the bound id is NULL. Primitive
        // fields get NOT NULL, and boxed fields stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"BABY_USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BABY_ID\" TEXT," + // 1: baby_id
                "\"MAIN_USER_ID\" TEXT," + // 2: main_user_id
                "\"NICK_NAME\" TEXT," + // 3: nick_name
                "\"GENDER\" INTEGER," + // 4: gender
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"LASTEST_WEIGHT_AT\" INTEGER," + // 6: lastest_weight_at
                "\"BODY_LENGTH\" REAL," + // 7: body_length
                "\"HEADLINE\" REAL," + // 8: headline
                "\"WEIGHT\" REAL," + // 9: weight
                "\"BIRTHDAY\" INTEGER," + // 10: birthday
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 11: create_at
                "\"WEIGHING_MODE\" INTEGER NOT NULL ," + // 12: weighing_mode
                "\"LASTEST_WEIGHT\" REAL NOT NULL ," + // 13: lastest_weight
                "\"LASTEST_BODY_LENGTH\" REAL NOT NULL ," + // 14: lastest_body_length
                "\"LASTEST_HEADLINE\" REAL NOT NULL ," + // 15: lastest_headline
                "\"COVER\" TEXT," + // 16: cover
                "\"DUMP_FLAG\" INTEGER NOT NULL );"); // 17: dump_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true produces DROP TABLE IF EXISTS "BABY_USER_INFO", which does
        // not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BabyUserInfo entity) {
        // Nullable fields are skipped when null, so without clearing, a reused statement would
        // keep the previous entity's value at that index. After clearBindings, an unbound
        // parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT key picks the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String baby_id = entity.getBaby_id();
        if (baby_id != null) {
            stmt.bindString(2, baby_id);
        }
 
        String main_user_id = entity.getMain_user_id();
        if (main_user_id != null) {
            stmt.bindString(3, main_user_id);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(4, nick_name);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            // The Integer gender is widened to a long because statements bind only long, double
            // and string values here.
            stmt.bindLong(5, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        Long lastest_weight_at = entity.getLastest_weight_at();
        if (lastest_weight_at != null) {
            stmt.bindLong(7, lastest_weight_at);
        }
 
        Double body_length = entity.getBody_length();
        if (body_length != null) {
            stmt.bindDouble(8, body_length);
        }
 
        Double headline = entity.getHeadline();
        if (headline != null) {
            stmt.bindDouble(9, headline);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(10, weight);
        }
 
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(11, birthday);
        }
        // Primitive fields are bound unconditionally; for example, create_at has ordinal 11 and
        // therefore bind index 12.
        stmt.bindLong(12, entity.getCreate_at());
        stmt.bindLong(13, entity.getWeighing_mode());
        stmt.bindDouble(14, entity.getLastest_weight());
        stmt.bindDouble(15, entity.getLastest_body_length());
        stmt.bindDouble(16, entity.getLastest_headline());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(17, cover);
        }
        // dump_flag, ordinal 17, is the last parameter at index 18, matching the 18 columns.
        stmt.bindLong(18, entity.getDump_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BabyUserInfo entity) {
        // Mirrors the DatabaseStatement version line for line, for the Android SQLiteStatement
        // path; any change to indexes or null handling must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String baby_id = entity.getBaby_id();
        if (baby_id != null) {
            stmt.bindString(2, baby_id);
        }
 
        String main_user_id = entity.getMain_user_id();
        if (main_user_id != null) {
            stmt.bindString(3, main_user_id);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(4, nick_name);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(5, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        Long lastest_weight_at = entity.getLastest_weight_at();
        if (lastest_weight_at != null) {
            stmt.bindLong(7, lastest_weight_at);
        }
 
        Double body_length = entity.getBody_length();
        if (body_length != null) {
            stmt.bindDouble(8, body_length);
        }
 
        Double headline = entity.getHeadline();
        if (headline != null) {
            stmt.bindDouble(9, headline);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(10, weight);
        }
 
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(11, birthday);
        }
        stmt.bindLong(12, entity.getCreate_at());
        stmt.bindLong(13, entity.getWeighing_mode());
        stmt.bindDouble(14, entity.getLastest_weight());
        stmt.bindDouble(15, entity.getLastest_body_length());
        stmt.bindDouble(16, entity.getLastest_headline());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(17, cover);
        }
        stmt.bindLong(18, entity.getDump_flag());
    }

    @Override
    protected final Long updateKeyAfterInsert(BabyUserInfo entity, long rowId) {
        // rowId is the id returned by the insert; storing it in the entity lets hasKey and getKey
        // see it afterwards, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BabyUserInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BabyUserInfo entity) {
        // Unlike getKey, the entity is dereferenced directly, so callers must pass a non-null
        // object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key sits at
        // offset plus 0; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public BabyUserInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are guarded with isNull so that SQL NULL becomes Java null. NOT NULL
        // columns are read directly into the primitive parameters. With offset 0, cover comes from
        // column 16; with offset 5, it comes from column 21.
        BabyUserInfo entity = new BabyUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // baby_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // main_user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nick_name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lastest_weight_at
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // body_length
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // headline
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // weight
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // birthday
            cursor.getLong(offset + 11), // create_at
            cursor.getInt(offset + 12), // weighing_mode
            cursor.getDouble(offset + 13), // lastest_weight
            cursor.getDouble(offset + 14), // lastest_body_length
            cursor.getDouble(offset + 15), // lastest_headline
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cover
            cursor.getInt(offset + 17) // dump_flag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BabyUserInfo entity, int offset) {
        // Overwrites every field of an existing object, including id, using the same offsets as
        // the constructing variant; fields are not merged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBaby_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMain_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastest_weight_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBody_length(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setHeadline(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setWeight(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCreate_at(cursor.getLong(offset + 11));
        entity.setWeighing_mode(cursor.getInt(offset + 12));
        entity.setLastest_weight(cursor.getDouble(offset + 13));
        entity.setLastest_body_length(cursor.getDouble(offset + 14));
        entity.setLastest_headline(cursor.getDouble(offset + 15));
        entity.setCover(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // dump_flag is read directly because its column is NOT NULL; it is the final column at
        // offset plus 17.
        entity.setDump_flag(cursor.getInt(offset + 17));
     }
    
}
