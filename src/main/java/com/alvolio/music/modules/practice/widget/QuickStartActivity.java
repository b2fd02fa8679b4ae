/*
 * Quick start practice screen: it picks a set of six question types, always including type 1 and
 * never type 2, shows them in a grid and, on start, asks the practice presenter for a paper built
 * from those types. getConf turns the sorted set into the request's conf JSON, giving type 1 five
 * questions and every other type three. loadPracticeCallback opens TestingActivity with the
 * returned questions when the request succeeded and at least one question came back; otherwise it
 * shows a toast.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.practice.adapter.SpecifiedGridViewAdapter;
import com.alvolio.music.modules.practice.presenter.IPracticePresenter;
import com.alvolio.music.modules.practice.presenter.PracticePresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * 快速起步练习
 */
public class QuickStartActivity extends StudentBaseActivity implements IPracticeView {
    @Bind(R.id.tv_grade_term_paper)
    TextView tv_grade_term_paper;
    @Bind(R.id.gv_quick_start)
    MyGridView gv_quick_start;

    private SpecifiedGridViewAdapter adapter;
    /**
     * The TreeSet keeps types sorted ascending, so type 1 is always first in getConf.
     */
    private Set<Integer> practiceTypes;
    private IPracticePresenter iPracticePresenter;

    @Override
    protected void initView() {
        super.initView();
        gv_quick_start.setAdapter(adapter);
        String grade = StringUtils.getGradeStr(mLoginInfo.grade);
        String semester = StringUtils.getTermStr(mLoginInfo.semester);
        tv_grade_term_paper.setText(grade+semester+"学期练习试卷");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        practiceTypes = new TreeSet<>();
        practiceTypes.add(1);//默认指定练习
        randomPractice();
        // The adapter is built here from the finished set and attached in initView, so this must
        // run first.
        adapter = new SpecifiedGridViewAdapter(this,practiceTypes);
    }

    /**
     * 随机生成6个（总数）不重复随机数
     */
    private void randomPractice(){
        Random random = new Random();
        while (true){
            // Draws from 1..8 and skips 2. With type 1 already in the set, the pool is
            // {1,3,4,5,6,7,8}, so six distinct entries are always reachable, and a duplicate only
            // repeats the draw.
            int temp = random.nextInt(8)+1;
            if(temp != 2){
                practiceTypes.add(temp);
            }
            if(practiceTypes.size() >= 6){
                break;
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_quick_start);
    }

    @Override
    public void initPresenter() {
        iPracticePresenter = new PracticePresenterImpl(this);
    }

    @OnClick({R.id.tv_start_exam})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_start_exam:
                //获取试题
                String stu_id = mLoginInfo.uid;
                // Grade and semester are turned into strings and back through StringUtils.parseInt
                // to get ints for the request.
                int grade = StringUtils.parseInt(String.valueOf(mLoginInfo.grade));
                int semester = StringUtils.parseInt(String.valueOf(mLoginInfo.semester));
                String conf = getConf();
                iPracticePresenter.loadPractices(new LoadPracticesRequest(stu_id,grade,semester,conf));
                break;
        }
    }

    /**
     * conf 参数传递的格式为 [{题型:数量,题型:数量}]
     */
    public String getConf(){
        StringBuilder result = new StringBuilder("[{");
        // Entries come out in ascending order, so {1,3,4,6,7,8} gives
        // [{"1":"5","3":"3","4":"3","6":"3","7":"3","8":"3"}].
        Integer[] type = practiceTypes.toArray(new Integer[]{});

        for(int i=0;i<type.length;i++){
            if(i==0){
                result.append("\"").append(type[i]).append("\":\"").append(5).append("\"").append(",");
            }else{
                result.append("\"").append(type[i]).append("\":\"").append(3).append("\"").append(",");
            }
        }
        // Drops the trailing comma; the set is never empty, so there is always one to remove.
        result.deleteCharAt(result.length()-1);
        result.append("}]");
        return result.toString();
    }

    /**
     * 获取题目试题回调
     */
    public void loadPracticeCallback(LoadPracticesResponse loadPracticesResponse) {
        Bundle bundle = new Bundle();
        // Any positive code is treated as failure; zero or a negative code proceeds.
        if(loadPracticesResponse.code>0){//请求失败
            showToast("请求失败");
        }else{//请求成功
            //判断是否有该题型的题目
            int count = 0;
            // Totals question counts across all types, so a response that lists types with only
            // empty lists still counts as having no questions.
            for(Integer key : loadPracticesResponse.data.questions.keySet()){
                count += loadPracticesResponse.data.questions.get(key).size();
            }
            if(count <= 0){
                showToast("没有该题型的题目");
            }else{
                bundle.putString("practice_id",loadPracticesResponse.data.practice_id);//练习Id
                bundle.putParcelable("questions", loadPracticesResponse.data);//所有试题
                // PRACTICE tells TestingActivity this is a quick start practice.
                bundle.putInt("type", ComeInTypeConstants.PRACTICE);//快速起步练习
                toActivity(TestingActivity.class, bundle);
            }
        }
    }
}
