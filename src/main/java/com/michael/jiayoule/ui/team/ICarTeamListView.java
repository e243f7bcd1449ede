/*
 * View contract for the car team screen, adding a callback that renders a list of teams together
 * with their trucks.
 */
package com.michael.jiayoule.ui.team;

import com.michael.jiayoule.api.response.data.CarTeamListResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface ICarTeamListView extends IBaseView {
    void showCarTeamList(List<CarTeamListResponseData.CarTeam> teamList);
}
