/*
 * Binds a dialog layout rooted at a RelativeLayout to typed references for three version
 * TextViews, an update Button, a back ImageView and a nested top-bar binding. inflate builds the
 * view tree and passes its root to bind. bind looks up each child id in turn, wraps the top-bar
 * view with LayoutTopBarBinding.bind, and calls the private constructor only after all six lookups
 * succeed. A missing child makes bind throw a NullPointerException that names its id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * 设备OTA升级提示对话框的ViewBinding类
 * 用于绑定dialog_device_ota_tips.xml布局文件，提供类型安全的视图访问
 */
public final class DialogDeviceOtaTipsBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 当前固件版本显示
   */
  @NonNull
  public final TextView CurrentFirmwareVersion;

  /**
   * 当前版本显示
   */
  @NonNull
  public final TextView CurrentVersion;

  /**
   * 可升级固件版本显示
   */
  @NonNull
  public final TextView UpgradeableFirmwareVersion;

  /**
   * 设备OTA升级按钮
   */
  @NonNull
  public final Button deviceOtaUpdate;

  /**
   * 顶部栏布局绑定
   */
  @NonNull
  public final LayoutTopBarBinding layoutTopBar;

  /**
   * 返回图标按钮
   */
  @NonNull
  public final ImageView realBackIv;

  /**
   * 构造函数，用于初始化绑定对象
   * 通过bind方法或inflate方法创建绑定实例
   * @param rootView 对话框布局的根视图
   * @param CurrentFirmwareVersion 当前固件版本显示
   * @param CurrentVersion 当前版本显示
   * @param UpgradeableFirmwareVersion 可升级固件版本显示
   * @param deviceOtaUpdate 设备OTA升级按钮
   * @param layoutTopBar 布局顶部栏
   * @param realBackIv 返回图标按钮
   */
  private DialogDeviceOtaTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView CurrentFirmwareVersion, @NonNull TextView CurrentVersion,
      @NonNull TextView UpgradeableFirmwareVersion, @NonNull Button deviceOtaUpdate,
      @NonNull LayoutTopBarBinding layoutTopBar, @NonNull ImageView realBackIv) {
    this.rootView = rootView;
    this.CurrentFirmwareVersion = CurrentFirmwareVersion;
    this.CurrentVersion = CurrentVersion;
    this.UpgradeableFirmwareVersion = UpgradeableFirmwareVersion;
    this.deviceOtaUpdate = deviceOtaUpdate;
    // This stores the nested binding object built in bind, not the included view itself.
    this.layoutTopBar = layoutTopBar;
    this.realBackIv = realBackIv;
  }

  /**
   * 获取绑定的根视图
   * 实现ViewBinding接口要求的方法
   * @return 对话框布局的根视图
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * 将布局与指定的视图进行绑定
   * 使用ViewBindings.findChildViewById方法查找子视图
   * @param rootView 要绑定的根视图
   * @return DialogDeviceOtaTipsBinding实例
   * @throws NullPointerException 如果必要的视图缺失
   */
  @NonNull
  public static DialogDeviceOtaTipsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after this block, with id still holding the id that
    // failed. The message therefore names the first missing view in the order
    // Current_firmware_version, Current_version, Upgradeable_firmware_version, device_ota_update,
    // layout_top_bar, real_back_iv.
    missingId: {
      id = R.id.Current_firmware_version;
      TextView CurrentFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (CurrentFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.Current_version;
      TextView CurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (CurrentVersion == null) {
        break missingId;
      }

      id = R.id.Upgradeable_firmware_version;
      TextView UpgradeableFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (UpgradeableFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.device_ota_update;
      Button deviceOtaUpdate = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaUpdate == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      // The included top bar is found as a plain View and wrapped before real_back_iv is looked
      // up. If real_back_iv is then missing, this nested binding is discarded when the exception
      // is thrown.
      LayoutTopBarBinding binding_layoutTopBar = LayoutTopBarBinding.bind(layoutTopBar);

      id = R.id.real_back_iv;
      ImageView realBackIv = ViewBindings.findChildViewById(rootView, id);
      if (realBackIv == null) {
        break missingId;
      }

      return new DialogDeviceOtaTipsBinding((RelativeLayout) rootView, CurrentFirmwareVersion,
          CurrentVersion, UpgradeableFirmwareVersion, deviceOtaUpdate, binding_layoutTopBar,
          realBackIv);
    }
    // Example: without a device_ota_update view, the break leaves id equal to
    // R.id.device_ota_update, so the message ends in id/device_ota_update and the top bar is never
    // bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 通过LayoutInflater创建并绑定布局
   * 使用默认的ViewGroup参数
   * @param inflater 用于展开布局的LayoutInflater
   * @return DialogDeviceOtaTipsBinding实例
   */
  @NonNull
  public static DialogDeviceOtaTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * 通过LayoutInflater创建并绑定布局
   * 可以指定父容器和是否附加到父容器
   * @param inflater 用于展开布局的LayoutInflater
   * @param parent 父容器，可以为null
   * @param attachToParent 是否将视图附加到父容器
   * @return DialogDeviceOtaTipsBinding实例
   */
  @NonNull
  public static DialogDeviceOtaTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attach false even when attaching is requested, so bind gets the
    // layout root rather than the parent. Attaching is then done with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_ota_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
