/*
 * Classifies an H5 URL by comparing its URI path with reference paths. The checks run in order:
 * abnormal page, four- or eight-electrode report, then the AI dietitian page opened from a report.
 * Reference paths are parsed lazily once and reduced to their path part, so the host and query of
 * the incoming URL do not affect the match. Query values come from a small parser that URL-decodes
 * names and values.
 */
package com.yolanda.health.qingniuplus.measure.navigation

import com.yolanda.health.qingniuplus.base.net.H5Api
import java.net.URI
import java.net.URLDecoder

internal object ScaleMeasureH5PageResolver {

    private val measureAbnormalPath: String by lazy {
        parseUri("/modules/qn-plus-modules/modules-measure-records/measure-abnormal.html")?.path.orEmpty()
    }

    private val measureReportPaths: Set<String> by lazy {
        setOf(H5Api.FOUR_ELECTRODES_REPORT, "/eight_electrodes_report.html")
            .mapTo(LinkedHashSet()) { parseUri(it)?.path.orEmpty() }
    }

    private val aiDietitianPath: String by lazy {
        parseUri(H5Api.AI_DIETITIAN)?.path.orEmpty()
    }

    fun resolve(url: String): ScaleMeasureH5Page {
        val uri = parseUri(url) ?: return ScaleMeasureH5Page(ScaleMeasureH5PageType.NONE)
        val path = uri.path.orEmpty()
        return when {
            path == measureAbnormalPath -> {
                ScaleMeasureH5Page(ScaleMeasureH5PageType.MEASURE_ABNORMAL)
            }

            path in measureReportPaths -> {
                // Example: credibility=3 gives true, while credibility=0, a non-number or a
                // missing parameter gives false.
                val credibility = queryParameter(uri, "credibility")?.toIntOrNull()
                ScaleMeasureH5Page(
                    type = ScaleMeasureH5PageType.MEASURE_REPORT,
                    hasReportCredibility = credibility != null && credibility > 0
                )
            }

            // The dietitian page counts only when is_from_report is exactly "1"; otherwise the URL
            // falls through to NONE.
            path == aiDietitianPath && queryParameter(uri, "is_from_report") == "1" -> {
                ScaleMeasureH5Page(ScaleMeasureH5PageType.AI_REPORT_SOURCE)
            }

            else -> ScaleMeasureH5Page(ScaleMeasureH5PageType.NONE)
        }
    }

    private fun parseUri(url: String): URI? {
        if (url.isBlank()) {
            return null
        }
        // A malformed URL makes the URI constructor throw; runCatching turns that into null, so
        // resolve returns NONE.
        return runCatching { URI(url) }.getOrNull()
    }

    private fun queryParameter(uri: URI, name: String): String? {
        val rawQuery = uri.rawQuery ?: return null
        // Only the first pair whose decoded name matches is used, and a pair without '=' yields
        // null because index 1 is missing.
        return rawQuery.split('&').asSequence()
            .map { it.split('=', limit = 2) }
            .firstOrNull { decode(it[0]) == name }
            ?.getOrNull(1)
            ?.let(::decode)
    }

    private fun decode(value: String): String {
        // If decoding throws, for example on a broken percent escape, the raw text is returned
        // unchanged.
        return runCatching { URLDecoder.decode(value, Charsets.UTF_8.name()) }
            .getOrDefault(value)
    }
}
