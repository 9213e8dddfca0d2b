package com.yolanda.health.dbutils.bpg.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.bpg.BpgDeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BPG_DEVICE_INFO". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class BpgDeviceInfoDao extends AbstractDao<BpgDeviceInfo, Long> {

    public static final String TABLENAME = "BPG_DEVICE_INFO";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "INTERNAL_MODEL", "SCALE_NAME", "LOGO", "MODEL", "PRODUCT_CATEGORY"};

    /**
     * Properties of entity BpgDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Internal_model = new Property(1, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Scale_name = new Property(2, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Logo = new Property(3, String.class, "logo", false, "LOGO");
        public final static Property Model = new Property(4, String.class, "model", false, "MODEL");
        public final static Property Product_category = new Property(5, int.class, "product_category", false, "PRODUCT_CATEGORY");
    }

    public BpgDeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public BpgDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BPG_DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INTERNAL_MODEL\" TEXT ," + // 1: internal_model
                "\"SCALE_NAME\" TEXT ," + // 2: scale_name
                "\"LOGO\" TEXT ," + // 3: logo
                "\"MODEL\" TEXT ," + // 4: model
                "\"PRODUCT_CATEGORY\" INTEGER NOT NULL );"); // 5: product_category
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BPG_DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BpgDeviceInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(2, internal_model);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(3, scale_name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
        stmt.bindLong(6, entity.getProduct_category());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BpgDeviceInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(2, internal_model);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(3, scale_name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
        stmt.bindLong(6, entity.getProduct_category());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BpgDeviceInfo readEntity(Cursor cursor, int offset) {
        BpgDeviceInfo entity = new BpgDeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // internal_model
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scale_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
            cursor.getInt(offset + 5) // product_category
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BpgDeviceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInternal_model(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScale_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProduct_category(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BpgDeviceInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BpgDeviceInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BpgDeviceInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
