/*
 * Shows trade records as list rows. setRecordList copies the given trades into the adapter's own
 * list and asks the list to redraw. getView reuses row views through a holder kept in each view's
 * tag, then fills the row with the trade type, time, serial number, pay method and amount. The
 * trade type sets both the row title and the amount label. Pay-way codes "0" to "3" map to display
 * names, and any other code shows an empty name.
 */
package com.michael.jiayoule.ui.balance.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData;
import com.michael.jiayoule.ui.balance.BalanceActivity;

import java.util.ArrayList;
import java.util.List;

public class TopUpRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list of trade references. Changes to the caller's list show up only after
     * setRecordList is called again.
     */
    private List<LoadTopUpRecordResponseData.Trade> recordList = new ArrayList<>();

    public TopUpRecordAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so each call replaces the rows rather than appending to them.
     * notifyDataSetChanged makes the list call getCount and getView again.
     */
    public void setRecordList(List<LoadTopUpRecordResponseData.Trade> recordList) {
        this.recordList.clear();
        this.recordList.addAll(recordList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id points to a different trade once the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row does its findViewById lookups once and stores the results in a holder on the
        // view's tag. A recycled row reads the holder back and skips the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.top_up_record_item, parent, false);
            viewHolder.typeTextView = (TextView) convertView.findViewById(R.id.typeTextView);
            viewHolder.createTimeTextView = (TextView) convertView.findViewById(R.id.createTimeTextView);
            viewHolder.dealNumberTextView = (TextView) convertView.findViewById(R.id.dealNumberTextView);
            viewHolder.topUpTypeTextView = (TextView) convertView.findViewById(R.id.topUpTypeTextView);
            viewHolder.amountTextView = (TextView) convertView.findViewById(R.id.amountTextView);
            viewHolder.amountLabelTextView = (TextView) convertView.findViewById(R.id.amountLabelTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If the type matches neither constant, the title is empty and the amount label is not set
        // here, so it keeps the text the reused row last showed.
        String tradeType = "";
        if (BalanceActivity.DEAL_TYPE_TOP_UP.equals(recordList.get(position).getTradeType())) {
            tradeType = "充值";
            viewHolder.amountLabelTextView.setText("充值金额:");
        } else if (BalanceActivity.DEAL_TYPE_CONSUME.equals(recordList.get(position).getTradeType())) {
            tradeType = "消费";
            viewHolder.amountLabelTextView.setText("消费金额:");
        }

        String payWay = "";
        // The code is compared as a string. For example, "2" selects the third name and "4" or
        // null leaves payWay empty.
        if ("0".equals(recordList.get(position).getPayWay())) {
            payWay = "支付宝";
        } else if ("1".equals(recordList.get(position).getPayWay())) {
            payWay = "微信";
        } else if ("2".equals(recordList.get(position).getPayWay())) {
            payWay = "银联在线支付";
        } else if ("3".equals(recordList.get(position).getPayWay())) {
            payWay = "储值卡";
        }
        viewHolder.typeTextView.setText(tradeType);
        viewHolder.createTimeTextView.setText(recordList.get(position).getTradeTime());
        // String.valueOf turns the serial number and the amount into text whatever their field
        // types are.
        viewHolder.dealNumberTextView.setText(String.valueOf(recordList.get(position).getSerialNumber()));
        viewHolder.topUpTypeTextView.setText(payWay);
        viewHolder.amountTextView.setText(String.valueOf(recordList.get(position).getTradeAmount()));
        return convertView;
    }

    private final class ViewHolder {
        TextView typeTextView;
        TextView createTimeTextView;
        TextView dealNumberTextView;
        TextView topUpTypeTextView;
        TextView amountTextView;
        TextView amountLabelTextView;
    }
}
