/*
 * Holds one user or profile record as a flat set of fields that Gson maps to and from JSON. Most
 * fields take their snake_case JSON key from @SerializedName, and the few unannotated ones take it
 * from the field name under Gson's default naming policy. No method computes anything: getters and
 * setters each read or write one field. The constructors set no fields, only the id, or every
 * field at once. When Gson parses JSON it creates the object through the no-argument constructor
 * and writes fields by reflection, so the setters run only when other code calls them.
 */
package com.yolanda.health.dbutils.user;

import com.google.gson.annotations.SerializedName;

/**
 * A plain mutable holder that does not override equals, hashCode or toString, so two instances
 * holding the same values are unequal under equals and print in the default Object form.
 */
public class UserInfo {
    private Long id;
    /**
     * Each annotation fixes the JSON key Gson reads and writes for the field below it, whatever
     * naming policy is configured; renaming the Java field alone leaves the wire format unchanged.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_code")
    private String user_code;
    @SerializedName("region_code")
    private String region_code;
    @SerializedName("phone")
    private String phone;
    @SerializedName("unionid")
    private String unionid;
    @SerializedName("wx_openid")
    private String wx_openid;
    /**
     * Boxed fields such as this Long stay null when the key is absent from the input, so callers
     * that unbox them must check for null first.
     */
    @SerializedName("created_at")
    private Long created_at;
    /**
     * Primitive fields like this int read as 0 when the key is missing, so an absent value and an
     * explicit 0 look the same after parsing; Gson also always writes primitives, even when they
     * are 0.
     */
    @SerializedName("measurement_flag")
    private int measurement_flag;
    @SerializedName("wifi_alert_flag")
    private int wifi_alert_flag;
    @SerializedName("bluetooth_alert_flag")
    private int bluetooth_alert_flag;
    @SerializedName("panel")
    private String panel;
    @SerializedName("user_profile_id")
    private String user_profile_id;
    /**
     * The value = form is the same annotation as the plain string form above; both set only the
     * primary key name, and no alternate names are accepted.
     */
    @SerializedName(value = "nick_name")
    private String nick_name;
    @SerializedName("birthday")
    private Long birthday;
    /**
     * height is a boxed Double and may be null, while father_height and mother_height further down
     * are primitive doubles that read 0.0 when missing.
     */
    @SerializedName("height")
    private Double height;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Integer rather than int, so a profile parsed without gender keeps null, which stays distinct
     * from a parsed 0.
     */
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("sign")
    private String sign;
    @SerializedName("person_body_shape")
    private Integer person_body_shape;
    @SerializedName("person_goal")
    private Integer person_goal;
    @SerializedName(value = "algorithm")
    private Integer algorithm;
    @SerializedName("weight_goal")
    private Double weight_goal;
    @SerializedName(value = "current_weight")
    private Double current_weight;
    @SerializedName(value = "weight")
    private Double weight;
    @SerializedName(value = "base_weight")
    private Double base_weight;
    /**
     * Date-like values are held here as Long, while due_date and arrival_date further down are
     * Strings; this class stores whatever the JSON holds and converts neither form.
     */
    @SerializedName(value = "weight_goal_date")
    private Long weight_goal_date;
    @SerializedName(value = "reach_goal_date")
    private Long reach_goal_date;
    @SerializedName(value = "reach_goal_weight")
    private Double reach_goal_weight;
    @SerializedName(value = "current_weight_date")
    private Long current_weight_date;
    @SerializedName("mode")
    private Integer mode;
    /**
     * Kept as a raw String; if the JSON carries a nested object or array under this key instead of
     * a string, Gson fails to parse the whole record, not just this field.
     */
    @SerializedName(value = "health_mode_data")
    private String health_mode_data;
    @SerializedName(value = "foodiet_mode_data")
    private String foodiet_mode_data;
    @SerializedName(value = "health_goal")
    private int health_goal;
    @SerializedName(value = "group_type")
    private int group_type;
    @SerializedName(value = "weighing_mode")
    private int weighing_mode;
    @SerializedName(value = "cover")
    private String cover;
    /**
     * Unlike the Long date fields above, this is a primitive long, so it defaults to 0 rather than
     * null when the key is missing.
     */
    @SerializedName(value = "lastest_weight_at")
    private long lastest_weight_at;
    @SerializedName(value = "lastest_headline")
    private Double lastest_headline;
    //家人相关
    @SerializedName(value = "member_weight_mode_data")
    private String member_weight_mode_data;
    @SerializedName(value = "member_chronic_mode_data")
    private String member_chronic_mode_data;
    /**
     * This field and the next carry no annotation, so their JSON keys come from the field naming
     * policy, which by default is the field name unchanged.
     */
    private Integer user_flag;
    private String main_user_id;

    /**
     * Primitive doubles: a missing key leaves 0.0, and they are always written out, even when
     * never set.
     */
    @SerializedName(value = "father_height")
    private double father_height;
    @SerializedName(value = "mother_height")
    private double mother_height;
    @SerializedName(value = "expect_child_height")
    private double expect_child_height;
    /**
     * Unannotated like the two String fields after it, so its key follows the naming policy; being
     * a primitive long it reads as 0 when absent.
     */
    private long mask;
    private String dravanex_account_name;
    private String dravanex_avatar;

    @SerializedName(value = "master_health_data")
    private String master_health_data;
    
    @SerializedName(value = "sort")
    private int sort;
    
    @SerializedName(value = "ai_fitness_goal")
    private int ai_fitness_goal;
    
    @SerializedName(value = "special_state")
    private int special_state;
    
    @SerializedName(value = "progestation_weight")
    private double progestation_weight;
    
    /**
     * Held as a String with no parsing or format check here, as is arrival_date below.
     */
    @SerializedName(value = "due_date")
    private String due_date;
    
    @SerializedName(value = "pregnancy_archived_flag")
    private int pregnancy_archived_flag;
    
    @SerializedName(value = "pet_type")
    private int pet_type;
    
    @SerializedName(value = "arrival_date")
    private String arrival_date;
    
    @SerializedName(value = "breed")
    private String breed; 
    
    @SerializedName(value = "relation_category")
    private int relation_category;
    
    @SerializedName(value = "relation_user_id")
    private String relation_user_id;
    
    @SerializedName(value = "health_selection")
    private int health_selection;
    
    @SerializedName(value = "qn_user_id")
    private String qn_user_id;

    @SerializedName(value = "runcobo_device_flag ", alternate = {"runcobo_device_flag"})
    private int runcobo_device_flag;

    /**
     * medal_count is a separate int and is not derived from wear_medal; the two are read and set
     * independently.
     */
    @SerializedName(value = "medal_count")
    private int medal_count;

    @SerializedName(value = "wear_medal")
    private String wear_medal;
    
    @SerializedName(value = "goal_type")
    private int goal_type;
    /**
     * No relation between max_weight and min_weight is kept here; each is stored as given and
     * reads 0.0 when absent.
     */
    @SerializedName("max_weight")
    private double max_weight;
    @SerializedName("min_weight")
    private double min_weight;
    
	/**
	 * Getters return the stored field as it is, with no copy, default or conversion; getters with
	 * boxed return types can yield null, while primitive ones cannot.
	 */
	public int getAi_fitness_goal() {
		return ai_fitness_goal;
	}

	/**
	 * Returns null when algorithm was never set or was missing from the parsed JSON.
	 */
	public Integer getAlgorithm() {
		return algorithm;
	}

	public String getArrival_date() {
		return arrival_date;
	}

	public String getAvatar() {
		return avatar;
	}

	public Double getBase_weight() {
		return base_weight;
	}

	public Long getBirthday() {
		return birthday;
	}

	public int getBluetooth_alert_flag() {
		return bluetooth_alert_flag;
	}

	public String getBreed() {
		return breed;
	}

	public String getCover() {
		return cover;
	}

	public Long getCreated_at() {
		return created_at;
	}

	public Double getCurrent_weight() {
		return current_weight;
	}

	public Long getCurrent_weight_date() {
		return current_weight_date;
	}

	public String getDue_date() {
		return due_date;
	}

	public double getExpect_child_height() {
		return expect_child_height;
	}

	public double getFather_height() {
		return father_height;
	}

	public String getFoodiet_mode_data() {
		return foodiet_mode_data;
	}

	public Integer getGender() {
		return gender;
	}

	public int getGoal_type() {
		return goal_type;
	}

	public int getGroup_type() {
		return group_type;
	}

	public int getHealth_goal() {
		return health_goal;
	}

	public String getHealth_mode_data() {
		return health_mode_data;
	}

	public int getHealth_selection() {
		return health_selection;
	}

	public Double getHeight() {
		return height;
	}

	/**
	 * Null for an instance built with the no-argument constructor until setId or Gson assigns it.
	 */
	public Long getId() {
		return id;
	}

	public Double getLastest_headline() {
		return lastest_headline;
	}

	/**
	 * Returns 0 rather than null when the value was never set, because the field is primitive.
	 */
	public long getLastest_weight_at() {
		return lastest_weight_at;
	}

	public String getMain_user_id() {
		return main_user_id;
	}

	public long getMask() {
		return mask;
	}

	public String getMaster_health_data() {
		return master_health_data;
	}

	public double getMax_weight() {
		return max_weight;
	}

	public int getMeasurement_flag() {
		return measurement_flag;
	}

	public int getMedal_count() {
		return medal_count;
	}

	public String getMember_chronic_mode_data() {
		return member_chronic_mode_data;
	}

	public String getMember_weight_mode_data() {
		return member_weight_mode_data;
	}

	public double getMin_weight() {
		return min_weight;
	}

	public Integer getMode() {
		return mode;
	}

	public double getMother_height() {
		return mother_height;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getPanel() {
		return panel;
	}

	public Integer getPerson_body_shape() {
		return person_body_shape;
	}

	public Integer getPerson_goal() {
		return person_goal;
	}

	public int getPet_type() {
		return pet_type;
	}

	public String getPhone() {
		return phone;
	}

	public int getPregnancy_archived_flag() {
		return pregnancy_archived_flag;
	}

	public double getProgestation_weight() {
		return progestation_weight;
	}

	public String getDravanex_account_name() {
		return dravanex_account_name;
	}

	public String getDravanex_avatar() {
		return dravanex_avatar;
	}

	public String getQn_user_id() {
		return qn_user_id;
	}

	public Long getReach_goal_date() {
		return reach_goal_date;
	}

	public Double getReach_goal_weight() {
		return reach_goal_weight;
	}

	public String getRegion_code() {
		return region_code;
	}

	public int getRelation_category() {
		return relation_category;
	}

	public String getRelation_user_id() {
		return relation_user_id;
	}

	public int getRuncobo_device_flag() {
		return runcobo_device_flag;
	}

	public String getSign() {
		return sign;
	}

	public int getSort() {
		return sort;
	}

	public int getSpecial_state() {
		return special_state;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getUser_code() {
		return user_code;
	}

	public Integer getUser_flag() {
		return user_flag;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_profile_id() {
		return user_profile_id;
	}

	public String getWear_medal() {
		return wear_medal;
	}

	public int getWeighing_mode() {
		return weighing_mode;
	}

	public Double getWeight() {
		return weight;
	}

	public Double getWeight_goal() {
		return weight_goal;
	}

	public Long getWeight_goal_date() {
		return weight_goal_date;
	}

	public int getWifi_alert_flag() {
		return wifi_alert_flag;
	}

	public String getWx_openid() {
		return wx_openid;
	}

	/**
	 * Setters assign the argument directly with no validation; boxed setters accept null, which
	 * clears the value and, under Gson's default settings, drops the key from serialized output.
	 */
	public void setAi_fitness_goal(int ai_fitness_goal) {
		this.ai_fitness_goal = ai_fitness_goal;
	}

	public void setAlgorithm(Integer algorithm) {
		this.algorithm = algorithm;
	}

	public void setArrival_date(String arrival_date) {
		this.arrival_date = arrival_date;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBase_weight(Double base_weight) {
		this.base_weight = base_weight;
	}

	public void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	public void setBluetooth_alert_flag(int bluetooth_alert_flag) {
		this.bluetooth_alert_flag = bluetooth_alert_flag;
	}

	public void setBreed(String breed) {
		this.breed = breed;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCreated_at(Long created_at) {
		this.created_at = created_at;
	}

	public void setCurrent_weight(Double current_weight) {
		this.current_weight = current_weight;
	}

	public void setCurrent_weight_date(Long current_weight_date) {
		this.current_weight_date = current_weight_date;
	}

	public void setDue_date(String due_date) {
		this.due_date = due_date;
	}

	public void setExpect_child_height(double expect_child_height) {
		this.expect_child_height = expect_child_height;
	}

	public void setFather_height(double father_height) {
		this.father_height = father_height;
	}

	public void setFoodiet_mode_data(String foodiet_mode_data) {
		this.foodiet_mode_data = foodiet_mode_data;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setGoal_type(int goal_type) {
		this.goal_type = goal_type;
	}

	public void setGroup_type(int group_type) {
		this.group_type = group_type;
	}

	public void setHealth_goal(int health_goal) {
		this.health_goal = health_goal;
	}

	public void setHealth_mode_data(String health_mode_data) {
		this.health_mode_data = health_mode_data;
	}

	public void setHealth_selection(int health_selection) {
		this.health_selection = health_selection;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLastest_headline(Double lastest_headline) {
		this.lastest_headline = lastest_headline;
	}

	public void setLastest_weight_at(long lastest_weight_at) {
		this.lastest_weight_at = lastest_weight_at;
	}

	public void setMain_user_id(String main_user_id) {
		this.main_user_id = main_user_id;
	}

	public void setMask(long mask) {
		this.mask = mask;
	}

	public void setMaster_health_data(String master_health_data) {
		this.master_health_data = master_health_data;
	}

	public void setMax_weight(double max_weight) {
		this.max_weight = max_weight;
	}

	public void setMeasurement_flag(int measurement_flag) {
		this.measurement_flag = measurement_flag;
	}

	public void setMedal_count(int medal_count) {
		this.medal_count = medal_count;
	}

	public void setMember_chronic_mode_data(String member_chronic_mode_data) {
		this.member_chronic_mode_data = member_chronic_mode_data;
	}

	public void setMember_weight_mode_data(String member_weight_mode_data) {
		this.member_weight_mode_data = member_weight_mode_data;
	}

	public void setMin_weight(double min_weight) {
		this.min_weight = min_weight;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setMother_height(double mother_height) {
		this.mother_height = mother_height;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setPanel(String panel) {
		this.panel = panel;
	}

	public void setPerson_body_shape(Integer person_body_shape) {
		this.person_body_shape = person_body_shape;
	}

	public void setPerson_goal(Integer person_goal) {
		this.person_goal = person_goal;
	}

	public void setPet_type(int pet_type) {
		this.pet_type = pet_type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPregnancy_archived_flag(int pregnancy_archived_flag) {
		this.pregnancy_archived_flag = pregnancy_archived_flag;
	}

	public void setProgestation_weight(double progestation_weight) {
		this.progestation_weight = progestation_weight;
	}

	public void setDravanex_account_name(String dravanex_account_name) {
		this.dravanex_account_name = dravanex_account_name;
	}

	public void setDravanex_avatar(String dravanex_avatar) {
		this.dravanex_avatar = dravanex_avatar;
	}

	public void setQn_user_id(String qn_user_id) {
		this.qn_user_id = qn_user_id;
	}

	public void setReach_goal_date(Long reach_goal_date) {
		this.reach_goal_date = reach_goal_date;
	}

	public void setReach_goal_weight(Double reach_goal_weight) {
		this.reach_goal_weight = reach_goal_weight;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public void setRelation_category(int relation_category) {
		this.relation_category = relation_category;
	}

	public void setRelation_user_id(String relation_user_id) {
		this.relation_user_id = relation_user_id;
	}

	public void setRuncobo_device_flag(int runcobo_device_flag) {
		this.runcobo_device_flag = runcobo_device_flag;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSpecial_state(int special_state) {
		this.special_state = special_state;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public void setUser_flag(Integer user_flag) {
		this.user_flag = user_flag;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_profile_id(String user_profile_id) {
		this.user_profile_id = user_profile_id;
	}

	public void setWear_medal(String wear_medal) {
		this.wear_medal = wear_medal;
	}

	public void setWeighing_mode(int weighing_mode) {
		this.weighing_mode = weighing_mode;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public void setWeight_goal(Double weight_goal) {
		this.weight_goal = weight_goal;
	}

	public void setWeight_goal_date(Long weight_goal_date) {
		this.weight_goal_date = weight_goal_date;
	}

	public void setWifi_alert_flag(int wifi_alert_flag) {
		this.wifi_alert_flag = wifi_alert_flag;
	}

	public void setWx_openid(String wx_openid) {
		this.wx_openid = wx_openid;
	}

	/**
	 * Gson calls this constructor when parsing, then writes each field by reflection without going
	 * through the setters; every field starts as null or zero.
	 */
	public UserInfo() {
	}

	/**
	 * Sets only id, leaving every other field null or zero.
	 */
	public UserInfo(Long id) {
		this.id = id;
	}

	/**
	 * Takes one argument per field, in the order the fields are declared. Several neighbouring
	 * parameters share a type (father_height, mother_height and expect_child_height are all
	 * double), so swapped arguments still compile. A new field needs a new parameter here, as well
	 * as its getter and setter.
	 */
	public UserInfo(Long id, String user_id, String user_code, String region_code, String phone, String unionid,
			String wx_openid, Long created_at, int measurement_flag, int wifi_alert_flag, int bluetooth_alert_flag,
			String panel, String user_profile_id, String nick_name, Long birthday, Double height, String avatar,
			Integer gender, String sign, Integer person_body_shape, Integer person_goal, Integer algorithm,
			Double weight_goal, Double current_weight, Double weight, Double base_weight, Long weight_goal_date,
			Long reach_goal_date, Double reach_goal_weight, Long current_weight_date, Integer mode,
			String health_mode_data, String foodiet_mode_data, int health_goal, int group_type, int weighing_mode,
			String cover, long lastest_weight_at, Double lastest_headline, String member_weight_mode_data,
			String member_chronic_mode_data, Integer user_flag, String main_user_id, double father_height,
			double mother_height, double expect_child_height, long mask, String dravanex_account_name,
			String dravanex_avatar, String master_health_data, int sort, int ai_fitness_goal, int special_state,
			double progestation_weight, String due_date, int pregnancy_archived_flag, int pet_type, String arrival_date,
			String breed, int relation_category, String relation_user_id, int health_selection, String qn_user_id,
			int runcobo_device_flag, int medal_count, String wear_medal, int goal_type, double max_weight,
			double min_weight) {
		// Each parameter is copied to the field of the same name; the this. prefix is needed
		// because the parameters shadow the fields, and without it the assignments would change
		// only the parameters.
		this.id = id;
		this.user_id = user_id;
		this.user_code = user_code;
		this.region_code = region_code;
		this.phone = phone;
		this.unionid = unionid;
		this.wx_openid = wx_openid;
		// Boxed parameters such as created_at may be null and are stored as null; primitive
		// parameters always carry a value.
		this.created_at = created_at;
		this.measurement_flag = measurement_flag;
		this.wifi_alert_flag = wifi_alert_flag;
		this.bluetooth_alert_flag = bluetooth_alert_flag;
		this.panel = panel;
		this.user_profile_id = user_profile_id;
		this.nick_name = nick_name;
		this.birthday = birthday;
		this.height = height;
		this.avatar = avatar;
		this.gender = gender;
		this.sign = sign;
		this.person_body_shape = person_body_shape;
		this.person_goal = person_goal;
		this.algorithm = algorithm;
		this.weight_goal = weight_goal;
		this.current_weight = current_weight;
		this.weight = weight;
		this.base_weight = base_weight;
		this.weight_goal_date = weight_goal_date;
		this.reach_goal_date = reach_goal_date;
		this.reach_goal_weight = reach_goal_weight;
		this.current_weight_date = current_weight_date;
		this.mode = mode;
		this.health_mode_data = health_mode_data;
		this.foodiet_mode_data = foodiet_mode_data;
		this.health_goal = health_goal;
		this.group_type = group_type;
		this.weighing_mode = weighing_mode;
		this.cover = cover;
		this.lastest_weight_at = lastest_weight_at;
		this.lastest_headline = lastest_headline;
		this.member_weight_mode_data = member_weight_mode_data;
		this.member_chronic_mode_data = member_chronic_mode_data;
		// user_flag and main_user_id are assigned like the annotated fields; the constructor does
		// not depend on which fields carry @SerializedName.
		this.user_flag = user_flag;
		this.main_user_id = main_user_id;
		this.father_height = father_height;
		this.mother_height = mother_height;
		this.expect_child_height = expect_child_height;
		this.mask = mask;
		this.dravanex_account_name = dravanex_account_name;
		this.dravanex_avatar = dravanex_avatar;
		this.master_health_data = master_health_data;
		this.sort = sort;
		this.ai_fitness_goal = ai_fitness_goal;
		this.special_state = special_state;
		this.progestation_weight = progestation_weight;
		this.due_date = due_date;
		this.pregnancy_archived_flag = pregnancy_archived_flag;
		this.pet_type = pet_type;
		this.arrival_date = arrival_date;
		this.breed = breed;
		this.relation_category = relation_category;
		this.relation_user_id = relation_user_id;
		this.health_selection = health_selection;
		this.qn_user_id = qn_user_id;
		this.runcobo_device_flag = runcobo_device_flag;
		this.medal_count = medal_count;
		this.wear_medal = wear_medal;
		this.goal_type = goal_type;
		this.max_weight = max_weight;
		this.min_weight = min_weight;
	}

}
