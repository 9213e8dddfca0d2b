/*
 * Holds typed references to the five child views of a dialog layout whose root is a
 * LinearLayoutCompat, so callers can set text and listeners without their own lookups. Both
 * inflate overloads end in bind. bind looks up each required child by resource id and calls the
 * private constructor only after every lookup succeeds, so an instance never has a null field. The
 * fields are final and set once, and the binding holds no state beyond these view references.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * 八电极赠送VIP提示框的布局视图绑定类
 * 使用ViewBinding技术，将布局文件dialog_bind_eight_dlec_give_vip.xml自动绑定为Java/Kotlin可操作的视图对象
 */
public final class DialogBindEightDlecGiveVipBinding implements ViewBinding {

    /**
     * This is the same object passed to bind, cast to LinearLayoutCompat; getRoot hands it out,
     * for example as a dialog's content view.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /** 取消按钮 */
    @NonNull
    public final TextView tvBtnCancel;

    /** 跳转到会员中心按钮 */
    @NonNull
    public final TextView tvBtnGoMembersCenter;

    /** 提示信息文本 */
    @NonNull
    public final TextView tvMsg;

    /** 标题文本 */
    @NonNull
    public final TextView tvTitle;

    /** 顶部视图 */
    @NonNull
    public final View vTop;

    /**
     * 私有构造函数，通过 {@link #bind(View)} 或 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 调用
     */
    private DialogBindEightDlecGiveVipBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull TextView tvBtnCancel,
            @NonNull TextView tvBtnGoMembersCenter,
            @NonNull TextView tvMsg,
            @NonNull TextView tvTitle,
            @NonNull View vTop
    ) {
        this.rootView = rootView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnGoMembersCenter = tvBtnGoMembersCenter;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
        this.vTop = vTop;
    }

    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * 根据已存在的View绑定视图对象
     */
    @NonNull
    public static DialogBindEightDlecGiveVipBinding bind(@NonNull View rootView) {
        // 查找各个子视图
        int id = R.id.tv_btn_cancel;
        // The lookups are nested, so each one runs only if the previous one succeeded. id is
        // reassigned before each lookup, so after a failure it still holds the id of the first
        // missing child.
        TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvBtnCancel != null) {
            id = R.id.tv_btn_go_members_center;
            TextView tvBtnGoMembersCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnGoMembersCenter != null) {
                id = R.id.tv_msg;
                TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
                if (tvMsg != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = R.id.v_top;
                        View vTop = ViewBindings.findChildViewById(rootView, id);
                        if (vTop != null) {
                            return new DialogBindEightDlecGiveVipBinding(
                                    (LinearLayoutCompat) rootView,
                                    tvBtnCancel,
                                    tvBtnGoMembersCenter,
                                    tvMsg,
                                    tvTitle,
                                    vTop
                            );
                        }
                    }
                }
            }
        }

        // 缺少必要视图，抛出异常
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached only when a lookup returned null. Example: if tv_msg is absent, id still
        // equals R.id.tv_msg, so getResourceName yields a name ending in id/tv_msg and the message
        // names that view; tv_title and v_top are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 通过LayoutInflater创建并绑定视图
     */
    @NonNull
    public static DialogBindEightDlecGiveVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root, so the root
        // element's layout_ attributes take no effect until it is added to a container.
        return inflate(inflater, null, false);
    }

    /**
     * 通过LayoutInflater创建并绑定视图，可选择是否添加到父容器
     */
    @NonNull
    public static DialogBindEightDlecGiveVipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is always told not to attach, so it returns the layout root rather than the
        // parent, and bind casts the right view. Attaching is done by hand below, and passing
        // attachToParent as true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bind_eight_dlec_give_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
