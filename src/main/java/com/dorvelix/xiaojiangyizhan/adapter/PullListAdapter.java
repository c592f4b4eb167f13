/*
 * Plain RecyclerView adapter that shows a list of strings in popup rows and reports taps to a
 * DialogUtils.RecyclerOnItemClick. Every row except the last shows a divider, and AutoUtils scales
 * each inflated row. The click callback receives the holder's current adapter position, not the
 * position captured at bind time.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * @fileName 描述：通用下拉列表适配器
 */

public class PullListAdapter extends RecyclerView.Adapter<PullListAdapter.ViewHolder> {

    private PopupWindow mPopupWindow;

    Context context;
    private List<String> list;
    private DialogUtils.RecyclerOnItemClick click;

    private int COUNT = 4;

    public PullListAdapter(Context context, List<String> list, DialogUtils.RecyclerOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_list_layout, parent, false);
        // Replaces the inflated params with match-parent width and wrap-content height whatever
        // the parent supplied.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AutoUtils.auto(rootView);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(list.get(position));

        // With three strings, positions 0 and 1 show the divider and position 2 hides it; a single
        // item shows none.
        if (position < list.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the position captured at bind time, but the callback gets
                // getAdapterPosition, which can differ after inserts or removals and is
                // RecyclerView.NO_POSITION (-1) while an update is pending.
                if (position < list.size()) {
                    click.setOnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.popupwindow_list_name);
            line = itemView.findViewById(R.id.popupwindow_list_line);
        }
    }


}
