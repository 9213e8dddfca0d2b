// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): the linked-wheels dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public class LinkagePicker extends ModalDialog {
    /** The wheels, made by l(). */
    protected LinkageWheelLayout k;
    private OnLinkagePickedListener onLinkagePickedListener;

    public LinkagePicker(Activity activity) {
        super(activity);
        ensureBody();
    }

    public LinkagePicker(Activity activity, int themeResId) {
        super(activity, themeResId);
        ensureBody();
    }

    @Override
    protected View l() {
        k = new LinkageWheelLayout(a);
        return k;
    }

    @Override
    protected void q() {
        if (onLinkagePickedListener != null) {
            onLinkagePickedListener.onLinkagePicked(k.getFirstWheelView().getCurrentItem(),
                    k.getSecondWheelView().getCurrentItem(), k.getThirdWheelView().getCurrentItem());
        }
    }

    public void setData(LinkageProvider provider) {
        k.setData(provider);
    }

    public void setDefaultValue(Object first, Object second, Object third) {
        k.setDefaultValue(first, second, third);
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        onLinkagePickedListener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return k;
    }
}
