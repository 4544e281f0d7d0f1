/*
 * Popup with a single wheel for picking one entry from the list passed to the constructor. The
 * wheel listener keeps text equal to the item under the selection. The confirm button hands that
 * value to the DoneCallback registered with setOnItem and closes the popup. Building the popup
 * dims the activity window to half opacity, and the dismiss listener restores it.
 */
package com.lc.reputation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.app.common.utils.StringUtils;
import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.lc.reputation.R;

import java.util.ArrayList;

public class SelectPopWindow extends PopupWindow implements View.OnClickListener{

	private View mView;
	private final Activity mContext;
	private Wheel3DView wheelSex;
	private CharSequence text;

	public SelectPopWindow(Activity context, ArrayList<String> sites, String title) {
		super(context);
		mContext = context;
		initView(context, sites, title);
	}

	private void initView(final Activity context, ArrayList<String> items, String title) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = LayoutInflater.from(context).inflate(R.layout.pop_sex, null);
		TextView sexTitle = (TextView) mView.findViewById(R.id.pop_sextitle);
		if (!StringUtils.isEmpty(title)) {
			sexTitle.setText(title);
		}

		wheelSex = (Wheel3DView) mView.findViewById(R.id.wheel_sex);
		wheelSex.setEntries(items);
		Button btnQuit = (Button) mView.findViewById(R.id.sex_certain);
		TextView btnCancle = (TextView) mView.findViewById(R.id.sex_cancle);

		// text starts as the first item, so confirming without scrolling returns it; with a null
		// or empty list it stays null.
		if (items != null && items.size() > 0) {
			text = items.get(0);
		}
		wheelSex.setOnWheelChangedListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
				text = wheelView.getItem(newIndex);
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				backgroundAlpha(context, 1f);
			}
		});
		btnQuit.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(mView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The dim is applied when the popup is constructed, before show; both the cancel button
		// and the dismiss listener reset alpha to 1.
		backgroundAlpha(context, 0.5f);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});
	}

	/** 显示PopupWindow */
	public void show(View view) {
		// Centers the popup over the window that contains view.
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	// 设置手机屏幕透明度
	public void backgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager .LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sex_certain) {
			// cBack is used without a null check, so setOnItem has to be called before the confirm
			// button can be tapped.
			cBack.clickCallBack(text);
			dismiss();
		}
	}

	DoneCallback cBack;
	public void setOnItem(DoneCallback back){
		this.cBack = back;
	}
}
