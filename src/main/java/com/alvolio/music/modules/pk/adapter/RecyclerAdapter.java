/*
 * Binds the letter grid of a guess-word level. The grid shows at least cellCount cells, and cells
 * past the options list are blank, invisible and not clickable. selectOptions is the screen's map
 * of letters now in answer slots, shared by reference. A letter in the map is bound hidden, and a
 * tap is ignored when the map already holds optionSize entries or already holds that letter. On a
 * tap the adapter only hides the view and hands the option to the listener. The screen must then
 * add the option to selectOptions, and it can show the letter again through the view stored with
 * setOptionView.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.interfaces.OnSelectWordListener;
import com.alvolio.music.modules.pk.bean.AnswerOptionBean;

import java.util.List;
import java.util.Map;

/**
 * The letter grid of a guess-word level: cellCount cells, the first ones holding the offered
 * letters. A tapped letter hides and goes to the listener while an answer slot is still free;
 * the screen shows it again when the slot is cleared.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.OptionHolder> {

    private final LayoutInflater inflater;
    private final List<AnswerOptionBean> options;
    /** the options now in answer slots (shared with the screen) */
    private final Map<Integer, AnswerOptionBean> selectOptions;
    private final int cellCount;
    /**
     * setOptionSize must be called before any tap is accepted. While this is 0, size() >=
     * optionSize always holds, so every tap is refused.
     */
    private int optionSize;
    private OnSelectWordListener onSelectWordListener;

    public RecyclerAdapter(Context context, List<AnswerOptionBean> options,
                           Map<Integer, AnswerOptionBean> selectOptions, int cellCount) {
        this.inflater = LayoutInflater.from(context);
        this.options = options;
        this.selectOptions = selectOptions;
        this.cellCount = cellCount;
    }

    public void setOnSelectWordListener(OnSelectWordListener onSelectWordListener) {
        this.onSelectWordListener = onSelectWordListener;
    }

    /** number of answer slots */
    public void setOptionSize(int optionSize) {
        this.optionSize = optionSize;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(inflater.inflate(R.layout.item_guess_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        if (position >= options.size()) {
            holder.tv_option.setText("");
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final AnswerOptionBean bean = options.get(position);
        // The bound view is stored on the option so the screen can make it visible again when the
        // letter leaves its slot. A later bind replaces it with the holder now showing this
        // option.
        bean.setOptionView(holder.itemView);
        holder.tv_option.setText(bean.getAnswerOption());
        holder.itemView.setVisibility(selectOptions.containsValue(bean) ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use the shared map, so the listener has to add the option to
                // selectOptions before the next tap for the limit to hold.
                if (selectOptions.size() >= optionSize || selectOptions.containsValue(bean)) {
                    return;
                }
                v.setVisibility(View.INVISIBLE);
                if (onSelectWordListener != null) {
                    onSelectWordListener.selectWordListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 24 cells and 10 options give 24 items, of which the last 14 are blank. When
        // there are more options than cells, every option is shown.
        return Math.max(cellCount, options.size());
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        TextView tv_option;

        OptionHolder(View itemView) {
            super(itemView);
            tv_option = (TextView) itemView.findViewById(R.id.tv_option);
        }
    }
}
