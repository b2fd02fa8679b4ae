/*
 * Runs the microphone check. The first tap on tv_start starts a RecordThread that reads 16-bit
 * mono PCM at 44100 Hz and posts each chunk it reads to the visualizer on the main thread. The
 * second tap clears isRecording and finishes the activity. The volatile isRecording flag is the
 * only link between the UI thread and the record thread: the thread loops while it is true, and
 * once it is false it stops and releases the AudioRecord, including when the fragment is
 * destroyed. initData must set recBufSize before the first tap.
 */
package com.alvolio.music.modules.personal.widget;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.VisualizerView;

/**
 * Second step of CheckActivity: records from the microphone and draws the sound in the visualizer.
 * The first tap starts the check, the second stops it and closes the check screen.
 */
public class CheckMicrophoneFragment extends StudentBaseFragment {
    @Bind(R.id.visualizer_view)
    VisualizerView visualizer_view;
    @Bind(R.id.tv_start)
    TextView tv_start;

    private static final int SAMPLE_RATE = 44100;
    private int recBufSize;
    private volatile boolean isRecording = false;
    private AudioRecord mAudioRecord;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_microphone;
    }

    @Override
    public void initData() {
        // getMinBufferSize returns a negative error code when the device does not support this
        // format, and RecordThread checks for that before it creates a recorder.
        recBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecording) {
                    tv_start.setText(getResources().getString(R.string.check_done));
                    isRecording = true;
                    new RecordThread().start();
                } else {
                    isRecording = false;
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets a running RecordThread leave its loop and release the microphone
        // when the fragment is destroyed.
        isRecording = false;
        super.onDestroy();
    }

    /** Reads the microphone until isRecording is cleared, passing each buffer to the visualizer */
    class RecordThread extends Thread {
        @Override
        public void run() {
            // A size that is not positive means getMinBufferSize failed. Clearing the flag makes
            // the next tap start a new attempt instead of finishing the activity.
            if (recBufSize <= 0) {
                isRecording = false;
                return;
            }
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recBufSize);
            // If the recorder could not be set up, it is released without recording and the flag
            // is cleared.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.release();
                isRecording = false;
                return;
            }
            byte[] buffer = new byte[recBufSize];
            mAudioRecord.startRecording();
            while (isRecording) {
                int read = mAudioRecord.read(buffer, 0, recBufSize);
                if (read > 0) {
                    // Each chunk is copied into a new array because the next read overwrites
                    // buffer, possibly before the posted Runnable has run.
                    final byte[] tmp = new byte[read];
                    System.arraycopy(buffer, 0, tmp, 0, read);
                    // drawn on the main thread
                    visualizer_view.post(new Runnable() {
                        @Override
                        public void run() {
                            visualizer_view.updateVisualizer(tmp);
                        }
                    });
                }
                try {
                    // The 100 ms pause limits the loop to about ten redraws a second at most, and
                    // an interrupt ends the loop.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // Reached once isRecording turns false or the sleep is interrupted.
            mAudioRecord.stop();
            mAudioRecord.release();
        }
    }
}
