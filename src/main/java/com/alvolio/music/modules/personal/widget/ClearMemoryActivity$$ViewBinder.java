/*
 * Binds the clear screen's two view fields by id to views in the given source, casting each to its
 * field type, and nulls both on unbind; the quoted strings name the field in the error raised when
 * an id is absent.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CleanView;

public class ClearMemoryActivity$$ViewBinder<T extends ClearMemoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    view = finder.findRequiredView(source, R.id.sinking, "field 'cleanView'");
    target.cleanView = finder.castView(view, R.id.sinking, "field 'cleanView'");
  }

  @Override public void unbind(T target) {
    target.tv_clear = null;
    target.cleanView = null;
  }
}
