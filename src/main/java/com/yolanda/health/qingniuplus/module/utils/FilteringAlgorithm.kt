/*
 * Offers three independent smoothing filters for a stream of measurements, each keeping its own
 * state in the instance. These are a moving average over the last four values, a one-dimensional
 * Kalman filter, and a first-order low-pass. Calling one filter leaves the others' state
 * untouched.
 */
package com.yolanda.health.qingniuplus.module.utils

/**
 * 滤波算法
 */
class FilteringAlgorithm {

    //状态转换矩阵(状态转移矩阵)
    var A = 1.0

    //估计误差协方差矩阵
    var P = 0.1

    //观测矩阵
    var H = 1.0

    //卡尔曼增益
    var kalmanGain: Double = 0.0

    //过程噪音误差
    var Q = 0.05

    //控制量,阻力
    var u = 0.0

    //如果上次状态没有阻力变化，我们可以假定他带入阻力矩阵u为0，那么B可以为任何
    var B = 0.1

    //上次的滤波值
    private var previousValue = 0.0

    //当前的滤波值（用于防干扰）
    var filterValue = 0.0

    //滤波总数量
    private val cacheCount = 4//这个需要自己根据情况设置呀

    //滤波缓冲池
    private val mutableList = mutableListOf<Double>()

    //滤波的标志位
    private var filterCount = 0

    //数据的变化率（平衡噪音）
    var R = 0.5

    /**
     * 算法说明：
     * 先进先出算法
     *
     * 算法特点：
     * 1. 对最近[cacheCount]个值取平均
     *
     * 使用条件：
     * 1. 适用于阻力稳定不变时使用
     *
     */
    fun meanFiltering(measurement: Double): Double {
        var count = 0.0
        // Until four values arrive the average covers only those present; afterwards filterCount
        // cycles 0..3 to overwrite the oldest. For inputs 1, 2, 3, 4 the results are 1, 1.5, 2 and
        // 2.5; a fifth input 5 replaces 1, giving 3.5.
        if (mutableList.size < cacheCount) {
            mutableList.add(measurement)
        } else if (mutableList.size == cacheCount) {
            //替换缓冲池中最早的值
            mutableList[filterCount] = measurement
            if (filterCount == cacheCount - 1) {
                filterCount = 0
            } else {
                filterCount++
            }
        }

        for (i in mutableList.indices) {
            count += mutableList[i]
        }
        return count / mutableList.size
    }

    /**
     * 算法说明：
     * 卡尔曼算法过滤数据
     *
     * 算法特点：
     * 适用于数据突然变化的情况，但是如果一阵一阵的变化，平滑变化不明显
     *
     * 使用条件：
     * 高精滤波优先
     *
     */
    fun kalmanFilter(measurement: Double): Double { //q为不确定系数，假设每次数据都有这点误差，数据突然的变化系统不能及时修复；
        //measurement为本次测量值，B为阻力，u为阻力系数，
        val pre = A * filterValue + B * u //当前系统预测模型，在常阻力下，一般情况下现在预测的值受上次预测值影响较大，其他影响因系统而定，A越小，上次预测值影响越大，也就是噪音的值影响很大。预测计算的当前值跟实际值就差距小了
        // With the defaults, the first call with 10 gives pre 0, abs 0.15 and kg about 0.2308. The
        // result is about 2.308, and P becomes about 0.1154 for the next call.
        var abs = A * A * P + Q //预测的卡尔曼误差
        val kg = abs * H / (abs * H * H + R) //卡尔曼增益
        val value = pre + (measurement - pre) * kg
        kalmanGain = kg
        filterValue = value
        abs = (1 - kg * H) * abs
        P = abs
        return filterValue
    }

    /**
     * 算法说明：
     * 一阶低通滤波法算法
     *
     * 算法特点：
     * 1. 平滑效果好，防止数据突然无规律性变化
     * 2. 易失真，变化过于平滑和肉，体重变化过程中变成一条斜线
     */
    fun firstOrderFiltering(value: Double): Double {
        // previousValue starts at 0, so early outputs lag toward 0: feeding 10 twice gives 3, then
        // 5.1.
        previousValue = alpha * value + (1 - alpha) * previousValue
        return previousValue
    }

    /**一阶滤波后，所用到的alpha */
    private val alpha = 0.3
}
