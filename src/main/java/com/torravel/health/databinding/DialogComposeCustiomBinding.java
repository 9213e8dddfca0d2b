package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * 用于绑定对话框布局 dialog_compose_custiom.xml 的 ViewBinding 类。
 * 提供对布局根视图和内部 ComposeView 的访问。
 */
public final class DialogComposeCustiomBinding implements ViewBinding {

    /**
     * 布局文件的根视图，即 ConstraintLayout 本身。
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 对布局中 id 为 composeView 的 ComposeView 的引用。
     */
    @NonNull
    public final ComposeView composeView;

    /**
     * 构造一个 DialogComposeCustiomBinding 实例。
     *
     * @param rootView   布局的根视图
     * @param composeView 布局中的 ComposeView
     */
    private DialogComposeCustiomBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeView) {
        // Both fields are final and assigned only here. A binding never switches to another
        // ComposeView after it is built.
        this.rootView = rootView;
        this.composeView = composeView;
    }

    /**
     * 获取绑定的根视图。
     *
     * @return ConstraintLayout 根视图
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 将布局的根视图及其子视图绑定到此 ViewBinding 实例。
     * <p>
     * 使用示例：
     * <pre>
     * {@code
     * DialogComposeCustiomBinding binding = DialogComposeCustiomBinding.bind(someView);
     * }
     * </pre>
     *
     * @param rootView 布局的根视图
     * @return 绑定后的 DialogComposeCustiomBinding 实例
     * @throws NullPointerException 如果找不到必须的子视图
     */
    @NonNull
    public static DialogComposeCustiomBinding bind(@NonNull View rootView) {
        // 1. 查找名为 composeView 的 ComposeView 子视图
        int id = R.id.composeView;
        // This is the only required child. The check runs before the root is cast, so a missing
        // composeView is reported even if the root is also the wrong type.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            // 如果找不到必须的视图，抛出异常
            String missingId = rootView.getResources().getResourceName(id);
            // The message carries the resource name of composeView so the failing layout can be
            // identified.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 2. 返回绑定实例
        return new DialogComposeCustiomBinding((ConstraintLayout) rootView, composeView);
    }

    /**
     * 通过 LayoutInflater 创建并绑定到新创建的视图。
     * <p>
     * 使用示例：
     * <pre>
     * {@code
     * DialogComposeCustiomBinding binding = DialogComposeCustiomBinding.inflate(layoutInflater);
     * }
     * </pre>
     *
     * @param inflater LayoutInflater 实例
     * @return 绑定后的 DialogComposeCustiomBinding 实例
     */
    @NonNull
    public static DialogComposeCustiomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * 通过 LayoutInflater 创建并绑定到新创建的视图。
     * <p>
     * 使用示例：
     * <pre>
     * {@code
     * DialogComposeCustiomBinding binding = DialogComposeCustiomBinding.inflate(layoutInflater, parentView, false);
     * }
     * </pre>
     *
     * @param inflater    LayoutInflater 实例
     * @param parent      父视图容器
     * @param attachToParent 是否将新视图附加到父视图
     * @return 绑定后的 DialogComposeCustiomBinding 实例
     */
    @NonNull
    public static DialogComposeCustiomBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // 1. 通过 inflater 从布局文件创建新视图
        View root = inflater.inflate(R.layout.dialog_compose_custiom, parent, false);

        // 2. 如果需要，将新视图附加到父容器
        if (attachToParent) {
            // Runs only when attachToParent is true, and parent must then be non-null or addView
            // throws NullPointerException. Inflation passed false, so this is the only place the
            // view gets added.
            parent.addView(root);
        }

        // 3. 调用 bind 方法进行绑定
        return bind(root);
    }
}
