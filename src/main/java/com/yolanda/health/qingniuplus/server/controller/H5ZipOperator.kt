/*
 * Keeps the local H5 bundle in the app's "dist" folder ready, choosing between extracting the
 * bundled asset zips, applying a downloaded upgrade package, or leaving the folder as is. Two
 * config values drive the choice: the installed version and a pending version saved by
 * savePrepareUpdateH5Version. initServerDir is the entry point, and the failure paths call back
 * into it. Clearing the pending version before that call, and the assetRetrying flag, keep the
 * recursion from looping.
 */
package com.yolanda.health.qingniuplus.server.controller

import android.content.Context
import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.qnlogutils.FileZipUtils
import com.yolanda.health.qingniuplus.util.UpgradeHelper
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.dravanex.plus.qnlogutils.QNLogZipUtils
import java.io.File

object H5ZipOperator {

    /**
     * Set only while a failed asset extraction is retrying through initServerDir, so a second
     * failure inside that retry does not start yet another one.
     */
    private var assetRetrying = false

    /**
     * Synchronized on the object, so the nested calls from the failure paths re-enter the same
     * monitor on the same thread.
     */
    @Synchronized
    fun initServerDir(context: Context) {
        val localVersion = getLocalUpdateH5Version()
        val prepareUpdateH5Version = getPrepareUpdateH5Version()
        QNLoggerUtils.recordLog(
                QNLogConstant.TAG_H5,
                "AppConfig",
                "Api中h5的版本: 4.21.1 数据库记录的h5版本: $localVersion 准备静默升级的版本: $prepareUpdateH5Version"
        )
        // A compareVersion result of 1 against the built-in version, or no recorded version at
        // all, sends control to asset extraction. This test is checked before the pending package.
        if (TextUtils.isEmpty(localVersion) || UpgradeHelper.compareVersion(localVersion, "4.21.1") == 1) {
            QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_H5, "AppConfig", "从Asset目录升级，旧版本: $localVersion 新版本: 4.21.1"
            )
            initServerDirFromAsset(context)
        } else if (!TextUtils.isEmpty(localVersion)
                && !TextUtils.isEmpty(prepareUpdateH5Version)
                && UpgradeHelper.compareVersion(localVersion, prepareUpdateH5Version) == 1
        ) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "从下载的升级包静默升级，旧版本: $localVersion 新版本: $prepareUpdateH5Version")
            // Reached only when a version is recorded, a pending version exists, and
            // compareVersion on the pair returns 1.
            initServerDirFromDownload(context, prepareUpdateH5Version)
        } else {
            val dest = File(context.filesDir, "dist")
            if (!dest.exists()) {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "本地h5文件夹为空，重新初始化 目标版本: 4.21.1")
                initServerDirFromAsset(context)
            } else {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "本地服务器目录正常，无需再次初始化")
            }
        }
    }

    /**
     * If doUpdate throws, the pending version is cleared first. The recursive initServerDir then
     * fails the non-empty check on it and falls to the asset or keep-folder branch instead of
     * retrying the same package.
     */
    fun initServerDirFromDownload(context: Context, prepareH5Version: String) {
        try {
            doUpdate(context, prepareH5Version)
        } catch (e: Exception) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "静默升级失败")
            clearPrepareUpdateH5Version()
            initServerDir(context)
        }
    }

    private fun initServerDirFromAsset(context: Context) {
        try {
            val filesPath = context.filesDir.absolutePath
            // Any leftover moduleTemp from an earlier run is deleted and the folder made again, so
            // each asset zip is copied into an empty staging folder.
            val moduleTemp = File(context.filesDir.absolutePath + File.separator + "moduleTemp")
            if (moduleTemp.exists()) {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "存在moduleTemp，删除")
                FileZipUtils.deleteFile(moduleTemp)
            }
            moduleTemp.mkdirs()
            val dest = File(context.filesDir, "dist")
            if (!dest.exists() && !dest.isDirectory) {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "没有目标文件夹，重新创建")
            }
            val assets = context.assets.list("h5")
            if (assets != null) {
                // Each file under the "h5" assets is copied into moduleTemp and then unzipped from
                // there into dist.
                for (fileName in assets) {
                    FileZipUtils.copyAssetAndWrite(context, "h5" + File.separator + fileName, moduleTemp.path)
                    val zipFile = File(moduleTemp.path, fileName).absolutePath
                    QNLogZipUtils.unzip(zipFile, filesPath + File.separator + "dist")
                }
            }
            // The version is saved only after every zip has been extracted. If any step throws,
            // the catch runs and the recorded version stays as it was.
            saveLocalUpdateH5Version("4.21.1")
            clearPrepareUpdateH5Version()
        } catch (e: Exception) {
            // After a two-second pause, a partly written dist is deleted so the retry starts
            // clean. With the flag, the retry runs once: if that nested extraction fails too, its
            // catch sees the flag set and returns, and finally resets it.
            Thread.sleep(2000)
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "AppConfig", "解压文件失败")
            val dest = File(context.filesDir, "dist")
            if (dest.exists()) {
                FileZipUtils.deleteFile(dest)
            }
            if (!assetRetrying) {
                assetRetrying = true
                try {
                    initServerDir(context)
                } finally {
                    assetRetrying = false
                }
            }
        }
    }

    /**
     * Throws when the package file is missing or unzipping fails, and initServerDirFromDownload
     * handles both. The package is deleted and the versions recorded only after a successful
     * unzip.
     */
    @Throws(Exception::class)
    fun doUpdate(context: Context, version: String) {
        val readFile = File(UpgradeHelper.getUpdateFilePath(context, version))
        if (!readFile.exists()) {
            throw Exception()
        }
        val zipFilePath = readFile.absolutePath
        val destPath = File(context.filesDir, "dist")
        if (!destPath.exists()) {
            destPath.mkdirs()
        }
        try {
            QNLogZipUtils.unzip(zipFilePath, destPath.absolutePath)
        } catch (e: Exception) {
            // dist is removed before rethrowing. The recovery call to initServerDir then finds no
            // dist and re-extracts the assets even when the recorded version is unchanged.
            FileZipUtils.deleteFile(destPath)
            throw e
        }
        FileZipUtils.deleteFile(readFile)
        saveLocalUpdateH5Version(version)
        clearPrepareUpdateH5Version()
    }

    private fun getLocalUpdateH5Version(): String {
        return SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "", "")
    }

    private fun saveLocalUpdateH5Version(version: String) {
        SystemConfigRepositoryImpl.saveValue("local_update_h5_version", version, "", 1)
    }

    private fun getPrepareUpdateH5Version(): String {
        return SystemConfigRepositoryImpl.getStringValue("prepare_update_h5_version", "", "")
    }

    fun savePrepareUpdateH5Version(version: String) {
        SystemConfigRepositoryImpl.saveValue("prepare_update_h5_version", version, "", 1)
    }

    private fun clearPrepareUpdateH5Version() {
        // Clearing stores an empty string, which the isEmpty checks in initServerDir treat as no
        // pending upgrade.
        SystemConfigRepositoryImpl.saveValue("prepare_update_h5_version", "", "", 1)
    }

}
