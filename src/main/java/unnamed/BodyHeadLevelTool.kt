/*
 * Classifies a head measurement against a pair of bounds chosen by age in months and by gender,
 * and returns a BodyHeadLevel value. The public getHeadLevel rejects non-positive measurements,
 * then sends gender 1 to the male table and every other gender value to the female table. Each
 * table walks an ascending chain of month thresholds and takes the first bracket whose upper month
 * is at least the given month. It hands that bracket's two bounds to getStageHeadLevel for a
 * three-way comparison. The object holds no state, so calls are independent and need no particular
 * order.
 */
package unnamed

/**
 * Across every row the lower bound is inside the Stand band and the upper bound is outside it, so
 * a measurement exactly equal to the second value of a row is Large.
 */
object BodyHeadLevelTool {

    /**
     * 根据月龄、头围数据获取评价数据(女)
     */
    private fun getFemaleHeadLevel(
        month: Int,
        head: Double
    ): BodyHeadLevel {
        // Brackets are matched top to bottom, so each branch only needs its upper month, and month
        // 0 or any negative month lands here on the first row. Months 1 through 24 each have their
        // own row. From 25 the rows cover three months (25–27 up to 34–36), and from 37 they cover
        // six months (37–42 up to 67–72). For example, month 5 with head 40.0 uses [39.2, 43.8];
        // 40.0 is at least 39.2 and below 43.8, so the result is Stand.
        if (month <= 0) {
            return getStageHeadLevel(
                doubleArrayOf(
                    31.4,
                    36.5
                ), head
            )
        } else if (month <= 1) {
            // Month 1 only. Because month is an Int, the caller decides how a partial month maps
            // to a whole number, and that number alone picks the row.
            return getStageHeadLevel(
                doubleArrayOf(
                    34.0,
                    38.6
                ), head
            )
        } else if (month <= 2) {
            return getStageHeadLevel(
                doubleArrayOf(
                    36.0,
                    40.4
                ), head
            )
        } else if (month <= 3) {
            return getStageHeadLevel(
                doubleArrayOf(
                    37.3,
                    41.8
                ), head
            )
        } else if (month <= 4) {
            return getStageHeadLevel(
                doubleArrayOf(
                    38.3,
                    42.9
                ), head
            )
        } else if (month <= 5) {
            return getStageHeadLevel(
                doubleArrayOf(
                    39.2,
                    43.8
                ), head
            )
        } else if (month <= 6) {
            return getStageHeadLevel(
                doubleArrayOf(
                    39.9,
                    44.6
                ), head
            )
        } else if (month <= 7) {
            return getStageHeadLevel(
                doubleArrayOf(
                    40.6,
                    45.3
                ), head
            )
        } else if (month <= 8) {
            return getStageHeadLevel(
                doubleArrayOf(
                    41.1,
                    45.9
                ), head
            )
        } else if (month <= 9) {
            return getStageHeadLevel(
                doubleArrayOf(
                    41.6,
                    46.5
                ), head
            )
        } else if (month <= 10) {
            return getStageHeadLevel(
                doubleArrayOf(
                    42.0,
                    46.9
                ), head
            )
        } else if (month <= 11) {
            return getStageHeadLevel(
                doubleArrayOf(
                    42.4,
                    47.3
                ), head
            )
        } else if (month <= 12) {
            return getStageHeadLevel(
                doubleArrayOf(
                    42.7,
                    47.6
                ), head
            )
        } else if (month <= 13) {
            return getStageHeadLevel(
                doubleArrayOf(
                    42.9,
                    47.9
                ), head
            )
        } else if (month <= 14) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.2,
                    48.2
                ), head
            )
        } else if (month <= 15) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.4,
                    48.4
                ), head
            )
        } else if (month <= 16) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.6,
                    48.6
                ), head
            )
        } else if (month <= 17) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.8,
                    48.8
                ), head
            )
        } else if (month <= 18) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.9,
                    49.0
                ), head
            )
        } else if (month <= 19) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.1,
                    49.2
                ), head
            )
        } else if (month <= 20) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.3,
                    49.3
                ), head
            )
        } else if (month <= 21) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.4,
                    49.5
                ), head
            )
        } else if (month <= 22) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.6,
                    49.7
                ), head
            )
        } else if (month <= 23) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.7,
                    49.8
                ), head
            )
        } else if (month <= 24) {
            // Month 24 is the last single-month row; the next bracket starts at 25.
            return getStageHeadLevel(
                doubleArrayOf(
                    44.8,
                    50.0
                ), head
            )
        } else if (month <= 27) {
            // First three-month bracket: months 25, 26 and 27 all share these bounds, so month 25
            // is compared with [45.1, 50.3] rather than with an interpolated value.
            return getStageHeadLevel(
                doubleArrayOf(
                    45.1,
                    50.3
                ), head
            )
        } else if (month <= 30) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.4,
                    50.6
                ), head
            )
        } else if (month <= 33) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.7,
                    50.9
                ), head
            )
        } else if (month <= 36) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.9,
                    51.2
                ), head
            )
        } else if (month <= 42) {
            // From here the brackets widen to six months; month 40, for instance, fails the 36
            // test and is matched here.
            return getStageHeadLevel(
                doubleArrayOf(
                    46.5,
                    51.6
                ), head
            )
        } else if (month <= 48) {
            return getStageHeadLevel(
                doubleArrayOf(
                    46.9,
                    52.0
                ), head
            )
        } else if (month <= 54) {
            return getStageHeadLevel(
                doubleArrayOf(
                    47.2,
                    52.3
                ), head
            )
        } else if (month <= 60) {
            return getStageHeadLevel(
                doubleArrayOf(
                    47.5,
                    52.6
                ), head
            )
        } else if (month <= 66) {
            return getStageHeadLevel(
                doubleArrayOf(
                    47.8,
                    52.8
                ), head
            )
        } else if (month <= 72) {
            // Last female row, covering months 67 through 72. With [48.0, 53.1], a head of 53.1
            // gives Large and 47.9 gives Small.
            return getStageHeadLevel(
                doubleArrayOf(
                    48.0,
                    53.1
                ), head
            )
        }
        // Reached only when month exceeds 72, since every smaller month hits a branch above. No
        // comparison is made, and the caller receives None whatever the measurement.
        return BodyHeadLevel.None
    }

    /**
     * 根据月龄、头围数据获取评价数据(男)
     */
    private fun getMaleHeadLevel(
        month: Int,
        head: Double
    ): BodyHeadLevel {
        // Same bracket layout as the female table (single months to 24, three-month steps to 36,
        // six-month steps to 72), with its own bounds. Month 12 with head 48.7 uses [43.7, 48.7].
        // That value is not below 43.7 but equals the upper bound, so the upper test in
        // getStageHeadLevel returns Large.
        if (month <= 0) {
            return getStageHeadLevel(
                doubleArrayOf(
                    31.7,
                    36.9
                ), head
            )
        } else if (month <= 1) {
            return getStageHeadLevel(
                doubleArrayOf(
                    34.6,
                    39.4
                ), head
            )
        } else if (month <= 2) {
            return getStageHeadLevel(
                doubleArrayOf(
                    36.8,
                    41.4
                ), head
            )
        } else if (month <= 3) {
            return getStageHeadLevel(
                doubleArrayOf(
                    38.2,
                    42.8
                ), head
            )
        } else if (month <= 4) {
            return getStageHeadLevel(
                doubleArrayOf(
                    39.3,
                    44.0
                ), head
            )
        } else if (month <= 5) {
            return getStageHeadLevel(
                doubleArrayOf(
                    40.2,
                    45.0
                ), head
            )
        } else if (month <= 6) {
            return getStageHeadLevel(
                doubleArrayOf(
                    41.0,
                    45.9
                ), head
            )
        } else if (month <= 7) {
            return getStageHeadLevel(
                doubleArrayOf(
                    41.7,
                    46.6
                ), head
            )
        } else if (month <= 8) {
            return getStageHeadLevel(
                doubleArrayOf(
                    42.2,
                    47.2
                ), head
            )
        } else if (month <= 9) {
            return getStageHeadLevel(
                doubleArrayOf(
                    42.7,
                    47.7
                ), head
            )
        } else if (month <= 10) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.1,
                    48.1
                ), head
            )
        } else if (month <= 11) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.4,
                    48.4
                ), head
            )
        } else if (month <= 12) {
            return getStageHeadLevel(
                doubleArrayOf(
                    43.7,
                    48.7
                ), head
            )
        } else if (month <= 13) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.0,
                    49.0
                ), head
            )
        } else if (month <= 14) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.2,
                    49.2
                ), head
            )
        } else if (month <= 15) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.4,
                    49.4
                ), head
            )
        } else if (month <= 16) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.6,
                    49.6
                ), head
            )
        } else if (month <= 17) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.7,
                    49.8
                ), head
            )
        } else if (month <= 18) {
            return getStageHeadLevel(
                doubleArrayOf(
                    44.9,
                    50.0
                ), head
            )
        } else if (month <= 19) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.1,
                    50.2
                ), head
            )
        } else if (month <= 20) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.3,
                    50.4
                ), head
            )
        } else if (month <= 21) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.4,
                    50.5
                ), head
            )
        } else if (month <= 22) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.6,
                    50.7
                ), head
            )
        } else if (month <= 23) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.7,
                    50.9
                ), head
            )
        } else if (month <= 24) {
            return getStageHeadLevel(
                doubleArrayOf(
                    45.9,
                    51.0
                ), head
            )
        } else if (month <= 27) {
            // Months 25 to 27; a male month of 26 with head 46.0 is below 46.2 and is therefore
            // Small.
            return getStageHeadLevel(
                doubleArrayOf(
                    46.2,
                    51.3
                ), head
            )
        } else if (month <= 30) {
            return getStageHeadLevel(
                doubleArrayOf(
                    46.4,
                    51.6
                ), head
            )
        } else if (month <= 33) {
            return getStageHeadLevel(
                doubleArrayOf(
                    46.7,
                    51.9
                ), head
            )
        } else if (month <= 36) {
            return getStageHeadLevel(
                doubleArrayOf(
                    46.8,
                    52.1
                ), head
            )
        } else if (month <= 42) {
            // Six-month brackets begin here for the male table too; months 37 through 42 share
            // [47.4, 52.6].
            return getStageHeadLevel(
                doubleArrayOf(
                    47.4,
                    52.6
                ), head
            )
        } else if (month <= 48) {
            return getStageHeadLevel(
                doubleArrayOf(
                    47.8,
                    52.9
                ), head
            )
        } else if (month <= 54) {
            return getStageHeadLevel(
                doubleArrayOf(
                    48.1,
                    53.2
                ), head
            )
        } else if (month <= 60) {
            return getStageHeadLevel(
                doubleArrayOf(
                    48.4,
                    53.6
                ), head
            )
        } else if (month <= 66) {
            return getStageHeadLevel(
                doubleArrayOf(
                    48.7,
                    53.8
                ), head
            )
        } else if (month <= 72) {
            // Last male row, months 67 through 72, with bounds [49.0, 54.1]. A head of exactly
            // 49.0 is Stand, because the lower test is strict.
            return getStageHeadLevel(
                doubleArrayOf(
                    49.0,
                    54.1
                ), head
            )
        }
        // Months above 72 end here with None, the same cutoff as the female table.
        return BodyHeadLevel.None
    }

    /**
     * 判断指定数值，是否在对应的数值范围内
     */
    private fun getStageHeadLevel(
        levels: DoubleArray,
        head: Double
    ): BodyHeadLevel {
        // levels is read by position: index 0 is the lower bound and index 1 the upper bound.
        // Every row must therefore list the smaller value first, and the array needs at least two
        // elements or the index access throws. A value strictly below index 0 is Small.
        if (head < levels[0]) {
            return BodyHeadLevel.Small
        }
        // Uses >=, so the upper bound itself already counts as Large. The Stand band is the
        // half-open range from levels[0] up to, but not including, levels[1].
        if (head >= levels[1]) {
            return BodyHeadLevel.Large
        }
        // Reached when levels[0] <= head < levels[1]. For [34.0, 38.6], a head of 34.0 or of 38.5
        // gives Stand.
        return BodyHeadLevel.Stand
    }

    /**
     * 获取头围水平评价
     */
    fun getHeadLevel(
        month: Int,
        head: Double,
        gender: Int
    ): BodyHeadLevel {
        // Zero or negative measurements return None before any table lookup, so the month is not
        // examined for them.
        if (head <= 0) return BodyHeadLevel.None
        // Only the value 1 selects the male table. Any other integer, such as 2 or 0, falls
        // through to the female return below.
        if (gender == 1) {
            return getMaleHeadLevel(month, head)
        }
        // Female path, which also returns None when month exceeds 72.
        return getFemaleHeadLevel(month, head)
    }
}
