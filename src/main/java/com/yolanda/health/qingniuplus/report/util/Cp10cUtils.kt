/*
 * Fills a five-segment body-composition panel from one measurement. It looks up the measured user
 * to pick a body figure, writes a fat-rate label for every segment, and writes a muscle-mass label
 * only for segments whose muscle value is non-zero. The caller supplies every TextView and
 * ImageView. The single method reads only the measurement's cp10cBean, the user repository and the
 * unit settings, and keeps no state between calls except the repository instance.
 */
package com.yolanda.health.qingniuplus.report.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import java.util.Locale

object Cp10cUtils {

    /**
     * Created on first use and then shared by every call, since it lives in a singleton object.
     */
    private val userInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * All five fat-rate labels are always written, even when a value is 0, because only the muscle
     * rows are hidden on zero. Fat rates use Locale.US with two decimals, so the separator is a
     * dot on every device: 18.5 shows as "18.50" followed by a percent sign.
     */
    fun initCp10cShow(
        context: Context,
        t: MeasureDataWithType,
        leftArmBodyFatTv: TextView,
        rightArmBodyFatTv: TextView,
        bodyBodyFatTv: TextView,
        leftFootBodyFatTv: TextView,
        rightFootBodyFatTv: TextView,

        leftArmMuscleTv: TextView,
        rightArmMuscleTv: TextView,
        bodyMuscleTv: TextView,
        leftFootMuscleTv: TextView,
        rightFootMuscleTv: TextView,

        bodyIv: ImageView,

        leftArmLineIv: ImageView,
        rightArmLineIv: ImageView,
        bodyLineIv: ImageView,
        leftFootLineIv: ImageView,
        rightFootLineIv: ImageView,
    ) {
        // The user id stored on the measurement, not the current user, chooses the figure below,
        // so a report for another family member shows that member's gender.
        val cp10cData = t.cp10cBean
        val mUserInfoEntity = userInfoRepositoryImpl.getUserInfoByUserId(cp10cData.userId)
        // Gender 0 selects limb_data_girl; any other value, including unexpected ones, falls
        // through to limb_data_boy.
        if (mUserInfoEntity.gender == 0) {
            bodyIv.setImageResource(R.drawable.limb_data_girl)
        } else {
            bodyIv.setImageResource(R.drawable.limb_data_boy)
        }

        //左臂
        leftArmBodyFatTv.text = "脂肪率：${
            String.format(
                Locale.US,
                "%.2f",
                cp10cData.leftArmBodyFat
            )
        }%"
        //右臂
        rightArmBodyFatTv.text = "脂肪率：${
            String.format(
                Locale.US,
                "%.2f",
                cp10cData.rightArmBodyFat
            )
        }%"
        //躯干
        bodyBodyFatTv.text = "脂肪率：${
            String.format(
                Locale.US,
                "%.2f",
                cp10cData.bodyBodyFat
            )
        }%"
        //左腿
        leftFootBodyFatTv.text = "脂肪率：${
            String.format(
                Locale.US,
                "%.2f",
                cp10cData.leftFootBodyFat
            )
        }%"
        //右腿
        rightFootBodyFatTv.text = "脂肪率：${
            String.format(
                Locale.US,
                "%.2f",
                cp10cData.rightFootBodyFat
            )
        }%"

        // Read once and appended after every muscle value, so all five rows share the same unit
        // label.
        val weightUnit = UnitUtils.getUserWeightUnit().showName
        //左臂肌
        if (cp10cData.leftArmMuscle == 0.0) {
            // A muscle value of exactly 0.0 hides both the label and its connector line, so no
            // empty row stays on the figure.
            leftArmMuscleTv.visibility = View.GONE
            leftArmLineIv.visibility = View.GONE
        } else {
            // Visibility is set back to VISIBLE explicitly because an earlier call on the same
            // views may have hidden them when that measurement had zero muscle.
            leftArmMuscleTv.visibility = View.VISIBLE
            leftArmLineIv.visibility = View.VISIBLE
            // The number comes from UnitUtils.getWeightShow with the measurement's own accuracy
            // flag, converted again for each segment; the unit name is added afterwards.
            leftArmMuscleTv.text = "肌肉量：${
                UnitUtils.getWeightShow(
                    cp10cData.leftArmMuscle,
                    weightAccuracyFlag = toWeightAccuracyFlag(cp10cData.accuracyFlag)
                )
            }$weightUnit"
        }
        //右臂肌
        if (cp10cData.rightArmMuscle == 0.0) {
            rightArmMuscleTv.visibility = View.GONE
            rightArmLineIv.visibility = View.GONE
        } else {
            rightArmMuscleTv.visibility = View.VISIBLE
            rightArmLineIv.visibility = View.VISIBLE
            rightArmMuscleTv.text = "肌肉量：${
                UnitUtils.getWeightShow(
                    cp10cData.rightArmMuscle,
                    weightAccuracyFlag = toWeightAccuracyFlag(cp10cData.accuracyFlag)
                )
            }$weightUnit"
        }
        //躯干
        if (cp10cData.bodyMuscle == 0.0) {
            bodyMuscleTv.visibility = View.GONE
            bodyLineIv.visibility = View.GONE
        } else {
            bodyMuscleTv.visibility = View.VISIBLE
            bodyLineIv.visibility = View.VISIBLE
            bodyMuscleTv.text = "肌肉量：${
                UnitUtils.getWeightShow(
                    cp10cData.bodyMuscle,
                    weightAccuracyFlag = toWeightAccuracyFlag(cp10cData.accuracyFlag)
                )
            }$weightUnit"
        }
        //左腿
        if (cp10cData.leftFootMuscle == 0.0) {
            leftFootMuscleTv.visibility = View.GONE
            leftFootLineIv.visibility = View.GONE
        } else {
            leftFootMuscleTv.visibility = View.VISIBLE
            leftFootLineIv.visibility = View.VISIBLE
            leftFootMuscleTv.text = "肌肉量：${
                UnitUtils.getWeightShow(
                    cp10cData.leftFootMuscle,
                    weightAccuracyFlag = toWeightAccuracyFlag(cp10cData.accuracyFlag)
                )
            }$weightUnit"
        }
        //右腿
        if (cp10cData.rightFootMuscle == 0.0) {
            rightFootMuscleTv.visibility = View.GONE
            rightFootLineIv.visibility = View.GONE
        } else {
            rightFootMuscleTv.visibility = View.VISIBLE
            rightFootLineIv.visibility = View.VISIBLE
            rightFootMuscleTv.text = "肌肉量：${
                UnitUtils.getWeightShow(
                    cp10cData.rightFootMuscle,
                    weightAccuracyFlag = toWeightAccuracyFlag(cp10cData.accuracyFlag)
                )
            }$weightUnit"
        }
    }
}
