/*
 * Connects DialogBitFragment's two @Bind fields to the layout. bind finds tv_bit_hint and btn_bit
 * by id in source, requires each to exist, and casts them to TextView and Button. unbind sets both
 * back to null so the fragment no longer holds its views.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogBitFragment$$ViewBinder<T extends DialogBitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bit_hint, "field 'tv_bit_hint'");
    target.tv_bit_hint = (TextView) finder.castView(view, R.id.tv_bit_hint, "field 'tv_bit_hint'");
    view = finder.findRequiredView(source, R.id.btn_bit, "field 'btn_bit'");
    target.btn_bit = (Button) finder.castView(view, R.id.btn_bit, "field 'btn_bit'");
  }

  @Override public void unbind(T target) {
    target.tv_bit_hint = null;
    target.btn_bit = null;
  }
}
