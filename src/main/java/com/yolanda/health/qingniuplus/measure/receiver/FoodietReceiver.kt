/*
 * Turns food-scale and connection broadcasts into calls on a FoodietReceiverListener. onReceive
 * switches on the intent action. A weighing broadcast is unpacked into a dozen extras and
 * forwarded only when both the device address and the scan result are present. The two scan
 * broadcasts forward their ScanResult. A connection broadcast maps states 0, 1 and 2 to
 * disconnected, connected and connecting. The companion builds two separate filters, so a caller
 * that wants both scan variants must register with both fetchIntentFilter and findIntentFilter.
 */
package com.yolanda.health.qingniuplus.measure.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.utils.NumberUtils
import com.yolanda.health.qingniuplus.measure.interfaces.FoodietReceiverListener

/**
 * One instance handles all four actions, so the same receiver can be registered with either
 * companion filter.
 */
class FoodietReceiver(val foodietReceiverListener: FoodietReceiverListener):BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        when(intent.action){
            "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA"->{
                //获取广播内容
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");//mac地址
                // Missing extras fall back to defaults: false for the flags, 0.0 for the weight,
                // and 0 for the version, unit ratio and max weight. A sparse broadcast therefore
                // still forwards values rather than failing.
                val isPeel = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", false);//是否去皮
                val weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0);//重量
                val isNegative = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE",false);//是否为负
                val isOver = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD",false);//是否超重
                val resultData = intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA");
                val scaleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0);
                val isSteady = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY",false);
                val curUnitRatio = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO",0);
                val maxWeight = intent.getIntExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT",0);
                // A missing ratio defaults to 1.0, which leads to division value 0 below.
                val weightRadio = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1.0);
                // The ratio goes through NumberUtils.format and is parsed back before the exact
                // comparisons below. Any formatted value other than 1.0 or 0.1 leaves
                // isDivisionValue at its default of 0.
                val formatWeightRadio = NumberUtils.format(weightRadio.toFloat()).toDouble();
                var  isDivisionValue = 0; //默认一个单位
                if (formatWeightRadio == 1.0) {
                    isDivisionValue = 0; //默认一个单位
                } else if (formatWeightRadio == 0.1) {
                    isDivisionValue = 1; //小数分度值
                }
                // Both the address and the scan result are required. If either is absent, the
                // reading is dropped with no listener call.
                if (mac != null){
                    if (resultData != null){
                        foodietReceiverListener.onScaleData(mac,isPeel,weight,isNegative,isOver,resultData,scaleVersion,isSteady,isDivisionValue,curUnitRatio,maxWeight)
                    }
                }


            }

            "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE_NEW"->{
                val resultData = intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA_NEW")
                if (resultData != null) {
                    foodietReceiverListener.onNewScanDevice(resultData)
                }

            }

            "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE"->{
                val resultData = intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA")
                if (resultData != null) {
                    foodietReceiverListener.onScanDevice(resultData)
                }
            }
            "com.dravanex.ble.BROADCAST_CONNECTION_STATE"->{
                // A missing state extra defaults to 0 and is therefore reported as a disconnect.
                // Values other than 0, 1 and 2 trigger no callback.
                val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                when(state){
                    0 ->{
                        //连接断开
                        foodietReceiverListener.onDisconnected()
                    }
                    1->{
                        //连接成功
                        foodietReceiverListener.onConnected()
                    }
                    2->{
                        //连接中
                        foodietReceiverListener.onConnecting()
                    }
                }
            }
        }
    }

    companion object{
      /**
       * Covers the weighing, classic scan and connection actions. It leaves out the new-scan
       * action, which only findIntentFilter adds.
       */
      fun  fetchIntentFilter():IntentFilter{
          val filter = IntentFilter()
          filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA")
          filter.addAction("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE")
          filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
          return filter
          
      }

        fun findIntentFilter():IntentFilter{
            val filter = IntentFilter()
            filter.addAction("com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE_NEW")
            return filter
        }
    }
}
