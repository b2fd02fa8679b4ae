/*
 * Shows the ranking for one game and one piece of music. The launching intent supplies a gid and a
 * serialized music bean, and initData builds a request from them and hands it to the presenter.
 * The success callback stores the returned bean, then fills the list and the signed-in user's own
 * rank and details. initPresenter must run before initData, because initData calls the presenter
 * that initPresenter creates. The close image finishes the activity.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.pk.adapter.PanioGameAdapter;
import com.alvolio.music.modules.pk.bean.PanioGameBillBean;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.modules.pk.presenter.GetPanioBillPresenterImp;
import com.alvolio.music.modules.pk.view.IPanioGameBillboradView;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioGameBillResponse;
import com.alvolio.music.utils.ImageLoaderUtils;

/**
 * 排行榜页面
 */

public class PainoGameBillActivity extends StudentBaseActivity implements IPanioGameBillboradView
{
    @Bind(R.id.activity_paino_game_bill)
    LinearLayout activity_paino_game_bill;

    @Bind(R.id.text_music_name)
    TextView text_music_name;

    @Bind(R.id.text_user_name)
    TextView text_user_name;
    @Bind(R.id.text_user_school)
    TextView text_user_school;
    @Bind(R.id.text_user_bill)
    TextView text_user_bill;

    @Bind(R.id.iv_click)
    ImageView iv_click;

    @Bind(R.id.image_head)
    CircleImageView image_head;

    @Bind(R.id.listview_panio_game_bill)
    ListView listview_panio_game_bill;

    /**
     * Assigned in initPresenter and stays null until then, so initData depends on that call having
     * run first.
     */
    GetPanioBillPresenterImp getPanioBillPresenterImp;
    GetPanioBillRequest      getPanioBillRequest;
    /**
     * Holds the data of the latest successful response. setListData leaves the avatar, rank and
     * list untouched while this is null.
     */
    PanioGameBillBean        panioGameBillBean;

    PanioMusicBean   panioMusicBean;
    PanioGameAdapter adapter;
    /**
     * Game id read from the intent bundle; Bundle.getInt gives 0 when the key is absent.
     */
    int              gid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The bound root layout is used immediately after this call, so this call has to stay
        // first in the method.
        super.onCreate(savedInstanceState);
        //设置页面状态为全屏状态
        activity_paino_game_bill.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void initEvent()
    {
        iv_click.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void initData()
    {
        super.initData();

        // The intent must carry a Bundle under the key "bundle". getBundleExtra returns null
        // without one, and the chained call then throws.
        panioMusicBean = (PanioMusicBean) getIntent().getBundleExtra("bundle").getSerializable("currentPanioMusic");
        gid = getIntent().getBundleExtra("bundle").getInt("gid");
        //网络请求：排行榜
        getPanioBillRequest = new GetPanioBillRequest();
        getPanioBillRequest.gid = gid;
        // Without a music bean, the request is sent with only gid set, and the music name keeps
        // whatever the layout gives it.
        if(panioMusicBean != null)
        {
            getPanioBillRequest.music_id = Integer.valueOf(panioMusicBean.getMusic_id());
            text_music_name.setText(panioMusicBean.getName());
        }
        // The activity passed itself to the presenter as the view, and the two callback methods
        // below are that view's result path.
        getPanioBillPresenterImp.getPanioBillModeData(getPanioBillRequest);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_paino_game_bill);
    }

    @Override
    public void initPresenter()
    {
        getPanioBillPresenterImp = new GetPanioBillPresenterImp(this);
    }

    @Override
    public void getPanioGameBillCallBack(GetPanioGameBillResponse response)
    {
        // Overwrites any earlier data, and setListData then builds a fresh adapter from it.
        panioGameBillBean = response.data;
        setListData();
    }

    @Override
    public void getPanioGameBillError()
    {

    }

    //list数据操作
    private void setListData()
    {
        if(panioGameBillBean != null)
        {
            //头像
            ImageLoaderUtils.setImageBg(this, mLoginInfo.sex, mLoginInfo.head_img, image_head);
            // A ranking of "0" shows a fixed not-ranked label instead of a number, while any other
            // string, such as "12", is shown unchanged. Calling equals on the literal keeps a null
            // ranking from throwing at this comparison.
            if("0".equals(panioGameBillBean.getAll_ranking().getMy_ranking().getRanking()))
            {
                text_user_bill.setText("未上榜");
            }
            else
            {
                text_user_bill.setText(panioGameBillBean.getAll_ranking().getMy_ranking().getRanking());
            }

            // A new adapter is built on every callback, so the list shows only the latest
            // ranking_list and never merges it with the previous one.
            adapter = new PanioGameAdapter(panioGameBillBean.getAll_ranking().getRanking_list(), this);
            listview_panio_game_bill.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        //姓名
        text_user_name.setText("姓名：" + mLoginInfo.name);
        text_user_school.setText("学校：" + mLoginInfo.school_name);
    }
}
