package com.yolanda.health.qingniuplus.gorilla.user.constant

//用户选择体型和目标的问卷类型
enum class UserQuestionViewType {

    //选择体型
    CHOOSE_SHAPE,

    //选择目标
    CHOOSE_TARGET
}
