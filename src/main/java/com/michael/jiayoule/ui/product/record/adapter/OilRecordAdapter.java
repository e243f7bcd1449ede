/*
 * Backs a list view with an untyped list of oil records, reporting the list's size and items and
 * using each position as the item id. getView reuses recycled rows. A new row is inflated once,
 * and its four text views are cached in a ViewHolder stored as the row's tag, so a reused row
 * skips the id lookups.
 */
package com.michael.jiayoule.ui.product.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.michael.jiayoule.R;

import java.util.List;

public class OilRecordAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;

    private List oilRecordList;

    public OilRecordAdapter(Context context, List oilRecordList)
    {
        // The list is kept as given, without copying, so a null list fails when getCount first
        // reads it.
        this.oilRecordList = oilRecordList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return oilRecordList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return oilRecordList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Passing false lets the parent supply layout params without attaching the row now;
            // the list view attaches it itself.
            convertView = inflater.inflate(R.layout.oil_record_item, parent, false);
            viewHolder.orderNumTextView = (TextView) convertView.findViewById(R.id.orderNumTetView);
            viewHolder.locationTextView = (TextView) convertView.findViewById(R.id.locationTextView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.purchasedNumTextView = (TextView) convertView.findViewById(R.id.purchasedNumTextView);
            convertView.setTag(viewHolder);
        }
        else
        {
            // Only rows inflated above get a tag, so a recycled row always carries a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    private final class ViewHolder
    {
        TextView orderNumTextView;

        TextView locationTextView;

        TextView nameTextView;

        TextView purchasedNumTextView;
    }
}
