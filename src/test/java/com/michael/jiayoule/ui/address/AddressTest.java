/*
 * Exercises address management from the Me tab against a stubbed backend: listing seeded addresses
 * with district names, adding one with per-field validation, editing it, and deleting by tag.
 * Addresses are seeded by posting straight to the backend with the logged-in token, so each test
 * starts from a known list. Robolectric does not return a finished screen's result to its caller
 * by itself, so returnResult hands it over after each child screen finishes. rows then reads the
 * list's views back as text for comparison.
 */
package com.michael.jiayoule.ui.address;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.ui.address.edit.EditAddressActivity;
import com.michael.jiayoule.ui.address.edit.SelectDetailedAddressActivity;
import com.michael.jiayoule.ui.address.select.SelectAddressActivity;
import com.michael.jiayoule.ui.district.SelectDistrictActivity;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        AMapLocationClient.clearHostFix();
        backend.stop();
    }

    @Test
    public void theMeTabListsTheAddressesWithDistrictNames() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        // Seeds two addresses by province, city and county codes; the list must turn the codes
        // into names, in the order they were added.
        addAddress("王五", "13900000005", "370000", "370200", "370202");
        addAddress("赵六", "13900000006", "110000", "110100", "110105");
        SelectAddressActivity list = TestHost.openFromMeTab(main, R.id.addressManageTextView, SelectAddressActivity.class);
        assertEquals(Arrays.asList("王五 13900000005 山东省 青岛市 市南区 香港中路1号",
                "赵六 13900000006 北京市 北京市 朝阳区 香港中路1号"), rows(list));
    }

    @Test
    public void addingChecksEachFieldInOrderAndEditingShowsTheChangeInTheList() throws Exception {
        // The fix is set before login and awaited, so the new address carries these coordinates.
        AMapLocationClient.setHostFix(36.06, 120.38);
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        TestHost.waitFor(() -> JiaYouLeApplication.get().getLatitude() != null);
        SelectAddressActivity list = TestHost.openFromMeTab(main, R.id.addressManageTextView, SelectAddressActivity.class);
        list.findViewById(R.id.createAddressTextView).performClick();
        EditAddressActivity edit = TestHost.launch(EditAddressActivity.class, TestHost.nextStartedActivity()).get();

        // Each save with a field missing must toast the message for the first missing field, in
        // the order receiver, street, phone, district.
        save(edit, "请输入收货人");
        TestHost.type(edit, R.id.receiverEditText, "王五");
        save(edit, "请输入详细地址");
        // The street comes from its own screen, whose result is delivered by hand.
        edit.findViewById(R.id.streetTextView).performClick();
        SelectDetailedAddressActivity street = TestHost.launch(SelectDetailedAddressActivity.class, TestHost.nextStartedActivity()).get();
        TestHost.type(street, R.id.detailedAddressEditText, "香港中路1号");
        street.findViewById(R.id.detailedAddressOkBtn).performClick();
        returnResult(edit, street);
        assertEquals("香港中路1号", TestHost.text(edit, R.id.streetTextView));
        save(edit, "请输入收货人电话");
        TestHost.type(edit, R.id.phoneEditText, "13900000005");
        save(edit, "请选择所在地区");
        chooseQingdaoShinan(edit);
        assertEquals("山东省 青岛市 市南区", TestHost.text(edit, R.id.districtTextView));
        // Turning the switch on is what makes the logged add request carry default=1.
        edit.findViewById(R.id.switchCompat).performClick();
        save(edit, null);
        TestHost.waitForToast("添加地址成功");
        assertTrue(edit.isFinishing());
        // The add request must carry the fix, the county code and the default flag, and end in "->
        // 1".
        assertTrue(backend.log().stream().anyMatch(l -> l.startsWith("POST address/add") && l.contains("latitude=36.06")
                && l.contains("longitude=120.38") && l.contains("area=370202") && l.contains("default=1") && l.endsWith("-> 1")));
        // After the result is delivered, the list is waited on until it shows the single new row.
        returnResult(list, edit);
        TestHost.waitFor(() -> rows(list).equals(Collections.singletonList("王五 13900000005 山东省 青岛市 市南区 香港中路1号")));

        Thread.sleep(600);
        ((ViewGroup) list.findViewById(R.id.addressLayout)).getChildAt(0).findViewById(R.id.editBtn).performClick();
        EditAddressActivity update = TestHost.launch(EditAddressActivity.class, TestHost.nextStartedActivity()).get();
        // The edit screen opens filled with the row's district; only the phone changes.
        assertEquals("山东省 青岛市 市南区", TestHost.text(update, R.id.districtTextView));
        TestHost.type(update, R.id.phoneEditText, "13900000009");
        save(update, null);
        TestHost.waitForToast("修改地址成功");
        returnResult(list, update);
        TestHost.waitFor(() -> rows(list).equals(Collections.singletonList("王五 13900000009 山东省 青岛市 市南区 香港中路1号")));
    }

    @Test
    public void deletingAddressesRemovesTheirRows() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        addAddress("王五", "13900000005", "370000", "370200", "370202");
        addAddress("赵六", "13900000006", "110000", "110100", "110105");
        addAddress("孙七", "13900000007", "440000", "440300", "440305");
        SelectAddressActivity list = TestHost.openFromMeTab(main, R.id.addressManageTextView, SelectAddressActivity.class);
        ViewGroup layout = (ViewGroup) list.findViewById(R.id.addressLayout);
        // Row tags are the ids deleteAddresses takes; child 4 is the third row when each row is
        // followed by one separator (0 row, 1 separator, 2 row, 3 separator, 4 row).
        String first = layout.getChildAt(0).getTag().toString();
        String third = layout.getChildAt(4).getTag().toString();
        // Deletes through the presenter directly, without any selection UI, then waits until one
        // row remains.
        list.getPresenter().deleteAddresses(new HashSet<>(Arrays.asList(first, third)));
        TestHost.waitFor(() -> rows(list).size() == 1);
        assertEquals("赵六", rows(list).get(0).split(" ")[0]);
        list.finish();
        Thread.sleep(600);
        // Reopened from the Me tab, the list must show the same rows as the one just closed, so
        // the deletion reached the backend.
        assertEquals(rows(list), rows(TestHost.openFromMeTab(main, R.id.addressManageTextView, SelectAddressActivity.class)));
    }

    /** Each address row as "name phone district street"; separators are skipped. */
    private static List<String> rows(SelectAddressActivity list) {
        List<String> rows = new ArrayList<>();
        ViewGroup layout = (ViewGroup) list.findViewById(R.id.addressLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            if (row.getTag() != null) {
                rows.add(text(row, R.id.nameTextView) + " " + text(row, R.id.phoneNumberTextView) + " "
                        + text(row, R.id.districtTextView) + " " + text(row, R.id.addressTextView));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void save(Activity edit, String message) throws InterruptedException {
        // Pauses 600 ms before clicking save; when message is null, checking the click's outcome
        // is left to the caller.
        Thread.sleep(600);
        edit.findViewById(R.id.saveTextView).performClick();
        if (message != null) {
            assertEquals(message, TestHost.latestToast());
        }
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The caller receives the finished screen's start intent, result code and result data, as
        // if the result had come back on its own.
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Through the district screen: expands 山东省 and 青岛市, taps 市南区. */
    private static void chooseQingdaoShinan(EditAddressActivity edit) {
        edit.findViewById(R.id.districtTextView).performClick();
        SelectDistrictActivity districts = TestHost.launch(SelectDistrictActivity.class, TestHost.nextStartedActivity()).get();
        ExpandableListView provinces = (ExpandableListView) districts.findViewById(R.id.expandableListView);
        // The adapter is set once the districts load, so expanding must wait for it.
        TestHost.waitFor(() -> provinces.getExpandableListAdapter() != null);
        // Group 1 is expanded at province level and again at city level; the city list is a nested
        // ExpandableListView found under the provinces.
        provinces.expandGroup(1);
        ExpandableListView[] cities = new ExpandableListView[1];
        // Single-element arrays hold the found views because the lambdas can only capture
        // effectively final variables.
        TestHost.waitFor(() -> (cities[0] = find(provinces, ExpandableListView.class, null)) != null);
        cities[0].expandGroup(1);
        View[] county = new View[1];
        TestHost.waitFor(() -> (county[0] = find(cities[0], TextView.class, "市南区")) != null);
        View row = county[0];
        // The county text itself may have no listener, so its parents are climbed to the first
        // view that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Choosing the county finishes the district screen.
        assertTrue(districts.isFinishing());
    }

    /** The first view below root (not root itself) of the type, with the text when one is given. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, pre-order: each child is tested before its subtree, so the first match in
        // layout order wins.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The text is compared after a cast to TextView, so a text may only be given with a
            // TextView type.
            if (type.isInstance(child) && (text == null || text.equals(((TextView) child).getText().toString()))) {
                return type.cast(child);
            }
            T found = find(child, type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void addAddress(String name, String tel, String province, String city, String county) throws IOException {
        // Form body with the session token; name and street are URL-encoded, while the codes and
        // phone are sent as they are.
        String body = "token=" + JiaYouLeApplication.get().getToken() + "&province=" + province + "&city=" + city
                + "&area=" + county + "&name=" + URLEncoder.encode(name, "UTF-8") + "&tel=" + tel
                + "&street=" + URLEncoder.encode("香港中路1号", "UTF-8");
        // Posts straight to the backend over HTTP, outside the app, so the list has data before
        // the screen opens.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "address/add").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the response runs the request, and seeding fails the test unless resultCode is
        // 1.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"resultCode\":1"));
    }
}
