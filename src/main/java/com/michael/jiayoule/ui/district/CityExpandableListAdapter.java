/*
 * Adapts one province's cities to a two-level expandable list: cities are the groups and each
 * city's counties are their children. Both levels inflate the same district_item layout and differ
 * only in the arrow image and which view gets the left margin. Tapping a county posts a
 * SelectDistrictEvent on RxBus with the province, city and county codes and names, then finishes
 * the hosting activity.
 */
package com.michael.jiayoule.ui.district;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;

import java.util.List;

public class CityExpandableListAdapter extends BaseExpandableListAdapter {

    private List<LoadDistrictsResponseData.City> cityList;
    /**
     * Used only to fill the province part of the event posted when a county is tapped.
     */
    private LoadDistrictsResponseData.Province province;

    /**
     * Used for inflating and for resources, and cast to Activity on a county tap, so it must be an
     * Activity.
     */
    private Context context;

    public CityExpandableListAdapter(List<LoadDistrictsResponseData.City> cityList, Context context, LoadDistrictsResponseData.Province province) {
        this.cityList = cityList;
        this.context = context;
        this.province = province;
    }

    @Override
    public int getGroupCount() {
        return cityList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: with three cities where the second has five counties, getGroupCount returns 3
        // and getChildrenCount(1) returns 5. Each city's county list must be non-null.
        return cityList.get(groupPosition).getCountyList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cityList.get(groupPosition).getCountyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within one group, since the group position is not part of
        // them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is, so every shown value below is set again on each call
        // and no stale city data remains.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.district_item, viewGroup, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.nameTextView);
        ImageView arrowImage = (ImageView) view.findViewById(R.id.arrowImg);
        arrowImage.setVisibility(View.VISIBLE);
        textView.setText(cityList.get(groupPosition).getCityName());
        view.setTag(cityList.get(groupPosition).getCityCode());

        if (isExpanded) {
            arrowImage.setImageResource(R.mipmap.arrow_down);
        } else {
            arrowImage.setImageResource(R.mipmap.arrow_right);
        }
        // This cast requires the arrow's parent in district_item to be a RelativeLayout. City rows
        // shift the arrow, while county rows indent their text instead.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.city_margin_left);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.district_item, viewGroup, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.nameTextView);
        // The name and code are copied into locals so the click listener below can capture them.
        // The city itself is still read from cityList when the click happens.
        String countyName = cityList.get(groupPosition).getCountyList().get(childPosition).getCountyName();
        String countyCode = cityList.get(groupPosition).getCountyList().get(childPosition).getCountyCode();

        textView.setText(countyName);
        view.setTag(cityList.get(groupPosition).getCountyList().get(childPosition).getCountyCode());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.county_margin_left);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the third county of city 1 posts the province, the code and
                // name of cityList.get(1), and that county's code and name, then closes the
                // activity.
                RxBus.getDefault().post(new SelectDistrictEvent(province.getProviceCode(), province.getProviceName(), cityList.get(groupPosition).getCityCode(), cityList.get(groupPosition).getCityName(), countyCode, countyName));
                ((Activity) context).finish();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
