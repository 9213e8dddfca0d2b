package com.yolanda.health.dbutils.wrist.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.wrist.BindWrist;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIND_WRIST". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class BindWristDao extends AbstractDao<BindWrist, Long> {

    public static final String TABLENAME = "BIND_WRIST";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "WRISTBAND_BIND_ID", "USER_ID", "SCALE_NAME", "INTERNAL_MODEL", "FIRMWARE_REVISION", "MAC", "BIND_AT", "CREATED_AT", "UPDATED_AT", "STATE"};

    /**
     * Properties of entity BindWrist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Wristband_bind_id = new Property(1, String.class, "wristband_bind_id", false, "WRISTBAND_BIND_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Scale_name = new Property(3, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(4, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Firmware_revision = new Property(5, Integer.class, "firmware_revision", false, "FIRMWARE_REVISION");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property Bind_at = new Property(7, Long.class, "bind_at", false, "BIND_AT");
        public final static Property Created_at = new Property(8, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(9, Long.class, "updated_at", false, "UPDATED_AT");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
    }

    public BindWristDao(DaoConfig config) {
        super(config);
    }

    public BindWristDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_WRIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WRISTBAND_BIND_ID\" TEXT ," + // 1: wristband_bind_id
                "\"USER_ID\" TEXT ," + // 2: user_id
                "\"SCALE_NAME\" TEXT ," + // 3: scale_name
                "\"INTERNAL_MODEL\" TEXT ," + // 4: internal_model
                "\"FIRMWARE_REVISION\" INTEGER ," + // 5: firmware_revision
                "\"MAC\" TEXT ," + // 6: mac
                "\"BIND_AT\" INTEGER ," + // 7: bind_at
                "\"CREATED_AT\" INTEGER ," + // 8: created_at
                "\"UPDATED_AT\" INTEGER ," + // 9: updated_at
                "\"STATE\" INTEGER NOT NULL );"); // 10: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_WRIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindWrist entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String wristband_bind_id = entity.getWristband_bind_id();
        if (wristband_bind_id != null) {
            stmt.bindString(2, wristband_bind_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(4, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(5, internal_model);
        }

        Integer firmware_revision = entity.getFirmware_revision();
        if (firmware_revision != null) {
            stmt.bindLong(6, firmware_revision);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        Long bind_at = entity.getBind_at();
        if (bind_at != null) {
            stmt.bindLong(8, bind_at);
        }

        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(9, created_at);
        }

        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(10, updated_at);
        }
        stmt.bindLong(11, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindWrist entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String wristband_bind_id = entity.getWristband_bind_id();
        if (wristband_bind_id != null) {
            stmt.bindString(2, wristband_bind_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(3, user_id);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(4, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(5, internal_model);
        }

        Integer firmware_revision = entity.getFirmware_revision();
        if (firmware_revision != null) {
            stmt.bindLong(6, firmware_revision);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        Long bind_at = entity.getBind_at();
        if (bind_at != null) {
            stmt.bindLong(8, bind_at);
        }

        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(9, created_at);
        }

        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(10, updated_at);
        }
        stmt.bindLong(11, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BindWrist readEntity(Cursor cursor, int offset) {
        BindWrist entity = new BindWrist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wristband_bind_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scale_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // internal_model
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // firmware_revision
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // bind_at
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // created_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // updated_at
            cursor.getInt(offset + 10) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindWrist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWristband_bind_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScale_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInternal_model(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirmware_revision(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBind_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreated_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdated_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(BindWrist entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BindWrist entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindWrist entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
