package com.yolanda.health.qingniuplus.gorilla.petmeasure.constant

/**
 * desc :   宠物体重测量状态
 */
enum class PetMeasureState {
    PET_MEASURE, //宠物测量中

    PET_MEASURE_COMPLETE, //宠物测量完成

    /**
     * Entered only when a PET_INDEPENDENCE reading is below 3 in doOnPetMeasureFinish.
     */
    PET_MEASURE_FAIL, //宠物测量失败

}
