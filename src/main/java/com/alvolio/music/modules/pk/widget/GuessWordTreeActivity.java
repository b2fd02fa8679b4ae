/*
 * Shows the word-guessing level map. A footer holds 14 fixed level icons placed from a 360×640 dp
 * design stretched to the screen width, above it sits one list row per block of 20 later levels,
 * and a background list scrolls along behind. initData measures the screen and asks the presenter
 * for progress; playWordGameCallback then stores the done count (yellow_star) and the level cap,
 * and setYun with updateTree rebuilds the blocks and recolours the icons. Finish events from the
 * event bus raise yellow_star and redraw. Tapping an icon opens its level once yellow_star reaches
 * the level before it, through a guide screen on the first tap ever.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.FinishGuessWordEvent;
import com.alvolio.music.event.OverRateEvent;
import com.alvolio.music.modules.pk.adapter.GuessWordTreeAdapter;
import com.alvolio.music.modules.pk.adapter.GuessWordTreeBGAdapter;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.modules.pk.presenter.GuessWordTreePresenterImpl;
import com.alvolio.music.modules.pk.presenter.IGuessWordTreePresenter;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the IPlayWordGameView for its presenter; the fields below hold the scaled layout sizes
 * from initData and the two progress values that drive every redraw.
 */
public class GuessWordTreeActivity extends StudentBaseActivity implements IPlayWordGameView {
    @Bind(R.id.listview_guess_tree)
    ListView listview_guess_tree;
    @Bind(R.id.lv_background)
    ListView lv_background;
    /**
     * Created in initData and used by initView to inflate the header and footer, so initData must
     * run first.
     */
    LayoutInflater layoutInflater;
    RelativeLayout foorView;
    LinearLayout headView;
    RelativeLayout absolute_layout;
    GuessWordTreeAdapter adapter;
    GuessWordTreeBGAdapter bgAdapter;
    /**
     * Block models for levels above 14, handed to the adapter when it is built and rebuilt in
     * place by updateTree; after sorting it runs from the highest firstItemIndex to the lowest.
     */
    List<GuessTreeBean> guessTreeBeanList = new ArrayList<>();
    TextView imageView1;
    TextView imageView2;
    TextView imageView3;
    TextView imageView4;
    TextView imageView5;
    TextView imageView6;
    TextView imageView7;
    TextView imageView8;
    TextView imageView9;
    TextView imageView10;
    TextView imageView11;
    TextView imageView12;
    TextView imageView13;
    TextView imageView14;
    /**
     * Icon side, 50 dp in pixels; imageW_H is half of it (25 dp) and marks the icon centre in getX
     * and getY.
     */
    int imageW;
    int imageW_H;
    /**
     * Design width in pixels divided by screen width; dividing a design coordinate by it stretches
     * that coordinate to the screen.
     */
    float scale;
    private int screenW;
    int rl_guan1_h;
    int rl_guan1_w;
    /**
     * Footer height: the 640 dp design height scaled by the same ratio as the width, e.g. 1280 ×
     * 1440 / 720 = 2560 px at density 2 on a 1440 px wide screen.
     */
    int absoluteHeight;
    /**
     * Levels counted as done, parsed from student_level and raised by finish events; icon n
     * responds when it is at least n-1, and it sets how many icons and block stars turn yellow.
     */
    int yellow_star;
    List<TextView> textViews;
    /**
     * Highest level the server reports; caps how many icons and blocks are shown and is saved
     * under "max_level" in preferences.
     */
    private int max_level;
    /**
     * Lets updateTree jump to the footer only on its first run, so later redraws keep the user's
     * scroll position.
     */
    private boolean firstIn = true;
    @Bind(R.id.image_back)
    ImageView image_back;
    private int noticeH;


    @Override
    protected void initView() {
        // Relies on layoutInflater, adapter, screenW and the size fields set in initData, and on
        // the views bound by ButterKnife.
        super.initView();
        foorView = (RelativeLayout) layoutInflater.inflate(R.layout.frame_layout_guess_tree, null);
        headView = (LinearLayout) layoutInflater.inflate(R.layout.headview_guessword_tree, null);
        absolute_layout = (RelativeLayout) foorView.findViewById(R.id.absolute_layout);
        // Header is list position 0, the adapter's block rows follow, and the footer with the 14
        // fixed icons comes last, so the lowest levels sit at the bottom.
        listview_guess_tree.addHeaderView(headView);
        listview_guess_tree.addFooterView(absolute_layout);
        listview_guess_tree.setAdapter(adapter);
        // Position 1 is the first adapter row, just below the header.
        listview_guess_tree.setSelection(1);
        // Filled in level order so showItems and showYellowItems can reach level i+1 at index i.
        textViews = new ArrayList<>();
        imageView1 = (TextView) foorView.findViewById(R.id.imageView1);
        textViews.add(imageView1);
        imageView2 = (TextView) foorView.findViewById(R.id.imageView2);
        textViews.add(imageView2);
        imageView3 = (TextView) foorView.findViewById(R.id.imageView3);
        textViews.add(imageView3);
        imageView4 = (TextView) foorView.findViewById(R.id.imageView4);
        textViews.add(imageView4);
        imageView5 = (TextView) foorView.findViewById(R.id.imageView5);
        textViews.add(imageView5);
        imageView6 = (TextView) foorView.findViewById(R.id.imageView6);
        textViews.add(imageView6);
        imageView7 = (TextView) foorView.findViewById(R.id.imageView7);
        textViews.add(imageView7);
        imageView8 = (TextView) foorView.findViewById(R.id.imageView8);
        textViews.add(imageView8);
        imageView9 = (TextView) foorView.findViewById(R.id.imageView9);
        textViews.add(imageView9);
        imageView10 = (TextView) foorView.findViewById(R.id.imageView10);
        textViews.add(imageView10);
        imageView11 = (TextView) foorView.findViewById(R.id.imageView11);
        textViews.add(imageView11);
        imageView12 = (TextView) foorView.findViewById(R.id.imageView12);
        textViews.add(imageView12);
        imageView13 = (TextView) foorView.findViewById(R.id.imageView13);
        textViews.add(imageView13);
        imageView14 = (TextView) foorView.findViewById(R.id.imageView14);
        textViews.add(imageView14);
        // Has to come after the icons are found, since it replaces their layout params.
        setImageStarLayout();
    }

    private void setImageStarLayout() {
        // Sizes the footer to the full screen width and the scaled design height, so the icon
        // positions below land on the same picture at any width.
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(screenW, absoluteHeight);
        absolute_layout.setLayoutParams(layoutParams1);
        // Each icon stays imageW square; only its margins are design dp coordinates passed through
        // getY and getX.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams.topMargin = getY(402);
        layoutParams.leftMargin = getX(102);
        imageView1.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams2.topMargin = getY(385);
        layoutParams2.leftMargin = getX(253);
        imageView2.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams3.topMargin = getY(329);
        layoutParams3.leftMargin = getX(277);
        imageView3.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams4.topMargin = getY(307);
        layoutParams4.leftMargin = getX(116);
        imageView4.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams5.topMargin = getY(243);
        layoutParams5.leftMargin = getX(67);
        imageView5.setLayoutParams(layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams6.topMargin = getY(211);
        layoutParams6.leftMargin = getX(222);
        imageView6.setLayoutParams(layoutParams6);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams7.topMargin = getY(155);
        layoutParams7.leftMargin = getX(300);
        imageView7.setLayoutParams(layoutParams7);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams8.topMargin = getY(160);
        layoutParams8.leftMargin = getX(159);
        imageView8.setLayoutParams(layoutParams8);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams9.topMargin = getY(155);
        layoutParams9.leftMargin = getX(9);
        imageView9.setLayoutParams(layoutParams9);
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams10.topMargin = getY(113);
        layoutParams10.leftMargin = getX(100);
        imageView10.setLayoutParams(layoutParams10);
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams11.topMargin = getY(102);
        layoutParams11.leftMargin = getX(256);
        imageView11.setLayoutParams(layoutParams11);
        RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams12.topMargin = getY(44);
        layoutParams12.leftMargin = getX(258);
        imageView12.setLayoutParams(layoutParams12);
        RelativeLayout.LayoutParams layoutParams13 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams13.topMargin = getY(28);
        layoutParams13.leftMargin = getX(145);
        imageView13.setLayoutParams(layoutParams13);
        RelativeLayout.LayoutParams layoutParams14 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams14.topMargin = getY(15);
        layoutParams14.leftMargin = getX(14);
        imageView14.setLayoutParams(layoutParams14);
    }

    /**
     * Maps a design x in dp to a screen left margin: it adds half an icon so the icon centre is
     * what gets scaled, divides by scale, then takes the half icon back off. At density 2 on a
     * 1440 px screen (scale 0.5), getX(102) = (204 + 50) / 0.5 − 50 = 458 px.
     */
    public int getX(int oldX) {
        int X = (int) ((DisplayUtil.dp2px(this, oldX) + imageW_H) / scale);
        return X - imageW_H;
    }

    /**
     * Same mapping as getX for a design y; the vertical stretch also uses the width ratio,
     * matching how absoluteHeight is derived.
     */
    public int getY(int oldY) {
        int Y = (int) ((DisplayUtil.dp2px(this, oldY) + imageW_H) / scale);
        return Y - imageW_H;
    }

    /**
     * True while the finger's last move went down the screen (y grew), false when it went up or
     * stayed level; onScroll reads it to pick the background's direction.
     */
    boolean scrollType;


    /**
     * Estimates the list's scroll offset in pixels: how far the first visible child is pushed off
     * the top, plus every earlier row taken at that child's height, plus the whole list height
     * once the header has left the screen. Returns 0 while the list has no children.
     */
    public int getScrollY() {
        View c = listview_guess_tree.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listview_guess_tree.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() + (firstVisiblePosition >= 1 ? listview_guess_tree.getHeight() : 0);
    }

    /**
     * Written only on ACTION_MOVE, so the first move of a new gesture is compared with where the
     * previous gesture's moves stopped.
     */
    private int mLastY = 0; // 上次触摸的Y

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks for fullscreen with the navigation bar hidden; on API 19 and later the sticky immersive
     * flag keeps it hidden until the user swipes, while older versions only get low-profile system
     * bars.
     */
    public void hideNavigationBar() {
        // 全屏并隐藏导航栏
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// API 19
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only records direction; returning false leaves every touch to the ListView, so scrolling
        // and taps still work.
        listview_guess_tree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
						/*
						 * 移动时记录手指滑动方向
						 */
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = (int) event.getY();
                        if (scrollY > mLastY) {
                            scrollType = true;

                        } else {
                            // 手指向上滚动
                            scrollType = false;
                        }
                        mLastY = scrollY;

                        break;
                }
                return false;
            }
        });
        // onScroll fires on any change of the visible range, and each call nudges the background
        // by a fixed 3 px in the last recorded direction rather than by the distance scrolled;
        // below API 19, where scrollListBy is missing, the background does not move.
        listview_guess_tree.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollType) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// API 19
                        lv_background.scrollListBy(3);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// API 19
                        lv_background.scrollListBy(-3);
                    }
                }
            }
        });
        // Icon n opens level n once yellow_star is at least n-1, so every done level and the one
        // after it can be opened; with yellow_star 5, icons 1 to 6 respond and icon 7 does
        // nothing.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 0) {
                    toGuessGameActivity(1);
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 1) {
                    toGuessGameActivity(2);
                }
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 2) {
                    toGuessGameActivity(3);
                }
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 3) {
                    toGuessGameActivity(4);

                }
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 4) {
                    toGuessGameActivity(5);

                }
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 5) {
                    toGuessGameActivity(6);

                }
            }
        });
        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 6) {
                    toGuessGameActivity(7);

                }
            }
        });
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 7) {
                    toGuessGameActivity(8);

                }
            }
        });
        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 8) {
                    toGuessGameActivity(9);

                }
            }
        });
        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 9) {
                    toGuessGameActivity(10);

                }
            }
        });
        imageView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 10) {
                    toGuessGameActivity(11);

                }
            }
        });
        imageView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 11) {
                    toGuessGameActivity(12);

                }
            }
        });
        imageView13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 12) {
                    toGuessGameActivity(13);

                }
            }
        });
        imageView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yellow_star >= 13) {
                    toGuessGameActivity(14);

                }
            }
        });
    }

    /**
     * 根据关卡数到关卡详情
     *
     * @param sort
     */
    private void toGuessGameActivity(int sort) {
        // The preference flag starts at 0; the first tap ever sets it to 1 and opens the guide
        // screen, so every later tap goes straight to the game screen. Both screens get the level
        // number under "sort".
        int isGuide = (Integer) SharedPreferencesUtils.getParam(GuessWordTreeActivity.this, "is_guide_guess_word_game", 0);
        if (isGuide == 0) {
            SharedPreferencesUtils.setParam(GuessWordTreeActivity.this, "is_guide_guess_word_game", 1);
            Bundle bundle = new Bundle();
            bundle.putInt("sort", sort);
            toActivity(GuessWordGuideActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("sort", sort);
            toActivity(GuessWordActivity.class, bundle);

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Computes every size that initView and the adapter need, so it must run before initView;
        // the presenter from initPresenter must already exist for the request at the end.
        layoutInflater = LayoutInflater.from(this);
        noticeH = TDevice.getStatusBarHeight(this);
        screenW = DisplayUtil.getCurrDisplayWidth(this);
        // The level map is drawn for a 360×640 dp design; these are its sides in pixels on this
        // device.
        rl_guan1_w = DisplayUtil.dp2px(this, 360);
        rl_guan1_h=DisplayUtil.dp2px(this,640);
        absoluteHeight = (int) ((float) (rl_guan1_h * screenW) / rl_guan1_w);
        imageW = DisplayUtil.dp2px(this, 50);
        imageW_H = DisplayUtil.dp2px(this, 25);
        // On a 1440 px wide screen at density 2 this is 720 / 1440 = 0.5.
        scale = (float) (rl_guan1_w) / screenW;
        adapter = new GuessWordTreeAdapter(this, guessTreeBeanList, imageW_H, screenW);
        showProgress("正在加载...");
        // The reply arrives in playWordGameCallback, which hides the progress dialog shown above.
        iGuessWordTreePresenter.playWOrdGame(new PlayWordGameRequest());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_word_tree);
    }

    private IGuessWordTreePresenter iGuessWordTreePresenter;

    @Override
    public void initPresenter() {
        // The presenter reports back through playWordGameCallback on this activity.
        iGuessWordTreePresenter = new GuessWordTreePresenterImpl(this);
    }

    @Override
    public void playWordGameCallback(PlayWordGameResponse playWordGameResponse) {
        hideProgress();
        // Both values arrive as strings and go through StringUtils.parseInt; setYun then redraws
        // from them.
        yellow_star = StringUtils.parseInt(playWordGameResponse.data.student_level);
        max_level = StringUtils.parseInt(playWordGameResponse.data.max_level);
        SharedPreferencesUtils.setParam(this, "max_level", max_level);
        setYun();

    }

    /**
     * Makes the first min(maxLevel, 14) icons visible; a maxLevel of 0 or less shows none, and
     * icons already made visible stay visible.
     */
    private void showItems(int maxLevel) {
        int index = 14;
        if (maxLevel < 14) {
            index = maxLevel;
        }
        for (int i = 0; i < index; i++) {
            textViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * First gives the icon after the done ones the next-star image, when that level is among the
     * 14 and below maxLevel, then turns the first min(yellow_star, 14) icons yellow with red text.
     * With yellow_star 5 and maxLevel 14, icons 1 to 5 turn yellow and icon 6 (index 5) gets the
     * next-star image; with yellow_star 14 no icon is marked as next here.
     */
    private void showYellowItems(int yellow_star, int maxLevel) {
        int index;
        if (yellow_star >= 14) {
            index = 14;
        } else {
            index = yellow_star;
        }
        int next_index = yellow_star + 1;
        if (next_index <= 14 && yellow_star < maxLevel) {
            textViews.get(next_index - 1).setBackgroundResource(R.mipmap.iamge_next_star);
        }
        for (int i = 0; i < index; i++) {
            textViews.get(i).setVisibility(View.VISIBLE);
            textViews.get(i).setBackgroundResource(R.mipmap.image_star_yellow);
            textViews.get(i).setTextColor(Color.parseColor("#d33a3a"));
        }
    }

    @Subscribe
    public void subscribeOverRateEvent(OverRateEvent overRateEvent) {

    }

    /**
     * 订阅通关事件
     *
     * @param finishGuessWordEvent
     */
    @Subscribe
    public void subscribeFinishGuessWordEvent(FinishGuessWordEvent finishGuessWordEvent) {
        // Only raises progress: a finished level number at or above yellow_star becomes the new
        // count and the map is rebuilt, while replaying an earlier level changes nothing.
        int sort = finishGuessWordEvent.sort;
        if (sort >= yellow_star) {
            yellow_star = sort;
            double over_rate = StringUtils.parseDouble(finishGuessWordEvent.over_rate);
            setYun();
        }
    }

    /**
     * 设置云层展示内容
     */

    private void setYun() {
        // Below 14, only the fixed icons are used. From 14 on, n counts whole blocks of 20 done
        // past level 14 and max is the last level of the block holding the next level, capped at
        // max_level; yellow_star 40 gives n = 1 and max = 54, so levels 35 to 54 are the highest
        // shown.
        if (yellow_star < 14) {
            updateTree(yellow_star, 14);
        } else {
            int n = (yellow_star - 14) / 20;
            int max = (n + 1) * 20 + 14;
            if (max < max_level) {
                updateTree(yellow_star, max);
            } else {
                updateTree(yellow_star, max_level);

            }
        }
    }

    /**
     * The parameters shadow the fields of the same names; max_level here is the upper bound chosen
     * by setYun, not the server cap. Blocks are rebuilt only when the bound is over 14, but the
     * icons and background are refreshed on every call.
     */
    private void updateTree(int yellow_star, int max_level) {
        guessTreeBeanList.clear();
        if (max_level > 14) {
            // Levels above 14 split into full blocks of 20 starting at 15, 35, 55 and so on, then
            // one shorter block for the remainder; a bound of 40 gives a block of 20 at 15 and a
            // block of 6 at 35.
            int itemCount = (max_level - 14) / 20;
            if (itemCount > 0) {
                for (int i = 0; i < itemCount; i++) {
                    GuessTreeBean guessTreeBean = new GuessTreeBean(20);
                    if (i == 0) {
                        guessTreeBean.firstItemIndex = 15;
                    } else {
                        guessTreeBean.firstItemIndex = i * 20 + 15;
                    }
                    guessTreeBeanList.add(guessTreeBean);
                }
            }
            int yushu = (max_level - 14) % 20;
            if (yushu > 0) {
                GuessTreeBean guessTreeBean = new GuessTreeBean(yushu);
                guessTreeBean.firstItemIndex = itemCount * 20 + 15;
                guessTreeBeanList.add(guessTreeBean);
            }
            // For done levels past 14, each full block gets 20 yellow stars and the block after
            // them gets the remainder; yellow_star 40 gives 20 in the first block and 6 in the
            // second. The size check skips the remainder when every block is already full.
            if (yellow_star > 14) {
                int n = (yellow_star - 14) / 20;
                for (int i = 0; i < n; i++) {
                    guessTreeBeanList.get(i).first_yellow_index = n * 20 + 15;
                    guessTreeBeanList.get(i).yellow_star_count = 20;
                }
                int yushu_yellow = (yellow_star - 14) % 20;
                if (n < guessTreeBeanList.size()) {
                    guessTreeBeanList.get(n).yellow_star_count = yushu_yellow;
                }

            }
            // next_level is the zero-based slot of the next level inside its block. Next 21 gives
            // block 0 slot 6; next 34 divides evenly, so it is the last slot (19) of block 0; next
            // 41 gives block 1 slot 6.
            if (yellow_star < max_level) {
                int next = yellow_star + 1;
                int n = (next - 14) / 20;
                if (n == 0) {
                    guessTreeBeanList.get(n).next_level = next - 15;
                } else {
                    int yushu_next = (next - 14) % 20;
                    if (yushu_next == 0) {
                        guessTreeBeanList.get(n - 1).next_level = 19;
                    } else {
                        guessTreeBeanList.get(n).next_level = yushu_next - 1;
                    }
                }
            }
            // At exactly 14 done, the next level is 15, the first slot of the first block.
            if (yellow_star == 14) {
                guessTreeBeanList.get(0).next_level = 0;
            }
            // Sorts blocks by descending firstItemIndex so the highest levels come first in the
            // list and the lowest block sits just above the footer.
            Collections.sort(guessTreeBeanList, new Comparator<GuessTreeBean>() {
                @Override
                public int compare(GuessTreeBean lhs, GuessTreeBean rhs) {
                    return rhs.firstItemIndex - lhs.firstItemIndex;
                }

            });
            adapter.setMax_yelllow(yellow_star);
            adapter.updateList(guessTreeBeanList);
        }
        showItems(max_level);
        showYellowItems(yellow_star, max_level);
        // The background list gets one row per block plus one, or a single row when there are no
        // blocks; a new adapter is built on every redraw.
        bgAdapter = new GuessWordTreeBGAdapter(this, guessTreeBeanList.size() == 0 ? 1 : guessTreeBeanList.size() + 1);
        lv_background.setAdapter(bgAdapter);
        // List positions run header (0), blocks (1 to getCount()), footer (getCount() + 1), so the
        // first redraw scrolls to the footer holding levels 1 to 14.
        if (firstIn) {
            firstIn = false;
            listview_guess_tree.setSelection(adapter.getCount() + 1);
        }
    }

}
