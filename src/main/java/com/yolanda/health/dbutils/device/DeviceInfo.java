/*
 * Holds the catalogue entry for a scale model as a mutable record: brand and company details,
 * model ids and names, product category, Bluetooth broadcast and profile versions, reporting and
 * sales flags, and configuration text. Every field except id carries a Gson @SerializedName. The
 * company fields are renamed against their keys (companyName ↔ "name", companyAddress ↔ "address",
 * companyContact ↔ "contact", companyDescription ↔ "description"), so renaming these fields leaves
 * the JSON untouched. The accessors only read and write fields, with no validation. Boxed fields
 * stay null when a key is absent, while the one int field falls back to 0.
 */
package com.yolanda.health.dbutils.device;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    /**
     * Not annotated, so Gson uses the key "id". It is null until set.
     */
    private Long id;

    /**
     * 设备品牌id
     */
    @SerializedName(value = "device_brand_id")
    private String device_brand_id;

    /**
     * 设备品牌名字，用于秤类型搜索
     */
    @SerializedName(value = "brand")
    private String brand;
    /**
     * 品牌icon
     */
    @SerializedName(value = "brand_url")
    private String brand_url;

    /**
     * logo
     */
    @SerializedName(value = "logo")
    private String companyLogo;
    /**
     * logo新icon
     */
    @SerializedName(value = "logo_icon")
    private String logo_icon;
    /**
     * 公司名称
     */
    @SerializedName(value = "name")
    private String companyName;

    /**
     * 公司地址
     */
    @SerializedName(value = "address")
    private String companyAddress;
    /**
     * 公司联系方式
     */
    @SerializedName(value = "contact")
    private String companyContact;
    /**
     * 公司描述
     */
    @SerializedName(value = "description")
    private String companyDescription;
    /**
     * 设备型号id
     */
    @SerializedName(value = "device_model_id")
    private String device_model_id;
    /**
     * 设备名称名字，用于秤类型搜索
     */
    @SerializedName(value = "scale_name")
    private String scale_name;
    /**
     * 设备型号 internal
     */
    @SerializedName(value = "internal_model")
    private String internal_model;
    /**
     * 品类，体脂秤、体重秤
     */
    @SerializedName(value = "product_category")
    private Integer product_category;
    /**
     * 品牌icon
     */
    @SerializedName(value = "logo")
    private String logo;
    /**
     * publish_model
     */
    @SerializedName(value = "model")
    private String model;
    /**
     * 秤方法 : 0广播 1连接
     */
    @SerializedName(value = "method")
    private Integer method;
    /**
     * 蓝牙广播协议版本
     */
    @SerializedName(value = "ble_broadcast_version")
    private Integer ble_broadcast_version;
    /**
     * 蓝牙profile协议
     */
    @SerializedName(value = "ble_profile_version")
    private Integer ble_profile_version;

    /**
     * 广播解析特征位
     */
    @SerializedName(value = "parameter")
    private Long parameter;
    /**
     * 上报类型 0 app上报 1 固件上报
     */
    @SerializedName(value = "report_type")
    private Integer report_type;
    /**
     * 是否可销售，1可销售，0不可销售
     */
    @SerializedName(value = "sale_flag")
    private Integer sale_flag;
    /**
     * 设备品类
     */
    @SerializedName(value = "device_type")
    private Integer device_type;

    /**
     * 开启成长估算值功能
     * 0：不开启
     * 1：开启
     */
    @SerializedName(value = "weight_estimation_status")
    private int weight_estimation_status;

    /**
     * 0未安装app,使用上传公式上传
     * 1安装app，但尚未配置过，使用上传公式上传
     * 2安装app,先使用默认公式上传，然后等待配置公式更新
     */
    @SerializedName(value = "product_config")
    private String product_config;
    /**
     * 设备结构细分型号类目
     */
    @SerializedName(value = "structure_type")
    private String structure_type;

    /**
     * Boxed, so a model whose JSON omits "ble_broadcast_version" gives null here. Callers must
     * check for null before unboxing.
     */
    public Integer getBle_broadcast_version() {
        return this.ble_broadcast_version;
    }

    public void setBle_broadcast_version(Integer ble_broadcast_version) {
        this.ble_broadcast_version = ble_broadcast_version;
    }

    /**
     * Also boxed: null means the "ble_profile_version" key was absent, which is distinct from a
     * version of 0.
     */
    public Integer getBle_profile_version() {
        return this.ble_profile_version;
    }

    public void setBle_profile_version(Integer ble_profile_version) {
        this.ble_profile_version = ble_profile_version;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand_url() {
        return this.brand_url;
    }

    public void setBrand_url(String brand_url) {
        this.brand_url = brand_url;
    }

    /**
     * Field and key differ: this value travels as "address", not "companyAddress".
     */
    public String getCompanyAddress() {
        return this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * Serialized under the plain key "contact".
     */
    public String getCompanyContact() {
        return this.companyContact;
    }

    public void setCompanyContact(String companyContact) {
        this.companyContact = companyContact;
    }

    /**
     * Serialized under the plain key "description".
     */
    public String getCompanyDescription() {
        return this.companyDescription;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public String getCompanyLogo() {
        return this.companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Serialized under the plain key "name". Code that builds JSON by hand must use that key
     * rather than the field name.
     */
    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDevice_brand_id() {
        return this.device_brand_id;
    }

    public void setDevice_brand_id(String device_brand_id) {
        this.device_brand_id = device_brand_id;
    }

    public String getDevice_model_id() {
        return this.device_model_id;
    }

    public void setDevice_model_id(String device_model_id) {
        this.device_model_id = device_model_id;
    }

    public Integer getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(Integer device_type) {
        this.device_type = device_type;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInternal_model() {
        return this.internal_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_icon() {
        return this.logo_icon;
    }

    public void setLogo_icon(String logo_icon) {
        this.logo_icon = logo_icon;
    }

    /**
     * Same 0 broadcast / 1 connect coding as CorrectDevice's device_method, but under the key
     * "method". It is boxed, so an absent key gives null.
     */
    public Integer getMethod() {
        return this.method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    /**
     * Carried under the short key "model". It is stored as text, alongside the separate
     * internal_model and scale_name fields.
     */
    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Boxed Long holding the broadcast-parsing bits as one number. It is null when "parameter" is
     * missing. No bit masks are applied in this class.
     */
    public Long getParameter() {
        return this.parameter;
    }

    public void setParameter(Long parameter) {
        this.parameter = parameter;
    }

    public Integer getProduct_category() {
        return this.product_category;
    }

    public void setProduct_category(Integer product_category) {
        this.product_category = product_category;
    }

    /**
     * The field comment lists codes 0, 1 and 2, but the value is a String. Callers therefore
     * compare against "2", not the number 2, and a missing key gives null.
     */
    public String getProduct_config() {
        return this.product_config;
    }

    public void setProduct_config(String product_config) {
        this.product_config = product_config;
    }

    public Integer getReport_type() {
        return this.report_type;
    }

    public void setReport_type(Integer report_type) {
        this.report_type = report_type;
    }

    /**
     * Boxed, with 1 meaning saleable and 0 meaning not. A missing "sale_flag" yields null, which
     * callers must handle separately.
     */
    public Integer getSale_flag() {
        return this.sale_flag;
    }

    public void setSale_flag(Integer sale_flag) {
        this.sale_flag = sale_flag;
    }

    public String getScale_name() {
        return this.scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public String getStructure_type() {
        return this.structure_type;
    }

    public void setStructure_type(String structure_type) {
        this.structure_type = structure_type;
    }

    /**
     * The only primitive flag in this class. If "weight_estimation_status" is absent it reads as
     * 0, i.e. growth estimation off.
     */
    public int getWeight_estimation_status() {
        return this.weight_estimation_status;
    }

    public void setWeight_estimation_status(int weight_estimation_status) {
        this.weight_estimation_status = weight_estimation_status;
    }

    /**
     * Lets Gson create the instance before filling fields by key. Until then every reference field
     * is null and weight_estimation_status is 0.
     */
    public DeviceInfo() {
    }

    /**
     * Sets only id; the brand, model and protocol fields stay null.
     */
    public DeviceInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Long runs of String parameters (brand
     * details, company details, model ids) mean a swapped pair compiles without error.
     */
    public DeviceInfo(Long id, String device_brand_id, String brand, String brand_url, String companyLogo,
            String logo_icon, String companyName, String companyAddress, String companyContact,
            String companyDescription, String device_model_id, String scale_name, String internal_model,
            Integer product_category, String logo, String model, Integer method, Integer ble_broadcast_version,
            Integer ble_profile_version, Long parameter, Integer report_type, Integer sale_flag, Integer device_type,
            int weight_estimation_status, String product_config, String structure_type) {
        // Every argument is assigned unchanged; nothing is trimmed, parsed or checked for null.
        this.id = id;
        this.device_brand_id = device_brand_id;
        this.brand = brand;
        this.brand_url = brand_url;
        this.companyLogo = companyLogo;
        this.logo_icon = logo_icon;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.companyContact = companyContact;
        this.companyDescription = companyDescription;
        this.device_model_id = device_model_id;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.product_category = product_category;
        this.logo = logo;
        this.model = model;
        this.method = method;
        this.ble_broadcast_version = ble_broadcast_version;
        this.ble_profile_version = ble_profile_version;
        this.parameter = parameter;
        this.report_type = report_type;
        this.sale_flag = sale_flag;
        this.device_type = device_type;
        this.weight_estimation_status = weight_estimation_status;
        this.product_config = product_config;
        this.structure_type = structure_type;
    }


}
