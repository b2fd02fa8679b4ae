/*
 * Shows how much is stored in the G.APP_MUSIC folder and empties it with a countdown animation.
 * initData splits the size text into a number, a unit and a fill fraction. A click starts the
 * background delete and, alongside it, a thread that lowers the number and the fraction on
 * cleanView every 50 ms. The two run independently: the delete re-enables the button, and the
 * animation ends by posting message 0 to myHandler for the toast.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.CleanView;
import com.alvolio.music.utils.DataCleanManager;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.math.BigDecimal;

public class ClearMemoryActivity extends StudentBaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_clear)
    TextView tv_clear;

    @Bind(R.id.sinking)
    CleanView cleanView;

    /**
     * Fill fraction given to cleanView, from 0 to 1 at the start; each animation step lowers it by
     * 0.01.
     */
    private float percent = 0.0f;
    private float first_percent = 0.0f;
    private float memorySize = 0.0f;
    private float nowMemorySize = 0.0f;
    /**
     * Subtracted from memorySize on each step so the number and the fraction reach zero at about
     * the same time.
     */
    private float decreasing_size = 0.0f;

    private String unit;

    private File musicFile;

    /**
     * Created on the activity's thread, so message 0 sent from the animation thread shows its
     * toast there.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    showToast("清理完成");
                    break;
            }
        }
    };

    @Override
    protected void initEvent() {
        tv_clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        musicFile = new File(G.APP_MUSIC);

        try {
            String size = DataCleanManager.getCacheSize(musicFile);
            // The last two characters are the unit and the rest is the number, so "3.0MB" gives
            // 3.0 and "MB". Any parse failure lands in the catch with memorySize still 0.
            memorySize = Float.parseFloat(size.substring(0, size.length() - 2));
            unit = size.substring(size.length()-2, size.length());
            // Only the number counts, not the unit: 3.0 gives 0.3, 12.5 is capped at 1, and 0.5
            // gives 0.05, which is raised to 0.1.
            percent = memorySize / 10;
            if(percent > 1)
            {
                percent = 1;
            }
            else if(memorySize < 1 && memorySize > 0)
            {
                percent = 0.1f;
            }
            else if(memorySize <= 0)
            {
                percent = 0;
            }
            first_percent = percent;

            // There are first_percent*100 steps, so 3.0 at 0.3 gives 0.1 per step over 30 steps.
            if(memorySize > 0)
            {
                //每一次递减大小
                decreasing_size = memorySize / (first_percent*100);
            }

            cleanView.setText(size);
            cleanView.setPercent(percent);
        }catch (Exception e)
        {
            MyLogUtil.e(e.toString());
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_clear_memory);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_clear:
                // A zero or unparsed size only reports completion.
                if(memorySize <= 0)
                {
                    showToast("清理完成");
                }
                else {
                    // Stays disabled until CleanTask's onPostExecute, so further clicks cannot
                    // start a second delete meanwhile.
                    tv_clear.setEnabled(false);
                    new CleanTask().execute();
                    testSize();
                }
                break;
        }
    }

    private class CleanTask extends AsyncTask<String, String, String>{


        @Override
        protected String doInBackground(String... strings) {
            DataCleanManager.deleteFolderFile(G.APP_MUSIC,false);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            tv_clear.setEnabled(true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Each pass subtracts decreasing_size, rounds to two decimals half-up, shows 0 once the value
     * is at or below zero, lowers percent by 0.01 and sleeps 50 ms. Starting from 0.3, that is
     * about 31 passes, roughly 1.5 s.
     */
    private void testSize(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (percent >= 0 ){
                    try {
                        memorySize = memorySize - decreasing_size;
                        BigDecimal bigDecimal = new BigDecimal(memorySize);
                        memorySize = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                        if(memorySize <= 0)
                        {
                            cleanView.setText(0.0+unit);
                        }
                        else {
                            cleanView.setText(memorySize + unit);
                        }
                    }catch (Exception e)
                    {
                        MyLogUtil.e(e.toString());
                    }

                    percent -= 0.01f;
                    cleanView.setPercent(percent);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(percent == 0)
                {
                    cleanView.setText(0.0+unit);
                }

                myHandler.sendEmptyMessage(0);

                cleanView.setPercent(percent);
            }
        });

        thread.start();
    }
}
