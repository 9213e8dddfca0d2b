package com.yolanda.health.qingniuplus.system.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * Link to the Keep fitness app: OAuth consent, token, revoke, and weight upload. The client id and
 * secret come from the manifest's meta-data (KEEP_CLIENT_ID, KEEP_SECRET); the OAuth answer comes back
 * to KeepActivity as qnplus://keep?code=...&state=...
 */
object KeepSetUtils {

    private const val TAG = "KeepSetUtils"
    private const val KEY_TOKEN = "key_keep_token"
    private const val KEY_STATUS = "key_keep_set_status"
    private const val AUTHORIZE_URL = "https://open.gotokeep.com/oauth2/authorize"
    private const val REDIRECT_URI = "qnplus://keep"

    private val mApi by lazy { SystemApiStore() }

    /** The state sent with the last consent request; the next redirect is traded only when it carries it. */
    private var mConsentState: String? = null

    private fun userId(): String? = UserManager.getInitializedMasterUser()?.userId

    private fun metaData(context: Context, key: String): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun hasKeepToken(): Boolean {
        val userId = userId() ?: return false
        return SystemConfigRepositoryImpl.getStringValue(KEY_TOKEN, "", userId).isNotEmpty()
    }

    /**
     * Opens Keep's consent page; the answer arrives in KeepActivity.onNewIntent.
     */
    @JvmStatic
    fun obtainConsent(activity: Activity) {
        mConsentState = UUID.randomUUID().toString()
        val uri = Uri.parse(AUTHORIZE_URL).buildUpon()
            .appendQueryParameter("client_id", metaData(activity, "KEEP_CLIENT_ID"))
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("state", mConsentState)
            .build()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            QNLogUtils.logAndWrite(TAG, "open consent failed: $e")
            sendResult(false)
        }
    }

    private fun sendResult(success: Boolean) {
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .sendBroadcast(Intent(if (success) "action_keep_token_success" else "action_keep_token_failure"))
    }

    private fun readToken(json: JsonObject): String? {
        val source = if (json.has("data") && json.get("data").isJsonObject) json.getAsJsonObject("data") else json
        return if (source.has("access_token") && !source.get("access_token").isJsonNull) source.get("access_token").asString else null
    }

    /**
     * Trades the consent code for a token, stores it and turns Keep on for the master user, when the
     * redirect carries the state of the last consent request (each state is used once).
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun getKeepToken(context: Context, code: String, state: String?) {
        val expected = mConsentState
        mConsentState = null
        if (expected == null || state != expected) return sendResult(false)
        val userId = userId() ?: return sendResult(false)
        mApi.getKeepToken(metaData(context, "KEEP_CLIENT_ID"), metaData(context, "KEEP_SECRET"), code, "authorization_code")
            .subscribe({
                val token = readToken(it)
                if (token.isNullOrEmpty()) {
                    sendResult(false)
                } else {
                    SystemConfigRepositoryImpl.saveValue(KEY_TOKEN, token, userId)
                    SystemConfigRepositoryImpl.saveValue(KEY_STATUS, true, userId)
                    sendResult(true)
                }
            }, {
                QNLogUtils.logAndWrite(TAG, "get token failed: $it")
                sendResult(false)
            })
    }

    /**
     * Turns Keep off and withdraws the token.
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun revokeToken() {
        val userId = userId() ?: return
        val token = SystemConfigRepositoryImpl.getStringValue(KEY_TOKEN, "", userId)
        SystemConfigRepositoryImpl.saveValue(KEY_TOKEN, "", userId)
        SystemConfigRepositoryImpl.saveValue(KEY_STATUS, false, userId)
        if (token.isNotEmpty()) {
            mApi.revokeToken(token).subscribe({}, { QNLogUtils.logAndWrite(TAG, "revoke failed: $it") })
        }
    }

    /**
     * Sends a weight (kg) to Keep when the master user has Keep on.
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun uploadToKeep(weight: Double) {
        val userId = userId() ?: return
        if (!SystemConfigRepositoryImpl.getBooleanValue(KEY_STATUS, false, userId)) return
        val token = SystemConfigRepositoryImpl.getStringValue(KEY_TOKEN, "", userId)
        if (token.isEmpty()) return
        val body = JsonObject().apply {
            addProperty("weight", weight)
            addProperty("timestamp", System.currentTimeMillis())
        }.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        mApi.uploadToKeep(token, body).subscribe({}, { QNLogUtils.logAndWrite(TAG, "upload failed: $it") })
    }
}
