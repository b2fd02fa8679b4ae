/**
 * Replaces ImageSelector's ImageSelectorActivity: a grid of the device's images from MediaStore.
 * Multiple mode picks up to the maximum and returns them on "完成"; single mode returns the tapped
 * image, cropped first when crop is on. The result is RESULT_OK with the extra "outputList"
 * (ArrayList of LocalMedia) for request code 66. The camera tile and in-picker preview are left out.
 */
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yongchun.library.model.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    public static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    public static final String EXTRA_SELECT_MODE = "SelectMode";
    public static final String EXTRA_ENABLE_CROP = "EnableCrop";
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    private int maxSelectNum;
    private int selectMode;
    private boolean enableCrop;
    private final List<LocalMedia> images = new ArrayList<LocalMedia>();
    private final ArrayList<LocalMedia> selected = new ArrayList<LocalMedia>();
    private TextView doneText;
    private BaseAdapter adapter;

    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow,
                             boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_ENABLE_CROP, enableCrop);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE);
        enableCrop = getIntent().getBooleanExtra(EXTRA_ENABLE_CROP, false);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#393A3E"));
        TextView title = barText("选择图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneText = barText("");
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        });
        if (selectMode == MODE_MULTIPLE) {
            bar.addView(doneText);
        }
        root.addView(bar);

        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(3);
            adapter = new ImageAdapter();
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onImageClick(images.get(position));
                }
            });
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Newest first; rows whose file is gone are skipped. */
    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path);
                media.setWidth(cursor.getInt(1));
                media.setHeight(cursor.getInt(2));
                media.setSize(cursor.getInt(3));
                images.add(media);
            }
        } finally {
            cursor.close();
        }
    }

    private void onImageClick(LocalMedia media) {
        if (selectMode == MODE_SINGLE) {
            if (enableCrop) {
                ImageCropActivity.startCrop(this, media.getPath());
            } else {
                ArrayList<LocalMedia> one = new ArrayList<LocalMedia>();
                one.add(media);
                finishWith(one);
            }
            return;
        }
        if (selected.contains(media)) {
            selected.remove(media);
        } else if (selected.size() >= maxSelectNum) {
            Toast.makeText(this, "你最多可以选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneText.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + maxSelectNum + ")");
        doneText.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<LocalMedia> list) {
        Intent data = new Intent();
        data.putExtra(REQUEST_OUTPUT, list);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageCropActivity.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            ArrayList<LocalMedia> one = new ArrayList<LocalMedia>();
            one.add(new LocalMedia(data.getStringExtra(ImageCropActivity.OUTPUT_PATH)));
            finishWith(one);
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(ImageSelectorActivity.this);
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                view.setLayoutParams(new AbsListView.LayoutParams(side, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            LocalMedia media = images.get(position);
            boolean on = selected.contains(media);
            view.setAlpha(on ? 0.5f : 1f);
            view.setBackgroundColor(on ? Color.parseColor("#4EBB7F") : Color.TRANSPARENT);
            Glide.with(ImageSelectorActivity.this).load(new File(media.getPath())).centerCrop().into(view);
            return view;
        }
    }
}
