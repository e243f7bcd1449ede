/*
 * Shows the orders for one status in a pull-to-refresh list and reloads them through the presenter
 * when the user pulls in either direction. statusName must be set before onCreateView, because it
 * is handed to the adapter there. Results come back through setOrderList, which fills the adapter
 * and ends the refresh indicator. setOrderList also needs onCreateView to have run first, since
 * that is where the adapter is created.
 */
package com.michael.jiayoule.ui.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.OrderListPresenter;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.order.adapter.OrderAdapter;

import java.util.List;

public class OrderFragment extends SelectableFragment<OrderListPresenter> implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @InjectView(R.id.refreshableListView)
    PullToRefreshListView refreshableListView;
    /**
     * Read only once, when the adapter is built in onCreateView; a later change does not reach an
     * existing adapter.
     */
    private String statusName;

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusName() {
        return statusName;
    }

    private OrderAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list,container,false);
        // Must come before the listener and adapter setup below, because refreshableListView stays
        // null until injection.
        ButterKnife.inject(this,view);
        refreshableListView.setOnRefreshListener(this);
        adapter = new OrderAdapter(getActivity(),statusName);
        refreshableListView.setAdapter(adapter);
        return view;
    }

    public void setOrderList(List orderList){
        adapter.setOrderList(orderList);
        // Ends the pull indicator started by either refresh callback.
        refreshableListView.onRefreshComplete();
    }

    @Override
    public void onSelected(boolean isSelected) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up calls the same load as pulling down, so it reloads the list rather than
        // fetching a further page.
        presenter.loadOrderList();
    }
}
