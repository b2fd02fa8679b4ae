/*
 * Binds HomeWorkRecordActivity's recyclerView and tv_bound from the layout and sends taps on
 * tv_bound to the activity's click method. unbind clears both fields.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class HomeWorkRecordActivity$$ViewBinder<T extends HomeWorkRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this ID, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<EasyRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound' and method 'click'");
    target.tv_bound = finder.<TextView>castView(view, R.id.tv_bound, "field 'tv_bound'");
    // DebouncingOnClickListener drops rapid repeat taps before it calls click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    // Only the fields are cleared; the click listener stays on the view.
    target.tv_bound = null;
  }
}
