/*
 * Lists oil depots and lets the user pick one to refuel at. onCreate keeps a layout inflater and
 * asks the presenter to load the list. The presenter answers through showOilRepositoryList, which
 * inflates one row per depot into the content container and fills its eight text fields. Each
 * row's click opens RefuelActivity with the depot's id, name, product, type and number as extras.
 * The layout id and the presenter come from the overrides the base activity uses.
 */
package com.michael.jiayoule.ui.product.refuel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.OilRepository;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.OilRepositoryListPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

import java.util.List;

public class OilRepositoryListActivity extends ToolBarBaseActivity implements IOilRepositoryListView
{
    /**
     * Assigned in onCreate before the load is requested, so it is set by the time
     * showOilRepositoryList inflates rows.
     */
    private LayoutInflater inflater;
    
    @Override
    public OilRepositoryListPresenter getPresenter()
    {
        return (OilRepositoryListPresenter) super.getPresenter();
    }

    @Override
    protected int getContentViewLayout()
    {
        return R.layout.oil_repository_list;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return new OilRepositoryListPresenter(this);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        
        // Called after the inflater is assigned, because the presenter delivers its result through
        // showOilRepositoryList, which needs it.
        getPresenter().loadOilRepositoryList();
    }
    
    @Override
    protected void initViews()
    {
        super.initViews();
        
        // The title is set after the base initViews, in code, not from a string resource.
        setToolBarTitle("油库列表");
    }
    
    @Override
    public void showOilRepositoryList(List<OilRepository> oilDepotBeanList)
    {
        // Rows are appended, never cleared first, so a second call shows every depot twice; an
        // empty list adds nothing.
        LinearLayout contentContainer =  (LinearLayout) findViewById(R.id.content_container);
        for (OilRepository oilDepotBean : oilDepotBeanList)
        {
            // Inflating against the container with false gives the row the container's layout
            // params without attaching it; addView at the end of the loop attaches it.
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.oil_repository_list_item, contentContainer, false);
            // These values go into final locals so the click listener below can capture them; the
            // other four fields are only displayed.
            final String depotName = oilDepotBean.getOilDepotName();
            ((TextView) itemView.findViewById(R.id.oilDepotNameTextView)).setText(depotName);
            final String productName = oilDepotBean.getProductName();
            ((TextView) itemView.findViewById(R.id.productNameTextView)).setText(productName);
            final String oilNumber = oilDepotBean.getOilNumber();
            ((TextView) itemView.findViewById(R.id.oilNumberTextView)).setText(oilNumber);
            final String oilType = oilDepotBean.getOilType();
            ((TextView) itemView.findViewById(R.id.oilTypeTextView)).setText(oilType);
            ((TextView) itemView.findViewById(R.id.carStoreTextView)).setText(oilDepotBean.getCarStore());
            ((TextView) itemView.findViewById(R.id.oilDepotStoreTextView)).setText(oilDepotBean.getOilDepotStore());
            ((TextView) itemView.findViewById(R.id.addressTextView)).setText(oilDepotBean.getAddress());
            ((TextView) itemView.findViewById(R.id.telephoneTextView)).setText(oilDepotBean.getTelephone());
            // The depot id is never shown on the row; it only travels to RefuelActivity as an
            // extra.
            final String depotId = oilDepotBean.getDepotId();
            
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(OilRepositoryListActivity.this, RefuelActivity.class);
                    // The keys are RefuelActivity's own constants, so the opened screen reads the
                    // extras under the same names.
                    intent.putExtra(RefuelActivity.INTENT_PARAMETER_DEPOT_ID, depotId);
                    intent.putExtra(RefuelActivity.INTENT_PARAMETER_OIL_DEPOT_NAME, depotName);
                    intent.putExtra(RefuelActivity.INTENT_PARAMETER_PRODUCT_NAME, productName);
                    intent.putExtra(RefuelActivity.INTENT_PARAMETER_OIL_TYPE, oilType);
                    intent.putExtra(RefuelActivity.INTENT_PARAMETER_OIL_NUMBER, oilNumber);
                    startActivity(intent);
                }
            });
            contentContainer.addView(itemView);
        }
    }
}
