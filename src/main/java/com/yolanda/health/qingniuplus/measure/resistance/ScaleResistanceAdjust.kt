/*
 * Corrects scale resistance readings and decides whether eight-electrode resistance data is
 * written back to the scale. adjustResistance replaces the data's resistance fields with
 * MeasuredFixUtils results for the current user. The eight-electrode path defers to
 * EightScaleCalc. The offer check is a chain of early false returns.
 */
package com.yolanda.health.qingniuplus.measure.resistance

import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.ResistanceAdjust
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.measure.mvp.EightScaleCalc
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

class ScaleResistanceAdjust : ResistanceAdjust {
	private val TAG = "ScaleResistanceAdjust"

	override fun adjustResistance(bean: ScaleMeasuredBean): ScaleMeasuredBean {
		val user = UserManager.curUser
		val decodeData = bean.data
		// birthday is multiplied by 1000 because Date expects milliseconds, so it is treated as
		// seconds.
		val ageDay = DateUtils.getAgePreciseDay(Date(user.birthday * 1000))
		// The range is inclusive, so 7 and 17 qualify directly; outside it, enableFix decides from
		// method, age and weight.
		val adjustResistance = (ageDay in 7..17) ||  MeasuredFixUtils.enableFix(decodeData.method, ageDay, decodeData.weight)
		// Candidates need resistanceLF20 at or below zero, no eight-electrode flag and protocol
		// type 0.
		val needFixZero = decodeData.resistanceLF20 <= 0 && !decodeData.isEightData && bean.scaleProtocolType == 0
		if (adjustResistance && decodeData.trueResistance50 >= 0 && decodeData.isHasMeasured && needFixZero) {
			var curBean = MeasuredFixUtils.buildCurData(decodeData.measureTime, decodeData.trueResistance50, decodeData.trueResistance500, 0)
			//此次校正是否为人为置0
			var artificialZeroAdjust = if (decodeData.isHasMeasured && decodeData.trueResistance50 == 0) MeasuredFixUtils.hasSameTimeValidData(user.userId, curBean) else false
			// isHasMeasured is already true here, so the flag is 1 only when trueResistance50 is
			// exactly 0 and hasSameTimeValidData finds a match.
			curBean.zeroAdjust = if (artificialZeroAdjust) 1 else 0
			QNLoggerUtils.d(TAG, "curBean--调整之前:$curBean")
			MeasuredFixUtils.fixResistance(user.userId, curBean)
			QNLoggerUtils.d(TAG, "curBean--调整之后:$curBean")
			// These values are read from curBean after fixResistance ran, so they carry its
			// adjustments.
			decodeData.resistance50 = curBean.res
			decodeData.resistance500 = curBean.secRes
			decodeData.resistanceState = curBean.alertFlag
		}
		return bean
	}



	override fun eightElectrodesAdjustResistance(bean: ScaleMeasuredBean, isBle: Boolean,
																							 bleUser: BleUser): ScaleMeasuredBean {
		// With a va overwrite scale connected, the bean is returned untouched.
		if(EightResOverwriter.isVaResOverwriteScaleConnected()){
			QNLogUtils.logAndWrite("bleEightElectrodesAdjustResistance va return")
			return bean
		}
		val srcUser = bean.user
		QNLogUtils.logAndWrite("bleEightElectrodesAdjustResistance--userId: ${srcUser.userId}")
		EightScaleCalc.calcEightData(srcUser, bean.data, isBle, false)
		return bean
	}

	override fun shouldOfferEightResData(mac: String, completeKey:String, userId: String, scaleCategory: Int,
																			 isVisitor: Boolean, historyDataNum: Int): Boolean {
		// Any failed check returns false, in this order: pending history data, visitor id, empty
		// mac, no overwrite scale, non-adult user, shouldOverwrite, then the offer.
		if (historyDataNum > 0) {
			QNLogUtils.logAndWrite("秤端仍有存储数据待接收，暂不反写: mac=$mac userId=$userId historyDataNum=$historyDataNum")
			return false
		} else if (userId == "8888888888888888888") {
			// visitor user id
			return false
		} else if (!TextUtils.isEmpty(mac)) {
			val needOverwrite = EightResOverwriter.isResOverwriteScaleConnected()
			if (needOverwrite) {
				if (!UserManager.isAdultUser(userId)) {
					return false
				}
				val fatUseTime = EightResOverwriter.shouldOverwrite(mac, userId)
				// offerOverwriteResistanceData runs only when shouldOverwrite is true, so the
				// final result equals canOverwrite.
				val canOverwrite = if(fatUseTime) EightResOverwriter.offerOverwriteResistanceData(userId, completeKey, mac) else false
				QNLogUtils.logAndWrite("needOverwrite: $fatUseTime canOverwrite: $canOverwrite")
				return fatUseTime && canOverwrite
			}
		}
		return false
	}

}
