// Stand-in for the image picker library's gallery screen: lists the gallery's images, returns the tapped one.
package com.imagepicker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.ListView
import com.imagepicker.ImagePicker
import com.imagepicker.bean.ImageItem

class ImageGridActivity : Activity() {

    private val items = ArrayList<ImageItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadImages()
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items.map { it.name ?: it.path })
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(ImagePicker.RESULT_CODE_ITEMS, Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(items[position])))
            finish()
        }
        setContentView(listView)
    }

    private fun loadImages() {
        val projection = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED
        )
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                items.add(ImageItem().apply {
                    name = cursor.getString(0)
                    path = cursor.getString(1)
                    size = cursor.getLong(2)
                    mimeType = cursor.getString(3)
                    addTime = cursor.getLong(4)
                })
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(ImagePicker.RESULT_CODE_BACK)
        super.onBackPressed()
    }
}
