package com.yolanda.health.qingniuplus.mine.widget

/**
 * 评论回调
 */
interface OnCommentScoreChangeListener {
    /**
     * 评分改变
     * @param score 得分
     */
    fun onScoreChange(score: Int)
}
