package com.alvolio.music.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;

import java.util.HashMap;
import java.util.Map;

import widget.OnWheelChangedListener;
import widget.WheelView;
import widget.adapters.ArrayWheelAdapter;

/**
 * Bottom popup with one wheel per addWheelView, side by side. getValues holds each wheel's
 * chosen index under its title. The ensure and cancel buttons call OnClickOk and OnClickCancel,
 * which close the popup themselves; without a listener the button just closes it.
 */
public class SelectPopupWindow1 extends CustomPopupWindow implements OnWheelChangedListener {

    /** 确定按钮的点击事件 */
    public interface OnClickOk {
        void dismiss();
    }

    /** 取消按钮的点击事件 */
    public interface OnClickCancel {
        void dismiss();
    }

    protected Activity context;
    protected LinearLayout ll_content;
    private TextView tv_type;
    private OnClickOk onClickOk;
    private OnClickCancel onClickCancel;
    private final Map<String, Integer> values = new HashMap<String, Integer>();

    public SelectPopupWindow1(Activity context) {
        this(context, R.layout.popup_select1);
    }

    /**
     * For a layout of its own, which must hold tv_popup, tv_ensure and tv_cancel.
     */
    protected SelectPopupWindow1(Activity context, int layoutRes) {
        super(context, layoutRes);
        this.context = context;
        ll_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        tv_type = (TextView) mRootView.findViewById(R.id.tv_popup);
        setAnimationStyle(R.style.AnimBottom);
        mRootView.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOk != null) {
                    onClickOk.dismiss();
                } else {
                    dismiss();
                }
            }
        });
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // A release above the title, on the dimmed part, cancels.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && e.getY() < tv_type.getTop()) {
                    cancel();
                }
                return true;
            }
        });
    }

    private void cancel() {
        if (onClickCancel != null) {
            onClickCancel.dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Adds a wheel titled title over datas, turned to index.
     */
    public void addWheelView(String title, String[] datas, int index) {
        addWheel(title, datas, index);
    }

    protected WheelView addWheel(String title, String[] datas, int index) {
        View childView = LayoutInflater.from(context).inflate(R.layout.layout_wheel, null);
        WheelView wheelView = (WheelView) childView.findViewById(R.id.id_wheel_view);
        ((TextView) childView.findViewById(R.id.tv_title)).setText(title);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, R.layout.item_wheelview, datas));
        wheelView.setTag(title);
        wheelView.setCurrentItem(index);
        wheelView.addChangingListener(this);
        values.put(title, index);
        // Width 0 with weight 1 lets the wheels share the row equally.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        ll_content.addView(childView, p);
        return wheelView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        values.put((String) wheel.getTag(), newValue);
    }

    public Map<String, Integer> getValues() {
        return values;
    }

    public void setType(String typeTxt) {
        tv_type.setText(typeTxt);
    }

    public void setOnClickOk(OnClickOk onClickOk) {
        this.onClickOk = onClickOk;
    }

    public void setOnClickCancel(OnClickCancel onClickCancel) {
        this.onClickCancel = onClickCancel;
    }

    @Override
    protected void setBackground() {
        setBack();
    }
}
