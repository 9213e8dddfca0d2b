package com.yolanda.health.qingniuplus.gorilla.petmeasure.constant

/**
 * 宠物测量的类型
 */
enum class PetMeasureType {

    /**
     * Only this type can fail on a weight below 3; the other types always complete.
     */
    PET_INDEPENDENCE,//独立测量不带宝宝
    PET_ASSIST,       //辅助测量带宝宝
    PET_SHORTCUT,     //快捷测量

}
