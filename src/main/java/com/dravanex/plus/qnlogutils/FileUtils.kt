package com.dravanex.plus.qnlogutils

import java.io.File

object FileUtils {

    /**
     * Deletes everything under path except the files whose names end with one of keepSuffixes;
     * the folders that still hold such a file stay.
     */
    fun deleteRootDir(path: String, keepSuffixes: List<String> = emptyList()) {
        val root = File(path)
        if (!root.exists()) {
            return
        }
        deleteKeeping(root, keepSuffixes)
    }

    private fun deleteKeeping(file: File, keepSuffixes: List<String>): Boolean {
        if (file.isDirectory) {
            var empty = true
            file.listFiles()?.forEach {
                if (!deleteKeeping(it, keepSuffixes)) {
                    empty = false
                }
            }
            return empty && file.delete()
        }
        if (keepSuffixes.any { file.name.endsWith(it) }) {
            return false
        }
        return file.delete()
    }
}
