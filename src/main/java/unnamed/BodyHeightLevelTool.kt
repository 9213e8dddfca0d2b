/*
 * Classifies a height measurement as Low, Stand, High or None for a given age in months and
 * gender, using hard-coded pairs of bounds. getHeightLevel filters out non-positive heights, sends
 * gender 1 to the male table and any other value to the female table. Each table picks the first
 * month bracket whose upper month is at least the input. The chosen two bounds go to
 * getStageHeightLevel, which compares the height with both and returns a HeightLevel. Months above
 * 216 fall out of both tables as None, and the object keeps no state between calls.
 */
package unnamed

/**
 * Unlike BodyHeadLevelTool, both bounds here belong to the Stand band. A height equal to either
 * bound is Stand, and only values strictly outside them are Low or High.
 */
object BodyHeightLevelTool {

    /**
     * 根据月龄、身高数据获取评价数据(女)
     */
    private fun getFemaleHeightLevel(
        month: Int,
        height: Double
    ): HeightLevel {
        // Branches are tested in order, so only the upper month of each bracket is written, and
        // month 0 or any negative month uses this first row. Rows cover single months up to 24,
        // three months up to 84, six months up to 204, and one twelve-month row for 205–216. A new
        // row has to keep the thresholds ascending; placed after a larger threshold, it would
        // never be reached. Female month 3 with height 58.6 uses [58.6, 62.9]; 58.6 is not below
        // the lower bound, so it is Stand.
        if (month <= 0) {
            return getStageHeightLevel(
                doubleArrayOf(
                    48.4,
                    52.2
                ), height
            )
        } else if (month <= 1) {
            // Month 1 only. Since month is an Int, the caller decides how a partial month maps to
            // a whole number before calling, and that number alone picks the row. Female month 1
            // with height 56.1 is Stand, because the upper comparison is strict.
            return getStageHeightLevel(
                doubleArrayOf(
                    52.1,
                    56.1
                ), height
            )
        } else if (month <= 2) {
            return getStageHeightLevel(
                doubleArrayOf(
                    55.6,
                    59.8
                ), height
            )
        } else if (month <= 3) {
            return getStageHeightLevel(
                doubleArrayOf(
                    58.6,
                    62.9
                ), height
            )
        } else if (month <= 4) {
            // Female month 4, [61.0, 65.5]; a height of 60.9 is Low and 65.6 is High.
            return getStageHeightLevel(
                doubleArrayOf(
                    61.0,
                    65.5
                ), height
            )
        } else if (month <= 5) {
            return getStageHeightLevel(
                doubleArrayOf(
                    63.0,
                    67.6
                ), height
            )
        } else if (month <= 6) {
            return getStageHeightLevel(
                doubleArrayOf(
                    64.7,
                    69.4
                ), height
            )
        } else if (month <= 7) {
            return getStageHeightLevel(
                doubleArrayOf(
                    66.3,
                    71.0
                ), height
            )
        } else if (month <= 8) {
            return getStageHeightLevel(
                doubleArrayOf(
                    67.7,
                    72.5
                ), height
            )
        } else if (month <= 9) {
            return getStageHeightLevel(
                doubleArrayOf(
                    69.0,
                    73.9
                ), height
            )
        } else if (month <= 10) {
            return getStageHeightLevel(
                doubleArrayOf(
                    70.3,
                    75.3
                ), height
            )
        } else if (month <= 11) {
            return getStageHeightLevel(
                doubleArrayOf(
                    71.5,
                    76.6
                ), height
            )
        } else if (month <= 12) {
            // Female month 12, [72.6, 77.8]; a height of 75.0 lies between the bounds and is
            // Stand.
            return getStageHeightLevel(
                doubleArrayOf(
                    72.6,
                    77.8
                ), height
            )
        } else if (month <= 13) {
            return getStageHeightLevel(
                doubleArrayOf(
                    73.8,
                    79.0
                ), height
            )
        } else if (month <= 14) {
            return getStageHeightLevel(
                doubleArrayOf(
                    74.9,
                    80.2
                ), height
            )
        } else if (month <= 15) {
            return getStageHeightLevel(
                doubleArrayOf(
                    75.9,
                    81.4
                ), height
            )
        } else if (month <= 16) {
            return getStageHeightLevel(
                doubleArrayOf(
                    77.0,
                    82.5
                ), height
            )
        } else if (month <= 17) {
            return getStageHeightLevel(
                doubleArrayOf(
                    78.0,
                    83.6
                ), height
            )
        } else if (month <= 18) {
            // Female month 18, [79.0, 84.7]; a height of 84.7 sits on the upper bound and is still
            // Stand.
            return getStageHeightLevel(
                doubleArrayOf(
                    79.0,
                    84.7
                ), height
            )
        } else if (month <= 19) {
            return getStageHeightLevel(
                doubleArrayOf(
                    80.0,
                    85.8
                ), height
            )
        } else if (month <= 20) {
            return getStageHeightLevel(
                doubleArrayOf(
                    81.0,
                    86.8
                ), height
            )
        } else if (month <= 21) {
            return getStageHeightLevel(
                doubleArrayOf(
                    81.9,
                    87.8
                ), height
            )
        } else if (month <= 22) {
            return getStageHeightLevel(
                doubleArrayOf(
                    82.8,
                    88.8
                ), height
            )
        } else if (month <= 23) {
            return getStageHeightLevel(
                doubleArrayOf(
                    83.7,
                    89.8
                ), height
            )
        } else if (month <= 24) {
            // Month 24 is the last single-month row; from month 25 each row spans three months.
            return getStageHeightLevel(
                doubleArrayOf(
                    83.9,
                    90.1
                ), height
            )
        } else if (month <= 27) {
            // Months 25, 26 and 27 share [86.4, 92.7]; a female month of 26 with height 93.0
            // exceeds 92.7 and is High.
            return getStageHeightLevel(
                doubleArrayOf(
                    86.4,
                    92.7
                ), height
            )
        } else if (month <= 30) {
            return getStageHeightLevel(
                doubleArrayOf(
                    88.6,
                    95.2
                ), height
            )
        } else if (month <= 33) {
            return getStageHeightLevel(
                doubleArrayOf(
                    90.7,
                    97.5
                ), height
            )
        } else if (month <= 36) {
            // Months 34 through 36. The test month <= 36 is only reached after the 33 test failed,
            // so this row never sees month 33 or below.
            return getStageHeightLevel(
                doubleArrayOf(
                    92.7,
                    99.7
                ), height
            )
        } else if (month <= 39) {
            return getStageHeightLevel(
                doubleArrayOf(
                    94.6,
                    101.8
                ), height
            )
        } else if (month <= 42) {
            return getStageHeightLevel(
                doubleArrayOf(
                    96.4,
                    103.7
                ), height
            )
        } else if (month <= 45) {
            return getStageHeightLevel(
                doubleArrayOf(
                    98.2,
                    105.6
                ), height
            )
        } else if (month <= 48) {
            // Months 46 through 48 share [99.8, 107.5]; month 46 and month 48 give the same result
            // for the same height.
            return getStageHeightLevel(
                doubleArrayOf(
                    99.8,
                    107.5
                ), height
            )
        } else if (month <= 51) {
            return getStageHeightLevel(
                doubleArrayOf(
                    101.5,
                    109.3
                ), height
            )
        } else if (month <= 54) {
            return getStageHeightLevel(
                doubleArrayOf(
                    103.2,
                    111.2
                ), height
            )
        } else if (month <= 57) {
            return getStageHeightLevel(
                doubleArrayOf(
                    104.9,
                    113.1
                ), height
            )
        } else if (month <= 60) {
            return getStageHeightLevel(
                doubleArrayOf(
                    106.6,
                    115.0
                ), height
            )
        } else if (month <= 63) {
            return getStageHeightLevel(
                doubleArrayOf(
                    108.3,
                    116.8
                ), height
            )
        } else if (month <= 66) {
            return getStageHeightLevel(
                doubleArrayOf(
                    109.9,
                    118.6
                ), height
            )
        } else if (month <= 69) {
            return getStageHeightLevel(
                doubleArrayOf(
                    111.5,
                    120.4
                ), height
            )
        } else if (month <= 72) {
            // Months 70 through 72; a female month of 71 with height 112.9 falls below 113.0 and
            // is Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    113.0,
                    122.0
                ), height
            )
        } else if (month <= 75) {
            return getStageHeightLevel(
                doubleArrayOf(
                    114.5,
                    123.7
                ), height
            )
        } else if (month <= 78) {
            return getStageHeightLevel(
                doubleArrayOf(
                    115.9,
                    125.3
                ), height
            )
        } else if (month <= 81) {
            return getStageHeightLevel(
                doubleArrayOf(
                    117.3,
                    126.8
                ), height
            )
        } else if (month <= 84) {
            // Months 82 through 84 form the last three-month row; month 85 moves on to the
            // six-month row below.
            return getStageHeightLevel(
                doubleArrayOf(
                    117.6,
                    127.6
                ), height
            )
        } else if (month <= 90) {
            // Six-month brackets start here: months 85 to 90 share [120.4, 130.8].
            return getStageHeightLevel(
                doubleArrayOf(
                    120.4,
                    130.8
                ), height
            )
        } else if (month <= 96) {
            return getStageHeightLevel(
                doubleArrayOf(
                    123.1,
                    133.9
                ), height
            )
        } else if (month <= 102) {
            return getStageHeightLevel(
                doubleArrayOf(
                    125.8,
                    136.9
                ), height
            )
        } else if (month <= 108) {
            // Months 103 to 108, [128.3, 139.9]; month 105 with height 140.0 is High.
            return getStageHeightLevel(
                doubleArrayOf(
                    128.3,
                    139.9
                ), height
            )
        } else if (month <= 114) {
            return getStageHeightLevel(
                doubleArrayOf(
                    131.0,
                    143.1
                ), height
            )
        } else if (month <= 120) {
            // Months 115 to 120 share [133.8, 146.4]. Month 116 and month 120 get the same result
            // for the same height, since the bounds do not change inside a bracket.
            return getStageHeightLevel(
                doubleArrayOf(
                    133.8,
                    146.4
                ), height
            )
        } else if (month <= 126) {
            return getStageHeightLevel(
                doubleArrayOf(
                    136.8,
                    149.8
                ), height
            )
        } else if (month <= 132) {
            return getStageHeightLevel(
                doubleArrayOf(
                    140.0,
                    153.3
                ), height
            )
        } else if (month <= 138) {
            return getStageHeightLevel(
                doubleArrayOf(
                    143.1,
                    156.3
                ), height
            )
        } else if (month <= 144) {
            // Months 139 to 144, [145.9, 158.8]; a height of 145.9 is Stand because the lower test
            // is strict.
            return getStageHeightLevel(
                doubleArrayOf(
                    145.9,
                    158.8
                ), height
            )
        } else if (month <= 150) {
            return getStageHeightLevel(
                doubleArrayOf(
                    148.4,
                    160.8
                ), height
            )
        } else if (month <= 156) {
            return getStageHeightLevel(
                doubleArrayOf(
                    150.3,
                    162.3
                ), height
            )
        } else if (month <= 162) {
            return getStageHeightLevel(
                doubleArrayOf(
                    151.8,
                    163.4
                ), height
            )
        } else if (month <= 168) {
            return getStageHeightLevel(
                doubleArrayOf(
                    152.9,
                    164.3
                ), height
            )
        } else if (month <= 174) {
            return getStageHeightLevel(
                doubleArrayOf(
                    153.8,
                    164.9
                ), height
            )
        } else if (month <= 180) {
            // Months 175 to 180; a height of 165.3 equals the upper bound and stays Stand, while
            // 165.4 is High.
            return getStageHeightLevel(
                doubleArrayOf(
                    154.3,
                    165.3
                ), height
            )
        } else if (month <= 186) {
            return getStageHeightLevel(
                doubleArrayOf(
                    154.7,
                    165.6
                ), height
            )
        } else if (month <= 192) {
            return getStageHeightLevel(
                doubleArrayOf(
                    154.7,
                    165.5
                ), height
            )
        } else if (month <= 198) {
            return getStageHeightLevel(
                doubleArrayOf(
                    154.7,
                    165.6
                ), height
            )
        } else if (month <= 204) {
            // Months 199 to 204, the last six-month row, [154.9, 165.7]; month 205 moves on to the
            // twelve-month row below.
            return getStageHeightLevel(
                doubleArrayOf(
                    154.9,
                    165.7
                ), height
            )
        } else if (month <= 216) {
            // The final female row spans twelve months, 205 through 216, twice the width of the
            // rows before it. A month of 210 uses [155.2, 165.9].
            return getStageHeightLevel(
                doubleArrayOf(
                    155.2,
                    165.9
                ), height
            )
        }
        // Only months above 216 reach this line, and None is returned without looking at the
        // height.
        return HeightLevel.None
    }

    /**
     * 根据月龄、身高数据获取评价数据(男)
     */
    private fun getMaleHeightLevel(
        month: Int,
        height: Double
    ): HeightLevel {
        // Follows the female bracket layout month for month, so both tables answer the same set of
        // ages and only the bounds differ. Male month 12 with height 80.0 uses [74.1, 79.3]; 80.0
        // is greater than 79.3, so the result is High. Because each row is an independent branch,
        // changing one pair of bounds affects only the months in that bracket.
        if (month <= 0) {
            return getStageHeightLevel(
                doubleArrayOf(
                    49.2,
                    53.1
                ), height
            )
        } else if (month <= 1) {
            // Male month 1 uses [53.1, 57.2]; a height of 53.0 is below 53.1 and returns Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    53.1,
                    57.2
                ), height
            )
        } else if (month <= 2) {
            return getStageHeightLevel(
                doubleArrayOf(
                    56.8,
                    61.1
                ), height
            )
        } else if (month <= 3) {
            return getStageHeightLevel(
                doubleArrayOf(
                    60.0,
                    64.4
                ), height
            )
        } else if (month <= 4) {
            return getStageHeightLevel(
                doubleArrayOf(
                    62.5,
                    67.1
                ), height
            )
        } else if (month <= 5) {
            return getStageHeightLevel(
                doubleArrayOf(
                    64.6,
                    69.3
                ), height
            )
        } else if (month <= 6) {
            return getStageHeightLevel(
                doubleArrayOf(
                    66.3,
                    71.1
                ), height
            )
        } else if (month <= 7) {
            return getStageHeightLevel(
                doubleArrayOf(
                    67.9,
                    72.7
                ), height
            )
        } else if (month <= 8) {
            return getStageHeightLevel(
                doubleArrayOf(
                    69.3,
                    74.2
                ), height
            )
        } else if (month <= 9) {
            // Male month 9, [70.5, 75.6]; a height of 73.0 is Stand.
            return getStageHeightLevel(
                doubleArrayOf(
                    70.5,
                    75.6
                ), height
            )
        } else if (month <= 10) {
            return getStageHeightLevel(
                doubleArrayOf(
                    71.8,
                    76.9
                ), height
            )
        } else if (month <= 11) {
            return getStageHeightLevel(
                doubleArrayOf(
                    72.9,
                    78.1
                ), height
            )
        } else if (month <= 12) {
            // Male month 12; a height of 74.1 sits on the lower bound and is Stand, not Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    74.1,
                    79.3
                ), height
            )
        } else if (month <= 13) {
            return getStageHeightLevel(
                doubleArrayOf(
                    75.1,
                    80.5
                ), height
            )
        } else if (month <= 14) {
            return getStageHeightLevel(
                doubleArrayOf(
                    76.2,
                    81.6
                ), height
            )
        } else if (month <= 15) {
            return getStageHeightLevel(
                doubleArrayOf(
                    77.2,
                    82.7
                ), height
            )
        } else if (month <= 16) {
            return getStageHeightLevel(
                doubleArrayOf(
                    78.2,
                    83.8
                ), height
            )
        } else if (month <= 17) {
            return getStageHeightLevel(
                doubleArrayOf(
                    79.2,
                    84.9
                ), height
            )
        } else if (month <= 18) {
            return getStageHeightLevel(
                doubleArrayOf(
                    80.2,
                    86.0
                ), height
            )
        } else if (month <= 19) {
            return getStageHeightLevel(
                doubleArrayOf(
                    81.2,
                    87.0
                ), height
            )
        } else if (month <= 20) {
            // Male month 20, [82.2, 88.0]; a height of 88.1 is High.
            return getStageHeightLevel(
                doubleArrayOf(
                    82.2,
                    88.0
                ), height
            )
        } else if (month <= 21) {
            return getStageHeightLevel(
                doubleArrayOf(
                    83.1,
                    89.1
                ), height
            )
        } else if (month <= 22) {
            return getStageHeightLevel(
                doubleArrayOf(
                    84.0,
                    90.1
                ), height
            )
        } else if (month <= 23) {
            return getStageHeightLevel(
                doubleArrayOf(
                    84.9,
                    91.0
                ), height
            )
        } else if (month <= 24) {
            return getStageHeightLevel(
                doubleArrayOf(
                    85.1,
                    91.3
                ), height
            )
        } else if (month <= 27) {
            // Male months 25 to 27; a height of 87.5 is below 87.6 and is therefore Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    87.6,
                    94.0
                ), height
            )
        } else if (month <= 30) {
            return getStageHeightLevel(
                doubleArrayOf(
                    89.9,
                    96.5
                ), height
            )
        } else if (month <= 33) {
            return getStageHeightLevel(
                doubleArrayOf(
                    92.0,
                    98.8
                ), height
            )
        } else if (month <= 36) {
            // Male months 34 to 36 share [94.0, 101.0]; month 35 with height 101.5 is High.
            return getStageHeightLevel(
                doubleArrayOf(
                    94.0,
                    101.0
                ), height
            )
        } else if (month <= 39) {
            return getStageHeightLevel(
                doubleArrayOf(
                    95.9,
                    103.1
                ), height
            )
        } else if (month <= 42) {
            return getStageHeightLevel(
                doubleArrayOf(
                    97.6,
                    105.0
                ), height
            )
        } else if (month <= 45) {
            return getStageHeightLevel(
                doubleArrayOf(
                    99.4,
                    106.9
                ), height
            )
        } else if (month <= 48) {
            // Male months 46 to 48, [101.0, 108.8]; month 47 with height 100.9 is Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    101.0,
                    108.8
                ), height
            )
        } else if (month <= 51) {
            return getStageHeightLevel(
                doubleArrayOf(
                    102.7,
                    110.6
                ), height
            )
        } else if (month <= 54) {
            return getStageHeightLevel(
                doubleArrayOf(
                    104.4,
                    112.4
                ), height
            )
        } else if (month <= 57) {
            return getStageHeightLevel(
                doubleArrayOf(
                    106.1,
                    114.3
                ), height
            )
        } else if (month <= 60) {
            return getStageHeightLevel(
                doubleArrayOf(
                    107.8,
                    116.2
                ), height
            )
        } else if (month <= 63) {
            return getStageHeightLevel(
                doubleArrayOf(
                    109.5,
                    118.0
                ), height
            )
        } else if (month <= 66) {
            return getStageHeightLevel(
                doubleArrayOf(
                    111.1,
                    119.8
                ), height
            )
        } else if (month <= 69) {
            return getStageHeightLevel(
                doubleArrayOf(
                    112.7,
                    121.6
                ), height
            )
        } else if (month <= 72) {
            // Male months 70 to 72. Rows keep three-month spacing until month 84, so ages 73 to 84
            // still use narrower brackets than the six-month ones that follow.
            return getStageHeightLevel(
                doubleArrayOf(
                    114.3,
                    123.3
                ), height
            )
        } else if (month <= 75) {
            return getStageHeightLevel(
                doubleArrayOf(
                    115.8,
                    125.0
                ), height
            )
        } else if (month <= 78) {
            return getStageHeightLevel(
                doubleArrayOf(
                    117.3,
                    126.7
                ), height
            )
        } else if (month <= 81) {
            return getStageHeightLevel(
                doubleArrayOf(
                    118.7,
                    128.3
                ), height
            )
        } else if (month <= 84) {
            return getStageHeightLevel(
                doubleArrayOf(
                    119.0,
                    129.1
                ), height
            )
        } else if (month <= 90) {
            // From month 85 the male rows also widen to six months; month 88 uses [121.9, 132.4].
            return getStageHeightLevel(
                doubleArrayOf(
                    121.9,
                    132.4
                ), height
            )
        } else if (month <= 96) {
            return getStageHeightLevel(
                doubleArrayOf(
                    124.6,
                    135.5
                ), height
            )
        } else if (month <= 102) {
            return getStageHeightLevel(
                doubleArrayOf(
                    127.1,
                    138.4
                ), height
            )
        } else if (month <= 108) {
            // Male months 103 to 108, [129.6, 141.2]; a height of 141.2 is Stand and 141.3 is
            // High.
            return getStageHeightLevel(
                doubleArrayOf(
                    129.6,
                    141.2
                ), height
            )
        } else if (month <= 114) {
            return getStageHeightLevel(
                doubleArrayOf(
                    131.9,
                    144.0
                ), height
            )
        } else if (month <= 120) {
            return getStageHeightLevel(
                doubleArrayOf(
                    134.0,
                    146.4
                ), height
            )
        } else if (month <= 126) {
            return getStageHeightLevel(
                doubleArrayOf(
                    136.3,
                    149.1
                ), height
            )
        } else if (month <= 132) {
            // Male months 127 to 132, [138.7, 152.1]; month 130 with height 145.0 is Stand.
            return getStageHeightLevel(
                doubleArrayOf(
                    138.7,
                    152.1
                ), height
            )
        } else if (month <= 138) {
            return getStageHeightLevel(
                doubleArrayOf(
                    141.4,
                    155.4
                ), height
            )
        } else if (month <= 144) {
            return getStageHeightLevel(
                doubleArrayOf(
                    144.6,
                    159.4
                ), height
            )
        } else if (month <= 150) {
            return getStageHeightLevel(
                doubleArrayOf(
                    147.9,
                    163.3
                ), height
            )
        } else if (month <= 156) {
            // Male months 151 to 156; a height of 151.8 is Stand and 151.7 is Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    151.8,
                    167.3
                ), height
            )
        } else if (month <= 162) {
            return getStageHeightLevel(
                doubleArrayOf(
                    155.4,
                    170.5
                ), height
            )
        } else if (month <= 168) {
            return getStageHeightLevel(
                doubleArrayOf(
                    158.7,
                    173.1
                ), height
            )
        } else if (month <= 174) {
            return getStageHeightLevel(
                doubleArrayOf(
                    161.3,
                    175.0
                ), height
            )
        } else if (month <= 180) {
            // Male months 175 to 180 with [163.3, 176.3]; month 178 with height 170.0 is Stand.
            return getStageHeightLevel(
                doubleArrayOf(
                    163.3,
                    176.3
                ), height
            )
        } else if (month <= 186) {
            return getStageHeightLevel(
                doubleArrayOf(
                    164.7,
                    177.3
                ), height
            )
        } else if (month <= 192) {
            // Male months 187 to 192, [165.4, 177.8]; a height of 165.3 is Low.
            return getStageHeightLevel(
                doubleArrayOf(
                    165.4,
                    177.8
                ), height
            )
        } else if (month <= 198) {
            return getStageHeightLevel(
                doubleArrayOf(
                    165.9,
                    178.2
                ), height
            )
        } else if (month <= 204) {
            return getStageHeightLevel(
                doubleArrayOf(
                    166.3,
                    178.4
                ), height
            )
        } else if (month <= 216) {
            // Last male row, months 205 to 216, with [166.6, 178.7]. Heights of exactly 166.6 or
            // 178.7 both give Stand, because neither comparison in getStageHeightLevel includes
            // its bound.
            return getStageHeightLevel(
                doubleArrayOf(
                    166.6,
                    178.7
                ), height
            )
        }
        // Months above 216 return None here, matching the female cutoff.
        return HeightLevel.None
    }

    /**
     * 判断指定进度，是否在对应左右阔值内
     */
    private fun getStageHeightLevel(
        levels: DoubleArray,
        height: Double
    ): HeightLevel {
        // levels[0] is the lower bound and levels[1] the upper bound, so each row must put the
        // smaller value first and hold at least two values or the index access throws. Only
        // heights strictly below levels[0] are Low.
        if (height < levels[0]) {
            // For the female birth row [48.4, 52.2], a height of 48.3 returns here.
            return HeightLevel.Low
        }
        // Strict >, so a height equal to levels[1] is not High. The head comparison differs: there
        // the upper bound itself already counts as Large.
        if (height > levels[1]) {
            // With [48.4, 52.2], 52.3 returns High while 52.2 falls through to Stand.
            return HeightLevel.High
        }
        // Covers the closed range levels[0] <= height <= levels[1], so both endpoints belong to
        // Stand.
        return HeightLevel.Stand
    }

    /**
     * 获取身高水平评价
     *
     * @param month  月龄
     * @param height 身高
     * @param gender 性别: 1（男）、2（女）
     */
    fun getHeightLevel(
        month: Int,
        height: Double,
        gender: Int
    ): HeightLevel {
        // Zero and negative heights return None before gender or month is looked at.
        if (height <= 0) return HeightLevel.None
        // Only 1 picks the male table; the documented value 2 and any other integer, including 0,
        // fall through to the female table.
        if (gender == 1) {
            return getMaleHeightLevel(month, height)
        }
        // Female path, which also returns None when month exceeds 216.
        return getFemaleHeightLevel(month, height)
    }
}
