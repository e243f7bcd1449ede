package com.michael.jiayoule.ui.district;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;

import java.util.List;

/**
 * Top level of the district picker: groups are provinces. An expanded province has a single
 * child, a nested list of its cities and counties driven by CityExpandableListAdapter, which also
 * handles the county tap.
 */
public class ProvinceExpandableListAdapter extends BaseExpandableListAdapter {

    private List<LoadDistrictsResponseData.Province> provinceList;
    private Context context;

    public ProvinceExpandableListAdapter(List<LoadDistrictsResponseData.Province> provinceList, Context context) {
        this.provinceList = provinceList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    /**
     * One child, the nested city list; a province without a city list has none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return provinceList.get(groupPosition).getCityList() == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return provinceList.get(groupPosition).getCityList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Same row layout as the city rows: the province name, its code as the tag, and an arrow that
     * points down while expanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.district_item, viewGroup, false);
        }

        LoadDistrictsResponseData.Province province = provinceList.get(groupPosition);
        TextView textView = (TextView) view.findViewById(R.id.nameTextView);
        ImageView arrowImage = (ImageView) view.findViewById(R.id.arrowImg);
        arrowImage.setVisibility(View.VISIBLE);
        textView.setText(province.getProviceName());
        view.setTag(province.getProviceCode());

        if (isExpanded) {
            arrowImage.setImageResource(R.mipmap.arrow_down);
        } else {
            arrowImage.setImageResource(R.mipmap.arrow_right);
        }
        return view;
    }

    /**
     * A recycled nested list that already shows this province keeps its adapter, so the cities
     * the user opened stay open.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LoadDistrictsResponseData.Province province = provinceList.get(groupPosition);
        FullHeightExpandableListView cityListView;
        if (view instanceof FullHeightExpandableListView) {
            cityListView = (FullHeightExpandableListView) view;
        } else {
            cityListView = new FullHeightExpandableListView(context);
            cityListView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The rows draw their own arrows.
            cityListView.setGroupIndicator(null);
        }
        if (cityListView.getTag() != province) {
            cityListView.setTag(province);
            cityListView.setAdapter(new CityExpandableListAdapter(province.getCityList(), context, province));
        }
        return cityListView;
    }

    /**
     * The child row is only a container; taps go to the rows of the nested list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * An ExpandableListView that measures itself tall enough for all its visible rows, so it can
     * sit inside another list without scrolling on its own. Expanding a city re-measures it.
     */
    static class FullHeightExpandableListView extends ExpandableListView {

        public FullHeightExpandableListView(Context context) {
            super(context);
        }

        public FullHeightExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with a huge size makes ListView add up the heights of all its rows.
            int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandedHeightSpec);
        }
    }
}
