// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): the data sets of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData() {
        dataSets = new ArrayList<>();
    }

    public LineData(ILineDataSet... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public LineData(List<ILineDataSet> sets) {
        dataSets = sets == null ? new ArrayList<>() : sets;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    /** Recomputes every set's ranges after its values changed. */
    public void notifyDataChanged() {
        for (ILineDataSet set : dataSets) {
            set.calcMinMax();
        }
    }

    /** Removes every set. */
    public void clearValues() {
        dataSets.clear();
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
