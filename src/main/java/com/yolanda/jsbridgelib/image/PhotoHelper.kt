/*
 * Reads one page of image URIs from the shared external media store, newest added first, with 100
 * rows per page. queryMediaStoreImages passes the paging in a way that depends on the API level.
 * On Android O and later it uses a query Bundle from createSqlQueryBundle; below O it appends
 * limit and offset to the sort string. Each row's ID is then turned into a content URI.
 */
package com.yolanda.jsbridgelib.image

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.yolanda.jsbridgelib.util.LogUtils

object PhotoHelper {

    private val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.Images.ImageColumns.DATE_MODIFIED)
    private const val mPageSize = 100

    @RequiresApi(value = Build.VERSION_CODES.O)
    private fun createSqlQueryBundle(sortColumn: String?, page: Int): Bundle? {
        if (sortColumn == null) {
            return null
        }
        val bundle = Bundle()
        // From Android R, the limit and offset go in as separate query arguments; between O and R
        // they are appended to the sort clause instead. Page 2 gives offset 200, so rows 200 to
        // 299 are returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortColumn)
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, mPageSize)
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, mPageSize * page)
        } else {
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "$sortColumn limit $mPageSize offset ${mPageSize * page}")
        }
        return bundle
    }


    /**
     * 查询媒体库图片uri
     */
    fun queryMediaStoreImages(context: Context, page: Int): List<Uri> {
        val uriList = ArrayList<Uri>()
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val sortOrder = "date_added DESC"
        var cursor: Cursor? = null
        try {
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val bundle = createSqlQueryBundle(sortOrder, page)
                context.contentResolver.query(contentUri, projection, bundle, null)
            } else {
                context.contentResolver.query(contentUri, projection, null, null, "$sortOrder limit $mPageSize offset ${mPageSize * page}")
            }
        } catch (e: Exception) {
            LogUtils.d("获取手机相册错误")
        }
        cursor?.let {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                // The URI is the collection URI with the numeric ID appended as the last path
                // segment.
                val url = Uri.withAppendedPath(contentUri, "" + id)
                uriList.add(url)
            }
            it.close()
        }
        return uriList
    }
}
