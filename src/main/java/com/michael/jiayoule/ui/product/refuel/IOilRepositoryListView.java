/*
 * View contract whose single callback receives the loaded oil depot list for display.
 */
package com.michael.jiayoule.ui.product.refuel;

import com.michael.jiayoule.api.response.data.OilRepository;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface IOilRepositoryListView extends IBaseView
{
    void showOilRepositoryList(List<OilRepository> oilDepotBeanList);
}
