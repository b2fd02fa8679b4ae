package com.alvolio.music.modules.practice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.FillInAnswer;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.UserFillInBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The blanks of a fill-in question, one row per option: its number and the pupil's text. While
 * editable, typing is kept in the UserFillInBean of that blank; on review the text is read-only
 * and coloured by isRight.
 */
public class FillInOptionAdapter extends RecyclerArrayAdapter<ItemWrapper<FillInAnswer.Item>> {

    private boolean canEdit = true;
    private List<UserFillInBean> textEd = new ArrayList<>();
    private OnTextEdChangedListener onTextEdChangedListener;

    /** Told each time the pupil changes a blank, with all the blanks */
    public interface OnTextEdChangedListener {
        void onTextEdChanged(List<UserFillInBean> textEd);
    }

    /** index is the question's position in the paper; the rows need only their own. */
    public FillInOptionAdapter(Activity activity, int index) {
        super(activity);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setOnTextEdChangedListener(OnTextEdChangedListener onTextEdChangedListener) {
        this.onTextEdChangedListener = onTextEdChangedListener;
    }

    /** The blanks' texts by option position; missing entries start empty. */
    public void setTextEd(List<UserFillInBean> textEd) {
        this.textEd = textEd != null ? textEd : new ArrayList<UserFillInBean>();
    }

    private UserFillInBean textAt(int position) {
        while (textEd.size() <= position) {
            UserFillInBean bean = new UserFillInBean();
            bean.textEd = "";
            textEd.add(bean);
        }
        return textEd.get(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(parent);
    }

    class OptionHolder extends BaseViewHolder<ItemWrapper<FillInAnswer.Item>> {
        private final TextView tv_fill_in_index;
        private final EditText et_fill_in;
        private UserFillInBean bound;

        OptionHolder(ViewGroup parent) {
            super(parent, R.layout.item_fill_in_option);
            tv_fill_in_index = $(R.id.tv_fill_in_index);
            et_fill_in = $(R.id.et_fill_in);
            et_fill_in.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bound != null && canEdit) {
                        bound.textEd = s.toString();
                        if (onTextEdChangedListener != null) {
                            onTextEdChangedListener.onTextEdChanged(textEd);
                        }
                    }
                }
            });
        }

        @Override
        public void setData(ItemWrapper<FillInAnswer.Item> data) {
            // Unbind first so setText below does not write into the previous row's blank.
            bound = null;
            UserFillInBean bean = textAt(data.index);
            tv_fill_in_index.setText((data.index + 1) + ".");
            et_fill_in.setText(bean.textEd);
            et_fill_in.setEnabled(canEdit);
            if (!canEdit) {
                et_fill_in.setTextColor(bean.isRight ? Color.parseColor("#2EAD5B") : Color.parseColor("#F5822A"));
            }
            bound = bean;
        }
    }
}
