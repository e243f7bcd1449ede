/*
 * Callbacks the balance screen's presenter uses to toggle the record loading indicator and to
 * deliver top-up rules, record pages and a completed top-up.
 */
package com.michael.jiayoule.ui.balance;

import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData;
import com.michael.jiayoule.api.response.data.TopUpRulesResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface IBalanceView extends IBaseView {

    void showLoadingRecordView();

    void hideLoadingRecordView();

    /**
     * Delivers one page of trades with the top-up and consume counts and fees, all passed as
     * strings.
     */
    void loadTopUpRecordsSuccessful(List<LoadTopUpRecordResponseData.Trade> records,String topUpCount,String consumeCount,String topUpFee,String consumeFee);

    void topUpSuccessful(String balance);

    void loadTopUpRulesSuccessful(List<TopUpRulesResponseData.Rule> rules);

}
