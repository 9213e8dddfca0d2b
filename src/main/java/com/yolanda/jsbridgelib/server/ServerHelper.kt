/*
 * Locates and prepares the directory the local server works from: a folder under the app's files
 * directory named by SERVER_ROOT_PATH, with a CACHE_PATH subfolder. It also deletes file trees
 * recursively and serializes objects with Gson. The root folder is created whenever its path is
 * requested, so callers can write into it straight away.
 */
package com.yolanda.jsbridgelib.server

import android.content.Context

import com.google.gson.Gson

import java.io.File

object ServerHelper {

    var SERVER_ROOT_PATH = "dist"
    const val CACHE_PATH = "cache"
    var PORT = 46233

    /**
     * 删除文件和目录
     *@param file
     */
    fun deleteFile(file: File) {
        // A missing path is a no-op, so resetCachePath can call this on a cache folder whether or
        // not it exists.
        if (!file.exists()) {
            return
        }
        if (file.isDirectory) {
            val fileArray = file.listFiles()
            for (i in fileArray) {
                deleteFile(i)
            }
            // A directory is removed only after its children, because File.delete fails on a
            // directory that is not empty.
            file.delete()
        } else if (file.isFile) {
            file.delete()
        }
    }

    fun getServerFilePath(context: Context?): String {
        // If context is null, the parent is null and File treats SERVER_ROOT_PATH as a path
        // relative to the process working directory.
        val serverFile = File(context?.filesDir, SERVER_ROOT_PATH)
        if (!serverFile.exists()) serverFile.mkdirs()
        return serverFile.absolutePath
    }

    fun resetCachePath(context: Context?) {
        val cacheFile = File(getServerFilePath(context), CACHE_PATH)
        if (cacheFile.exists()) {
            ServerHelper.deleteFile(cacheFile)
        }
        // After this step the cache folder always exists and is empty.
        if (!cacheFile.exists()) cacheFile.mkdirs()
    }

    fun toJson(sourceObject: Any): String {
        return Gson().toJson(sourceObject)
    }

}
