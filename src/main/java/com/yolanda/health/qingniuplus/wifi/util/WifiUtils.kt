package com.yolanda.health.qingniuplus.wifi.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.dravanex.plus.R

/**
 * Wi-Fi state of the phone and the password field helpers of the pairing screens.
 */
object WifiUtils {

    private fun wifiManager(context: Context): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @JvmStatic
    fun isWifiOpen(context: Context): Boolean = wifiManager(context).isWifiEnabled

    @JvmStatic
    fun isWifiConnect(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * SSID of the network the phone is on, without the quotes Android puts around it; empty when unknown.
     */
    @JvmStatic
    fun getWIFISSID(context: Context): String {
        val ssid = wifiManager(context).connectionInfo?.ssid ?: return ""
        if (ssid == WifiManager.UNKNOWN_SSID || ssid == "<unknown ssid>") return ""
        return ssid.removePrefix("\"").removeSuffix("\"")
    }

    /**
     * Whether the network named [ssid] is on 5 GHz: the connected network's frequency when it is that one,
     * otherwise the last scan results.
     */
    @JvmStatic
    fun is5GHZ(context: Context, ssid: String): Boolean {
        val manager = wifiManager(context)
        val info = manager.connectionInfo
        if (info != null && getWIFISSID(context) == ssid && info.frequency > 0) {
            return info.frequency in 4900..5900
        }
        val result = manager.scanResults?.firstOrNull { it.SSID == ssid } ?: return false
        return result.frequency in 4900..5900
    }

    /**
     * Keeps the cursor at the end of the password while it is typed.
     */
    @JvmStatic
    fun addTextChangeListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && editText.selectionEnd != s.length) editText.setSelection(s.length)
            }
        })
    }

    /**
     * Hides the password.
     */
    @JvmStatic
    fun turnOff(imageView: ImageView, editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        imageView.setImageResource(R.drawable.password_close)
        imageView.tag = false
        editText.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Shows the password.
     */
    @JvmStatic
    fun turnOn(imageView: ImageView, editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        imageView.setImageResource(R.drawable.password_open)
        imageView.tag = true
        editText.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Switches the password between shown and hidden.
     */
    @JvmStatic
    fun Transfor(imageView: ImageView, editText: EditText) {
        if (imageView.tag == true) turnOff(imageView, editText) else turnOn(imageView, editText)
    }
}
