package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MNImageBrowserTest {

    @Test
    public void showOpensTheBrowserAtThePositionAndTheEngineFillsThatPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> loaded = new ArrayList<String>();
        ImageEngine engine = new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView, ImageView placeholder, GifImageView gifImageView) {
                loaded.add(url);
            }
        };
        MNImageBrowser.with(host)
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                .setIndicatorHide(false)
                .setCurrentPosition(2)
                .setImageEngine(engine)
                .setImageList(new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .show(new ImageView(host));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MNImageBrowserActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MNImageBrowserActivity.class, started).setup();
        assertTrue(loaded.contains("c.jpg"));
        assertTrue(!loaded.contains("a.jpg"));
    }
}
