/*
 * Draws six bordered digit cells in a row and lays a transparent EditText over the whole view,
 * which receives the taps, the keyboard and the text. A TextWatcher copies the text into the cells
 * after every change and then calls the listener. getPhoneCode reads the same text, so the cells
 * only mirror it.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of the SMS code: a row of digit cells over an invisible EditText that takes the
 * keyboard input. The listener hears onSucess with the code once every cell is filled and
 * onInput on each change before that.
 */
public class PhoneCode extends FrameLayout {

    /**
     * This sets the number of cells, the length filter, and the length that counts as complete.
     */
    private static final int CODE_LENGTH = 6;

    private final TextView[] mCells = new TextView[CODE_LENGTH];
    private EditText mEditText;
    private OnInputListener mListener;

    public PhoneCode(Context context) {
        super(context);
        init(context);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            // The stroke width is one dp truncated to whole pixels; for example, density 2.75
            // gives 2 px.
            border.setStroke((int) density, Color.parseColor("#BFBFBF"));
            border.setCornerRadius(4 * density);
            cell.setBackground(border);
            // Zero width with weight 1 splits the row equally among the six cells, after the 4 dp
            // margins on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(cell, params);
            mCells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The EditText is added after the row, so it lies on top and gets the touches. Its
        // transparent text and background and its hidden cursor leave only the cells visible.
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // This caps the text at six characters, so a longer paste is cut to fit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Cells past the end of the text are cleared, so deleting a digit empties its
                    // cell. For example, "1234" fills four cells and blanks two.
                    mCells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener == null) {
                    return;
                }
                // onSucess fires each time the text reaches six characters, including again after
                // a delete and retype. Any shorter state, deletions included, gives onInput.
                if (s.length() == CODE_LENGTH) {
                    mListener.onSucess(s.toString());
                } else {
                    mListener.onInput();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    /**
     * The returned code may be shorter than six characters while entry is incomplete.
     */
    public String getPhoneCode() {
        return mEditText.getText().toString();
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
