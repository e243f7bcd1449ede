/*
 * Lists top-up and consumption records with their counts and totals, reloading them when the list
 * is pulled. onCreateView injects the views and attaches an adapter and a refresh listener.
 * onActivityCreated then starts a first load for the last ten days. Each load goes through
 * loadRecordList, which stores the date range and deal type before calling the presenter. The
 * stored values are reused by both pull directions. loadTopUpRecordsSuccessful receives the
 * results, fills the list and header, and ends the refresh.
 */
package com.michael.jiayoule.ui.balance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.TopUpRecordPresenter;
import com.michael.jiayoule.ui.BaseFragment;
import com.michael.jiayoule.ui.balance.BalanceActivity;
import com.michael.jiayoule.ui.balance.fragment.adapter.TopUpRecordAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
 */
public class TopUpRecordFragment extends BaseFragment<TopUpRecordPresenter> implements PullToRefreshBase.OnRefreshListener2 {

    //view header
    @InjectView(R.id.topUpCountTextView)
    TextView topUpCountTextView;
    @InjectView(R.id.topUpTotalMoneyTextView)
    TextView topUpTotalMoneyTextView;
    @InjectView(R.id.consumingCountTextView)
    TextView consumingCountTextView;
    @InjectView(R.id.consumingMoneyTextView)
    TextView consumingMoneyTextView;

    //pull to refresh list view
    @InjectView(R.id.refreshableListView)
    PullToRefreshListView refreshableListView;
    private TopUpRecordAdapter adapter;

    //progress view
    @InjectView(R.id.maskLayout)
    RelativeLayout maskLayout;
    @InjectView(R.id.progressBarLayout)
    ProgressBar progressBar;
    @InjectView(R.id.retryBtn)
    Button retryBtn;

    /**
     * Hold the parameters of the most recent load. They are null until loadRecordList first runs.
     */
    private String startDate, endDate, dealType;
    private ThrottleClickListener retryListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object o) {

        }
    };

    /**
     * Returns the start date last passed to loadRecordList.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDealType() {
        return dealType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_up_record, container, false);
        ButterKnife.inject(this, view);

        // The adapter starts out empty. Records arrive later through setRecordList.
        adapter = new TopUpRecordAdapter(getContext());
        refreshableListView.setAdapter(adapter);
        refreshableListView.setOnRefreshListener(this);

        getBaseActivity().setThrottleClickListener(retryBtn, retryListener);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // These locals shadow the fields of the same names. The fields are set only inside
        // loadRecordList.
        String startDate;
        String endDate;
        String dealType = BalanceActivity.DEAL_TYPE_ALL;

        // Default range: the last ten days up to today
        Calendar cal = Calendar.getInstance();
        endDate = dateFormat.format(cal.getTime());
        // Counts back ten days from now. For example, if today is the 15th, the range runs from
        // the 5th to the 15th, and both ends are formatted as yyyy/MM/dd.
        cal.add(Calendar.DATE, -10);
        startDate = dateFormat.format(cal.getTime());

        loadRecordList(startDate, endDate, dealType);
    }

    public void loadRecordList(String startDate, String endDate, String dealType) {
        // The query is stored before the presenter call, so a later pull repeats the same query.
        this.startDate = startDate;
        this.endDate = endDate;
        this.dealType = dealType;

        presenter.loadRecordList(startDate, endDate, dealType);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Re-runs the stored query unchanged. There is no paging, so pulling up does the same as
        // pulling down.
        loadRecordList(startDate, endDate, dealType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadRecordList(startDate, endDate, dealType);
    }

    /**
     * Replaces the whole list, then fills the four header totals in the order the presenter passes
     * them.
     */
    public void loadTopUpRecordsSuccessful(List<LoadTopUpRecordResponseData.Trade> trades, String topUpCount, String consumeCount, String topUpAmount, String consumeAmount) {
        adapter.setRecordList(trades);
        topUpCountTextView.setText(topUpCount);
        consumingCountTextView.setText(consumeCount);
        topUpTotalMoneyTextView.setText(topUpAmount);
        consumingMoneyTextView.setText(consumeAmount);
        // Ends the pull indicator that was started by onPullDownToRefresh or onPullUpToRefresh.
        refreshableListView.onRefreshComplete();
    }

}
