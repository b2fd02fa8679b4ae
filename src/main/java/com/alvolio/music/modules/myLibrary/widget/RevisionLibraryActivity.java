/*
 * Shows either the error library or the collection library in one container, chosen by the type
 * value in the launching intent's bundle extra. initData reads that value, and initView sets the
 * toolbar title and places the matching fragment in fl_content.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class RevisionLibraryActivity extends StudentBaseActivity {
    /**
     * Values that the incoming type is matched against.
     */
    private static final int LIB_TYPE_ERROR = 1;
    private static final int LIB_TYPE_COLLECTION = 2;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private int comeInType;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry a bundle extra named bundle that holds an int under the key type.
        comeInType = getIntent().getBundleExtra("bundle").getInt("type");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_revision_library);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Any other type value sets no title and adds no fragment. Both known cases show stype 1.
        switch (comeInType) {
            case LIB_TYPE_ERROR:
                toolbar_title.setText(R.string.error_library);
                fragmentManager.beginTransaction().replace(R.id.fl_content, ErrorFragment.newInstance(1)).commit();
                break;
            case LIB_TYPE_COLLECTION:
                toolbar_title.setText(R.string.collection_library);
                fragmentManager.beginTransaction().replace(R.id.fl_content, SelectionFragment.newInstance(1)).commit();
                break;
        }
    }
}
