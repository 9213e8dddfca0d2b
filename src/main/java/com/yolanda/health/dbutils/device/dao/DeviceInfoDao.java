package com.yolanda.health.dbutils.device.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.health.dbutils.base.dao.DaoSession;
import com.yolanda.health.dbutils.device.DeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_INFO". The column order in COLUMN_NAME_ARRAY, Properties, createTable,
 * bindValues and readEntity must stay identical.
 */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "DEVICE_INFO";

    public static final String[] COLUMN_NAME_ARRAY = new String[]{"_id", "DEVICE_BRAND_ID", "BRAND", "BRAND_URL", "COMPANY_LOGO", "LOGO_ICON", "COMPANY_NAME", "COMPANY_ADDRESS", "COMPANY_CONTACT", "COMPANY_DESCRIPTION", "DEVICE_MODEL_ID", "SCALE_NAME", "INTERNAL_MODEL", "PRODUCT_CATEGORY", "LOGO", "MODEL", "METHOD", "BLE_BROADCAST_VERSION", "BLE_PROFILE_VERSION", "PARAMETER", "REPORT_TYPE", "SALE_FLAG", "DEVICE_TYPE", "WEIGHT_ESTIMATION_STATUS", "PRODUCT_CONFIG", "STRUCTURE_TYPE"};

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_brand_id = new Property(1, String.class, "device_brand_id", false, "DEVICE_BRAND_ID");
        public final static Property Brand = new Property(2, String.class, "brand", false, "BRAND");
        public final static Property Brand_url = new Property(3, String.class, "brand_url", false, "BRAND_URL");
        public final static Property CompanyLogo = new Property(4, String.class, "companyLogo", false, "COMPANY_LOGO");
        public final static Property Logo_icon = new Property(5, String.class, "logo_icon", false, "LOGO_ICON");
        public final static Property CompanyName = new Property(6, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property CompanyAddress = new Property(7, String.class, "companyAddress", false, "COMPANY_ADDRESS");
        public final static Property CompanyContact = new Property(8, String.class, "companyContact", false, "COMPANY_CONTACT");
        public final static Property CompanyDescription = new Property(9, String.class, "companyDescription", false, "COMPANY_DESCRIPTION");
        public final static Property Device_model_id = new Property(10, String.class, "device_model_id", false, "DEVICE_MODEL_ID");
        public final static Property Scale_name = new Property(11, String.class, "scale_name", false, "SCALE_NAME");
        public final static Property Internal_model = new Property(12, String.class, "internal_model", false, "INTERNAL_MODEL");
        public final static Property Product_category = new Property(13, Integer.class, "product_category", false, "PRODUCT_CATEGORY");
        public final static Property Logo = new Property(14, String.class, "logo", false, "LOGO");
        public final static Property Model = new Property(15, String.class, "model", false, "MODEL");
        public final static Property Method = new Property(16, Integer.class, "method", false, "METHOD");
        public final static Property Ble_broadcast_version = new Property(17, Integer.class, "ble_broadcast_version", false, "BLE_BROADCAST_VERSION");
        public final static Property Ble_profile_version = new Property(18, Integer.class, "ble_profile_version", false, "BLE_PROFILE_VERSION");
        public final static Property Parameter = new Property(19, Long.class, "parameter", false, "PARAMETER");
        public final static Property Report_type = new Property(20, Integer.class, "report_type", false, "REPORT_TYPE");
        public final static Property Sale_flag = new Property(21, Integer.class, "sale_flag", false, "SALE_FLAG");
        public final static Property Device_type = new Property(22, Integer.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Weight_estimation_status = new Property(23, int.class, "weight_estimation_status", false, "WEIGHT_ESTIMATION_STATUS");
        public final static Property Product_config = new Property(24, String.class, "product_config", false, "PRODUCT_CONFIG");
        public final static Property Structure_type = new Property(25, String.class, "structure_type", false, "STRUCTURE_TYPE");
    }

    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_BRAND_ID\" TEXT ," + // 1: device_brand_id
                "\"BRAND\" TEXT ," + // 2: brand
                "\"BRAND_URL\" TEXT ," + // 3: brand_url
                "\"COMPANY_LOGO\" TEXT ," + // 4: companyLogo
                "\"LOGO_ICON\" TEXT ," + // 5: logo_icon
                "\"COMPANY_NAME\" TEXT ," + // 6: companyName
                "\"COMPANY_ADDRESS\" TEXT ," + // 7: companyAddress
                "\"COMPANY_CONTACT\" TEXT ," + // 8: companyContact
                "\"COMPANY_DESCRIPTION\" TEXT ," + // 9: companyDescription
                "\"DEVICE_MODEL_ID\" TEXT ," + // 10: device_model_id
                "\"SCALE_NAME\" TEXT ," + // 11: scale_name
                "\"INTERNAL_MODEL\" TEXT ," + // 12: internal_model
                "\"PRODUCT_CATEGORY\" INTEGER ," + // 13: product_category
                "\"LOGO\" TEXT ," + // 14: logo
                "\"MODEL\" TEXT ," + // 15: model
                "\"METHOD\" INTEGER ," + // 16: method
                "\"BLE_BROADCAST_VERSION\" INTEGER ," + // 17: ble_broadcast_version
                "\"BLE_PROFILE_VERSION\" INTEGER ," + // 18: ble_profile_version
                "\"PARAMETER\" INTEGER ," + // 19: parameter
                "\"REPORT_TYPE\" INTEGER ," + // 20: report_type
                "\"SALE_FLAG\" INTEGER ," + // 21: sale_flag
                "\"DEVICE_TYPE\" INTEGER ," + // 22: device_type
                "\"WEIGHT_ESTIMATION_STATUS\" INTEGER NOT NULL ," + // 23: weight_estimation_status
                "\"PRODUCT_CONFIG\" TEXT ," + // 24: product_config
                "\"STRUCTURE_TYPE\" TEXT );"); // 25: structure_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_brand_id = entity.getDevice_brand_id();
        if (device_brand_id != null) {
            stmt.bindString(2, device_brand_id);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(3, brand);
        }

        String brand_url = entity.getBrand_url();
        if (brand_url != null) {
            stmt.bindString(4, brand_url);
        }

        String companyLogo = entity.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(5, companyLogo);
        }

        String logo_icon = entity.getLogo_icon();
        if (logo_icon != null) {
            stmt.bindString(6, logo_icon);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(7, companyName);
        }

        String companyAddress = entity.getCompanyAddress();
        if (companyAddress != null) {
            stmt.bindString(8, companyAddress);
        }

        String companyContact = entity.getCompanyContact();
        if (companyContact != null) {
            stmt.bindString(9, companyContact);
        }

        String companyDescription = entity.getCompanyDescription();
        if (companyDescription != null) {
            stmt.bindString(10, companyDescription);
        }

        String device_model_id = entity.getDevice_model_id();
        if (device_model_id != null) {
            stmt.bindString(11, device_model_id);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(12, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(13, internal_model);
        }

        Integer product_category = entity.getProduct_category();
        if (product_category != null) {
            stmt.bindLong(14, product_category);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(15, logo);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(16, model);
        }

        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(17, method);
        }

        Integer ble_broadcast_version = entity.getBle_broadcast_version();
        if (ble_broadcast_version != null) {
            stmt.bindLong(18, ble_broadcast_version);
        }

        Integer ble_profile_version = entity.getBle_profile_version();
        if (ble_profile_version != null) {
            stmt.bindLong(19, ble_profile_version);
        }

        Long parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindLong(20, parameter);
        }

        Integer report_type = entity.getReport_type();
        if (report_type != null) {
            stmt.bindLong(21, report_type);
        }

        Integer sale_flag = entity.getSale_flag();
        if (sale_flag != null) {
            stmt.bindLong(22, sale_flag);
        }

        Integer device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindLong(23, device_type);
        }
        stmt.bindLong(24, entity.getWeight_estimation_status());

        String product_config = entity.getProduct_config();
        if (product_config != null) {
            stmt.bindString(25, product_config);
        }

        String structure_type = entity.getStructure_type();
        if (structure_type != null) {
            stmt.bindString(26, structure_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_brand_id = entity.getDevice_brand_id();
        if (device_brand_id != null) {
            stmt.bindString(2, device_brand_id);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(3, brand);
        }

        String brand_url = entity.getBrand_url();
        if (brand_url != null) {
            stmt.bindString(4, brand_url);
        }

        String companyLogo = entity.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(5, companyLogo);
        }

        String logo_icon = entity.getLogo_icon();
        if (logo_icon != null) {
            stmt.bindString(6, logo_icon);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(7, companyName);
        }

        String companyAddress = entity.getCompanyAddress();
        if (companyAddress != null) {
            stmt.bindString(8, companyAddress);
        }

        String companyContact = entity.getCompanyContact();
        if (companyContact != null) {
            stmt.bindString(9, companyContact);
        }

        String companyDescription = entity.getCompanyDescription();
        if (companyDescription != null) {
            stmt.bindString(10, companyDescription);
        }

        String device_model_id = entity.getDevice_model_id();
        if (device_model_id != null) {
            stmt.bindString(11, device_model_id);
        }

        String scale_name = entity.getScale_name();
        if (scale_name != null) {
            stmt.bindString(12, scale_name);
        }

        String internal_model = entity.getInternal_model();
        if (internal_model != null) {
            stmt.bindString(13, internal_model);
        }

        Integer product_category = entity.getProduct_category();
        if (product_category != null) {
            stmt.bindLong(14, product_category);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(15, logo);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(16, model);
        }

        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(17, method);
        }

        Integer ble_broadcast_version = entity.getBle_broadcast_version();
        if (ble_broadcast_version != null) {
            stmt.bindLong(18, ble_broadcast_version);
        }

        Integer ble_profile_version = entity.getBle_profile_version();
        if (ble_profile_version != null) {
            stmt.bindLong(19, ble_profile_version);
        }

        Long parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindLong(20, parameter);
        }

        Integer report_type = entity.getReport_type();
        if (report_type != null) {
            stmt.bindLong(21, report_type);
        }

        Integer sale_flag = entity.getSale_flag();
        if (sale_flag != null) {
            stmt.bindLong(22, sale_flag);
        }

        Integer device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindLong(23, device_type);
        }
        stmt.bindLong(24, entity.getWeight_estimation_status());

        String product_config = entity.getProduct_config();
        if (product_config != null) {
            stmt.bindString(25, product_config);
        }

        String structure_type = entity.getStructure_type();
        if (structure_type != null) {
            stmt.bindString(26, structure_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_brand_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brand
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brand_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyLogo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo_icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // companyName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // companyAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // companyContact
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // companyDescription
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // device_model_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // scale_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // internal_model
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // product_category
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // logo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // model
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // method
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // ble_broadcast_version
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // ble_profile_version
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // parameter
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // report_type
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // sale_flag
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // device_type
            cursor.getInt(offset + 23), // weight_estimation_status
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // product_config
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // structure_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_brand_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrand_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogo_icon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompanyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompanyAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompanyContact(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCompanyDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDevice_model_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setScale_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInternal_model(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProduct_category(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLogo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMethod(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setBle_broadcast_version(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setBle_profile_version(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setParameter(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setReport_type(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSale_flag(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setDevice_type(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setWeight_estimation_status(cursor.getInt(offset + 23));
        entity.setProduct_config(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStructure_type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
