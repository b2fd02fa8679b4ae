/*
 * Looks up the two required views by id in source and assigns them to the target fragment's
 * fields; unbind sets both fields back to null.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.LongClickImageView;

public class SimulationFragment$$ViewBinder<T extends SimulationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    target.recyclerView_pk = finder.castView(view, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
  }

  @Override public void unbind(T target) {
    target.recyclerView_pk = null;
    target.iv_no_data = null;
  }
}
