// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): data of a two- or three-level linked picker.
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

public interface LinkageProvider {
    boolean firstLevelVisible();

    boolean thirdLevelVisible();

    List<?> provideFirstData();

    int findFirstIndex(Object firstValue);

    List<?> linkageSecondData(int firstIndex);

    int findSecondIndex(int firstIndex, Object secondValue);

    List<?> linkageThirdData(int firstIndex, int secondIndex);

    int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue);
}
