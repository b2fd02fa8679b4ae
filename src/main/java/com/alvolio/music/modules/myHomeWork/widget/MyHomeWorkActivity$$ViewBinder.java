/*
 * Binds MyHomeWorkActivity's recyclerView and tv_bound from the layout. Taps on tv_bound and
 * tv_homework_record both go to the one click method, which tells them apart by view ID.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class MyHomeWorkActivity$$ViewBinder<T extends MyHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<EasyRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    // findRequiredView fails with the quoted description when the layout lacks the ID.
    view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound' and method 'click'");
    target.tv_bound = finder.<TextView>castView(view, R.id.tv_bound, "field 'tv_bound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_homework_record gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_homework_record, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; both click listeners stay on their views and still hold the
    // target.
    target.recyclerView = null;
    target.tv_bound = null;
  }
}
