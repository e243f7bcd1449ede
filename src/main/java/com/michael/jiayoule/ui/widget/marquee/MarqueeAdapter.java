/*
 * Feeds strings to a RecyclerView as a practically endless run of rows and reports clicks by data
 * index. Calling notifyDataSetChanged on this adapter also sends the current list to an
 * OnDataChangedListener. getData returns the stored list, so a caller can change it and then
 * notify.
 */
package com.michael.jiayoule.ui.widget.marquee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.michael.jiayoule.R;

import java.util.List;

/**
 * Endless adapter for MarqueeView: the strings repeat without end, row n showing
 * data.get(n % size). A click reports the index into the data, not the row position.
 */
public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.ViewHolder> {
    private List<String> data;
    private Context context;
    private OnDataChangedListener onDataChangedListener;
    private OnItemClickListener onItemClickListener;

    public MarqueeAdapter(List<String> data, Context context) {
        // The list is kept as given, and getData returns this same reference.
        this.data = data;
        this.context = context;
        // Any notifyDataSetChanged on this adapter is passed on as a data change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (onDataChangedListener != null) {
                    // The field is read at notify time, so the listener gets whatever list the
                    // adapter holds then.
                    onDataChangedListener.onDataChanged(MarqueeAdapter.this.data);
                }
            }
        });
    }

    public List<String> getData() {
        return data;
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item layout must be a TextView, or this cast fails.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.marquee_item, parent, false);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 3 strings, row 7 shows index 1. The list cannot be empty here, because getItemCount
        // then returns 0 and no row is bound.
        final int index = position % data.size();
        holder.textView.setText(data.get(index));
        // The listener is set again on every bind, because a reused holder shows a different index
        // each time; the final index is the value captured for this row.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
    }

    /**
     * Effectively endless; an empty or null list has no rows.
     */
    @Override
    public int getItemCount() {
        return (data == null || data.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
