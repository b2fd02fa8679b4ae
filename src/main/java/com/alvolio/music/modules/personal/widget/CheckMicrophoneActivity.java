/*
 * Microphone check: the start label launches a background thread that reads 16-bit mono audio at
 * 44100 Hz, logs a rough decibel level and hands each chunk to the visualizer. A second tap clears
 * isRecording, which ends the loop, and returns to SettingsActivity. The recorder is created in
 * initData and released by onDestroy, or, if the thread is still running then, by the thread as it
 * exits, with mLock and the two flags deciding which.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.VisualizerView;
import com.zdj.utils.MyLogUtil;

public class CheckMicrophoneActivity extends StudentBaseActivity {
    @Bind(R.id.visualizer_view)
    VisualizerView visualizer_view;
    @Bind(R.id.tv_start)
    TextView tv_start;
    /**
     * Buffer sizes in bytes, filled in initData from the platform minimums for this rate and
     * format.
     */
    private int recBufSize = 0, playBufSize = 0;
    private int sampleRateInHz = 44100;              //采样频率
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private int encodingBitrate = AudioFormat.ENCODING_PCM_16BIT;  //指定采样的格式
    /**
     * volatile so the thread sees the UI thread clearing it at its next loop check.
     */
    private volatile boolean isRecording = false;    //用于控制录音
    private AudioRecord mAudioRecord;             //录音机
    /**
     * Wait target for pacing the loop, and guard for the two flags below.
     */
    private Object mLock = new Object();
    /**
     * Set once onDestroy has run; tells an exiting thread to release the recorder itself.
     */
    private boolean mDestroyed = false;
    /**
     * True from the click that starts a thread until that thread's exit block; tells onDestroy
     * whether it may release the recorder.
     */
    private boolean mThreadRunning = false;
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initEvent() {

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecording) {
                    tv_start.setText(getResources().getString(R.string.check_done));
                    isRecording = true;
                    synchronized (mLock) {
                        // Set before start() so an onDestroy arriving before the thread runs still
                        // leaves the release to the thread.
                        mThreadRunning = true;
                    }
                    new ThreadInstantPlay().start();
                } else {
                    isRecording = false;
                    Intent intent = new Intent(CheckMicrophoneActivity.this, SettingsActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing SettingsActivity in the task
                    // by closing the activities above it, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //根据频率，和采样精度得到缓冲区字节大小
        recBufSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, encodingBitrate);
        playBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encodingBitrate);
        //创建AudioRecord
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, encodingBitrate, recBufSize);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_check_microphone);
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /**
         * 设置声音输出
         */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag ends the recording thread after its current pass, which then stops
        // and releases mAudioRecord; with no thread running it is released here.
        if (isRecording) {
            isRecording = false;
        }
        // Setting mDestroyed and checking mThreadRunning under mLock pairs with the thread's exit
        // block, so exactly one side sees the other's state and performs the release.
        synchronized (mLock) {
            mDestroyed = true;
            if (!mThreadRunning) {
                mAudioRecord.release();
            }
        }
        super.onDestroy();
    }

    //定义录音线程
    class ThreadInstantPlay extends Thread {
        @Override
        public void run() {
            //新建一个byte数组用来存一些字节数据，大小为缓冲区大小
            byte[] bsBuffer = new byte[recBufSize];
            // Without the microphone (permission denied, or in use) the recorder is uninitialised
            // and cannot start.
            boolean ready = mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
            //开始录音
            if (ready) {
                mAudioRecord.startRecording();
            }
            //判断是否正在录音
            while (ready && isRecording) {
                //从播放和录制ByteBuffer读取（写入）声音数据。
                int line = mAudioRecord.read(bsBuffer, 0, recBufSize);
                // A negative count is an error code from read, so the loop stops and falls through
                // to cleanup.
                if (line < 0) {
                    break;
                }
                // Bytes are signed, -128 to 127, so each square is at most 16384 and a long sum of
                // one buffer cannot overflow.
                long v = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i < bsBuffer.length; i++) {
                    v += bsBuffer[i] * bsBuffer[i];
                }
                // 平方和除以数据总长度，得到音量大小
                double mean = v / (double) line;
                // Waits up to 100 ms on mLock to pace logging and visualizer updates; wait
                // releases the lock meanwhile, so onDestroy can still take it.
                synchronized (mLock) {
                    try {
                        mLock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Converts the mean square to decibels: a mean of 100 gives 10 × log10(100) = 20,
                // a mean of 10000 gives 40.
                double volume = 10 * Math.log10(mean);
                MyLogUtil.e(TAG, "run: " + "\n" + "分贝：" + volume);
                // Copying exactly line bytes gives the visualizer only the data from this read.
                byte[] tmpBuf = new byte[line];
                System.arraycopy(bsBuffer, 0, tmpBuf, 0, line);
                visualizer_view.updateVisualizer(tmpBuf);
            }
            // Runs once the loop ends: the flag was cleared, a read failed, or the recorder never
            // started.
            synchronized (mLock) {
                if (ready) {
                    mAudioRecord.stop();
                }
                mThreadRunning = false;
                // onDestroy ran while this thread was active and left the release to it.
                if (mDestroyed) {
                    mAudioRecord.release();
                }
            }
        }
    }

}
