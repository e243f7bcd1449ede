/*
 * Checks the device list reached from the Me tab: the add button's toast for each missing field, a
 * row for each device added, deleting ticked devices in edit mode, and that the backend keeps the
 * result for a later visit. rowTexts reads only the rows that carry a tag, skipping separators,
 * and clickAgain pauses 600 ms before each repeated tap on the same button.
 */
package com.michael.jiayoule.ui.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Started fresh for each test and stopped afterwards, so every test begins with the backend's
     * starting data.
     */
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
    public void buyerBossAddsDevicesCheckingEachFieldThenDeletesOne() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        DeviceListActivity devices = TestHost.openFromMeTab(main, R.id.deviceInfoTextView, DeviceListActivity.class);
        assertEquals("我的设备", TestHost.text(devices, R.id.titleTextView));

        View add = devices.findViewById(R.id.addBtn);
        // With every field empty the first check reached is the name.
        add.performClick();
        assertEquals("请输入设备名称", TestHost.latestToast());
        TestHost.type(devices, R.id.nameTextView, "发电机A");
        clickAgain(add);
        assertEquals("请输入车牌号", TestHost.latestToast());
        TestHost.type(devices, R.id.devicePlateTextView, "京C00001");
        clickAgain(add);
        assertEquals("请输入油箱容量", TestHost.latestToast());
        TestHost.type(devices, R.id.capacityTextView, "2000");
        clickAgain(add);
        // Each device adds two children to the container, so one device is 2 children and two
        // devices are 4.
        LinearLayout rows = (LinearLayout) devices.findViewById(R.id.deviceListContainer);
        TestHost.waitFor(() -> rows.getChildCount() == 2);
        // A successful add clears the name and capacity fields for the next entry.
        assertEquals("", TestHost.text(devices, R.id.nameTextView));
        assertEquals("", TestHost.text(devices, R.id.capacityTextView));
        // The failure message is the whole log; the matched line must end with "-> 1", the
        // backend's success result.
        assertTrue(String.join("\n", backend.log()), backend.log().stream().anyMatch(l -> l.contains("POST device/add")
                && l.contains("brand=发电机A") && l.contains("plateNumber=京C00001") && l.contains("capacity=2000")
                && l.endsWith("-> 1")));

        TestHost.type(devices, R.id.nameTextView, "挖掘机B");
        TestHost.type(devices, R.id.devicePlateTextView, "京C00002");
        TestHost.type(devices, R.id.capacityTextView, "300");
        clickAgain(add);
        TestHost.waitFor(() -> rows.getChildCount() == 4);
        // The device added last is listed first.
        assertEquals(asList("挖掘机B 京C00002 300 升", "发电机A 京C00001 2000 升"), rowTexts(rows));

        // 编辑 shows the boxes, 删除 sends the ticked ids and removes their rows.
        TextView action = (TextView) devices.actionLayout.getChildAt(0);
        assertEquals("编辑", action.getText().toString());
        CheckBox firstBox = (CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox);
        // The check boxes are hidden until edit mode.
        assertEquals(View.INVISIBLE, firstBox.getVisibility());
        action.performClick();
        assertEquals("删除", action.getText().toString());
        assertEquals(View.VISIBLE, firstBox.getVisibility());
        firstBox.performClick();
        // The second tap on the same action, now showing 删除, sends the ticked ids.
        clickAgain(action);
        TestHost.waitFor(() -> rowTexts(rows).equals(asList("发电机A 京C00001 2000 升")));
        // Once the rows are gone the action returns to 编辑.
        assertEquals("编辑", action.getText().toString());

        // The backend keeps only the remaining device: the list loads it on the next visit.
        devices.finish();
        Thread.sleep(600);
        // A new activity loads its list from the backend, so only the device the backend kept can
        // appear.
        DeviceListActivity again = TestHost.openFromMeTab(main, R.id.deviceInfoTextView, DeviceListActivity.class);
        LinearLayout reloaded = (LinearLayout) again.findViewById(R.id.deviceListContainer);
        assertEquals(asList("发电机A 京C00001 2000 升"), rowTexts(reloaded));
    }

    private static List<String> asList(String... items) {
        return Arrays.asList(items);
    }

    /** Rows as "brand plate capacity", skipping the separator lines. */
    private static List<String> rowTexts(LinearLayout rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Separator lines have no tag, so only device rows are read.
            if (row.getTag() != null) {
                texts.add(((TextView) row.findViewById(R.id.nameTextView)).getText() + " "
                        + ((TextView) row.findViewById(R.id.devicePlateTextView)).getText() + " "
                        + ((TextView) row.findViewById(R.id.capacityTextView)).getText());
            }
        }
        return texts;
    }

    private static void clickAgain(View view) throws InterruptedException {
        // The 600 ms pause comes before every repeated tap in this test.
        Thread.sleep(600);
        view.performClick();
    }
}
