/*
 * Lets the user pick which kind of height device to bind. Each of the three rows asks for scan and
 * connect permission. Only when that is granted does it open the matching bind screen with the
 * current user's id and finish this one. A denial leaves the user on this chooser.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import com.torravel.health.databinding.ActivityHeightDeviceTypeChoiceBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.PermissionCenter

class HeightDeviceTypeChoiceActivity : BaseTopBarActivity() {

    private lateinit var viewBinding : ActivityHeightDeviceTypeChoiceBinding

    companion object {
        fun getCallIntent(context: Context) : Intent {
            return Intent(context,HeightDeviceTypeChoiceActivity::class.java)
        }
    }

    /**
     * Nothing to load, because the choices are fixed in the layout.
     */
    override fun initData() {
    }

    override fun initView() {
        setTitleText(resources.getString(R.string.please_select),resources.getColor(R.color.color1),18f)

        showBackImageDefault()
        viewBinding.deviceHeightBleRl.setOnClickListener {
            // The bind screen opens only if the callback reports true, and otherwise the tap has
            // no effect.
            PermissionCenter.requestScanAndConnectPermission(this){b->
                if (b){
                    val userId = UserManager.curUser.userId
                    // The user id is read at tap time, so it belongs to whoever is the current
                    // user then.
                    navigateAndFinish(HeightDeviceBindActivity.getCallIntent(this,userId))
                }
            }
        }

        // Same permission-gated flow, leading to DoubleHeightDeviceBindActivity.
        viewBinding.deviceHeightDoubleRl.setOnClickListener {
            PermissionCenter.requestScanAndConnectPermission(this){b->
                if (b){
                    val userId = UserManager.curUser.userId
                    navigateAndFinish(DoubleHeightDeviceBindActivity.getCallIntent(this,userId))
                }
            }
        }

        // Same flow again, leading to NewHeightDeviceBindActivity.
        viewBinding.deviceHeightNewRl.setOnClickListener {
            PermissionCenter.requestScanAndConnectPermission(this){b->
                if (b){
                    val userId = UserManager.curUser.userId
                    navigateAndFinish(NewHeightDeviceBindActivity.getCallIntent(this,userId))
                }
            }
        }
    }

    override fun initViewBinding() {
        setMViewBinding(ActivityHeightDeviceTypeChoiceBinding.inflate(layoutInflater))
        // Stored so the click handlers set up in initView can reach the rows, and it must be
        // assigned before initView runs.
        viewBinding = getMViewBinding() as ActivityHeightDeviceTypeChoiceBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_height_device_type_choice
    }

}
