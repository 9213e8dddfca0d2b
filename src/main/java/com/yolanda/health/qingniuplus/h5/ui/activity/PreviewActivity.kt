package com.yolanda.health.qingniuplus.h5.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.imagepicker.bean.ImageItem

/**
 * Shows the pictures of "extra_image_items" (ImageItem list) full screen, one a page, starting at
 * "selected_image_position"; a tap closes it.
 */
class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = (intent.getSerializableExtra(EXTRA_IMAGE_ITEMS) as? ArrayList<ImageItem>) ?: arrayListOf()
        val position = intent.getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0)
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnClickListener { finish() }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(items[position].path).into(holder.itemView as ImageView)
            }

            override fun getItemCount(): Int = items.size
        }
        setContentView(pager)
        if (position in items.indices) pager.setCurrentItem(position, false)
    }

    companion object {
        const val EXTRA_IMAGE_ITEMS = "extra_image_items"
        const val EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position"
        const val EXTRA_FROM_ITEMS = "extra_from_items"
    }
}
