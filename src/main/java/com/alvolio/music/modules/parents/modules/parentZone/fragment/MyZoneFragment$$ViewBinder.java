/*
 * Looks up the required R.id.recyclerView view in the source passed to bind, casts it to
 * EasyRecyclerView and stores it in the target fragment's recyclerView field; unbind sets that
 * field back to null so the fragment no longer holds the view.
 */
package com.alvolio.music.modules.parents.modules.parentZone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.easyrecyclerview.EasyRecyclerView;
import com.alvolio.music.R;

public class MyZoneFragment$$ViewBinder<T extends com.alvolio.music.modules.parents.modules.parentZone.fragment.MyZoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
