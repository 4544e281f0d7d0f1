package com.lc.reputation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.reputation.R;

/**
 * Input box with a live "typed / max" counter; the max length and counter color come from the
 * LimitFontCountLayout styleable.
 */
public class LimitFontCountLayout extends RelativeLayout {
    private EditText etLimit;
    private TextView tvTextCount;
    private TextView tvTotalNum;
    private Context mContext;

    public LimitFontCountLayout(Context context) {
        super(context);
        this.mContext = context;
        init(null);
    }

    public LimitFontCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public LimitFontCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }

    /**
     * This constructor sets no context and skips init, so the child views stay null and any later
     * call on them throws.
     */
    public LimitFontCountLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LimitFontCountLayout);
        View view = View.inflate(mContext, R.layout.layout_limit_input, this);
        etLimit = view.findViewById(R.id.et_limit);
        // attribute indices: 0 = count text color, 1 = max length, 2 = hint
        etLimit.setHint(typedArray.getString(2));
        tvTextCount = view.findViewById(R.id.tv_text_count);
        tvTotalNum = view.findViewById(R.id.tv_total_num);
        int maxNum = typedArray.getInteger(1, 0);
        // The length filter is the only hard cap on input; with no max-length attribute maxNum is
        // 0 and no cap is applied.
        etLimit.setFilters(maxNum > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxNum)} : new InputFilter[0]);
        tvTotalNum.setText("/" + maxNum);
        tvTextCount.setTextColor(typedArray.getColor(0, mContext.getColor(R.color.themeColor)));
        etLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    // The count is in UTF-16 chars, matching how LengthFilter counts, so the
                    // counter never exceeds the limit when one is set.
                    tvTextCount.setText(String.valueOf(s.toString().length()));
                }
            }
        });


    }

    public void setLimitNum(int num, int color) {
        // This changes the width in ems, the "/num" label and the length filter's limit.
        etLimit.setMaxEms(num);
        etLimit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        tvTotalNum.setText("/" + num);
        tvTextCount.setTextColor(color);
    }

    public String getEtStr() {
        return etLimit.getText().toString();
    }
}
