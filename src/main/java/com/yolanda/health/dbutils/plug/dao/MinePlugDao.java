package com.yolanda.health.dbutils.plug.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.plug.MinePlug;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MINE_PLUG". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class MinePlugDao extends AbstractDao<MinePlug, Long> {

    public static final String TABLENAME = "MINE_PLUG";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "BIND_USER_ID", "APPLY_ID", "CODE", "URI", "COMMON_FLAG", "LOGO_ICON", "NAME", "IS_ATTENTION", "SUB_TITLE"};

    /**
     * Properties of entity MinePlug.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BindUserId = new Property(1, String.class, "bindUserId", false, "BIND_USER_ID");
        public final static Property Apply_id = new Property(2, String.class, "apply_id", false, "APPLY_ID");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Uri = new Property(4, String.class, "uri", false, "URI");
        public final static Property Common_flag = new Property(5, boolean.class, "common_flag", false, "COMMON_FLAG");
        public final static Property Logo_icon = new Property(6, String.class, "logo_icon", false, "LOGO_ICON");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property IsAttention = new Property(8, boolean.class, "isAttention", false, "IS_ATTENTION");
        public final static Property Sub_title = new Property(9, String.class, "sub_title", false, "SUB_TITLE");
    }

    public MinePlugDao(DaoConfig config) {
        super(config);
    }

    public MinePlugDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MINE_PLUG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIND_USER_ID\" TEXT ," + // 1: bindUserId
                "\"APPLY_ID\" TEXT ," + // 2: apply_id
                "\"CODE\" TEXT ," + // 3: code
                "\"URI\" TEXT ," + // 4: uri
                "\"COMMON_FLAG\" INTEGER NOT NULL ," + // 5: common_flag
                "\"LOGO_ICON\" TEXT ," + // 6: logo_icon
                "\"NAME\" TEXT ," + // 7: name
                "\"IS_ATTENTION\" INTEGER NOT NULL ," + // 8: isAttention
                "\"SUB_TITLE\" TEXT );"); // 9: sub_title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINE_PLUG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MinePlug entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bindUserId = entity.getBindUserId();
        if (bindUserId != null) {
            stmt.bindString(2, bindUserId);
        }

        String apply_id = entity.getApply_id();
        if (apply_id != null) {
            stmt.bindString(3, apply_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(5, uri);
        }
        stmt.bindLong(6, entity.getCommon_flag() ? 1L : 0L);

        String logo_icon = entity.getLogo_icon();
        if (logo_icon != null) {
            stmt.bindString(7, logo_icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getIsAttention() ? 1L : 0L);

        String sub_title = entity.getSub_title();
        if (sub_title != null) {
            stmt.bindString(10, sub_title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MinePlug entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bindUserId = entity.getBindUserId();
        if (bindUserId != null) {
            stmt.bindString(2, bindUserId);
        }

        String apply_id = entity.getApply_id();
        if (apply_id != null) {
            stmt.bindString(3, apply_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(5, uri);
        }
        stmt.bindLong(6, entity.getCommon_flag() ? 1L : 0L);

        String logo_icon = entity.getLogo_icon();
        if (logo_icon != null) {
            stmt.bindString(7, logo_icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getIsAttention() ? 1L : 0L);

        String sub_title = entity.getSub_title();
        if (sub_title != null) {
            stmt.bindString(10, sub_title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MinePlug readEntity(Cursor cursor, int offset) {
        MinePlug entity = new MinePlug( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bindUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apply_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uri
            cursor.getShort(offset + 5) != 0, // common_flag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logo_icon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getShort(offset + 8) != 0, // isAttention
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // sub_title
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MinePlug entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBindUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApply_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUri(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommon_flag(cursor.getShort(offset + 5) != 0);
        entity.setLogo_icon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAttention(cursor.getShort(offset + 8) != 0);
        entity.setSub_title(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(MinePlug entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MinePlug entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MinePlug entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
