/*
 * Html.fromHtml calls handleTag for tags it does not handle itself, once at the opening tag and
 * once at the closing one.
 */
package com.lc.reputation.view;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Gives the text inside &lt;size&gt;...&lt;/size&gt; the text size size (in dp).
 */
public class SizeLabel implements Html.TagHandler {
    private final int size;
    private int startIndex = 0;

    public SizeLabel(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // An inner opening tag overwrites this start, so with nested size tags the span starts
            // at the inner one.
            startIndex = output.length();
        } else if (startIndex < output.length()) {
            output.setSpan(new AbsoluteSizeSpan(size, true), startIndex, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
