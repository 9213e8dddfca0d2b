package com.yolanda.health.qingniuplus.gorilla.main

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Reads and taps Compose screens through their semantics tree, as a person reads and taps what is shown
 * (no Compose ui-test artifact is served): the activity's window first, then the app's other windows
 * that are showing (dialogs, pop-ups).
 */
object ComposeTree {

    fun idle(ms: Long = 300) {
        var t = 0L
        while (t < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            composeFrame()
            Thread.sleep(10)
            t += 50
        }
    }

    /**
     * Compose's main dispatcher lives as long as the JVM, and Robolectric empties the main looper after each
     * test: a dispatch or frame it had posted then is lost, and it waits for it for good. Each idle step runs
     * what it waits for (its queued tasks, then the frame: recomposition, animations), as the looper would.
     */
    private fun composeFrame() {
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        AndroidUiDispatcher::class.java.getDeclaredMethod("performTrampolineDispatch").apply { isAccessible = true }.invoke(ui)
        AndroidUiDispatcher::class.java.getDeclaredMethod("performFrameDispatch", Long::class.javaPrimitiveType).apply { isAccessible = true }
            .invoke(ui, System.nanoTime())
    }

    private fun roots(activity: Activity): List<ViewRootForTest> {
        val windows = listOf(activity.window.decorView) +
            Shadow.extract<ShadowWindowManagerImpl>(activity.getSystemService(WindowManager::class.java)).views
                .filter { it !== activity.window.decorView && it.isAttachedToWindow && it.isShown }
        val found = LinkedHashSet<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest && v.isShown) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows.forEach { walk(it) }
        return found.toList()
    }

    /** The merged nodes that are shown, each with the texts it holds (laid out first: lazy lists compose their items then). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(activity: Activity): List<SemanticsNode> =
        roots(activity).flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    fun textsOf(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Every text on the screen. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { textsOf(it) }

    /** Where the node lies in the window, whether or not the page has scrolled it into view. */
    private fun rectOf(node: SemanticsNode): Rect =
        node.positionInWindow.let { Rect(it.x.toInt(), it.y.toInt(), it.x.toInt() + node.size.width, it.y.toInt() + node.size.height) }

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1000)
    }

    /**
     * Taps what shows [text]: the smallest tappable node holding just it or else holding it, else the smallest tappable node
     * under the text's middle (a text drawn over a tappable picture), and lets the screen answer.
     */
    fun click(activity: Activity, text: String) {
        waitFor(activity, text)
        val all = nodes(activity)
        val tappable = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // a node that shows just that text comes before one whose longer text holds it
        (tappable.filter { textsOf(it).any { t -> t == text } }.ifEmpty { tappable.filter { textsOf(it).any { t -> t.contains(text) } } })
            .minByOrNull { it.size.width.toLong() * it.size.height }?.let { return tap(it) }
        val shown = all.filter { textsOf(it).any { t -> t.contains(text) } }.minByOrNull { it.size.width.toLong() * it.size.height }
            ?: throw AssertionError("nothing shows \"$text\" in ${texts(activity)}")
        val middle = rectOf(shown)
        clickAt(activity, middle.centerX(), middle.centerY())
    }

    /**
     * Lets the clock run (frames are drawn as it moves) until some text on the screen holds [text], while the
     * app's network threads answer; false once the clock has moved ten seconds.
     */
    fun waitFor(activity: Activity, text: String): Boolean {
        repeat(50) {
            if (texts(activity).any { it.contains(text) }) return true
            idle(200)
        }
        return texts(activity).any { it.contains(text) }
    }

    /** Taps the smallest tappable node at the point (window pixels), for a control that shows a picture only. */
    fun clickAt(activity: Activity, x: Int, y: Int) {
        tap(nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && rectOf(it).contains(x, y) }
            .minByOrNull { it.size.width.toLong() * it.size.height } ?: throw AssertionError("nothing to tap at $x,$y"))
    }

    /** Taps the first tappable node after the one that shows [label]: a control that shows a picture only, beside its label. */
    fun clickAfter(activity: Activity, label: String) {
        waitFor(activity, label)
        val all = nodes(activity)
        val at = all.indexOfFirst { n -> textsOf(n).any { it.contains(label) } }
        if (at < 0) throw AssertionError("nothing shows \"$label\" in ${texts(activity)}")
        tap(all.drop(at + 1).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: throw AssertionError("nothing to tap after $label"))
    }

    /** Types [value] into the text field that shows [hint] (as its placeholder or text), else into the [index]th text field. */
    fun type(activity: Activity, hint: String, value: String, index: Int = 0) {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.firstOrNull { n -> (textsOf(n) + (n.config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")).any { it.contains(hint) } }
            ?: fields.getOrNull(index) ?: throw AssertionError("no text field shows \"$hint\" in ${texts(activity)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle(300)
    }
}
