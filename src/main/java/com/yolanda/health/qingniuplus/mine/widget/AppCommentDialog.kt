package com.yolanda.health.qingniuplus.mine.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.dravanex.plus.R
import com.torravel.health.databinding.DialogAppCommentBinding

/**
 * "Rate us" dialog: the user picks 1 to 5 stars, may write a comment, and commits.
 */
class AppCommentDialog(context: Context) : Dialog(context, R.style.pickerDialog) {

    interface OnCommitListener {
        fun onCommit(score: Int, content: String?)
    }

    private lateinit var binding: DialogAppCommentBinding

    private var score = 5

    private var onCommitListener: OnCommitListener? = null

    fun setOnCommitListener(listener: OnCommitListener) {
        onCommitListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAppCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        binding.csvStar.setScore(score)
        binding.csvStar.setOnScoreChangeListener(object : OnCommentScoreChangeListener {
            override fun onScoreChange(score: Int) {
                this@AppCommentDialog.score = score.coerceIn(1, 5)
            }
        })
        binding.tvCommentCommit.setOnClickListener {
            onCommitListener?.onCommit(score, binding.etComment.text?.toString())
        }
    }
}
