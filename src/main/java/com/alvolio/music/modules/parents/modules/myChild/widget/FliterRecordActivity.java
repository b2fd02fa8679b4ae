/*
 * Filter screen for a child's growth records: the user picks a record kind, a subject, a start and
 * end date and up to three levels of labels, then opens a result screen with those choices as
 * Intent extras. The setup order is initPresenter, then initData (which builds the date tables,
 * the record-kind list and sends the label request), then initView, which shows what initData
 * prepared. The label tree arrives through getLabelCallBack; setLable1 fills level 1, and each
 * level's select listener fills the level below it. Record-kind changes arrive as an Otto event
 * and decide which subject buttons are enabled and whether the label section shows. sub_type and
 * type1..type3 hold the current choices that the filter button sends.
 */
package com.alvolio.music.modules.parents.modules.myChild.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.SelectPopupWindow;
import com.alvolio.music.common.views.TagFlow.FlowLayout1;
import com.alvolio.music.common.views.TagFlow.TagAdapter;
import com.alvolio.music.common.views.TagFlow.TagFlowLayout;
import com.alvolio.music.event.LocaLabelChangeEvent;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.myChild.adapter.GrowUpLabelLocaAdapter;
import com.alvolio.music.modules.parents.modules.myChild.bean.LabelBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.LabelBeanNew;
import com.alvolio.music.modules.parents.modules.myChild.presenter.GetLabelPresenterImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetLabelView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetLabelRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GrowLabelResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DayUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * IGetLabelView receives the label request's result from the presenter, and OnClickListener
 * handles the three subject buttons in onClick.
 */
public class FliterRecordActivity extends ParentBaseActivity implements IGetLabelView, View.OnClickListener {

    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.parent)
    View parent;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rl_end_day)
    RelativeLayout rl_end_day;
    @Bind(R.id.rl_start_day)
    RelativeLayout rl_start_day;
    @Bind(R.id.gv_recode_type)
    MyGridView gv_recode_type;
    @Bind(R.id.text_music)
    TextView text_music;
    @Bind(R.id.text_paint)
    TextView text_paint;
    @Bind(R.id.text_all)
    TextView text_all;
    @Bind(R.id.tv_grow_up_filter)
    TextView tv_grow_up_filter;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;
    @Bind(R.id.ll_lable)
    LinearLayout ll_lable;
    @Bind(R.id.tf_archive_type1)
    TagFlowLayout tf_archive_type1;
    @Bind(R.id.tf_archive_type2)
    TagFlowLayout tf_archive_type2;
    @Bind(R.id.tf_archive_type3)
    TagFlowLayout tf_archive_type3;
    /**
     * A new popup is built on every showDatePop call, so this only refers to the latest one.
     */
    SelectPopupWindow attenConditionSelect;
    GrowUpLabelLocaAdapter recoderAdapter;
    /**
     * One list per label level. Each lower list is the tags list of the entry selected above it,
     * so these are the label objects themselves and selection flags set here also change
     * mLabelList.
     */
    List<LabelBeanNew> labelBeanNews1;
    List<LabelBeanNew> labelBeanNews2;
    List<LabelBeanNew> labelBeanNews3;
    //控制点击全部按钮是可以
    private boolean allCanClick = false;
    private String sTime;
    private String eTime;
    /**
     * yDatas holds six year strings, oldest first, with the current year last; mDatas is null
     * until initData loads the month names.
     */
    private String[] mDatas, yDatas = new String[6];
    private boolean isStartDay = true;
    /**
     * Zero-based indexes into yDatas, mDatas and the day column of the picker, not calendar
     * values; initData replaces the -2 placeholder.
     */
    private int sYear = -2, sMonth = 0, sDay = 0;
    private int eYear = -2, eMonth = 0, eDay = 0;
    /**
     * "1" is music, "2" is painting and "3" is all, as set in onClick.
     */
    private String sub_type = "1";
    /**
     * "0" means the All entry at that level; choosing a higher level resets the lower ones to "0".
     */
    private String type1 = "0";
    private String type2 = "0";
    private String type3 = "0";
    private GetLabelPresenterImpl mPresenter;
    /**
     * Outer index 0 is the music label tree and index 1 the painting tree, matching setLable1(0)
     * and setLable1(1) in onClick.
     */
    private List<List<LabelBeanNew>> mLabelList;
    private LayoutInflater mInflater;
    private TagAdapter mType1Adapter, mType2Adapter, mType3Adapter;
    private ChildBean childBean;
    /**
     * Month and day index of the start date, used in showDatePop as the latest date allowed in the
     * last year; -1 when that date falls in an earlier year.
     */
    private int currentMIndex;
    private int currentDIndex;
    /**
     * id of the chosen record kind, read from recoderLabels when the filter button is pressed.
     */
    private String record_type;
    ArrayList<LabelBean> recoderLabels;

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Uses recoderAdapter, sTime and eTime, which initData creates, so initData must have run
        // first or the grid gets no adapter and the date texts stay empty.
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        gv_recode_type.setAdapter(recoderAdapter);
        tv_start_time.setText(sTime);
        tv_end_time.setText(eTime);
    }

    @Override
    protected void initData() {
        super.initData();
        mInflater = LayoutInflater.from(this);
        childBean = AppContext.getInstance().getCurrStudent();
        // 24 * 3600 * 1000 = 86,400,000 ms, one day, so the default range runs from this time
        // yesterday to now.
        sTime = CommonUtils.parseDate(System.currentTimeMillis() - 24 * 3600 * 1000);
        eTime = CommonUtils.parseDate(System.currentTimeMillis());
        //初始化PopupWindow需要用到的数据
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // For current year Y the loop writes Y-5 through Y-1 into indexes 0 to 4; index 5 is set
        // to Y below.
        for (int i = 0; i < yDatas.length - 1; i++) {
            yDatas[i] = String.valueOf(currentYear - yDatas.length + 1 + i);
        }
        yDatas[yDatas.length - 1] = String.valueOf(currentYear);
        mDatas = getResources().getStringArray(R.array.attendance_month2);
        // Index 5 is the last entry of yDatas, the current year.
        sYear = 5;
        sMonth = c.get(Calendar.MONTH);
        // DATE is 1-based, so DATE - 1 is today's zero-based index and the branches below step
        // back one more day to yesterday. On the 10th: 10 - 1 = 9, then 8, the index of the 9th.
        // On the 1st the index is 0 and the date rolls back to the previous month.
        sDay = c.get(Calendar.DATE) - 1;
        // The 1st of January: step to index 11 and day index 30, the 31st of December, one entry
        // back in yDatas.
        if (sDay == 0 && sMonth == 0) {
            sYear--;
            sMonth = 11;
            sDay = 30;
        } else if (sDay == 0 && sMonth != 0) {
            sMonth--;
            // The last day of the previous month depends on its length, so the day list for that
            // year and month is built and its last index taken.
            int year = Integer.parseInt(yDatas[sYear]);
            int month = Integer.parseInt(mDatas[sMonth]);
            String[] ddatas = DayUtils.createDayDate(year, month);
            sDay = ddatas.length - 1;
        } else {
            sDay--;
        }
        //定位时间
        eYear = 5;
        eMonth = c.get(Calendar.MONTH);
        eDay = c.get(Calendar.DATE) - 1;
        // With yesterday in the current year, the limit is yesterday's month; on the 1st of
        // January it is -1.
        currentMIndex = sYear == yDatas.length - 1 ? sMonth : -1;
        currentDIndex = sDay;

        // Positions 0 to 6 in this order are the positions that locaLabelChangeEvent switches on;
        // the first, the student archive kind with id "1", starts selected.
        recoderLabels = new ArrayList<>();
        recoderLabels.add(new LabelBean("学生档案", "1", true));
        recoderLabels.add(new LabelBean("出勤记录", "2", false));
        recoderLabels.add(new LabelBean("练习记录", "6", false));
        recoderLabels.add(new LabelBean("考试记录", "4", false));
        recoderLabels.add(new LabelBean("作业记录", "5", false));
        recoderLabels.add(new LabelBean("复习记录", "7", false));
        recoderLabels.add(new LabelBean("得分记录", "3", false));

        // All is disabled until a record kind that allows it is chosen; see cases 3 and 4 of
        // locaLabelChangeEvent.
        text_all.setEnabled(false);
        recoderAdapter = new GrowUpLabelLocaAdapter(this, recoderLabels);
        GetLabelRequest request = new GetLabelRequest();
        // childBean comes from the current student in AppContext; both ids are sent as ints.
        request.m_student_id = StringUtils.parseInt(childBean.m_student_id);
        request.school_id = StringUtils.parseInt(childBean.school_id);
        // Needs the presenter from initPresenter; the reply arrives in getLabelCallBack.
        mPresenter.getLable(request);
    }

    @Override
    protected void initEvent() {
        // isStartDay tells showDatePop and setTime which date the picker is editing.
        rl_start_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStartDay = true;
                showDatePop();
            }
        });
        rl_end_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStartDay = false;
                showDatePop();
            }
        });
        text_music.setOnClickListener(this);
        text_paint.setOnClickListener(this);
        text_all.setOnClickListener(this);
        tv_grow_up_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If several kinds were selected the last one wins; if none is, record_type keeps
                // its earlier value.
                for (LabelBean recoderLabel : recoderLabels) {
                    if (recoderLabel.isSelected) {
                        record_type = recoderLabel.id;
                    }
                }
                // academic_type carries the level-1 id, tag_type the level-2 id and type3 the
                // level-3 id; "0" at a level means All.
                Intent intent = new Intent(FliterRecordActivity.this, GrowUpRecordFliterResultActivity.class);
                intent.putExtra("record_type", record_type);
                intent.putExtra("sub_type", sub_type);
                intent.putExtra("academic_type", type1);
                intent.putExtra("tag_type", type2);
                intent.putExtra("type3", type3);
                intent.putExtra("sTime", sTime);
                intent.putExtra("eTime", eTime);
                startActivity(intent);
            }
        });
        tf_archive_type1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int i) {
                // A tap on the entry already selected changes nothing, so a level cannot be left
                // with no selection.
                if (labelBeanNews1.get(i).isSelected) {
                    //取消
                } else {
                    //选中
                    for (LabelBeanNew labelBeanNew : labelBeanNews1) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews1.get(i).isSelected = true;
                    mType1Adapter.notifyDataChanged();
                    // Choosing a new level-1 entry makes any earlier level-2 and level-3 choice
                    // invalid, so both fall back to "0".
                    type1 = labelBeanNews1.get(i).id;
                    type2 = "0";
                    type3 = "0";
                    // The All entry has no child levels, so levels 2 and 3 are hidden.
                    if (labelBeanNews1.get(i).isAll) {
                        tf_archive_type2.setVisibility(View.GONE);
                        ll_2.setVisibility(View.GONE);
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else {
                        //如果不是全部查找tag
                        if (labelBeanNews1.get(i).tags != null && labelBeanNews1.get(i).tags.size() > 0) {
                            // The All entry is inserted into the label's own tags list, and the
                            // isAll check on index 0 keeps a second visit from adding it again.
                            labelBeanNews2 = labelBeanNews1.get(i).tags;
                            if (!labelBeanNews2.get(0).isAll) {
                                LabelBeanNew labelBeanNew = new LabelBeanNew();
                                labelBeanNew.name = "全部";
                                labelBeanNew.isAll = true;
                                labelBeanNew.id = "0";
                                labelBeanNew.isSelected = true;
                                labelBeanNews2.add(0, labelBeanNew);
                            }
                            for (LabelBeanNew labelBeanNew : labelBeanNews2) {
                                labelBeanNew.isSelected = false;
                            }
                            // Clears any selection left from a previous visit so the level starts
                            // on All, matching type2 = "0".
                            labelBeanNews2.get(0).isSelected = true;
                            // A new adapter is built each time because the level-2 list changes
                            // with the level-1 choice.
                            mType2Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews2) {
                                @SuppressLint("NewApi")
                                @Override
                                public View getView(FlowLayout1 parent, int position, LabelBeanNew labelBeanNew) {
                                    View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type2, false);
                                    LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                                    TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                                    setTagViewPadding(tv_grwo, labelBeanNew.name.length());
                                    tv_grwo.setText(labelBeanNew.name);
                                    if (labelBeanNew.isSelected) {
                                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_checked));
                                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.white));
                                    } else {
                                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_no_checked));
                                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.blue_grow_deep));
                                    }
                                    return rootView;
                                }
                            };
                            tf_archive_type2.setAdapter(mType2Adapter);
                            tf_archive_type2.setVisibility(View.VISIBLE);
                            ll_2.setVisibility(View.VISIBLE);

                            // Level 3 stays hidden until a level-2 entry with tags is chosen.
                            tf_archive_type3.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                        } else {
                            tf_archive_type2.setVisibility(View.GONE);
                            ll_2.setVisibility(View.GONE);

                            tf_archive_type3.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        tf_archive_type2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int i) {
                // Same single-choice rule as level 1, one level down: picking an entry resets
                // type3 and rebuilds or hides level 3.
                if (labelBeanNews2.get(i).isSelected) {
                    //取消
                } else {
                    //选中
                    for (LabelBeanNew labelBeanNew : labelBeanNews2) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews2.get(i).isSelected = true;
                    mType2Adapter.notifyDataChanged();
                    type2 = labelBeanNews2.get(i).id;
                    type3 = "0";
                    if (labelBeanNews2.get(i).isAll) {
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else {
                        //如果不是全部查找tag
                        if (labelBeanNews2.get(i).tags != null && labelBeanNews2.get(i).tags.size() > 0) {
                            labelBeanNews3 = labelBeanNews2.get(i).tags;
                            LabelBeanNew labelBeanNew = new LabelBeanNew();
                            // labelBeanNew is only added when the list does not already start with
                            // an All entry.
                            if (!labelBeanNews3.get(0).isAll) {
                                labelBeanNew.name = "全部";
                                labelBeanNew.isAll = true;
                                labelBeanNew.id = "0";
                                labelBeanNew.isSelected = true;
                                labelBeanNews3.add(0, labelBeanNew);
                            }
                            for (LabelBeanNew tagItem : labelBeanNews3) {
                                tagItem.isSelected = false;
                            }
                            labelBeanNews3.get(0).isSelected = true;
                            mType3Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews3) {
                                @SuppressLint("NewApi")
                                @Override
                                public View getView(FlowLayout1 parent, int position, LabelBeanNew labelBeanNew) {
                                    View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type3, false);
                                    LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                                    TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                                    setTagViewPadding(tv_grwo, labelBeanNew.name.length());
                                    tv_grwo.setText(labelBeanNew.name);
                                    if (labelBeanNew.isSelected) {
                                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_checked));
                                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.white));
                                    } else {
                                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_no_checked));
                                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.blue_grow_deep));
                                    }
                                    return rootView;
                                }
                            };
                            tf_archive_type3.setAdapter(mType3Adapter);
                            tf_archive_type3.setVisibility(View.VISIBLE);
                            ll_3.setVisibility(View.VISIBLE);
                        } else {
                            tf_archive_type3.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        tf_archive_type3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int i) {
                // Level 3 has no children, so a choice only records its id.
                if (labelBeanNews3.get(i).isSelected) {
                    //取消
                } else {
                    //选中
                    for (LabelBeanNew labelBeanNew : labelBeanNews3) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews3.get(i).isSelected = true;
                    mType3Adapter.notifyDataChanged();
                    type3 = labelBeanNews3.get(i).id;
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_filter);
    }

    /**
     * 创建Presenter对象
     */
    @Override
    public void initPresenter() {
        mPresenter = new GetLabelPresenterImpl(this);
    }

    /**
     * 显示选择时间的pop
     */
    private void showDatePop() {
        // The picker is given the same year and month tables each time, with the start or end
        // indices as its initial position.
        attenConditionSelect = new SelectPopupWindow(this);
        attenConditionSelect.setType("选择时间");
        if (isStartDay) {
            attenConditionSelect.addYMD(yDatas, mDatas, sYear, sMonth, sDay);
        } else {
            attenConditionSelect.addYMD(yDatas, mDatas, eYear, eMonth, eDay);
        }
        attenConditionSelect.setOnClickOk(new SelectPopupWindow.OnClickOk() {
            @Override
            public void dismiss() {
                attenConditionSelect.dismiss();
                // The picker returns indices under the year, month and day keys, not date text.
                int yearIndex = attenConditionSelect.getValues().get("年");
                int monthIndex = attenConditionSelect.getValues().get("月");
                int dayIndex = attenConditionSelect.getValues().get("日");
                // Any date in one of the five earlier years is accepted without checks.
                if (yearIndex < yDatas.length - 1) {
                    setTime(yearIndex, monthIndex, dayIndex);
                } else {
                    // In the current year a date after the start date's month and day is rejected.
                    // When currentMIndex is -1, every month index is greater, so no date in the
                    // current year can be chosen.
                    if (monthIndex > currentMIndex) {
                        Toast.makeText(FliterRecordActivity.this, "当前时间不合法", Toast.LENGTH_SHORT).show();
                    } else if (monthIndex == currentMIndex && dayIndex > currentDIndex) {
                        Toast.makeText(FliterRecordActivity.this, "当前时间不合法", Toast.LENGTH_SHORT).show();
                    } else {
                        setTime(yearIndex, monthIndex, dayIndex);
                    }
                }
            }
        });
        attenConditionSelect.setOnClickCancel(new SelectPopupWindow.OnClickCancel() {
            @Override
            public void dismiss() {
                attenConditionSelect.dismiss();
            }
        });
        // Restores full window opacity whichever button closed the popup.
        attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Shown at the bottom of the screen, anchored to the bound parent view.
        attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setTime(int yindex, int mindex, int dindex) {
        // Day index 4 becomes "05" and index 11 becomes "12": the value is 1-based and padded to
        // two digits.
        String dayString = String.valueOf(dindex + 1);
        if (dayString.length() == 1) {
            dayString = "0" + dayString;
        }
        // Built from the year and month tables, so the month text is whatever the month string
        // array holds.
        String dateSelect = yDatas[yindex] + "-" + mDatas[mindex] + "-" + dayString;
        if (isStartDay) {
            sYear = yindex;
            sMonth = mindex;
            sDay = dindex;
            sTime = dateSelect;
            tv_start_time.setText(sTime);
        } else {
            eYear = yindex;
            eMonth = mindex;
            eDay = dindex;
            eTime = dateSelect;
            tv_end_time.setText(eTime);
        }
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void getLabelCallBack(GrowLabelResponse growLabelResponse) {
        // Only code 0 is treated as success; any other code leaves the labels as they were.
        if (growLabelResponse.code == 0) {
            //成功
            mLabelList = growLabelResponse.data;
            if (mLabelList != null && mLabelList.size() > 0) {
                // Shows the music tree first, matching sub_type "1".
                setLable1(0);
            }
        }
    }

    /**
     * Does nothing while mLabelList is not loaded; once loaded it must have more than position
     * entries. It stays null until getLabelCallBack succeeds.
     */
    private void setLable1(int position) {
        if (mLabelList == null) {
            return;
        }
        labelBeanNews1 = mLabelList.get(position);
        if (labelBeanNews1 != null && labelBeanNews1.size() > 0) {
            // As in the level listeners, the All entry is added to the list itself once, so later
            // calls for the same subject do not add another.
            if (!labelBeanNews1.get(0).isAll) {
                LabelBeanNew labelBeanNew = new LabelBeanNew();
                labelBeanNew.name = "全部";
                labelBeanNew.id = "0";
                labelBeanNew.isAll = true;
                labelBeanNew.isSelected = true;
                labelBeanNews1.add(0, labelBeanNew);
            }
            // Every call starts the level on All, matching the "0" in type1 that callers set.
            for (LabelBeanNew labelBeanNew : labelBeanNews1) {
                labelBeanNew.isSelected = false;
            }
            labelBeanNews1.get(0).isSelected = true;
            // Each tag gets a checked background with white text when selected, otherwise an
            // unchecked background with blue text; notifyDataChanged after a selection redraws
            // them through this method.
            mType1Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews1) {
                @SuppressLint("NewApi")
                @Override
                public View getView(FlowLayout1 parent, int position, LabelBeanNew labelBeanNew) {
                    View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type1, false);
                    LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                    TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                    setTagViewPadding(tv_grwo, labelBeanNew.name.length());
                    tv_grwo.setText(labelBeanNew.name);
                    if (labelBeanNew.isSelected) {
                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_checked));
                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.white));
                    } else {
                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_no_checked));
                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.blue_grow_deep));
                    }
                    return rootView;
                }
            };
            tf_archive_type1.setAdapter(mType1Adapter);
            tf_archive_type1.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.VISIBLE);

            // A fresh level 1 always hides the lower levels until an entry is chosen.
            tf_archive_type2.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);

            tf_archive_type3.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        } else {
            // An empty or null tree for the subject hides the whole label area.
            tf_archive_type1.setVisibility(View.GONE);
            ll_1.setVisibility(View.GONE);

            tf_archive_type2.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);

            tf_archive_type3.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLabelError() {
    }

    @Override
    public void onClick(View view) {
        // Music and painting only act when they change the subject, so a repeated tap keeps the
        // current label choices.
        switch (view.getId()) {
            case R.id.text_music:
                //音乐
                if (!sub_type.equals("1")) {
                    sub_type = "1";
                    type1 = "0";
                    type2 = "0";
                    type3 = "0";
                    setBlue(text_music);
                    setWhite(text_paint);
                    // All is only set back to white when it can be chosen; otherwise its gray
                    // disabled look is kept.
                    if (allCanClick) {
                        setWhite(text_all);
                    }
                    // Switching subject reloads level 1 from that subject's tree: 0 for music, 1
                    // for painting.
                    setLable1(0);
                }
                break;
            case R.id.text_paint:
                //美术
                if (!sub_type.equals("2")) {
                    sub_type = "2";
                    type1 = "0";
                    type2 = "0";
                    type3 = "0";
                    setBlue(text_paint);
                    setWhite(text_music);
                    if (allCanClick) {
                        setWhite(text_all);
                    }
                    setLable1(1);
                }
                break;
            case R.id.text_all:
                //全部
                sub_type = "3";
                setBlue(text_all);
                setWhite(text_music);
                setWhite(text_paint);
                break;
        }
    }

    //Grow_up相关
    private void selectedMusic() {
        // Selects music and enables music and painting; All is left as the caller set it.
        sub_type = "1";
        text_music.setEnabled(true);
        text_paint.setEnabled(true);
        setBlue(text_music);
        setWhite(text_paint);
    }

    private void selectedMusicAllCan() {
        sub_type = "1";
        text_music.setEnabled(true);
        text_paint.setEnabled(true);
        text_all.setEnabled(true);
        setBlue(text_music);
        setWhite(text_paint);
        setWhite(text_all);
    }

    private void selectedMusicAllNot() {
        sub_type = "";
        text_music.setEnabled(false);
        text_paint.setEnabled(false);
        text_all.setEnabled(false);
        setGray(text_music);
        setGray(text_paint);
        setGray(text_all);
    }

    public void setBlue(TextView view) {
        view.setBackgroundResource(R.drawable.border_item_checked);
        // White text on the checked background marks the chosen button.
        view.setTextColor(Color.parseColor("#FFFFFF"));
        // Padding is set after the background because setting a background can replace the view's
        // padding with the drawable's.
        view.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    public void setWhite(TextView view) {
        view.setBackgroundResource(R.drawable.border_item_no_checked);
        view.setTextColor(Color.parseColor("#3ea7e5"));
        view.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    public void setGray(TextView view) {
        view.setBackgroundResource(R.drawable.border_item_not_check);
        view.setTextColor(Color.parseColor("#808080"));
        view.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    @Subscribe
    public void locaLabelChangeEvent(LocaLabelChangeEvent event) {
        // A new record kind clears every label choice.
        type1 = "0";
        type2 = "0";
        type3 = "0";
        List<LabelBean> list = recoderAdapter.getList();
        // Exactly one kind ends up selected: the one at event.positon. A position outside the list
        // clears them all.
        for (int i = 0; i < list.size(); i++) {
            if (event.positon == i) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        recoderAdapter.notifyDataSetChanged();

        // Positions match the order of recoderLabels. Only position 0 shows the label section and
        // reloads the music labels; 3 and 4 enable All; 1, 2, 5 and 6 disable it and hide the
        // labels. Any other position only changes the selection above.
        switch (event.positon) {
            case 0:
                allCanClick = false;
                //音乐美术（能点）全不能点
                text_all.setEnabled(false);
                setGray(text_all);
                ll_lable.setVisibility(View.VISIBLE);
                selectedMusic();
                setLable1(0);
                break;
            case 1:
            case 2:
            case 5:
                //音乐美术（能点）全不能点
                allCanClick = false;
                text_all.setEnabled(false);
                setGray(text_all);
                ll_lable.setVisibility(View.GONE);
                selectedMusic();
                break;
            case 3:
            case 4:
                //全能点
                allCanClick = true;
                selectedMusicAllCan();
                ll_lable.setVisibility(View.GONE);
                break;
            case 6:
                //音乐美术（能点）全不能点
                allCanClick = false;
                text_all.setEnabled(false);
                setGray(text_all);
                ll_lable.setVisibility(View.GONE);
                selectedMusic();
                ll_lable.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Names of up to four characters get a fixed 75dp width so short tags line up; longer names
     * keep the width from the layout.
     */
    public void setTagViewPadding(TextView view, int lenght) {
        if (lenght <= 4) {
            view.getLayoutParams().width = DisplayUtil.dp2px(this, 75);
        }
    }
}
