package com.michael.jiayoule.ui.team;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarTeamListTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sellerBossSeesHisTeamWithEachTruck() {
        ViewGroup teams = openCarTeam(TestHost.SELLER_BOSS);
        ViewGroup team = (ViewGroup) teams.getChildAt(0);
        assertEquals("顺达运输车队", ((TextView) team.findViewById(R.id.teamNameTextView)).getText().toString());
        assertEquals("东风天龙 京A12345 20吨 12吨 赵师傅 13800000004 2016-05-10 09:30:00", truck(team.getChildAt(1)));
        assertEquals("解放J6 京B67890 15吨 15吨 钱师傅 13900000005 2016-06-01 14:00:00", truck(team.getChildAt(2)));
    }

    @Test
    public void sellerDriverOpensTheSameTeam() {
        ViewGroup teams = openCarTeam(TestHost.SELLER_DRIVER);
        assertEquals("顺达运输车队", ((TextView) teams.findViewById(R.id.teamNameTextView)).getText().toString());
    }

    /** Logs in, taps the Me tab's entry (我的车队信息) and waits for the teams to show. */
    private static ViewGroup openCarTeam(String phone) {
        MainActivity main = TestHost.logIn(phone);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TestHost.waitFor(() -> "我的车队信息".equals(TestHost.text(main, R.id.deviceInfoTextView)));
        main.findViewById(R.id.deviceInfoTextView).performClick();
        CarTeamListActivity carTeam = TestHost.launch(CarTeamListActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals("我的车队信息", TestHost.text(carTeam, R.id.titleTextView));
        ViewGroup teams = (ViewGroup) carTeam.findViewById(R.id.content_container);
        TestHost.waitFor(() -> teams.getChildCount() == 1);
        return teams;
    }

    private static String truck(View row) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.nameTextView, R.id.plateTextView, R.id.capacityTextView, R.id.residualTextView,
                R.id.driverTextView, R.id.phoneNumberTextView, R.id.createDateTextView}) {
            sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }
}
