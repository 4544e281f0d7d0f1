/*
 * Html.fromHtml calls handleTag for each tag it does not know, once on opening and once on
 * closing. On opening, the handler places a zero-width marker span at the current end. On closing,
 * it swaps that marker for the real span over the text written in between.
 */
package com.lc.reputation.utils

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.StrikethroughSpan
import org.xml.sax.XMLReader

/**
 * Adds to the legacy (pre-API 24) Html parser the tags it lacks: list items, drawn with a bullet
 * in the text colour, and strike-through (strike, del, s).
 */
class CustomTagHandler(private val context: Context, private val strColor: ColorStateList) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // The tag is lowercased so that <LI> and <li> match. Unknown tags fall through and leave
        // the output untouched.
        when (tag.lowercase()) {
            "ul", "ol" -> newLine(output)
            "li" -> if (opening) {
                newLine(output)
                start(output, Li())
            } else {
                newLine(output)
                // The gap between bullet and text is 8dp in pixels; for example, density 2.0 gives
                // 16.
                val gap = (8 * context.resources.displayMetrics.density).toInt()
                end(output, Li::class.java, BulletSpan(gap, strColor.defaultColor))
            }
            "strike", "del", "s" -> if (opening) start(output, Strike()) else end(output, Strike::class.java, StrikethroughSpan())
        }
    }

    private fun newLine(output: Editable) {
        // Adds a newline only when the text does not already end with one, so nested or adjacent
        // list tags add no blank lines. Empty output gets nothing.
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
    }

    private fun start(output: Editable, mark: Any) {
        output.setSpan(mark, output.length, output.length, Spanned.SPAN_MARK_MARK)
    }

    /**
     * Swaps the last open mark of this kind for the real span over the text since it.
     */
    private fun <T> end(output: Editable, kind: Class<T>, span: Any) {
        val mark = output.getSpans(0, output.length, kind).lastOrNull() ?: return
        val from = output.getSpanStart(mark)
        output.removeSpan(mark)
        // An element with no text between its tags gets only its marker removed and no span.
        if (from < output.length) {
            output.setSpan(span, from, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private class Li
    private class Strike
}
