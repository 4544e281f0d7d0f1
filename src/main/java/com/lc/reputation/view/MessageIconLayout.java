/*
 * Compound view that inflates an icon, a title and a message-count badge from layout_mssage_icon
 * and fills them from XML attributes. Each of the first three constructors stores the context and
 * runs init, which reads the styled attributes once. After that, setMsgNum is the only way to
 * change the badge, and it uses the same rule as init: a count above zero shows the number, while
 * zero or less hides the badge.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.reputation.R;

public class MessageIconLayout extends RelativeLayout {

    private TextView tvTextCount;
    private TextView tvTotalNum;
    private Context mContext;
    private TextView tvTitel;
    private ImageView ivIcon;

    public MessageIconLayout(Context context) {
        super(context);
        this.mContext = context;
        init(null);
    }

    public MessageIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public MessageIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }

    public MessageIconLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.MessageNumayout);
        View view = View.inflate(mContext, R.layout.layout_mssage_icon, this);
        // attribute indices: 0 = icon, 1 = title, 2 = message count
        ivIcon = view.findViewById(R.id.iv_icon);
        // getResourceId returns the default 0 when no icon attribute is given, so the layout's own
        // image is kept in that case.
        int iconRes = typedArray.getResourceId(0, 0);
        if (iconRes != 0) {
            ivIcon.setImageDrawable(mContext.getDrawable(iconRes));
        }
        tvTextCount = view.findViewById(R.id.tv_msg_num);
        tvTitel = view.findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        int msgCount = typedArray.getInteger(2, 0);
        // With the attribute absent the count defaults to 0 and the badge is GONE; a value of 3
        // shows "3".
        if (msgCount > 0) {
            tvTextCount.setVisibility(VISIBLE);
            tvTextCount.setText(String.valueOf(msgCount));
        } else {
            tvTextCount.setVisibility(GONE);
        }

        tvTitel.setText(typedArray.getText(1));
    }

    public void setMsgNum(int num) {
        if (num > 0) {
            tvTextCount.setVisibility(VISIBLE);
            tvTextCount.setText(String.valueOf(num));
        } else {
            tvTextCount.setVisibility(GONE);
        }
    }
}
