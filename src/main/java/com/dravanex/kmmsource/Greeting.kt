/*
 * Builds a demo text: it passes 11.05 with flag 2, type default and target kg to UnitUtil.convert,
 * then lists those inputs and the result's calcValue, one per line.
 */
package com.dravanex.kmmsource

class Greeting {
    private val platform: Platform = getPlatform()

    fun greet(): String {
        val struct = ParameterStruct(11.05, 2, "default", "kg")
        val struct1 = UnitUtil.convert(struct)
        val msg = "原单位：kg\n" +
                "原数值：" + struct.value + "\n" +
                "flag:" + struct.accuracyFlag + "\n" +
                "type：" + struct.accuracyType + "\n" +
                "目标单位:" + struct.targetUnit + "\n" +
                "转换结果:" + struct1.calcValue

        return msg
    }

}
