/*
 * Edit text that covers its normal rendering with a white fill and draws its own six-slot code
 * entry: a grey underline per slot and, for each entered character, either the character itself or
 * a filled dot. onTextChanged keeps text and mInputLength in step with the content and requests a
 * redraw, and onDraw reads those two fields, so drawing depends on onTextChanged having run first.
 * The same callback tells a registered listener whether exactly six characters are present.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

//自定义输入框：每一位输入画在一条下划线上。
public class PaswordEditText extends AppCompatEditText {

    private final int PWD_SPACING = 5;//每个密码之间间隔
    private final int PWD_SIZE = 10;//密码的半径
    private final int PWD_LENGTH = 6;//密码的长度
    private boolean isPassword = false;//是否是密码模式（密码显示圆点，非密码显示txt）
    private Context mContext;
    private String text;

    public PaswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.parseColor("#cc0099"));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);  //抗锯齿

        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor("#333333"));
        mPwdPaintText.setTextSize(60);
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRectPaint.setColor(Color.parseColor("#BFBFBF"));
        mRectPaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        //画背景
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Filling the whole view white after super.onDraw covers the text the base class drew, so
        // only the slots drawn below remain visible.
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        // Slot width splits the view into six after removing five gaps of PWD_SPACING; a width of
        // 625 gives (625 - 25) / 6 = 100, so underline i runs from 100*i to 100*i + 95 at mHeight
        // - 5.
        int pwdWidth = (mWidth - PWD_SPACING * (PWD_LENGTH - 1)) / PWD_LENGTH;
        for (int i = 0; i < PWD_LENGTH; i++) {
            canvas.drawLine(pwdWidth * i ,mHeight-5,pwdWidth*i+pwdWidth-5, mHeight-5,mRectPaint);
        }
        //画
        for (int i = 0; i < mInputLength; i++) {
            // Characters are placed by slot width plus spacing and shifted left 15 px; with a 100
            // px slot, character 0 sits at x = 35 and character 1 at x = 140, both on the baseline
            // mHeight / 2 + 15.
            int u = pwdWidth / 2 + (pwdWidth + PWD_SPACING) * i - 15;
            int v = mHeight / 2 + 15;
            if (!isPassword) {
                if (i < text.length()) {
                    canvas.drawText(String.valueOf(text.charAt(i)), u, v, mPwdPaintText);
                }
            } else {
                canvas.drawCircle(u, v, PWD_SIZE, mPwdPaint);
            }
        }
    }

    private Paint mPwdPaint;//密码paint
    private Paint mPwdPaintText;
    private Paint mRectPaint;//下划线paint
    private int mWidth; //控件宽
    private int mHeight; // 控件高
    private int mInputLength;//输入的密码长度

    //对外公布的监听接口
    public interface OnInputFinishListener {
        void onInputFinish(String textResult);
        void onInputNotFinesh();
    }

    //定义代理对象
    private OnInputFinishListener mOnInputFinishListener;

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        mInputLength = s.toString().length();
        text = s.toString();
        invalidate();
        //当输入给密码位数是6位的时候 触发接口方法
        if (mInputLength == PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(s.toString());
        }
        if (mInputLength != PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputNotFinesh();
        }
    }

    //对外公布设置接口的方法
    public void setOnInputFinishListener(OnInputFinishListener mOnInputFinishListener) {
        this.mOnInputFinishListener = mOnInputFinishListener;
    }

    public String getMyText() {
        return text;
    }
}
