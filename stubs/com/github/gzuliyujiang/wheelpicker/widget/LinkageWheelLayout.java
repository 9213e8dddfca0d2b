// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): two or three wheels whose lists follow the wheel before them.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

public class LinkageWheelLayout extends BaseWheelLayout {
    private WheelView firstWheelView;
    private WheelView secondWheelView;
    private WheelView thirdWheelView;
    private LinkageProvider dataProvider;
    private boolean linkageEnable = true;

    public LinkageWheelLayout(Context context) {
        super(context);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void b(Context context) {
        firstWheelView = addWheel();
        secondWheelView = addWheel();
        thirdWheelView = addWheel();
    }

    public void setData(LinkageProvider provider) {
        dataProvider = provider;
        setFirstVisible(provider.firstLevelVisible());
        setThirdVisible(provider.thirdLevelVisible());
        firstWheelView.setData(provider.provideFirstData());
        refreshSecond();
    }

    private void refreshSecond() {
        if (dataProvider == null) {
            return;
        }
        secondWheelView.setData(dataProvider.linkageSecondData(firstWheelView.getCurrentPosition()));
        refreshThird();
    }

    private void refreshThird() {
        if (dataProvider == null || !dataProvider.thirdLevelVisible()) {
            return;
        }
        thirdWheelView.setData(dataProvider.linkageThirdData(firstWheelView.getCurrentPosition(), secondWheelView.getCurrentPosition()));
    }

    public void setDefaultValue(Object first, Object second, Object third) {
        if (dataProvider == null) {
            return;
        }
        int firstIndex = dataProvider.findFirstIndex(first);
        firstWheelView.setDefaultPosition(firstIndex);
        refreshSecond();
        int secondIndex = dataProvider.findSecondIndex(firstWheelView.getCurrentPosition(), second);
        secondWheelView.setDefaultPosition(secondIndex);
        refreshThird();
        if (dataProvider.thirdLevelVisible()) {
            thirdWheelView.setDefaultPosition(dataProvider.findThirdIndex(firstWheelView.getCurrentPosition(), secondWheelView.getCurrentPosition(), third));
        }
    }

    public void setFirstVisible(boolean visible) {
        firstWheelView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setThirdVisible(boolean visible) {
        thirdWheelView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** When off, turning a wheel does not rebuild the wheels after it. */
    public void setLinkageEnable(boolean enable) {
        linkageEnable = enable;
    }

    public WheelView getFirstWheelView() { return firstWheelView; }

    public WheelView getSecondWheelView() { return secondWheelView; }

    public WheelView getThirdWheelView() { return thirdWheelView; }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (!linkageEnable) {
            return;
        }
        if (view == firstWheelView) {
            refreshSecond();
        } else if (view == secondWheelView) {
            refreshThird();
        }
    }
}
