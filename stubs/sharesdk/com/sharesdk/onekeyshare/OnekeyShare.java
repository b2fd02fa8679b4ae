/**
 * Stand-in for ShareSDK's OnekeyShare, not the real service: nothing is shared; show() only
 * toasts the title (or text) that would have been shared. Other fields are accepted and dropped.
 */
package com.sharesdk.onekeyshare;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class OnekeyShare {

    private String text;
    private String title;

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void addHiddenPlatform(String platform) {
    }

    public void show(Context context) {
        String what = !TextUtils.isEmpty(title) ? title : (text == null ? "" : text);
        Toast.makeText(context, "分享（未接入分享服务）：" + what, Toast.LENGTH_SHORT).show();
    }
}
