/*
 * Presenter for the balance screen that adds two things to the shared BasePresenter behaviour: an
 * ApiManager obtained by field injection, and a precomputed list of day strings exposed through
 * getDateList.
 */
package com.michael.jiayoule.presenter;

import android.util.Log;

import com.michael.jiayoule.BuildConfig;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.balance.IBalanceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class BalancePresenter extends BasePresenter<IBalanceView> {
    @Inject
    ApiManager apiManager;

    @Override
    protected ApiManager getApiManager() {
        return apiManager;
    }

    private ArrayList<String> dateList = new ArrayList<>();

    public BalancePresenter(IBalanceView balanceView) {
        super(balanceView);
        // Injection runs after super(), so apiManager is still null during the BasePresenter
        // constructor and is usable only once this line has run.
        DaggerDataProviderComponent.builder().appComponent(JiaYouLeApplication.get().getAppComponent())
                .build().inject(this);
        initDateList();
    }

    private void initDateList() {
        long begin = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        Calendar calendarTomorrow = (Calendar) calendar.clone();
        calendar.add(Calendar.YEAR, -2);
        calendarTomorrow.add(Calendar.DATE, 1);
        String dateStr;
        // Steps one day at a time from the same moment two years ago; calendarTomorrow is now plus
        // one day, so the last entry is today, giving 731 entries, or 732 if a leap day falls in
        // range.
        while (calendar.before(calendarTomorrow)) {
            dateStr = format.format(calendar.getTime());
            dateList.add(dateStr);
            calendar.add(Calendar.DATE, 1);
        }
        long end = System.currentTimeMillis();
        if (BuildConfig.DEBUG)
            Log.i(getClass().toString(), "the spending time on initializing date list: " + (end - begin));
    }

    public ArrayList<String> getDateList() {
        // Returns the field itself, so changes a caller makes to the list are visible here.
        return dateList;
    }

}
