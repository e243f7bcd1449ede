/*
 * Shows the product list in a pull-to-refresh list inside a selectable tab. onCreateView inflates
 * and binds the view and wires the adapter and listeners, and the presenter's first load starts
 * once the activity exists. Results come back through showProductList, which fills the adapter or
 * shows the empty text. Pulling in either direction asks the presenter to reload, and tapping a
 * row opens the detail screen with that product's id.
 */
package com.michael.jiayoule.ui.main.fragment.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.ProductListResponseData;
import com.michael.jiayoule.presenter.ProductPresenter;
import com.michael.jiayoule.ui.SelectableFragment;
import com.michael.jiayoule.ui.main.fragment.product.adapter.ProductAdapter;
import com.michael.jiayoule.ui.product.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentProduct extends SelectableFragment<ProductPresenter>
        implements AdapterView.OnItemClickListener , PullToRefreshBase.OnRefreshListener2{

    public static final int POSITION = 1;

    @InjectView(R.id.refreshableListView)
    PullToRefreshListView refreshableListView;

    @InjectView(R.id.noDataTextView)
    TextView noDataTextView;
    private ProductAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container ,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tab_product , container , false);
        // Binding must come before the adapter and listener setup below, which use the injected
        // list view.
        ButterKnife.inject(this , view);
        adapter = new ProductAdapter(getActivity());
        refreshableListView.setAdapter(adapter);
        refreshableListView.setOnItemClickListener(this);
        refreshableListView.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(
            @Nullable Bundle savedInstanceState) {
        super.onActivityCreated
                (savedInstanceState);
        // Runs after onCreateView, so the list and adapter exist before any result reaches
        // showProductList.
        presenter.loadProducts();
    }

    @Override
    public void onSelected(boolean selected) {
        // Only becoming selected updates the shared toolbar; deselection leaves it untouched.
        if (selected) {
            // The toolbar spinner follows the presenter's load state, so a load started while
            // another tab was showing is still visible.
            if (presenter.isLoading()) {
                presenter.getView().showToolbarLoadingView(getPosition());
            } else {
                presenter.getView().hideToolbarLoadingView(getPosition());
            }
            presenter.getView().setTitle(getResources().getString(R.string.product));
            presenter.getView().hideActionView();
        }
    }


    public void showProductList(List<ProductListResponseData.Product> productList){
        // Called first so the refresh indicator stops whether the result is empty or not.
        refreshableListView.onRefreshComplete();
        // On null or empty input the no-data text is shown and the adapter is emptied.
        if(productList == null || productList.isEmpty()){
            noDataTextView.setVisibility(View.VISIBLE);
            adapter.setProductList(new ArrayList<ProductListResponseData.Product>());
        }else{
            noDataTextView.setVisibility(View.GONE);
            adapter.setProductList(productList);
        }
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent , View view , int position , long id) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The adapter index is one less than the clicked position: clicking position 1 opens the
        // product at adapter index 0.
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, adapter.getItem(position-1).getProductID());
        getActivity().startActivity(intent);
    }

    @Override
    public void onPullToRefreshCompleted() {
        super.onPullToRefreshCompleted();
        refreshableListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both pull directions reload the whole list rather than fetching a further page.
        presenter.reloadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        presenter.reloadProducts();
    }
}
