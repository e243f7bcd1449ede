/*
 * Car team screen that asks a CarTeamPresenter for the team list on creation and renders the
 * result in showCarTeamList. Each team becomes an inflated list item holding the team name. Each
 * of its trucks is inflated as a child row showing brand, plate, capacity, residual, driver, phone
 * number and creation date. The inflater is captured in onCreate before the load request, and
 * showCarTeamList uses it for every row.
 */
package com.michael.jiayoule.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.CarTeamListResponseData;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.CarTeamPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;

import java.util.List;

public class CarTeamListActivity extends ToolBarBaseActivity implements ICarTeamListView {

    private LayoutInflater inflater;

    @Override
    public CarTeamPresenter getPresenter() {
        return (CarTeamPresenter) super.getPresenter();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.car_team_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CarTeamPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        getPresenter().loadCarTeamList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle("我的车队信息");
    }

    @Override
    public void showCarTeamList(List<CarTeamListResponseData.CarTeam> teamList) {
        // Rows are only appended to this container, so calling showCarTeamList twice adds a second
        // copy instead of replacing the first.
        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.content_container);
        for (CarTeamListResponseData.CarTeam carTeam : teamList) {
//            1. 车队信息
            LinearLayout carTeamListView = (LinearLayout) inflater.inflate(R.layout.car_team_list_item, contentContainer, false);
            TextView teamNameTextView = (TextView) carTeamListView.findViewById(R.id.teamNameTextView);
            teamNameTextView.setText(carTeam.getTeamName());
//            2.车辆信息
            List<CarTeamListResponseData.Truck> truckList = carTeam.getTruckList();
            // A team with an empty truck list shows only its name, and a null list would throw
            // when the loop starts.
            for (CarTeamListResponseData.Truck truck : truckList) {
                // Passing the team view as parent with attachToRoot false gives the row that
                // parent's layout params, and the row is added only after its fields are set.
                LinearLayout carTeamView = (LinearLayout) inflater.inflate(R.layout.car_team_item, carTeamListView, false);
                TextView nameTextView = (TextView) carTeamView.findViewById(R.id.nameTextView);
                nameTextView.setText(truck.getBrand());

                TextView plateTextView = (TextView) carTeamView.findViewById(R.id.plateTextView);
                plateTextView.setText(truck.getPlate());

                TextView capacityTextView = (TextView) carTeamView.findViewById(R.id.capacityTextView);
                capacityTextView.setText(truck.getCapacity());

                TextView residualTextView = (TextView) carTeamView.findViewById(R.id.residualTextView);
                residualTextView.setText(truck.getResidual());

                TextView driverTextView = (TextView) carTeamView.findViewById(R.id.driverTextView);
                driverTextView.setText(truck.getDriver());

                TextView phoneNumberTextView = (TextView) carTeamView.findViewById(R.id.phoneNumberTextView);
                phoneNumberTextView.setText(truck.getPhoneNumber());

                TextView createDateTextView = (TextView) carTeamView.findViewById(R.id.createDateTextView);
                createDateTextView.setText(truck.getCreateDate());

                carTeamListView.addView(carTeamView);
            }
            // The team view joins the container only once all its truck rows are in.
            contentContainer.addView(carTeamListView);
        }
    }
}
