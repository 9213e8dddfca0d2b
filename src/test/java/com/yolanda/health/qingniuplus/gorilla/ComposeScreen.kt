package com.yolanda.health.qingniuplus.gorilla

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** A Compose screen read through its semantics tree, as no Compose test artifact is served here. */
class ComposeScreen(private val activity: Activity) {

    private fun composeRoots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList())

    private val nodes: List<SemanticsNode>
        get() = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.texts(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") + " " +
            (config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")

    /** Every text that the screen shows. */
    fun texts(): String = nodes.joinToString(" | ") { it.texts() }

    /** Taps the clickable element that shows [text]. */
    fun click(text: String) {
        val node = nodes.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().contains(text) }
            ?: throw AssertionError("nothing to tap shows \"$text\" in: " + texts())
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the first element that can be tapped after the one that shows [label] (an icon with no text of its own). */
    fun clickNext(label: String) {
        val all = nodes
        val at = all.indexOfFirst { it.texts().contains(label) }
        check(at >= 0) { "nothing shows \"$label\" in: " + texts() }
        all.drop(at + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [value] into the text field that shows [hint], or else into the [index]th text field. */
    fun type(hint: String, value: String, index: Int = 0) {
        val fields = nodes.filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val node = fields.firstOrNull { it.texts().contains(hint) } ?: fields.getOrNull(index)
            ?: throw AssertionError("no text field shows \"$hint\" in: " + texts())
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }
}
