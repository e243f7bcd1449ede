/*
 * Shows a ListView backed by OilRecordAdapter over a list field. A separate empty view replaces
 * the list while the adapter has no items.
 */
package com.michael.jiayoule.ui.product.record.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.RefuelRecordPresenter;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.product.record.adapter.OilRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the refuel records. The presenter offers no record data yet, so the list starts
 * empty and shows the "no data" text.
 */
public class OilRecordFragment extends SelectableFragment<RefuelRecordPresenter> {
    /**
     * Created once for each fragment instance, so each time onCreateView runs the new adapter gets
     * this same list.
     */
    private List oilRecordList = new ArrayList();
    private OilRecordAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oil_record_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.oilRecordListView);
        // While the adapter is empty, ListView hides itself and shows this view instead.
        listView.setEmptyView(view.findViewById(R.id.oilRecordEmptyView));
        // A fresh adapter is made each time the view is created, because the previous ListView is
        // gone with the old view.
        adapter = new OilRecordAdapter(getActivity(), oilRecordList);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onSelected(boolean isSelected) {

    }
}
