/*
 * Shows a colour-fill practice question: a base picture with one overlay image per option, stacked
 * in a FrameLayout, each overlay tinted with a chosen colour. initData parses the answer JSON.
 * initView then starts a chained Glide download, the base picture first and then each option's
 * image in order, which fills the shared bitmaps list. setView runs once every bitmap has arrived.
 * downloadGeneration, downloadPosition and the download flags coordinate that chain with the retry
 * tap on the placeholder image. In type 5 the uploaded answer is painted onto the overlays, and
 * setRightAnswer builds a second stack showing the correct colours.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.modules.practice.beans.PaintFillColorAnswer;
import com.alvolio.music.modules.practice.beans.PaintFillColorBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintFillColorFragment extends BaseTestingFragment<PaintFillColorAnswer> {

    @Bind(R.id.image_fill)
    ImageView image_fill;
    @Bind(R.id.image_p)
    ImageView image_p;
    @Bind(R.id.fl_fill)
    FrameLayout fl_fill;


    @Bind(R.id.analysis_fl_fill)
    FrameLayout analysis_fl_fill;

    @Bind(R.id.analysis_image_p)
    ImageView analysis_image_p;
    @Bind(R.id.analysis_image_fill)
    ImageView analysis_image_fill;


    /**
     * One bean per option, in option order. It is built on the first setView and kept, so later
     * setView calls rebuild only the views and keep each bean's isShow and color.
     */
    List<PaintFillColorBean> fillColorBeanList;//填色列表

    List<PaintFillColorBean> analysisFillColorBeanList;//正确答案填色列表

    /**
     * Taken from the parsed answer only while still null, so a repeated initData keeps the first
     * list.
     */
    List<PaintFillColorAnswer.OptionsBean> optionsBeanList;

    /**
     * Together with isDownloadSuccess this decides whether a tap on image_p starts a new download:
     * only when both are false.
     */
    boolean isDownload = false;   //是否正在下载
    boolean isDownloadSuccess = false;   //是否下载成功
    boolean canSubmit = true;
    /**
     * Index 0 holds the base picture and index k the image of option k-1, in the order the chain
     * loads them. setView and setRightAnswer read the list by these indices.
     */
    List<Bitmap> bitmaps;

    /**
     * Count of bitmaps received in the current chain. After each arrival it also picks the next
     * option to load, which is option downloadPosition-1.
     */
    int downloadPosition;

    /**
     * Identifies the current chain; callbacks from an earlier chain are ignored.
     */
    int downloadGeneration;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fill_color;
    }

    @Override
    public void initData() {
        super.initData();

        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintFillColorAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintFillColorAnswer.class);
        }
        if (optionsBeanList == null) {
            optionsBeanList = mAnswer.getOptions();
        }

        bitmaps = new ArrayList<>();

    }

    //下载图片
    public void downloadBitmap(String url) {
        // Loads one image as a Bitmap and, on success, requests the next one from inside the
        // callback, so images arrive strictly one at a time. The generation captured here lets a
        // callback from an earlier chain return without touching state once initView has started a
        // new chain.
        isDownload = true;
        isDownloadSuccess = false;
        final int generation = downloadGeneration;
        Glide.with(this).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (generation != downloadGeneration) {
                            return;
                        }
                        // Example with 3 options: the base arrives and position 1 < 4 loads option
                        // 0. Positions 2 and 3 then load options 1 and 2. At position 4 the chain
                        // ends and setView runs with 4 bitmaps. With no options, setView runs
                        // right after the base picture.
                        downloadPosition++;
                        bitmaps.add(bitmap);
                        if (downloadPosition < mAnswer.getOptions().size() + 1) {
                            downloadBitmap(mAnswer.getOptions().get(downloadPosition - 1).getUrl());
                        } else {
                            // The flags change only after setView, and success set to true makes
                            // later taps on image_p do nothing.
                            setView();
                            isDownload = false;
                            isDownloadSuccess = true;
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (generation != downloadGeneration) {
                            return;
                        }
                        // A failure at any step ends the chain. Both flags false lets a tap on
                        // image_p restart it from the base picture, and the reload image appears
                        // on both placeholders.
                        isDownload = false;
                        isDownloadSuccess = false;

                        image_p.setVisibility(View.VISIBLE);
                        image_p.setImageResource(R.mipmap.image_practice_reload);
                        analysis_image_p.setImageResource(R.mipmap.image_practice_reload);
                    }
                });
    }


    @Override
    public void initView() {
        super.initView();
        // Bumping the generation and resetting the list and position start a fresh chain.
        // Callbacks still pending from an earlier chain see a different generation and return.
        downloadGeneration++;
        bitmaps.clear();
        downloadPosition = 0;
        canSubmit = true;
        downloadBitmap(mAnswer.getArt_color_pic());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmaps.clear();
        isDownload = false;
        isDownloadSuccess = false;
        downloadPosition = 0;
    }


    public void setView() {
        // Hides the placeholder and shows the base picture. Every overlay uses MATCH_PARENT width,
        // WRAP_CONTENT height and adjustViewBounds, so each scales to the frame width by its own
        // aspect ratio.
        image_p.setVisibility(View.GONE);

        image_fill.setImageBitmap(bitmaps.get(0));

        if (mActivity.getType() == 5) {
            //解析部分
            analysis_image_p.setVisibility(View.GONE);
            analysis_image_fill.setImageBitmap(bitmaps.get(0));

        }
        // First call: one hidden overlay per option, with option_index counting from 1 so that it
        // matches the option's bitmap slot.
        if (fillColorBeanList == null) {
            fillColorBeanList = new ArrayList<>();
            int i = 1;
            for (PaintFillColorAnswer.OptionsBean optionsBean : mAnswer.getOptions()) {
                PaintFillColorBean fillColorBean = new PaintFillColorBean();
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                fillColorBean.imageView = imageView;
                fillColorBean.bitmap = bitmaps.get(i);
                fillColorBean.imageView.setImageBitmap(bitmaps.get(i));
                // index is the inherited field, not the loop counter i.
                fillColorBean.index = index;
                fillColorBean.option_index = i;//第几个选项
                fillColorBean.url = optionsBean.getUrl();
                fillColorBeanList.add(fillColorBean);

                fl_fill.addView(imageView);

                i++;

            }
        } else {
            // Later calls: new ImageViews replace each bean's view, restoring its visibility and
            // any chosen colour. Bean p takes bitmaps.get(p+1), so the list order must match the
            // option order.
            int i = 1;
            for (PaintFillColorBean paintFillColorBean : fillColorBeanList) {
                paintFillColorBean.imageView = null;

                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                imageView.setAdjustViewBounds(true);
                paintFillColorBean.bitmap = bitmaps.get(i);
                imageView.setImageBitmap(paintFillColorBean.bitmap);
                paintFillColorBean.imageView = imageView;

                if (paintFillColorBean.isShow) {
                    paintFillColorBean.imageView.setVisibility(View.VISIBLE);
                } else {
                    paintFillColorBean.imageView.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(paintFillColorBean.color)) {

                    // color is stored without '#', which Color.parseColor needs; 'FF0000' becomes
                    // '#FF0000'. The value must be 6 or 8 hex digits, or parseColor throws.
                    setColor(paintFillColorBean.imageView, Color.parseColor("#" + paintFillColorBean.color), paintFillColorBean.bitmap);
                }

                fl_fill.addView(imageView);
                i++;
            }
        }

        if (mActivity.getType() == 5) {
            // upload_answer is a comma list with one colour index per option, and '-1' means
            // unanswered, for the whole list or for one entry. With '2,-1,0', option 0 shows its
            // colour 2, option 1 is left as built and option 2 shows its colour 0.
            if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
                String[] my_answer = practiceBean.upload_answer.split(",");

                for (int p = 0; p < my_answer.length; p++) {
                    if (!"-1".equals(my_answer[p])) {
                        // Assumes at most one entry per option, and that each index lies within
                        // that option's colours.
                        String color = mAnswer.getOptions().get(p).getColors().get(StringUtils.parseInt(my_answer[p])).getRgb();
                        PaintFillColorBean paintFillColorBean = fillColorBeanList.get(p);
                        paintFillColorBean.imageView.setVisibility(View.VISIBLE);
                        setColor(paintFillColorBean.imageView, Color.parseColor("#" + color), paintFillColorBean.bitmap);
                    }
                }
            }
            // The correct-answer stack is built only for type 5, after the user's colours are
            // painted.
            setRightAnswer();
        }
    }

    /**
     * Builds the correct-answer stack in analysis_fl_fill with every overlay visible and tinted
     * with its option's correct colour. correct holds one colour index per option as a string;
     * correct[0] = '1' tints option 0 with its colors[1]. On later calls the beans keep their
     * color and isShow, so only the views are recreated.
     */
    private void setRightAnswer() {
        if (analysisFillColorBeanList == null) {
            analysisFillColorBeanList = new ArrayList<>();
            int i = 1;
            for (PaintFillColorAnswer.OptionsBean optionsBean : mAnswer.getOptions()) {

                PaintFillColorBean fillColorBean = new PaintFillColorBean();
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setVisibility(View.VISIBLE);
                fillColorBean.color = optionsBean.getColors().get(StringUtils.parseInt(mAnswer.getCorrect().get(i - 1))).getRgb();
                fillColorBean.isShow = true;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                fillColorBean.imageView = imageView;
                fillColorBean.bitmap = bitmaps.get(i);
                fillColorBean.imageView.setImageBitmap(bitmaps.get(i));

                setColor(fillColorBean.imageView, Color.parseColor("#" + fillColorBean.color), fillColorBean.bitmap);

                analysisFillColorBeanList.add(fillColorBean);
                analysis_fl_fill.addView(imageView);
                i++;
            }
        } else {

            for (PaintFillColorBean paintFillColorBean : analysisFillColorBeanList) {
                paintFillColorBean.imageView = null;

                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(paintFillColorBean.bitmap);
                paintFillColorBean.imageView = imageView;

                if (paintFillColorBean.isShow) {
                    paintFillColorBean.imageView.setVisibility(View.VISIBLE);
                } else {
                    paintFillColorBean.imageView.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(paintFillColorBean.color)) {

                    setColor(paintFillColorBean.imageView, Color.parseColor("#" + paintFillColorBean.color), paintFillColorBean.bitmap);
                }

                analysis_fl_fill.addView(imageView);
            }
        }
    }


    @Override
    public void initEvent() {
        super.initEvent();

        // Retries only when no chain is running and the last one did not succeed. It shows the
        // loading image on both placeholders and restarts from the base picture.
        image_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDownload && !isDownloadSuccess) {
                    image_p.setImageResource(R.drawable.image_loading_new);
                    analysis_image_p.setImageResource(R.drawable.image_loading_new);
                    isDownload = true;
                    bitmaps.clear();
                    downloadPosition = 0;
                    downloadBitmap(mAnswer.getArt_color_pic());
                }

            }
        });

        // Forwards to image_p so both placeholders follow one retry rule.
        analysis_image_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_p.performClick();

            }
        });

    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void initPerformanceBySubClass() {

        rl_record.setVisibility(View.GONE);
        tv_result.setVisibility(View.VISIBLE);
        analysis_fl_fill.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(practiceBean.real_score)) {
            float score = Float.parseFloat(practiceBean.real_score);
            tv_right_wrong.setText(Math.round(score) + "分");
        } else {
            tv_right_wrong.setText("正确率:  " + practiceBean.accuracy + "%");
        }

        if (practiceBean.answer.equals("0")) {
            tv_right_wrong.setText("未答题");
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }

        tv_result.setText("正确答案:");

    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    /**
     * Null here; the pictures are fetched by downloadBitmap instead.
     */
    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String resurl) {
    }

    @Override
    public void checkIfBackGroundFileExist() {
    }

    /**
     * Tints an overlay with color, and does nothing when the bitmap or view is null. On API 21 and
     * above it sets a tint list on the ImageView itself. Older versions wrap a drawable made from
     * the bitmap with DrawableCompat, tint it and set it as the image.
     */
    public void setColor(ImageView image, int color, Bitmap bitmap) {

        if (bitmap == null || image == null) {

        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                image.setImageTintList(ColorStateList.valueOf(color));
            } else {
                Drawable mDrawable = ImageUtils.bitmapToDrawable(bitmap);
                Drawable drawableUp = DrawableCompat.wrap(mDrawable);
                DrawableCompat.setTint(drawableUp, color);
                image.setImageDrawable(drawableUp);
            }
        }

    }

}
