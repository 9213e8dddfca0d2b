package com.dravanex.plus.qnlogutils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object QNLogZipUtils {

    /**
     * Zips srcPath (a file, or a folder with its contents under the folder's name) into destPath.
     */
    @Throws(IOException::class)
    fun zip(srcPath: String, destPath: String) {
        val src = File(srcPath)
        val dest = File(destPath)
        dest.parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(dest)).use { out ->
            addEntry(out, src, src.name, dest)
        }
    }

    private fun addEntry(out: ZipOutputStream, file: File, name: String, dest: File) {
        if (file.absoluteFile == dest.absoluteFile) {
            return
        }
        if (file.isDirectory) {
            val children = file.listFiles() ?: emptyArray()
            if (children.isEmpty()) {
                out.putNextEntry(ZipEntry("$name/"))
                out.closeEntry()
            }
            children.forEach { addEntry(out, it, name + "/" + it.name, dest) }
        } else if (file.exists()) {
            out.putNextEntry(ZipEntry(name))
            FileInputStream(file).use { it.copyTo(out) }
            out.closeEntry()
        }
    }

    /**
     * Extracts zipPath into destDir; entries that would leave destDir are refused.
     */
    @Throws(IOException::class)
    fun unzip(zipPath: String, destDir: String) {
        val root = File(destDir)
        root.mkdirs()
        val rootPath = root.canonicalPath + File.separator
        ZipInputStream(FileInputStream(zipPath)).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val out = File(root, entry.name)
                if (!out.canonicalPath.startsWith(rootPath)) {
                    throw IOException("zip entry outside target: " + entry.name)
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { input.copyTo(it) }
                }
                input.closeEntry()
                entry = input.nextEntry
            }
        }
    }
}
