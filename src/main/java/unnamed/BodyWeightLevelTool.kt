/*
 * Maps a child's age in months, weight in kilograms and gender to a BodyLevel. getWeightLevel is
 * the only public entry point. It rejects non-positive weight, then picks the male table for
 * gender 1 and the female table for any other value. Each table is a when chain that finds the
 * first age band whose upper month bound is at least the given month. It passes that band's four
 * ascending weight thresholds to getStageWeightLevel, which places the weight among them. The
 * object holds no state, so calls can come in any order.
 */
package unnamed

/**
 * 按月龄和性别计算儿童体重等级
 */
object BodyWeightLevelTool {

    /**
     * Female table. Branches are tested top to bottom, so each one covers the months above the
     * previous bound up to its own: 0 and below, then single months 1 to 24, three-month bands
     * from 25 to 84, six-month bands from 85 to 204, and one band from 205 to 216. A month above
     * 216 gets None. Only the matched branch builds its array, once per call. For example, month
     * 26 skips every bound below 27 and lands on the month <= 27 row.
     */
    private fun getFemaleWeightLevel(month: Int, weight: Double): BodyLevel {
        return when {
            // Negative months also land here, because this first branch has no lower bound.
            month <= 0 -> getStageWeightLevel(doubleArrayOf(2.6, 3.0, 3.7, 4.1), weight)
            month <= 1 -> getStageWeightLevel(doubleArrayOf(3.4, 3.8, 4.8, 5.3), weight)
            month <= 2 -> getStageWeightLevel(doubleArrayOf(4.3, 4.8, 6.0, 6.7), weight)
            month <= 3 -> getStageWeightLevel(doubleArrayOf(5.0, 5.6, 6.9, 7.7), weight)
            month <= 4 -> getStageWeightLevel(doubleArrayOf(5.5, 6.2, 7.7, 8.6), weight)
            month <= 5 -> getStageWeightLevel(doubleArrayOf(6.0, 6.6, 8.2, 9.2), weight)
            month <= 6 -> getStageWeightLevel(doubleArrayOf(6.3, 7.0, 8.7, 9.7), weight)
            month <= 7 -> getStageWeightLevel(doubleArrayOf(6.6, 7.3, 9.1, 10.2), weight)
            month <= 8 -> getStageWeightLevel(doubleArrayOf(6.9, 7.6, 9.4, 10.6), weight)
            month <= 9 -> getStageWeightLevel(doubleArrayOf(7.1, 7.8, 9.7, 10.9), weight)
            month <= 10 -> getStageWeightLevel(doubleArrayOf(7.3, 8.1, 10.0, 11.2), weight)
            month <= 11 -> getStageWeightLevel(doubleArrayOf(7.5, 8.3, 10.3, 11.5), weight)
            month <= 12 -> getStageWeightLevel(doubleArrayOf(7.7, 8.5, 10.5, 11.8), weight)
            month <= 13 -> getStageWeightLevel(doubleArrayOf(7.8, 8.7, 10.7, 12.1), weight)
            month <= 14 -> getStageWeightLevel(doubleArrayOf(8.0, 8.8, 11.0, 12.3), weight)
            month <= 15 -> getStageWeightLevel(doubleArrayOf(8.2, 9.0, 11.2, 12.6), weight)
            month <= 16 -> getStageWeightLevel(doubleArrayOf(8.3, 9.2, 11.5, 12.9), weight)
            month <= 17 -> getStageWeightLevel(doubleArrayOf(8.5, 9.4, 11.7, 13.1), weight)
            month <= 18 -> getStageWeightLevel(doubleArrayOf(8.7, 9.6, 11.9, 13.4), weight)
            month <= 19 -> getStageWeightLevel(doubleArrayOf(8.9, 9.8, 12.2, 13.7), weight)
            month <= 20 -> getStageWeightLevel(doubleArrayOf(9.0, 10.0, 12.4, 13.9), weight)
            month <= 21 -> getStageWeightLevel(doubleArrayOf(9.2, 10.2, 12.6, 14.2), weight)
            month <= 22 -> getStageWeightLevel(doubleArrayOf(9.4, 10.4, 12.9, 14.5), weight)
            month <= 23 -> getStageWeightLevel(doubleArrayOf(9.5, 10.6, 13.1, 14.8), weight)
            month <= 24 -> getStageWeightLevel(doubleArrayOf(9.7, 10.7, 13.3, 15.0), weight)
            // From here each row spans three months, so months 25, 26 and 27 all share these
            // thresholds. Bounds must keep increasing down the chain, or a later row would be
            // shadowed by an earlier one and never reached.
            month <= 27 -> getStageWeightLevel(doubleArrayOf(10.1, 11.2, 14.0, 15.8), weight)
            month <= 30 -> getStageWeightLevel(doubleArrayOf(10.6, 11.7, 14.6, 16.5), weight)
            month <= 33 -> getStageWeightLevel(doubleArrayOf(11.0, 12.2, 15.2, 17.2), weight)
            month <= 36 -> getStageWeightLevel(doubleArrayOf(11.4, 12.6, 15.9, 17.9), weight)
            month <= 39 -> getStageWeightLevel(doubleArrayOf(11.8, 13.1, 16.5, 18.7), weight)
            month <= 42 -> getStageWeightLevel(doubleArrayOf(12.2, 13.6, 17.1, 19.4), weight)
            month <= 45 -> getStageWeightLevel(doubleArrayOf(12.6, 14.0, 17.7, 20.1), weight)
            month <= 48 -> getStageWeightLevel(doubleArrayOf(13.0, 14.5, 18.3, 20.8), weight)
            month <= 51 -> getStageWeightLevel(doubleArrayOf(13.3, 14.9, 18.9, 21.5), weight)
            month <= 54 -> getStageWeightLevel(doubleArrayOf(13.7, 15.3, 19.5, 22.2), weight)
            month <= 57 -> getStageWeightLevel(doubleArrayOf(14.1, 15.8, 20.2, 23.0), weight)
            month <= 60 -> getStageWeightLevel(doubleArrayOf(14.5, 16.3, 20.9, 23.8), weight)
            month <= 63 -> getStageWeightLevel(doubleArrayOf(14.9, 16.8, 21.6, 24.7), weight)
            month <= 66 -> getStageWeightLevel(doubleArrayOf(15.3, 17.3, 22.3, 25.5), weight)
            month <= 69 -> getStageWeightLevel(doubleArrayOf(15.7, 17.8, 23.0, 26.4), weight)
            month <= 72 -> getStageWeightLevel(doubleArrayOf(16.1, 18.2, 23.7, 27.3), weight)
            month <= 75 -> getStageWeightLevel(doubleArrayOf(16.4, 18.7, 24.4, 28.1), weight)
            month <= 78 -> getStageWeightLevel(doubleArrayOf(16.8, 19.1, 25.1, 28.9), weight)
            month <= 81 -> getStageWeightLevel(doubleArrayOf(17.1, 19.5, 25.8, 29.8), weight)
            // Thresholds use two decimals from this row onward and are compared exactly: 19.74 kg
            // is Stand here, while 19.73 kg is Thin.
            month <= 84 -> getStageWeightLevel(doubleArrayOf(17.31, 19.74, 26.16, 30.45), weight)
            // Six-month bands start here, so months 85 through 90 use this row.
            month <= 90 -> getStageWeightLevel(doubleArrayOf(18.1, 20.74, 27.83, 32.64), weight)
            month <= 96 -> getStageWeightLevel(doubleArrayOf(18.88, 21.75, 29.56, 34.94), weight)
            month <= 102 -> getStageWeightLevel(doubleArrayOf(19.71, 22.83, 31.45, 37.49), weight)
            month <= 108 -> getStageWeightLevel(doubleArrayOf(20.56, 23.96, 33.51, 40.32), weight)
            month <= 114 -> getStageWeightLevel(doubleArrayOf(21.49, 25.21, 35.82, 43.54), weight)
            month <= 120 -> getStageWeightLevel(doubleArrayOf(22.54, 26.6, 38.41, 47.15), weight)
            month <= 126 -> getStageWeightLevel(doubleArrayOf(23.74, 28.16, 41.15, 50.92), weight)
            month <= 132 -> getStageWeightLevel(doubleArrayOf(25.23, 29.99, 44.09, 54.78), weight)
            month <= 138 -> getStageWeightLevel(doubleArrayOf(26.89, 31.93, 46.87, 58.21), weight)
            month <= 144 -> getStageWeightLevel(doubleArrayOf(28.77, 34.04, 49.54, 61.22), weight)
            month <= 150 -> getStageWeightLevel(doubleArrayOf(30.64, 36.04, 51.75, 63.44), weight)
            month <= 156 -> getStageWeightLevel(doubleArrayOf(32.5, 37.94, 53.55, 64.99), weight)
            month <= 162 -> getStageWeightLevel(doubleArrayOf(34.23, 39.66, 54.99, 66.03), weight)
            month <= 168 -> getStageWeightLevel(doubleArrayOf(35.8, 41.18, 56.16, 66.77), weight)
            month <= 174 -> getStageWeightLevel(doubleArrayOf(37.13, 42.45, 57.06, 67.28), weight)
            month <= 180 -> getStageWeightLevel(doubleArrayOf(38.16, 43.42, 57.72, 67.61), weight)
            month <= 186 -> getStageWeightLevel(doubleArrayOf(38.94, 44.15, 58.19, 67.82), weight)
            month <= 192 -> getStageWeightLevel(doubleArrayOf(39.39, 44.56, 58.45, 67.93), weight)
            month <= 198 -> getStageWeightLevel(doubleArrayOf(39.72, 44.87, 58.64, 68.0), weight)
            month <= 204 -> getStageWeightLevel(doubleArrayOf(39.88, 45.01, 58.73, 68.04), weight)
            // The last row spans twelve months, 205 through 216; anything older falls to else and
            // returns None.
            month <= 216 -> getStageWeightLevel(doubleArrayOf(40.15, 45.26, 58.88, 68.1), weight)

            else -> BodyLevel.None
        }
    }

    /**
     * Male table, with the same month bounds and the same None fallback as the female table.
     * Example: month 6 and 9.4 kg reach the month <= 6 row (6.8, 7.6, 9.4, 10.5). Because 9.4 is
     * not below 9.4, the result is Fatty rather than Stand.
     */
    private fun getMaleWeightLevel(month: Int, weight: Double): BodyLevel {
        return when {
            // Also used for month 0 and any negative month. Example: 3.5 kg is not below 2.7 or
            // 3.1 but is below 3.9, so the result is Stand.
            month <= 0 -> getStageWeightLevel(doubleArrayOf(2.7, 3.1, 3.9, 4.3), weight)
            month <= 1 -> getStageWeightLevel(doubleArrayOf(3.6, 4.1, 5.1, 5.6), weight)
            month <= 2 -> getStageWeightLevel(doubleArrayOf(4.6, 5.2, 6.5, 7.2), weight)
            month <= 3 -> getStageWeightLevel(doubleArrayOf(5.5, 6.1, 7.6, 8.4), weight)
            month <= 4 -> getStageWeightLevel(doubleArrayOf(6.0, 6.7, 8.3, 9.3), weight)
            month <= 5 -> getStageWeightLevel(doubleArrayOf(6.5, 7.2, 8.9, 9.9), weight)
            month <= 6 -> getStageWeightLevel(doubleArrayOf(6.8, 7.6, 9.4, 10.5), weight)
            month <= 7 -> getStageWeightLevel(doubleArrayOf(7.1, 7.9, 9.8, 10.9), weight)
            month <= 8 -> getStageWeightLevel(doubleArrayOf(7.4, 8.2, 10.1, 11.3), weight)
            month <= 9 -> getStageWeightLevel(doubleArrayOf(7.6, 8.4, 10.4, 11.6), weight)
            month <= 10 -> getStageWeightLevel(doubleArrayOf(7.8, 8.7, 10.7, 11.9), weight)
            month <= 11 -> getStageWeightLevel(doubleArrayOf(8.0, 8.9, 10.9, 12.2), weight)
            month <= 12 -> getStageWeightLevel(doubleArrayOf(8.2, 9.1, 11.2, 12.4), weight)
            month <= 13 -> getStageWeightLevel(doubleArrayOf(8.3, 9.2, 11.4, 12.7), weight)
            month <= 14 -> getStageWeightLevel(doubleArrayOf(8.5, 9.4, 11.6, 12.9), weight)
            month <= 15 -> getStageWeightLevel(doubleArrayOf(8.7, 9.6, 11.8, 13.2), weight)
            month <= 16 -> getStageWeightLevel(doubleArrayOf(8.8, 9.8, 12.1, 13.4), weight)
            month <= 17 -> getStageWeightLevel(doubleArrayOf(9.0, 10.0, 12.3, 13.7), weight)
            month <= 18 -> getStageWeightLevel(doubleArrayOf(9.2, 10.2, 12.5, 14.0), weight)
            month <= 19 -> getStageWeightLevel(doubleArrayOf(9.4, 10.4, 12.8, 14.2), weight)
            month <= 20 -> getStageWeightLevel(doubleArrayOf(9.5, 10.6, 13.0, 14.5), weight)
            month <= 21 -> getStageWeightLevel(doubleArrayOf(9.7, 10.8, 13.3, 14.8), weight)
            month <= 22 -> getStageWeightLevel(doubleArrayOf(9.9, 11.0, 13.5, 15.0), weight)
            month <= 23 -> getStageWeightLevel(doubleArrayOf(10.1, 11.1, 13.7, 15.3), weight)
            month <= 24 -> getStageWeightLevel(doubleArrayOf(10.2, 11.3, 14.0, 15.6), weight)
            // Three-month male bands start here. Example: month 25 and 12.0 kg is at least 11.8
            // and below 14.6, so the result is Stand.
            month <= 27 -> getStageWeightLevel(doubleArrayOf(10.7, 11.8, 14.6, 16.3), weight)
            month <= 30 -> getStageWeightLevel(doubleArrayOf(11.1, 12.3, 15.2, 17.0), weight)
            month <= 33 -> getStageWeightLevel(doubleArrayOf(11.5, 12.7, 15.8, 17.6), weight)
            month <= 36 -> getStageWeightLevel(doubleArrayOf(11.9, 13.2, 16.3, 18.3), weight)
            month <= 39 -> getStageWeightLevel(doubleArrayOf(12.3, 13.6, 16.9, 19.0), weight)
            month <= 42 -> getStageWeightLevel(doubleArrayOf(12.7, 14.1, 17.5, 19.7), weight)
            month <= 45 -> getStageWeightLevel(doubleArrayOf(13.1, 14.5, 18.1, 20.4), weight)
            month <= 48 -> getStageWeightLevel(doubleArrayOf(13.5, 15.0, 18.8, 21.1), weight)
            month <= 51 -> getStageWeightLevel(doubleArrayOf(13.9, 15.5, 19.4, 21.9), weight)
            month <= 54 -> getStageWeightLevel(doubleArrayOf(14.3, 15.9, 20.1, 22.7), weight)
            month <= 57 -> getStageWeightLevel(doubleArrayOf(14.7, 16.4, 20.8, 23.6), weight)
            month <= 60 -> getStageWeightLevel(doubleArrayOf(15.1, 16.9, 21.6, 24.5), weight)
            month <= 63 -> getStageWeightLevel(doubleArrayOf(15.6, 17.5, 22.3, 25.5), weight)
            month <= 66 -> getStageWeightLevel(doubleArrayOf(16.0, 18.0, 23.1, 26.4), weight)
            month <= 69 -> getStageWeightLevel(doubleArrayOf(16.4, 18.5, 23.9, 27.4), weight)
            month <= 72 -> getStageWeightLevel(doubleArrayOf(16.8, 19.0, 24.7, 28.4), weight)
            month <= 75 -> getStageWeightLevel(doubleArrayOf(17.2, 19.5, 25.5, 29.4), weight)
            month <= 78 -> getStageWeightLevel(doubleArrayOf(17.6, 20.0, 26.2, 30.3), weight)
            month <= 81 -> getStageWeightLevel(doubleArrayOf(17.9, 20.4, 26.9, 31.2), weight)
            month <= 84 -> getStageWeightLevel(doubleArrayOf(18.2, 20.83, 28.05, 33.08), weight)
            // Six-month male bands start here. Example: month 88 and 25.0 kg passes 22.06 and
            // stays under 30.33, so the result is Stand.
            month <= 90 -> getStageWeightLevel(doubleArrayOf(19.11, 22.06, 30.33, 36.24), weight)
            month <= 96 -> getStageWeightLevel(doubleArrayOf(19.97, 23.23, 32.57, 39.41), weight)
            month <= 102 -> getStageWeightLevel(doubleArrayOf(20.79, 24.37, 34.78, 42.54), weight)
            month <= 108 -> getStageWeightLevel(doubleArrayOf(21.62, 25.5, 36.92, 45.52), weight)
            month <= 114 -> getStageWeightLevel(doubleArrayOf(22.5, 26.7, 39.12, 48.51), weight)
            month <= 120 -> getStageWeightLevel(doubleArrayOf(23.4, 27.93, 41.31, 51.38), weight)
            month <= 126 -> getStageWeightLevel(doubleArrayOf(24.43, 29.33, 43.69, 54.37), weight)
            month <= 132 -> getStageWeightLevel(doubleArrayOf(25.64, 30.95, 46.33, 57.58), weight)
            month <= 138 -> getStageWeightLevel(doubleArrayOf(26.96, 32.73, 49.19, 60.96), weight)
            month <= 144 -> getStageWeightLevel(doubleArrayOf(28.41, 34.67, 52.31, 64.68), weight)
            month <= 150 -> getStageWeightLevel(doubleArrayOf(30.01, 36.76, 55.54, 68.51), weight)
            month <= 156 -> getStageWeightLevel(doubleArrayOf(32.04, 39.22, 59.04, 72.6), weight)
            month <= 162 -> getStageWeightLevel(doubleArrayOf(34.22, 41.67, 62.16, 76.16), weight)
            month <= 168 -> getStageWeightLevel(doubleArrayOf(36.54, 44.08, 64.84, 79.07), weight)
            month <= 174 -> getStageWeightLevel(doubleArrayOf(38.71, 46.2, 66.86, 81.11), weight)
            month <= 180 -> getStageWeightLevel(doubleArrayOf(40.63, 48.0, 68.35, 82.45), weight)
            month <= 186 -> getStageWeightLevel(doubleArrayOf(42.26, 49.49, 69.44, 83.32), weight)
            month <= 192 -> getStageWeightLevel(doubleArrayOf(43.51, 50.62, 70.2, 83.85), weight)
            month <= 198 -> getStageWeightLevel(doubleArrayOf(44.54, 51.53, 70.79, 84.21), weight)
            month <= 204 -> getStageWeightLevel(doubleArrayOf(45.28, 52.2, 71.2, 84.45), weight)
            // Same 205 to 216 band as the female table; older months return None.
            month <= 216 -> getStageWeightLevel(doubleArrayOf(46.27, 53.08, 71.73, 84.72), weight)
            else -> BodyLevel.None
        }
    }

    /**
     * 计算体重所在阶段
     *
     * @param levels 等级对应的体重值
     * @param weight 体重值
     */
    private fun getStageWeightLevel(levels: DoubleArray, weight: Double): BodyLevel {
        // Checks thresholds from lowest up and returns at the first one the weight is below. The
        // array therefore needs at least four values in ascending order. A shorter array throws
        // ArrayIndexOutOfBoundsException once the chain reaches a missing index, and values past
        // index 3 are never read. A weight equal to a threshold moves up a level.
        return when {
            // Below levels[0] is the only way to get Lean.
            weight < levels[0] -> BodyLevel.Lean
            weight < levels[1] -> BodyLevel.Thin
            // Stand covers the half-open range from levels[1] up to, but not including, levels[2].
            weight < levels[2] -> BodyLevel.Stand
            // Reaching levels[3] or more gives Over. With (2.6, 3.0, 3.7, 4.1), 4.1 kg returns
            // Over and 4.0 kg returns Fatty.
            weight < levels[3] -> BodyLevel.Fatty
            else -> BodyLevel.Over
        }

    }

    /**
     * 计算体重所在阶段
     *
     * @param month  月龄
     * @param weight 体重（单位为KG）
     * @param gender 性别 0-女 1-男
     */
    fun getWeightLevel(month: Int, weight: Double, gender: Int): BodyLevel {
        // Weight is checked before gender and month, so zero or negative weight returns None for
        // any age, even one the tables cover.
        return when {
            // This is the only check on weight. There is no upper cap, so any large value reaches
            // the tables and comes back Over.
            weight <= 0 -> BodyLevel.None
            // Only 1 selects the male table; 0 and any other integer, such as 2 or -1, fall
            // through to the female table.
            gender == 1 -> getMaleWeightLevel(month, weight)
            else -> getFemaleWeightLevel(month, weight)

        }
    }
}
