/*
 * Supplies fixed data for a linkage of two visible wheels. The first wheel holds the whole numbers
 * 30 to 230, and the second holds the digits 0 to 9 for every first index. The third level is
 * hidden and empty. The find methods rebuild the list on each call and search it with indexOf.
 */
package com.github.gzuliyujiang.wheelpicker.impl;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.ArrayList;
import java.util.List;

public class HeightProvider implements LinkageProvider {


    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }

    @NonNull
    @Override
    public List<String> provideFirstData() {
        List<String> data = new ArrayList<>();
        // The bounds are inclusive, giving 201 entries, with "30" at index 0 and "170" at 140.
        for (int i = 30; i <= 230; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    @Override
    public int findFirstIndex(Object firstValue) {
        // Matches by equals against strings, so "170" gives 140 while an Integer 170 or an
        // out-of-range value gives -1.
        return provideFirstData().indexOf(firstValue);
    }

    @NonNull
    @Override
    public List<String> linkageSecondData(int firstIndex) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) {

        return linkageSecondData(firstIndex).indexOf(secondValue);
    }

    @NonNull
    @Override
    public List<String> linkageThirdData(int firstIndex, int secondIndex) {
        return new ArrayList<>();
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
        return 0;
    }
}
