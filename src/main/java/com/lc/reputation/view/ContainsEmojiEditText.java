/*
 * Attaches an input filter at construction. The filter checks each inserted chunk, whether typed
 * or pasted, and rejects the whole chunk if any character in it matches isEmoji.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that refuses emoji: typed or pasted text holding one is dropped with a toast.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setFilters replaces the whole filter array, so a later setFilters call on this view
        // drops the check.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A deletion has an empty source, so the loop is skipped and the edit goes
                // through.
                for (int i = start; i < end; i++) {
                    if (isEmoji(source.charAt(i))) {
                        Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                        // Returning an empty string drops the whole chunk, not only the emoji:
                        // pasting "ok" followed by one emoji inserts nothing. Returning null keeps
                        // the input as it is.
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * Surrogate halves (emoji outside the BMP), the symbol and dingbat blocks, and the joiner,
     * variation selector and keycap marks that build emoji sequences.
     */
    private static boolean isEmoji(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }
}
