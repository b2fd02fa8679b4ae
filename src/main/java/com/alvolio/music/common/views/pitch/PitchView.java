package com.alvolio.music.common.views.pitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the reference melody (one joined line per phrase) and the user's pitch samples (dots)
 * along a time axis. Time t ms sits at labelWidth + 0.4 t px, the rate PitchActivity scrolls by,
 * so the play line at the left edge follows playback. Pitch labels stay fixed at the left.
 */
public class PitchView extends View {

    /** Pixels per ms of playback, equal to PitchActivity's scroll rate. */
    private static final float PX_PER_MS = 0.4f;

    private long duration;
    private List<String> labels = new ArrayList<>();
    private List<MusicSystemJBean> systemList = new ArrayList<>();
    private List<MusicPitchUserBean> userList = new ArrayList<>();
    private int minN;
    private int maxN;

    private final float density;
    private final float labelWidth;
    private final Paint systemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint userPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();

    public PitchView(Context context) {
        this(context, null);
    }

    public PitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        labelWidth = 32 * density;
        systemPaint.setStyle(Paint.Style.STROKE);
        systemPaint.setStrokeWidth(4 * density);
        systemPaint.setColor(Color.parseColor("#2E9BEA"));
        userPaint.setColor(Color.parseColor("#F5822A"));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(12 * density);
        axisPaint.setColor(Color.parseColor("#666666"));
        axisPaint.setStrokeWidth(density);
    }

    /**
     * Sets the drawing data: duration in ms (fixes the canvas length), the names of the scale
     * steps, the reference phrases and the user's samples. Pitches map to rows between the lowest
     * and highest n found.
     */
    public void setCanvasData(long duration, List<String> labels, List<MusicSystemJBean> systemList,
                              List<MusicPitchUserBean> userList) {
        this.duration = duration;
        this.labels = labels != null ? labels : new ArrayList<String>();
        this.systemList = systemList != null ? systemList : new ArrayList<MusicSystemJBean>();
        this.userList = userList != null ? userList : new ArrayList<MusicPitchUserBean>();
        boolean first = true;
        for (MusicSystemJBean jBean : this.systemList) {
            if (jBean.PList == null) {
                continue;
            }
            for (MusicPitchSystemBean p : jBean.PList) {
                minN = first ? p.n : Math.min(minN, p.n);
                maxN = first ? p.n : Math.max(maxN, p.n);
                first = false;
            }
        }
        for (MusicPitchUserBean u : this.userList) {
            minN = first ? u.n : Math.min(minN, u.n);
            maxN = first ? u.n : Math.max(maxN, u.n);
            first = false;
        }
        invalidate();
    }

    /** Length in px of the whole recording on the time axis. */
    public float getTotalCanvasLength() {
        return duration * PX_PER_MS;
    }

    float timeToX(float t) {
        return labelWidth + t * PX_PER_MS;
    }

    /** Row of pitch n, with half a row free above the highest and below the lowest. */
    float pitchToY(int n) {
        float rowHeight = getHeight() / (float) (maxN - minN + 2);
        return getHeight() - (n - minN + 1) * rowHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MusicSystemJBean jBean : systemList) {
            if (jBean.PList == null || jBean.PList.isEmpty()) {
                continue;
            }
            Path path = new Path();
            boolean start = true;
            for (MusicPitchSystemBean p : jBean.PList) {
                float y = pitchToY(p.n);
                if (start) {
                    path.moveTo(timeToX(p.ts), y);
                    start = false;
                } else {
                    path.lineTo(timeToX(p.ts), y);
                }
                path.lineTo(timeToX(p.te), y);
            }
            canvas.drawPath(path, systemPaint);
        }
        float radius = 2.5f * density;
        for (MusicPitchUserBean u : userList) {
            canvas.drawCircle(timeToX(u.t), pitchToY(u.n), radius, userPaint);
        }
        // The label column and the play line move with the scroll so they stay on screen.
        float left = getScrollX();
        canvas.drawRect(left, 0, left + labelWidth, getHeight(), axisPaint);
        if (!labels.isEmpty()) {
            for (int n = minN; n <= maxN; n++) {
                int step = ((n % labels.size()) + labels.size()) % labels.size();
                canvas.drawText(labels.get(step), left + 4 * density, pitchToY(n) + 4 * density, labelPaint);
            }
        }
        canvas.drawLine(left + labelWidth, 0, left + labelWidth, getHeight(), labelPaint);
    }
}
