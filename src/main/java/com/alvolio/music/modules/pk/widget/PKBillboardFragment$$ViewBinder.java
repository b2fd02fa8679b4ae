/*
 * Binds five views of PKBillboardFragment for ButterKnife, each looked up by id in the source and
 * cast to its field's type.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PKBillboardFragment$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PKBillboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required; a layout without one of these ids makes bind fail with the quoted
    // field name instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    target.recyclerView_pk = finder.castView(view, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'no_data_tv'");
    target.no_data_tv = finder.castView(view, R.id.no_data_tv, "field 'no_data_tv'");
    view = finder.findRequiredView(source, R.id.nodata_RL, "field 'nodata_RL'");
    target.nodata_RL = finder.castView(view, R.id.nodata_RL, "field 'nodata_RL'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tv_room'");
    target.tv_room = finder.castView(view, R.id.tv_room, "field 'tv_room'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = finder.castView(view, R.id.tv_region, "field 'tv_region'");
  }

  /**
   * Clears all five references so the fragment holds none of these views after unbind; bind must
   * run again before they are used.
   */
  @Override public void unbind(T target) {
    target.recyclerView_pk = null;
    target.no_data_tv = null;
    target.nodata_RL = null;
    target.tv_room = null;
    target.tv_region = null;
  }
}
