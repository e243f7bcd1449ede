/*
 * Shows the provinces loaded by SelectDistrictPresenter in an expandable list so the user can pick
 * a district. onCreate runs the base setup and then asks the presenter to load districts. The
 * province list comes back through showDistricts, which installs a ProvinceExpandableListAdapter.
 * A choice ends the screen with a SelectDistrictEvent posted on RxBus followed by finish, which is
 * what county rows in CityExpandableListAdapter and OnItemCheckedListener do.
 */
package com.michael.jiayoule.ui.district;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.presenter.SelectDistrictPresenter;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

import java.util.List;

import rx.functions.Action1;

public class SelectDistrictActivity extends ToolBarBaseActivity implements ISelectDistrictView {

    /**
     * Package-private so SelectDistrictActivity$$ViewInjector can assign it directly. Both fields
     * are null after its reset.
     */
    @InjectView(R.id.container)
    LinearLayout container;

    @InjectView(R.id.expandableListView)
    ExpandableListView expandableListView;

    @Override
    protected int getContentViewLayout() {
        return R.layout.select_district;
    }

    @Override
    protected SelectDistrictPresenter createPresenter() {
        return new SelectDistrictPresenter(this);
    }

    @Override
    public SelectDistrictPresenter getPresenter() {
        // The cast holds because createPresenter returns a SelectDistrictPresenter.
        return (SelectDistrictPresenter) super.getPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().loadDistrict();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle(R.string.please_select_district);
    }

    @Override
    public void showDistricts(List<LoadDistrictsResponseData.Province> provinceList) {
        // Each call builds a new adapter and replaces the previous one instead of updating it.
        ProvinceExpandableListAdapter provinceExpandableListAdapter = new ProvinceExpandableListAdapter(provinceList, SelectDistrictActivity.this);
        expandableListView.setAdapter(provinceExpandableListAdapter);

    }

    private void createDistrictItem(String data) {
    }

    /**
     * Carries one full province, city and county selection. Its call method posts that selection
     * as a SelectDistrictEvent and closes the activity, the same two steps a county tap in
     * CityExpandableListAdapter performs.
     */
    class OnItemCheckedListener implements Action1<Void> {

        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;

        public OnItemCheckedListener(String provinceCode, String provinceName, String cityCode, String cityName, String countyCode, String countyName) {
            this.provinceCode = provinceCode;
            this.provinceName = provinceName;
            this.cityCode = cityCode;
            this.cityName = cityName;
            this.countyCode = countyCode;
            this.countyName = countyName;
        }

        @Override
        public void call(Void aVoid) {
            RxBus.getDefault().post(new SelectDistrictEvent(provinceCode, provinceName, cityCode, cityName, countyCode, countyName));
            finish();
        }
    }
}
