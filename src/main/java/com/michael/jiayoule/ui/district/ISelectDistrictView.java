/*
 * Declares the view callback that receives the loaded province list for display.
 */
package com.michael.jiayoule.ui.district;

import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface ISelectDistrictView extends IBaseView {
    void showDistricts(List<LoadDistrictsResponseData.Province> provinceList);

}
