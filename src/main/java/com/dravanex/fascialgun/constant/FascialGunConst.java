/*
 * Holds the string keys that link the code that sends fascial gun results with the code that
 * receives them, plus Bluetooth LE UUID strings. Each ACTION_ constant names one local broadcast,
 * and the EXTRA_ constant right after it is the key for that broadcast's payload, so sender and
 * receiver must use the same pair. FascialMeasurePresenter builds every Intent it sends from one
 * of these pairs. The UUID strings use the standard Bluetooth base UUID form, with the 16-bit
 * service or characteristic number in the first group, and UUID.fromString can parse them.
 */
package com.dravanex.fascialgun.constant;

/**
 * Static constants only; nothing here is instantiated or changed at run time.
 */
public class FascialGunConst {

    /*****************************广播相关*****************************/

    public final static String ACTION_GET_AI_CURVE_SETTING = "com.dravanex.fascialgun.ACTION_GET_AI_CURVE_SETTING";

    /**
     * Key for a parcelable array list of AiCurveSetting objects, not a single object, so receivers
     * read it with getParcelableArrayListExtra.
     */
    public final static String EXTRA_GET_AI_CURVE_SETTING = "com.dravanex.fascialgun.EXTRA_GET_AI_CURVE_SETTING";

    public final static String ACTION_GET_AI_GUN_STATUS = "com.dravanex.fascialgun.ACTION_GET_AI_GUN_STATUS";

    public final static String EXTRA_GET_AI_GUN_STATUS = "com.dravanex.fascialgun.EXTRA_GET_AI_GUN_STATUS";

    /**
     * The AI RPM section, the default RPM section and the default RPM setting each have their own
     * action, so a receiver registers once for each data type it needs.
     */
    public final static String ACTION_GET_AI_RMP_SECTION = "com.dravanex.fascialgun.ACTION_GET_AI_RMP_SECTION";

    public final static String EXTRA_GET_AI_RMP_SECTION = "com.dravanex.fascialgun.EXTRA_GET_AI_RMP_SECTION";

    public final static String ACTION_GET_DEFAULT_RMP_SECTION = "com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SECTION";

    public final static String EXTRA_GET_DEFAULT_RMP_SECTION = "com.dravanex.fascialgun.EXTRA_GET_DEFAULT_RMP_SECTION";

    public final static String ACTION_GET_DEFAULT_RMP_SETTING = "com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SETTING";

    public final static String EXTRA_GET_DEFAULT_RMP_SETTING = "com.dravanex.fascialgun.EXTRA_GET_DEFAULT_RMP_SETTING";

    /**
     * Status for the tsz gun model; the HI_LINK status has its own pair below, so a receiver of
     * this action never gets a HiLinkFascialGunStatus.
     */
    public final static String ACTION_GET_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.ACTION_GET_FASCIAL_GUN_STATUS";

    public final static String EXTRA_GET_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.EXTRA_GET_FASCIAL_GUN_STATUS";

    public final static String ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS";

    public final static String EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS";

    /**
     * Payload under this key is a GunOperation object from the tsz package.
     */
    public final static String ACTION_GET_GUN_OPERATION = "com.dravanex.fascialgun.ACTION_GET_GUN_OPERATION";

    public final static String EXTRA_GET_GUN_OPERATION = "com.dravanex.fascialgun.EXTRA_GET_GUN_OPERATION";

    /**
     * One action serves both pause and continue, so its boolean payload does not say which of the
     * two commands it answers.
     */
    public final static String ACTION_PAUSE_OR_CONTINUE_WORK_RESULT = "com.dravanex.fascialgun.ACTION_PAUSE_OR_CONTINUE_WORK_RESULT";

    public final static String EXTRA_PAUSE_OR_CONTINUE_WORK_RESULT = "com.dravanex.fascialgun._PAUSE_OR_CONTINUE_WORK_RESULT";

    public final static String ACTION_SET_AI_RMP_RESULT = "com.dravanex.fascialgun.ACTION_SET_AI_RMP_RESULT";

    public final static String EXTRA_SET_AI_RMP_RESULT = "com.dravanex.fascialgun.EXTRA_SET_AI_RMP_RESULT";

    /**
     * Every ..._RESULT pair from here to SET_LAVE_TIME carries a single boolean, written by the
     * presenter method of the same name.
     */
    public final static String ACTION_SET_CONFIG_RESULT = "com.dravanex.fascialgun.ACTION_SET_CONFIG_RESULT";

    public final static String EXTRA_SET_CONFIG_RESULT = "com.dravanex.fascialgun.EXTRA_SET_CONFIG_RESULT";

    public final static String ACTION_SET_DEFAULT_RMP_RESULT = "com.dravanex.fascialgun.ACTION_SET_DEFAULT_RMP_RESULT";

    public final static String EXTRA_SET_DEFAULT_RMP_RESULT = "com.dravanex.fascialgun.EXTRA_SET_DEFAULT_RMP_RESULT";

    public final static String ACTION_SET_WORK_STATE_RESULT = "com.dravanex.fascialgun.ACTION_SET_WORK_STATE_RESULT";

    public final static String EXTRA_SET_WORK_STATE_RESULT = "com.dravanex.fascialgun.EXTRA_SET_WORK_STATE_RESULT";

    public final static String ACTION_SET_WORKING_TIME_RESULT = "com.dravanex.fascialgun.ACTION_SET_WORKING_TIME_RESULT";

    public final static String EXTRA_SET_WORKING_TIME_RESULT = "com.dravanex.fascialgun.EXTRA_SET_WORKING_TIME_RESULT";

    public final static String ACTION_STOP_WORK_RESULT = "com.dravanex.fascialgun.ACTION_STOP_WORK_RESULT";

    public final static String EXTRA_STOP_WORK_RESULT = "com.dravanex.fascialgun.EXTRA_STOP_WORK_RESULT";

    public final static String ACTION_SWITCH_GEAR_RESULT = "com.dravanex.fascialgun.ACTION_SWITCH_GEAR_RESULT";

    public final static String EXTRA_SWITCH_GEAR_RESULT = "com.dravanex.fascialgun.EXTRA_SWITCH_GEAR_RESULT";

    public final static String ACTION_SET_GUN_MODE_RESULT = "com.dravanex.fascialgun.ACTION_SET_GUN_MODE_RESULT";

    public final static String EXTRA_SET_GUN_MODE_RESULT = "com.dravanex.fascialgun.EXTRA_SET_GUN_MODE_RESULT";

    public final static String ACTION_SET_LAVE_TIME_RESULT = "com.dravanex.fascialgun.ACTION_SET_LAVE_TIME_RESULT";

    public final static String EXTRA_SET_LAVE_TIME_RESULT = "com.dravanex.fascialgun.EXTRA_SET_LAVE_TIME_RESULT";

    /**
     * This action carries two extras at once: the model string under the first key below and a
     * boolean result under the second.
     */
    public final static String ACTION_WRITE_GUN_INTERNAL_MODEL = "com.dravanex.fascialgun.ACTION_WRITE_GUN_INTERNAL_MODEL";

    public final static String EXTRA_WRITE_GUN_INTERNAL_MODEL_STRING = "com.dravanex.fascialgun.EXTRA_WRITE_GUN_INTERNAL_MODEL_STRING";

    public final static String EXTRA_WRITE_GUN_INTERNAL_MODEL_RESULT = "com.dravanex.fascialgun.EXTRA_WRITE_GUN_INTERNAL_MODEL_RESULT";

    /**
     * Setting a gear and switching a gear are separate actions, so a receiver registered for
     * SWITCH_GEAR_RESULT never sees this one.
     */
    public final static String ACTION_SET_GEAR_RESULT = "com.dravanex.fascialgun.ACTION_SET_GEAR_RESULT";

    public final static String EXTRA_SET_GEAR_RESULT = "com.dravanex.fascialgun.EXTRA_SET_GEAR_RESULT";

    /*****************************特征值相关*****************************/

    //fascial gun service
    public static final String UUID_FASCIAL_GUN_SERVICE = "0000f900-0000-1000-8000-00805f9b34fb";
    //fascial gun characteristics
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_F901 = "0000f901-0000-1000-8000-00805f9b34fb";

    //fascial gun characteristics
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_F902 = "0000f902-0000-1000-8000-00805f9b34fb";

    //fascial gun service
    public static final String UUID_FASCIAL_GUN_SERVICE_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";

    //fascial gun service
    public static final String UUID_FASCIAL_GUN_SERVICE_FFE0 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    //fascial gun characteristics
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";

    //fascial gun characteristics
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_FFF2 = "0000fff2-0000-1000-8000-00805f9b34fb";

}
