package unnamed

enum class BodyHeadLevel{
    /**
     * None means no rating was made: the head value is not positive, or the month lies beyond the
     * last band of the table.
     */
    None,
    //标准值
    Stand,
    // 大于标准值
    Large,
    //小于标准值
    Small
}
