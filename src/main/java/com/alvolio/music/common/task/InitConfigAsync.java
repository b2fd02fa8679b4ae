/*
 * AsyncTask that opens the asset named by the first execute argument on a worker thread and reads
 * the CheckUpdataURL text with XmlPullParser. It delivers the resulting Config, or the error text,
 * to InitListen on the main thread. doInBackground stores a failure message in error and returns
 * null, and onPostExecute chooses initSuccess or initFailed by that null. The listener must be set
 * before the task finishes, or the result is dropped.
 */
package com.alvolio.music.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.alvolio.music.common.Config;
import com.alvolio.music.interfaces.InitListen;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 在后台读 assets 里的配置文件(如 "config.xml"), 读好后在主线程回调 InitListen
 */
public class InitConfigAsync extends AsyncTask<String, Void, Config> {

    private final Context context;
    private InitListen initListen;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask orders the two.
     */
    private String error;

    public InitConfigAsync(Context context) {
        // Keeps the application context so a running task does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void setInitListener(InitListen initListen) {
        this.initListen = initListen;
    }

    @Override
    protected Config doInBackground(String... params) {
        try {
            // params[0] is the asset path; calling execute() with no arguments throws here and is
            // caught as a failure.
            InputStream in = context.getAssets().open(params[0]);
            try {
                return parse(in);
            } finally {
                // Runs even when parsing throws, so the asset stream is always closed.
                in.close();
            }
        } catch (Exception e) {
            error = "读取配置失败: " + e.getMessage();
            return null;
        }
    }

    /**
     * 读出 CheckUpdataURL 元素的文字; 没有该元素算读取失败
     */
    static Config parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        Config config = new Config();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "CheckUpdataURL".equals(parser.getName())) {
                // If the element appears more than once, the last one wins; nextText leaves the
                // parser on the end tag, and the next() below moves past it.
                config.CheckUpdataURL = parser.nextText().trim();
            }
            event = parser.next();
        }
        if (config.CheckUpdataURL == null) {
            // Only a missing element fails here, and doInBackground turns the message into the
            // error text.
            throw new IllegalStateException("config.xml 缺少 CheckUpdataURL");
        }
        return config;
    }

    @Override
    protected void onPostExecute(Config config) {
        // With no listener set, the result is dropped.
        if (initListen == null) {
            return;
        }
        if (config != null) {
            initListen.initSuccess(config);
        } else {
            initListen.initFailed(error);
        }
    }
}
