/*
 * Shows one painting-expression practice item: the student's uploaded picture, an optional image
 * from the teacher, and the teacher's written remark. initData parses the answer JSON into
 * mAnswer. It reads question_answer when the activity type is 5 and answer otherwise. initView
 * then sets the visibility and content of the bound views from practiceBean. The download,
 * accompaniment and performance hooks required by BaseTestingFragment do nothing or return null or
 * 0.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.modules.practice.beans.PaintExpressionAnswer;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

/**
 * @description:美术表现
 */

public class PaintExpressionFragment extends BaseTestingFragment<PaintExpressionAnswer> {

    @Bind(R.id.ll_sing_answer)
    LinearLayout ll_sing_answer;

    @Bind(R.id.fl_paint_expression)
    FrameLayout fl_paint_expression;

    @Bind(R.id.image_paint_expression)
    ImageView image_paint_expression;

    @Bind(R.id.image_teacher_paint_expression)
    ImageView image_teacher_paint_expression;

    @Bind(R.id.tv_pingyu)
    TextView tv_pingyu;

    @Bind(R.id.tv_evaluate)
    TextView tv_evaluate;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paint_expression;
    }

    @Override
    public void initData() {
        super.initData();

        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintExpressionAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintExpressionAnswer.class);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The singing-answer area is always hidden for this item.
        ll_sing_answer.setVisibility(View.GONE);
        // This list is handed to the preview dialog, and the student's upload is appended to its
        // end on the first tap.
        final ArrayList<String> imageUrls = getPaintOptionImage();
        // An empty upload_answer or the value "-1" means nothing was uploaded, and the else branch
        // then shows "未上传" and hides the image areas.
        if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
            tv_right_wrong.setVisibility(View.GONE);
            image_paint_expression.setVisibility(View.VISIBLE);
            fl_paint_expression.setVisibility(View.VISIBLE);

            ImageLoaderUtils.displayPHeaderByGlide(mActivity, practiceBean.upload_answer, image_paint_expression);
            image_paint_expression.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the preview only when the image view's tag is "1". Otherwise it
                    // loads the uploaded picture into the view again.
                    if (image_paint_expression.getTag() != null && image_paint_expression.getTag().toString().equals("1")) {
                        // The contains check keeps repeated taps from appending the upload again,
                        // so it stays the last entry and index size - 1 selects it.
                        if (!imageUrls.contains(practiceBean.upload_answer)) {
                            imageUrls.add(practiceBean.upload_answer);
                        }
                        showPreviewDialog(image_paint_expression, imageUrls, imageUrls.size() - 1);
                    } else {
                        ImageLoaderUtils.displayPHeaderByGlide(mActivity, practiceBean.upload_answer, image_paint_expression);
                    }
                }
            });

            // The teacher's image is loaded only when a URL is present, and all of its disk
            // caching is enabled.
            if (!StringUtils.isEmpty(practiceBean.teacher_image_remark)) {
                Glide.with(mActivity).load(practiceBean.teacher_image_remark).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_teacher_paint_expression);
            }
        } else {
            tv_right_wrong.setText("未上传");
            tv_right_wrong.setVisibility(View.VISIBLE);
            image_paint_expression.setVisibility(View.GONE);
            fl_paint_expression.setVisibility(View.GONE);
            image_teacher_paint_expression.setVisibility(View.GONE);
        }

        // The remark label and text are made visible only when a remark exists; otherwise their
        // visibility is left as the layout sets it.
        if (!StringUtils.isEmpty(practiceBean.teacher_remark)) {
            tv_pingyu.setVisibility(View.VISIBLE);
            tv_evaluate.setVisibility(View.VISIBLE);
            tv_evaluate.setText(practiceBean.teacher_remark);
        }
    }

    /**
     * This item returns null or 0 from the download and accompaniment hooks, or does nothing in
     * them.
     */
    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void initPerformanceBySubClass() {
    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String url) {

    }

    @Override
    public void checkIfBackGroundFileExist() {

    }
}
