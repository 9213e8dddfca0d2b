/*
 * Binds the device-choice layout, whose root is a RelativeLayout, to typed references for nine
 * RelativeLayout containers, eleven TextViews, one LinearLayout and a nested top-bar binding. The
 * inflate overloads only build the view tree and call bind. bind resolves twenty-two child ids one
 * after another inside a labeled block and calls the private constructor only when all of them
 * resolve. The top-bar child is the only one not stored as found: it is first wrapped by
 * LayoutTopBarBinding.bind. All fields are final, so a binding always refers to the views found
 * when bind ran.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * 设备选择对话框的视图绑定类
 * <p>
 * 该类使用ViewBinding生成的绑定类，用于安全访问XML布局中的视图组件
 * </p>
 */
public final class DialogDeviceChoiceNewBinding implements ViewBinding {

    /**
     * 根视图，即XML布局的最外层容器
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 附加设备选择的线性布局容器
     */
    @NonNull
    public final LinearLayout acDeviceLl;

    /**
     * 体脂秤设备的文本显示控件
     */
    @NonNull
    public final TextView bodyFatScaletv;

    /**
     * 血压计设备的文本显示控件
     */
    @NonNull
    public final TextView bpgTv;

    /**
     * 体脂秤设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceBodyFatRl;

    /**
     * 血压计设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceBpgRl;

    /**
     * 手环/手表设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceBraceletRl;

    /**
     * 设备选择底部的提示文本控件
     */
    @NonNull
    public final TextView deviceChoiceBottomTipTv;

    /**
     * 筋膜枪设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceFascialGunRl;

    /**
     * 食物秤设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceFoodScaleRl;

    /**
     * 身高测量设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceHeightDeviceRl;

    /**
     * 颈部按摩器设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceNeckMassagerRl;

    /**
     * "无设备"选项的按钮控件
     */
    @NonNull
    public final TextView deviceNoDeviceBtn;

    /**
     * 跳绳设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceRopeRl;

    /**
     * 卷尺设备选项的相对布局容器
     */
    @NonNull
    public final RelativeLayout deviceTapeRl;

    /**
     * 筋膜枪名称文本控件
     */
    @NonNull
    public final TextView fascialGunTv;

    /**
     * 食物秤名称文本控件
     */
    @NonNull
    public final TextView foodScaleTv;

    /**
     * 身高测量仪名称文本控件
     */
    @NonNull
    public final TextView heightDeviceTv;

    /**
     * 引用topbar的绑定对象
     */
    @NonNull
    public final LayoutTopBarBinding layoutTopBar;

    /**
     * 颈部按摩器名称文本控件
     */
    @NonNull
    public final TextView neckMassagerTv;

    /**
     * 跳绳名称文本控件
     */
    @NonNull
    public final TextView ropeTv;

    /**
     * 卷尺名称文本控件
     */
    @NonNull
    public final TextView tapeTv;

    /**
     * 手环名称文本控件
     */
    @NonNull
    public final TextView wristTv;

    /**
     * 私有构造函数，通过{@link #bind(View)}或{@link #inflate(LayoutInflater, ViewGroup, boolean)}方法创建实例
     */
    private DialogDeviceChoiceNewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout acDeviceLl,
            @NonNull TextView bodyFatScaletv,
            @NonNull TextView bpgTv,
            @NonNull RelativeLayout deviceBodyFatRl,
            @NonNull RelativeLayout deviceBpgRl,
            @NonNull RelativeLayout deviceBraceletRl,
            @NonNull TextView deviceChoiceBottomTipTv,
            @NonNull RelativeLayout deviceFascialGunRl,
            @NonNull RelativeLayout deviceFoodScaleRl,
            @NonNull RelativeLayout deviceHeightDeviceRl,
            @NonNull RelativeLayout deviceNeckMassagerRl,
            @NonNull TextView deviceNoDeviceBtn,
            @NonNull RelativeLayout deviceRopeRl,
            @NonNull RelativeLayout deviceTapeRl,
            @NonNull TextView fascialGunTv,
            @NonNull TextView foodScaleTv,
            @NonNull TextView heightDeviceTv,
            @NonNull LayoutTopBarBinding layoutTopBar,
            @NonNull TextView neckMassagerTv,
            @NonNull TextView ropeTv,
            @NonNull TextView tapeTv,
            @NonNull TextView wristTv
        ) {
        // Each argument is stored unchanged. The twenty-three arguments are passed by position
        // from the single call in bind, and many share a type, so reordering the parameters or
        // that call would silently swap views without a compile error.
        this.rootView = rootView;
        this.acDeviceLl = acDeviceLl;
        this.bodyFatScaletv = bodyFatScaletv;
        this.bpgTv = bpgTv;
        this.deviceBodyFatRl = deviceBodyFatRl;
        this.deviceBpgRl = deviceBpgRl;
        this.deviceBraceletRl = deviceBraceletRl;
        this.deviceChoiceBottomTipTv = deviceChoiceBottomTipTv;
        this.deviceFascialGunRl = deviceFascialGunRl;
        this.deviceFoodScaleRl = deviceFoodScaleRl;
        this.deviceHeightDeviceRl = deviceHeightDeviceRl;
        this.deviceNeckMassagerRl = deviceNeckMassagerRl;
        this.deviceNoDeviceBtn = deviceNoDeviceBtn;
        this.deviceRopeRl = deviceRopeRl;
        this.deviceTapeRl = deviceTapeRl;
        this.fascialGunTv = fascialGunTv;
        this.foodScaleTv = foodScaleTv;
        this.heightDeviceTv = heightDeviceTv;
        // This holds the wrapper returned by LayoutTopBarBinding.bind, not the raw included view
        // that was found by id.
        this.layoutTopBar = layoutTopBar;
        this.neckMassagerTv = neckMassagerTv;
        this.ropeTv = ropeTv;
        this.tapeTv = tapeTv;
        this.wristTv = wristTv;
    }

    /**
     * 返回根视图，实现ViewBinding接口要求的方法
     *
     * @return 根视图容器
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
        // methods without a cast.
        return rootView;
    }

    /**
     * 通过现有视图创建ViewBinding实例
     * 使用{@link ViewBindings#findChildViewById(View, int)}方法根据ID查找子视图
     *
     * @param view 包含所有子视图的根视图
     * @return 绑定了所有视图引用的实例
     * @throws NullPointerException 当缺少必需的子视图时抛出此异常
     */
    @NonNull
    public static DialogDeviceChoiceNewBinding bind(@NonNull View view) {
        // id is declared before the labeled block so that, after a break, it still holds the id
        // whose lookup returned null.
        int id;
        // The labeled block replaces deep nesting: each failed lookup breaks to the error code
        // below, and the only way to finish the block normally is the return at its end.
        missingId: {
            // 绑定ac_device_ll视图
            id = R.id.ac_device_ll;
            // findChildViewById searches the given root's descendants for the id and returns null
            // when no view matches, which is what each check below tests.
            LinearLayout acDeviceLl = ViewBindings.findChildViewById(view, id);
            if (acDeviceLl == null) {
                // Breaking here leaves every later local unassigned; this compiles only because
                // none of those locals is read after the block.
                break missingId;
            }

            // 绑定bodyFatScaletv视图
            id = R.id.bodyFatScaletv;
            // The lookups follow the field order, which is alphabetical by field name. This order
            // decides which missing view is reported when several are absent, and it does not
            // depend on where the views sit in the layout.
            TextView bodyFatScaletv = ViewBindings.findChildViewById(view, id);
            if (bodyFatScaletv == null) {
                break missingId;
            }

            // 绑定bpgTv视图
            id = R.id.bpgTv;
            TextView bpgTv = ViewBindings.findChildViewById(view, id);
            if (bpgTv == null) {
                break missingId;
            }

            // 绑定device_body_fat_rl视图
            id = R.id.device_body_fat_rl;
            // findChildViewById returns its generic type without a checked cast, so a view that
            // has this id but a different class fails with ClassCastException at this assignment
            // rather than with the missing-view exception.
            RelativeLayout deviceBodyFatRl = ViewBindings.findChildViewById(view, id);
            if (deviceBodyFatRl == null) {
                break missingId;
            }

            // 绑定device_bpg_rl视图
            id = R.id.device_bpg_rl;
            RelativeLayout deviceBpgRl = ViewBindings.findChildViewById(view, id);
            if (deviceBpgRl == null) {
                break missingId;
            }

            // 绑定device_bracelet_rl视图
            id = R.id.device_bracelet_rl;
            RelativeLayout deviceBraceletRl = ViewBindings.findChildViewById(view, id);
            if (deviceBraceletRl == null) {
                break missingId;
            }

            // 绑定device_choice_bottom_tip_tv视图
            id = R.id.device_choice_bottom_tip_tv;
            TextView deviceChoiceBottomTipTv = ViewBindings.findChildViewById(view, id);
            if (deviceChoiceBottomTipTv == null) {
                break missingId;
            }

            // 绑定device_fascial_gun_rl视图
            id = R.id.device_fascial_gun_rl;
            RelativeLayout deviceFascialGunRl = ViewBindings.findChildViewById(view, id);
            if (deviceFascialGunRl == null) {
                break missingId;
            }

            // 绑定device_food_scale_rl视图
            id = R.id.device_food_scale_rl;
            RelativeLayout deviceFoodScaleRl = ViewBindings.findChildViewById(view, id);
            if (deviceFoodScaleRl == null) {
                break missingId;
            }

            // 绑定device_height_device_rl视图
            id = R.id.device_height_device_rl;
            RelativeLayout deviceHeightDeviceRl = ViewBindings.findChildViewById(view, id);
            if (deviceHeightDeviceRl == null) {
                break missingId;
            }

            // 绑定device_neck_massager_rl视图
            id = R.id.device_neck_massager_rl;
            RelativeLayout deviceNeckMassagerRl = ViewBindings.findChildViewById(view, id);
            if (deviceNeckMassagerRl == null) {
                break missingId;
            }

            // 绑定device_no_device_btn视图
            id = R.id.device_no_device_btn;
            // The local is typed TextView, so a Button or any other TextView subclass with this id
            // in the layout also passes this check.
            TextView deviceNoDeviceBtn = ViewBindings.findChildViewById(view, id);
            if (deviceNoDeviceBtn == null) {
                break missingId;
            }

            // 绑定device_rope_rl视图
            id = R.id.device_rope_rl;
            RelativeLayout deviceRopeRl = ViewBindings.findChildViewById(view, id);
            if (deviceRopeRl == null) {
                break missingId;
            }

            // 绑定device_tape_rl视图
            id = R.id.device_tape_rl;
            // A container and its name TextView, such as device_tape_rl and tapeTv, are separate
            // lookups; finding one does not imply the other exists, so each is checked on its own.
            RelativeLayout deviceTapeRl = ViewBindings.findChildViewById(view, id);
            if (deviceTapeRl == null) {
                break missingId;
            }

            // 绑定fascialGunTv视图
            id = R.id.fascialGunTv;
            TextView fascialGunTv = ViewBindings.findChildViewById(view, id);
            if (fascialGunTv == null) {
                break missingId;
            }

            // 绑定foodScaleTv视图
            id = R.id.foodScaleTv;
            TextView foodScaleTv = ViewBindings.findChildViewById(view, id);
            if (foodScaleTv == null) {
                break missingId;
            }

            // 绑定heightDeviceTv视图
            id = R.id.heightDeviceTv;
            TextView heightDeviceTv = ViewBindings.findChildViewById(view, id);
            if (heightDeviceTv == null) {
                break missingId;
            }

            // 绑定layout_top_bar视图并使用其自身的bind方法再次绑定
            id = R.id.layout_top_bar;
            // The top bar is fetched as a plain View because only the view carrying this id is
            // needed here. The typed wrapper comes from LayoutTopBarBinding.bind on the next step.
            View layoutTopBar = ViewBindings.findChildViewById(view, id);
            if (layoutTopBar == null) {
                break missingId;
            }
            // This runs in the middle of the sequence, before neckMassagerTv, ropeTv, tapeTv and
            // wristTv are checked. If one of those is then missing, this nested binding is built
            // and thrown away.
            LayoutTopBarBinding binding_layoutTopBar = LayoutTopBarBinding.bind(layoutTopBar);

            // 绑定neckMassagerTv视图
            id = R.id.neckMassagerTv;
            TextView neckMassagerTv = ViewBindings.findChildViewById(view, id);
            if (neckMassagerTv == null) {
                break missingId;
            }

            // 绑定ropeTv视图
            id = R.id.ropeTv;
            TextView ropeTv = ViewBindings.findChildViewById(view, id);
            if (ropeTv == null) {
                break missingId;
            }

            // 绑定tapeTv视图
            id = R.id.tapeTv;
            TextView tapeTv = ViewBindings.findChildViewById(view, id);
            if (tapeTv == null) {
                break missingId;
            }

            // 绑定wristTv视图
            id = R.id.wristTv;
            // wristTv is last in the order, so its absence is reported only when all twenty-one
            // earlier ids were found.
            TextView wristTv = ViewBindings.findChildViewById(view, id);
            if (wristTv == null) {
                break missingId;
            }

            // 所有视图成功绑定后创建实例
            return new DialogDeviceChoiceNewBinding((RelativeLayout) view, acDeviceLl,
                    bodyFatScaletv, bpgTv, deviceBodyFatRl, deviceBpgRl, deviceBraceletRl,
                    deviceChoiceBottomTipTv, deviceFascialGunRl, deviceFoodScaleRl,
                    deviceHeightDeviceRl, deviceNeckMassagerRl, deviceNoDeviceBtn, deviceRopeRl,
                    deviceTapeRl, fascialGunTv, foodScaleTv, heightDeviceTv, binding_layoutTopBar,
                    neckMassagerTv, ropeTv, tapeTv, wristTv);
        }
        // 处理找不到视图ID的情况
        String missingId = view.getResources().getResourceName(id);
        // Example: if device_rope_rl is missing, the break leaves id equal to R.id.device_rope_rl,
        // and getResourceName returns a name ending in id/device_rope_rl. The exception text is
        // the fixed prefix followed by that name, and device_tape_rl and every later id are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 填充XML布局并创建ViewBinding实例
     * 该方法不会将视图添加到父容器中
     *
     * @param inflater 用于填充布局的LayoutInflater
     * @return 新创建的ViewBinding实例
     */
    @NonNull
    public static DialogDeviceChoiceNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, so the root comes back detached and
        // its layout_ attributes have no parent to turn them into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 填充XML布局并创建ViewBinding实例
     *
     * @param inflater 用于填充布局的LayoutInflater
     * @param parent 父容器，可选参数，用于确定布局属性
     * @param attachToParent 是否将填充的视图添加到parent容器中
     * @return 新创建的ViewBinding实例
     */
    @NonNull
    public static DialogDeviceChoiceNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // 填充布局资源
        View root = inflater.inflate(R.layout.dialog_device_choice_new, parent, false);
        // 根据参数决定是否添加到父容器
        if (attachToParent) {
            // This is reached only when attachToParent is true, which requires a non-null parent.
            // The inflater itself is always called with attach false, so it returns the layout
            // root rather than the parent, and bind receives the RelativeLayout it casts.
            parent.addView(root);
        }
        // 将填充的视图传递给bind方法进行视图绑定
        return bind(root);
    }

}
