/*
 * Maps scale unit codes between numbering schemes through static lookups. bleToBroadcast and
 * broadcastToBle convert between the 1/2/4/8/16 codes and the 0–3 codes, and the foodiet pair
 * converts 1/2/4/8/16 to 1–5 and back. The first pair does not round-trip exactly, because 2 and
 * 16 both map to 2.
 */
package com.dravanex.scale.decoder.utils;

public class UnitTransform {
  private UnitTransform() {
  }

  public static int bleToBroadcast(int unit, boolean... adc_switch_tj_gm) {
    switch (unit) {
      case 1:
      default:
        return 1;
      case 2:
        return 2;
      case 4:
        return 3;
      case 8:
        // Code 8 becomes 0 only when a first flag is passed and true. Without a flag it becomes 2,
        // which converts back to 2 rather than 8.
        return (adc_switch_tj_gm.length > 0 && adc_switch_tj_gm[0]) ? 0 : 2;
      case 16:
        return 2;
    }
  }

  public static int broadcastToBle(int unit, boolean... adc_switch_tj_gm) {
    switch (unit) {
      case 0:
        return (adc_switch_tj_gm.length > 0 && adc_switch_tj_gm[0]) ? 8 : 2;
      case 2:
        return 2;
      case 3:
        return 4;
      default:
        return 1;
    }
  }

  public static int foodietBleToFoodietProtocol(int unitBle) {
    switch (unitBle) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 4:
        return 5;
      case 8:
        return 3;
      case 16:
        return 4;
    }
    return -1;
  }

  public static int foodietToBleProtocol(int unit) {
    switch (unit) {
      case 2:
        return 2;
      case 3:
        return 8;
      case 4:
        return 16;
      case 5:
        return 4;
    }
    return 1;
  }
}
