/*
 * Shows a bottom popup with one wheel of date choices taken from the choose_check_date string
 * array. The wheel's position is tracked in values under the title string. Confirm reads that
 * position and posts a ChangeDateEvent carrying it and type, then dismisses. Cancel just
 * dismisses. Releasing a touch above the title row calls the cancel callback if one is set.
 */
package com.alvolio.music.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangeDateEvent;

import java.util.HashMap;
import java.util.Map;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

/**
 * 选择日期的popwindow
 */
public class SelectDateWindow extends CustomPopupWindow implements
		OnWheelChangedListener, View.OnClickListener {
   /**
    * This one string serves as the title, the wheel's tag and the key in values, which links the
    * onChanged writes to the onClick read.
    */
   private  String choseItem="时间";

	private String[] datas;
	private LinearLayout ll_content;
	private TextView tv_ensure, tv_cancel, tv_type;
	private Activity context;
	private OnClickOk onClickOk;
	private OnClickCancel onClickCancel;
	/**
	 * Maps each wheel's tag to its currently selected index.
	 */
	Map<String, Integer> values;

	public SelectDateWindow(Activity context, int currentIndex) {
		super(context, R.layout.popup_select1);
		this.context = context;
		values = new HashMap<String, Integer>();
		ll_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
		tv_ensure = (TextView) mRootView.findViewById(R.id.tv_ensure);
		tv_cancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
		tv_type = (TextView) mRootView.findViewById(R.id.tv_popup);
		setAnimationStyle(R.style.AnimBottom);
		tv_cancel.setOnClickListener(this);
		tv_ensure.setOnClickListener(this);
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// For example, if the title's top is 400 px and the finger lifts at y = 250, the
				// touch counts as outside and triggers the cancel callback.
				int height = mRootView.findViewById(R.id.tv_popup).getTop();
				int y = (int) e.getY();
				if (e.getAction() == MotionEvent.ACTION_UP) {
					if (y < height && onClickCancel != null)
						onClickCancel.dismiss();
				}
				// Returning true consumes every touch on the root view, not only those that
				// cancel.
				return true;
			}
		});
		setType(choseItem); // 设置标题
		// datas must be loaded before addWheelView, which hands the array to the wheel adapter.
		datas = this.context.getResources().getStringArray(
				R.array.choose_check_date);// array.xml里面的数组字符串

		addWheelView(currentIndex);
	}

	/**
	 * Only the first vararg is used. With none, the wheel keeps its own default and index 0 is
	 * recorded.
	 */
	public void addWheelView(int... currentItem) {
		View childView = LayoutInflater.from(context).inflate(
				R.layout.layout_wheel, null);
		WheelView wheelView = (WheelView) childView
				.findViewById(R.id.id_wheel_view);
		TextView tv_title = (TextView) childView.findViewById(R.id.tv_title);
		tv_title.setText(choseItem); //标题
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context,
				R.layout.item_wheelview, datas));
		wheelView.setTag(choseItem);//设置标识
		wheelView.addChangingListener(this);

		if (currentItem.length != 0) {
			wheelView.setCurrentItem(currentItem[0]);
			values.put(choseItem, currentItem[0]);
		} else {
			values.put(choseItem, 0);
		}


		// A width of 0 with weight 1 makes any added wheels share the row's width equally.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.weight = 1;
		ll_content.addView(childView, p);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ensure://选中一天
				// The key is always present, because addWheelView stores it before any click can
				// happen.
				int choseCount= getValues().get(choseItem);
				BusProvider.getBusInstance().post(new ChangeDateEvent(choseCount,type));
				dismiss();
			break;
			case R.id.tv_cancel:
				dismiss();
			break;
			default:
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Keeps values up to date on every wheel move, so confirm reads the latest index.
		values.put((String) wheel.getTag(), newValue);
	}

	@Override
	protected void setBackground() {
		setBack();
	}

	/**
	 * 确定按钮的点击事件
	 **/
	public interface OnClickOk {
		public void dismiss();
	}

	/**
	 * 取消按钮的点击事件
	 **/
	public interface OnClickCancel {
		public void dismiss();
	}

	public void setOnClickOk(OnClickOk onClickOk) {
		this.onClickOk = onClickOk;
	}

	public void setOnClickCancel(OnClickCancel onClickCancel) {
		this.onClickCancel = onClickCancel;
	}

	public Map<String, Integer> getValues() {
		return values;
	}

	public void setType(String typeTxt) {
		tv_type.setText(typeTxt);
	}

	public void setType(int resId) {
		tv_type.setText(resId);
	}

	/**
	 * Sent unchanged in the ChangeDateEvent; it stays 0 unless a caller sets it before confirm.
	 */
	public int type;
}
