/*
 * Pages of the user flow, each with an integer code and an optional title that defaults to empty;
 * createByInt maps a code back to its page.
 */
package com.yolanda.health.qingniuplus.gorilla.user.constant

enum class UserFlowPageType(val code: Int, val title: String = "") {

    //无效页面
    NORMAL(0),

    //编辑用户页（用于添加新用户）
    EDIT_VISITOR(1, "填写访客资料"),

    //选择用户的角色信息
    CHOOSE_QUESTION(2),

    //添加宠物信息
    ADD_PET_INFORMATION(3, "填写宠物资料"),

    //编辑宠物信息
    EDIT_PET_INFORMATION(4, "编辑宠物资料"),

    ;

    companion object {
        /**
         * 0 and any unmatched code, such as 9 or -1, give NORMAL.
         */
        fun createByInt(code: Int): UserFlowPageType {
            return when (code) {
                EDIT_VISITOR.code -> EDIT_VISITOR
                CHOOSE_QUESTION.code -> CHOOSE_QUESTION
                ADD_PET_INFORMATION.code -> ADD_PET_INFORMATION
                EDIT_PET_INFORMATION.code -> EDIT_PET_INFORMATION
                else -> NORMAL
            }
        }
    }
}
