/*
 * Maps Banner objects to and from the BANNER SQLite table through greenDAO's AbstractDao, which
 * calls these hooks during inserts, updates, loads and queries. Writes go through bindValues,
 * which puts each field at a fixed 1-based statement position. Reads go through readEntity and
 * readKey, which take the same fields from cursor columns starting at an offset. The Properties
 * ordinals, COLUMN_NAME_ARRAY, the CREATE TABLE column list, the bind positions and the cursor
 * offsets all follow one column order, so adding or moving a field means changing every one of
 * them together.
 */
package com.yolanda.health.dbutils.banner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.banner.Banner;
import com.yolanda.health.dbutils.base.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER".
*/
public class BannerDao extends AbstractDao<Banner, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so a rename must change
     * those strings as well.
     */
    public static final String TABLENAME = "BANNER";

    /**
     * Lists the columns in table order: index i matches Property ordinal i and cursor column
     * offset+i, so index 17, for example, is UPDATED_AT.
     */
    public static final String[] COLUMN_NAME_ARRAY = {"_id", "AD_ID", "TITLE", "MATERIAL_TYPE", "MATERIAL_URL",
            "CONTENT", "BUTTON_NAME", "JUMP_TYPE", "JUMP_LINK", "PLACEMENT_ID", "PRODUCT_SOURCE", "COUPON_AMOUNT",
            "FINAL_PRICE", "PRICE", "RANK", "DURATION", "FREQUENCY", "UPDATED_AT", "SHOW_TO_VIP_FLAG", "POPUP_TITLE",
            "BUTTONS", "END_AT", "PLAN_ID", "VIP_FLOW_FLAG", "PLAN_ORDER", "AD_CONTENT_TYPE"};

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key flag is true, and it maps the field id
         * to the column _id rather than to ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ad_id = new Property(1, String.class, "ad_id", false, "AD_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Ordinals run from 0 to 25 without gaps, and a property's bind position is its ordinal
         * plus one, so Material_type at ordinal 3 binds at position 4.
         */
        public final static Property Material_type = new Property(3, int.class, "material_type", false, "MATERIAL_TYPE");
        public final static Property Material_url = new Property(4, String.class, "material_url", false, "MATERIAL_URL");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Button_name = new Property(6, String.class, "button_name", false, "BUTTON_NAME");
        public final static Property Jump_type = new Property(7, int.class, "jump_type", false, "JUMP_TYPE");
        public final static Property Jump_link = new Property(8, String.class, "jump_link", false, "JUMP_LINK");
        public final static Property Placement_id = new Property(9, String.class, "placement_id", false, "PLACEMENT_ID");
        public final static Property Product_source = new Property(10, int.class, "product_source", false, "PRODUCT_SOURCE");
        public final static Property Coupon_amount = new Property(11, double.class, "coupon_amount", false, "COUPON_AMOUNT");
        public final static Property Final_price = new Property(12, double.class, "final_price", false, "FINAL_PRICE");
        public final static Property Price = new Property(13, double.class, "price", false, "PRICE");
        public final static Property Rank = new Property(14, int.class, "rank", false, "RANK");
        public final static Property Duration = new Property(15, int.class, "duration", false, "DURATION");
        public final static Property Frequency = new Property(16, int.class, "frequency", false, "FREQUENCY");
        /**
         * Updated_at and End_at use long.class to match the long fields and the bindLong and
         * getLong calls made for them.
         */
        public final static Property Updated_at = new Property(17, long.class, "updated_at", false, "UPDATED_AT");
        public final static Property Show_to_vip_flag = new Property(18, int.class, "show_to_vip_flag", false, "SHOW_TO_VIP_FLAG");
        public final static Property Popup_title = new Property(19, String.class, "popup_title", false, "POPUP_TITLE");
        public final static Property Buttons = new Property(20, String.class, "buttons", false, "BUTTONS");
        public final static Property End_at = new Property(21, long.class, "end_at", false, "END_AT");
        public final static Property Plan_id = new Property(22, String.class, "plan_id", false, "PLAN_ID");
        public final static Property Vip_flow_flag = new Property(23, int.class, "vip_flow_flag", false, "VIP_FLOW_FLAG");
        public final static Property Plan_order = new Property(24, int.class, "plan_order", false, "PLAN_ORDER");
        public final static Property Ad_content_type = new Property(25, int.class, "ad_content_type", false, "AD_CONTENT_TYPE");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, except that the DaoSession is also passed on to
     * AbstractDao.
     */
    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every TEXT column is NOT NULL with no default, while numeric columns default to 0 or
        // 0.0. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id
        // gets a new id larger than any id used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" TEXT NOT NULL ," + // 1: ad_id
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"MATERIAL_TYPE\" INTEGER NOT NULL DEFAULT(0) ," + // 3: material_type
                "\"MATERIAL_URL\" TEXT NOT NULL ," + // 4: material_url
                "\"CONTENT\" TEXT NOT NULL ," + // 5: content
                "\"BUTTON_NAME\" TEXT NOT NULL ," + // 6: button_name
                "\"JUMP_TYPE\" INTEGER NOT NULL DEFAULT(0) ," + // 7: jump_type
                "\"JUMP_LINK\" TEXT NOT NULL ," + // 8: jump_link
                "\"PLACEMENT_ID\" TEXT NOT NULL ," + // 9: placement_id
                "\"PRODUCT_SOURCE\" INTEGER NOT NULL DEFAULT(0) ," + // 10: product_source
                "\"COUPON_AMOUNT\" REAL NOT NULL DEFAULT(0.0) ," + // 11: coupon_amount
                "\"FINAL_PRICE\" REAL NOT NULL DEFAULT(0.0) ," + // 12: final_price
                "\"PRICE\" REAL NOT NULL DEFAULT(0.0) ," + // 13: price
                "\"RANK\" INTEGER NOT NULL DEFAULT(0) ," + // 14: rank
                "\"DURATION\" INTEGER NOT NULL DEFAULT(0) ," + // 15: duration
                "\"FREQUENCY\" INTEGER NOT NULL DEFAULT(0) ," + // 16: frequency
                "\"UPDATED_AT\" INTEGER NOT NULL DEFAULT(0) ," + // 17: updated_at
                "\"SHOW_TO_VIP_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 18: show_to_vip_flag
                "\"POPUP_TITLE\" TEXT NOT NULL ," + // 19: popup_title
                "\"BUTTONS\" TEXT NOT NULL ," + // 20: buttons
                "\"END_AT\" INTEGER NOT NULL DEFAULT(0) ," + // 21: end_at
                "\"PLAN_ID\" TEXT NOT NULL ," + // 22: plan_id
                "\"VIP_FLOW_FLAG\" INTEGER NOT NULL DEFAULT(0) ," + // 23: vip_flow_flag
                "\"PLAN_ORDER\" INTEGER NOT NULL DEFAULT(0) ," + // 24: plan_order
                "\"AD_CONTENT_TYPE\" INTEGER NOT NULL DEFAULT(0) );"); // 25: ad_content_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps a drop of a missing table from raising an error; dropping the table
        // removes every stored banner.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    /**
     * Serves greenDAO's Database wrapper; the SQLiteStatement overload below binds the same values
     * at the same positions, so the two methods must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        // The statement is reused across entities, so clearing it matters: without this step, an
        // entity with a null id would keep the previous entity's id bound at position 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, position 1 stays NULL and SQLite picks the row id, which
        // updateKeyAfterInsert later copies back; a set id is bound as the row key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind position is the Property ordinal plus one, so ad_id at ordinal 1 goes to
        // position 2; any String field that is null here makes bindString fail.
        stmt.bindString(2, entity.getAd_id());
        stmt.bindString(3, entity.getTitle());
        // Int fields widen to long for bindLong, and the three doubles go through bindDouble into
        // the REAL columns.
        stmt.bindLong(4, entity.getMaterial_type());
        stmt.bindString(5, entity.getMaterial_url());
        stmt.bindString(6, entity.getContent());
        stmt.bindString(7, entity.getButton_name());
        stmt.bindLong(8, entity.getJump_type());
        stmt.bindString(9, entity.getJump_link());
        stmt.bindString(10, entity.getPlacement_id());
        stmt.bindLong(11, entity.getProduct_source());
        stmt.bindDouble(12, entity.getCoupon_amount());
        stmt.bindDouble(13, entity.getFinal_price());
        stmt.bindDouble(14, entity.getPrice());
        stmt.bindLong(15, entity.getRank());
        stmt.bindLong(16, entity.getDuration());
        stmt.bindLong(17, entity.getFrequency());
        stmt.bindLong(18, entity.getUpdated_at());
        stmt.bindLong(19, entity.getShow_to_vip_flag());
        stmt.bindString(20, entity.getPopup_title());
        stmt.bindString(21, entity.getButtons());
        stmt.bindLong(22, entity.getEnd_at());
        stmt.bindString(23, entity.getPlan_id());
        stmt.bindLong(24, entity.getVip_flow_flag());
        stmt.bindLong(25, entity.getPlan_order());
        stmt.bindLong(26, entity.getAd_content_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAd_id());
        stmt.bindString(3, entity.getTitle());
        stmt.bindLong(4, entity.getMaterial_type());
        stmt.bindString(5, entity.getMaterial_url());
        stmt.bindString(6, entity.getContent());
        stmt.bindString(7, entity.getButton_name());
        stmt.bindLong(8, entity.getJump_type());
        stmt.bindString(9, entity.getJump_link());
        stmt.bindString(10, entity.getPlacement_id());
        stmt.bindLong(11, entity.getProduct_source());
        stmt.bindDouble(12, entity.getCoupon_amount());
        stmt.bindDouble(13, entity.getFinal_price());
        stmt.bindDouble(14, entity.getPrice());
        stmt.bindLong(15, entity.getRank());
        stmt.bindLong(16, entity.getDuration());
        stmt.bindLong(17, entity.getFrequency());
        stmt.bindLong(18, entity.getUpdated_at());
        stmt.bindLong(19, entity.getShow_to_vip_flag());
        stmt.bindString(20, entity.getPopup_title());
        stmt.bindString(21, entity.getButtons());
        stmt.bindLong(22, entity.getEnd_at());
        stmt.bindString(23, entity.getPlan_id());
        stmt.bindLong(24, entity.getVip_flow_flag());
        stmt.bindLong(25, entity.getPlan_order());
        stmt.bindLong(26, entity.getAd_content_type());
    }

    /**
     * Receives SQLite's row id after an insert and stores it on the entity, so later updates and
     * deletes of this same object address its row; the id is also returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(Banner entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity directly, so passing null throws a NullPointerException.
     */
    @Override
    public boolean hasKey(Banner entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new Banner from one cursor row whose columns begin at offset; when offset is 3, for
     * example, ad_id is read from column 4 and ad_content_type from column 28.
     */
    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        // Only id is checked for NULL and kept as a null Long, since the schema declares every
        // other column NOT NULL.
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // ad_id
            cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // material_type
            cursor.getString(offset + 4), // material_url
            cursor.getString(offset + 5), // content
            cursor.getString(offset + 6), // button_name
            cursor.getInt(offset + 7), // jump_type
            cursor.getString(offset + 8), // jump_link
            cursor.getString(offset + 9), // placement_id
            cursor.getInt(offset + 10), // product_source
            cursor.getDouble(offset + 11), // coupon_amount
            cursor.getDouble(offset + 12), // final_price
            cursor.getDouble(offset + 13), // price
            cursor.getInt(offset + 14), // rank
            cursor.getInt(offset + 15), // duration
            cursor.getInt(offset + 16), // frequency
            cursor.getLong(offset + 17), // updated_at
            cursor.getInt(offset + 18), // show_to_vip_flag
            cursor.getString(offset + 19), // popup_title
            cursor.getString(offset + 20), // buttons
            cursor.getLong(offset + 21), // end_at
            cursor.getString(offset + 22), // plan_id
            cursor.getInt(offset + 23), // vip_flow_flag
            cursor.getInt(offset + 24), // plan_order
            cursor.getInt(offset + 25) // ad_content_type
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, id included, instead of
     * allocating a new object; it reads the same columns at the same offsets as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAd_id(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setMaterial_type(cursor.getInt(offset + 3));
        entity.setMaterial_url(cursor.getString(offset + 4));
        entity.setContent(cursor.getString(offset + 5));
        entity.setButton_name(cursor.getString(offset + 6));
        entity.setJump_type(cursor.getInt(offset + 7));
        entity.setJump_link(cursor.getString(offset + 8));
        entity.setPlacement_id(cursor.getString(offset + 9));
        entity.setProduct_source(cursor.getInt(offset + 10));
        entity.setCoupon_amount(cursor.getDouble(offset + 11));
        entity.setFinal_price(cursor.getDouble(offset + 12));
        entity.setPrice(cursor.getDouble(offset + 13));
        entity.setRank(cursor.getInt(offset + 14));
        entity.setDuration(cursor.getInt(offset + 15));
        entity.setFrequency(cursor.getInt(offset + 16));
        // updated_at at offset 17 uses getLong because the field is a long, so values beyond int
        // range are read back in full.
        entity.setUpdated_at(cursor.getLong(offset + 17));
        entity.setShow_to_vip_flag(cursor.getInt(offset + 18));
        entity.setPopup_title(cursor.getString(offset + 19));
        entity.setButtons(cursor.getString(offset + 20));
        entity.setEnd_at(cursor.getLong(offset + 21));
        entity.setPlan_id(cursor.getString(offset + 22));
        entity.setVip_flow_flag(cursor.getInt(offset + 23));
        entity.setPlan_order(cursor.getInt(offset + 24));
        entity.setAd_content_type(cursor.getInt(offset + 25));
     }
    
    /**
     * Reads only the key column at offset without building an entity, and returns null when that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
