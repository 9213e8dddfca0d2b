/*
 * Binds a dialog layout whose root is a MaxHeightView to typed references for two LinearLayout
 * containers, four TextViews and one Button. Creation always goes through bind. The inflate
 * overloads build the view tree and hand its root to bind, which resolves every child id in a
 * fixed order and calls the private constructor only when all of them were found. A missing child
 * ends in a NullPointerException that names it, so a returned instance never holds a null field.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

/**
 * 血压计解绑对话框布局的ViewBinding类
 * 用于绑定dialog_bpg_unbind.xml布局，提供类型安全的视图引用
 * 该对话框用于展示血压计解绑信息，并提供确认按钮
 */
public final class DialogBpgUnbindBinding implements ViewBinding {
    /**
     * This field is private and typed as MaxHeightView; getRoot exposes it and narrows the
     * ViewBinding return type, so callers need no cast.
     */
    @NonNull
    private final MaxHeightView rootView;

    /**
     * 解绑对话框的主容器
     */
    @NonNull
    public final LinearLayout allView;

    /**
     * 按钮区域容器
     */
    @NonNull
    public final LinearLayout btnLl;

    /**
     * 显示解绑提示信息的文本视图
     */
    @NonNull
    public final TextView contentTv;

    /**
     * 显示设备名称的文本视图
     */
    @NonNull
    public final TextView deviceTv;

    /**
     * 显示设备MAC地址的文本视图
     */
    @NonNull
    public final TextView macTv;

    /**
     * 解绑确认按钮
     */
    @NonNull
    public final Button positiveBtn;

    /**
     * 显示标题的文本视图
     */
    @NonNull
    public final TextView titleTv;

    /**
     * 私有构造函数，用于创建DialogBpgUnbindBinding实例
     * 通过bind()或inflate()方法创建和初始化绑定实例
     *
     * @param rootView    对话框根视图
     * @param allView     对话框主容器
     * @param btnLl       按钮区域容器
     * @param contentTv   提示信息文本视图
     * @param deviceTv    设备名称文本视图
     * @param macTv       设备MAC地址文本视图
     * @param positiveBtn 确认按钮
     * @param titleTv     标题文本视图
     */
    private DialogBpgUnbindBinding(@NonNull MaxHeightView rootView, @NonNull LinearLayout allView,
                                   @NonNull LinearLayout btnLl, @NonNull TextView contentTv,
                                   @NonNull TextView deviceTv, @NonNull TextView macTv,
                                   @NonNull Button positiveBtn, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.allView = allView;
        this.btnLl = btnLl;
        this.contentTv = contentTv;
        this.deviceTv = deviceTv;
        this.macTv = macTv;
        this.positiveBtn = positiveBtn;
        this.titleTv = titleTv;
    }

    /**
     * 获取绑定的根视图
     * 返回布局的顶层视图
     *
     * @return 对话框根视图
     */
    @Override
    @NonNull
    public MaxHeightView getRoot() {
        return rootView;
    }

    /**
     * 绑定布局视图
     * 将传入的视图与布局文件绑定
     *
     * @param rootView 布局根视图
     * @return 绑定后的DialogBpgUnbindBinding实例
     * @throws NullPointerException 如果缺少必要的子视图
     */
    @NonNull
    public static DialogBpgUnbindBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that its last value survives a break and can
        // be used in the error message after the block.
        int id;
        // Every failed lookup breaks out of this block and skips the constructor call; the only
        // normal exit is the return at its end. The lookups run in the order allView, btnLl,
        // contentTv, deviceTv, macTv, positiveBtn, titleTv, so the first absent view in that order
        // is the one reported.
        missingId: {
            id = R.id.allView;
            LinearLayout allView = ViewBindings.findChildViewById(rootView, id);
            if (allView == null) {
                break missingId;
            }

            id = R.id.btnLl;
            LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
            if (btnLl == null) {
                break missingId;
            }

            id = R.id.contentTv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.deviceTv;
            TextView deviceTv = ViewBindings.findChildViewById(rootView, id);
            if (deviceTv == null) {
                break missingId;
            }

            id = R.id.macTv;
            TextView macTv = ViewBindings.findChildViewById(rootView, id);
            if (macTv == null) {
                break missingId;
            }

            id = R.id.positiveBtn;
            Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (positiveBtn == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The root is cast to MaxHeightView here, so a root of any other class throws
            // ClassCastException at this point, even after all children were found.
            return new DialogBpgUnbindBinding((MaxHeightView) rootView, allView, btnLl, contentTv,
                    deviceTv, macTv, positiveBtn, titleTv);
        }
        // Example: if macTv is absent, id is still R.id.macTv at the break, so getResourceName
        // returns a name ending in id/macTv; positiveBtn and titleTv are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 创建并绑定布局
     * 使用LayoutInflater创建新的视图并绑定
     *
     * @param inflater LayoutInflater实例
     * @return 绑定后的DialogBpgUnbindBinding实例
     */
    @NonNull
    public static DialogBpgUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, which gives a detached root without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 创建并绑定布局，可指定父容器和是否附加到根
     * 使用LayoutInflater创建新的视图并绑定，可选择是否将视图添加到父容器
     *
     * @param inflater    LayoutInflater实例
     * @param parent      父容器，可为空
     * @param attachToRoot 是否将根视图附加到父容器，true表示附加，false表示不附加
     * @return 绑定后的DialogBpgUnbindBinding实例
     */
    @NonNull
    public static DialogBpgUnbindBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is not passed to the inflater, because the inflater would then return the
        // parent instead of the layout root. The view is added by hand so that bind still receives
        // the inflated root. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_bpg_unbind, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

}
