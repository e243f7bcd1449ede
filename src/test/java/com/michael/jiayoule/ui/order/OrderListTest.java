/*
 * Robolectric tests of the order list and the actions reached from it, each run against a Backend
 * started before every test and stopped after it. Orders are first put into their starting state
 * by call, placeOrder and token, which post forms straight to the backend. Only then does the test
 * log in, open the list through a home or Me shortcut and poll for the order's row in the tab for
 * its status. Tabs are numbered 0 to 3 in the order their titles show, and an action that moves an
 * order is checked by its row appearing in the next tab. Tests that open a follow-up screen launch
 * it from the queued intent and feed its result back to the list by hand.
 */
package com.michael.jiayoule.ui.order;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.MediaStoreHost;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.jiaoyou.JiaoYouActivity;
import com.michael.jiayoule.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs J22..J28: the order list by role, order details, accepting, handing over and approving oil. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestHost.startBackend();
    }

    @After
    public void tearDown() {
        // The location fix set by the route test is cleared so it cannot reach later tests, then
        // the backend stops.
        AMapLocationClient.clearHostFix();
        backend.stop();
    }

    @Test
    public void buyerSeesPaidAndDeliveringOrdersInTheirTabsAndPullReloads() {
        String buyer = token(TestHost.BUYER_DRIVER);
        // Two paid orders; the seller boss accepts the second, so it moves to the delivering tab.
        String paid = placeOrder(buyer);
        String delivering = placeOrder(buyer);
        call("accept/order", token(TestHost.SELLER_BOSS), "orderId", delivering, "result", "1");
        MainActivity main = TestHost.logIn(TestHost.BUYER_DRIVER);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // The paid entry on the Me tab opens the list.
        main.findViewById(R.id.paidTextView).performClick();
        OrderListActivity list = openList();

        assertEquals(Arrays.asList("已付款", "配送中", "待核准", "已完成"), titles(list));
        // The paid row shows 500 litres at 3500.00 and the send block, and its right button reads
        // 待接单 while the order waits for a seller.
        View row = waitForRow(list, 0, paid);
        assertEquals("0号柴油", text(row, R.id.nameTextView));
        assertEquals("500升", text(row, R.id.purchasedNumTextView));
        assertEquals("3500.00", text(row, R.id.paidTextView));
        assertEquals("柴油", text(row, R.id.oilTypeTextView));
        assertEquals("0#", text(row, R.id.oilNumberTextView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sendLayout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.receiveLayout).getVisibility());
        assertEquals("待接单", text(row, R.id.rightBtn));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rightBtn).getVisibility());
        // The accepted order is gone from the paid tab and shows in tab 1 with the accepting
        // seller's name and no action button.
        assertNull(row(list, 0, delivering));
        View deliveringRow = waitForRow(list, 1, delivering);
        assertEquals("李老板", text(deliveringRow, R.id.senderNameTextView));
        assertEquals(View.INVISIBLE, deliveringRow.findViewById(R.id.rightBtn).getVisibility());

        // A third order placed after the list has loaded only appears once the paid tab is pulled
        // down.
        String later = placeOrder(buyer);
        pullDown(list, 0);
        waitForRow(list, 0, later);
    }

    @Test
    public void tappingAnOrderOpensItsDetailsReadOnly() {
        String order = placeOrder(token(TestHost.BUYER_DRIVER));
        TestHost.logIn(TestHost.BUYER_DRIVER).findViewById(R.id.orderLayout).performClick();
        OrderListActivity list = openList();
        // Tapping the row opens the details; the intent is queued later, so it is polled for.
        waitForRow(list, 0, order).performClick();

        TestHost.waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = TestHost.nextStartedActivity();
        // Opened from the list, the order screen shows the status and address but hides submit.
        assertEquals("fromOrderList", intent.getStringExtra("from"));
        OrderInfoActivity info = TestHost.launch(OrderInfoActivity.class, intent).get();
        assertEquals("0号柴油", TestHost.text(info, R.id.nameTextView));
        assertEquals("已付款", TestHost.text(info, R.id.orderStatusTextView));
        assertTrue(TestHost.text(info, R.id.addressTextView).contains("东城区"));
        assertEquals(View.GONE, info.findViewById(R.id.submitTextView).getVisibility());
    }

    @Test
    public void sellerAcceptsAPaidOrderAndItMovesToDelivering() {
        String order = placeOrder(token(TestHost.BUYER_DRIVER));
        TestHost.logIn(TestHost.SELLER_BOSS).findViewById(R.id.orderLayout).performClick();
        OrderListActivity list = openList();

        // A seller sees the seller titles and, instead of the send block, the receiver, address
        // and delivery period that placeOrder submitted.
        assertEquals(Arrays.asList("待接单", "配送中", "待核准", "已完成"), titles(list));
        View row = waitForRow(list, 0, order);
        assertEquals("收货人", text(row, R.id.receiverNameTextView));
        assertEquals("北京市 北京市 东城区 长安街1号", text(row, R.id.receiveAddressTextView));
        assertEquals("2030-01-01 08:00-10:00", text(row, R.id.sendPeriodTextView));
        assertEquals(View.GONE, row.findViewById(R.id.sendLayout).getVisibility());
        assertEquals("接单", text(row, R.id.rightBtn));
        // Accepting shows a toast and moves the row from tab 0 to tab 1.
        row.findViewById(R.id.rightBtn).performClick();

        TestHost.waitForToast("接单成功");
        waitForRow(list, 1, order);
        assertNull(row(list, 0, order));
    }

    @Test
    public void sellerDriverHandsOverOilWithAPhotoAndTheOrderAwaitsApproval() throws Exception {
        String order = placeOrder(token(TestHost.BUYER_DRIVER));
        String seller = token(TestHost.SELLER_BOSS);
        // Accepted by the seller boss, the order is then handled by the seller driver, whose
        // shortcut opens the list already on tab 1.
        call("accept/order", seller, "orderId", order, "result", "1");
        TestHost.logIn(TestHost.SELLER_DRIVER).findViewById(R.id.finishedRefuelingLayout).performClick();
        OrderListActivity list = openList();
        View row = waitForRow(list, 1, order);
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("交油", text(row, R.id.rightBtn));
        // The hand-over button opens the hand-over screen for this order.
        row.findViewById(R.id.rightBtn).performClick();

        TestHost.waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent request = TestHost.nextStartedActivity();
        JiaoYouActivity jiaoYou = TestHost.launch(JiaoYouActivity.class, request).get();
        assertEquals("500", TestHost.text(jiaoYou, R.id.quantityTextView));
        assertEquals("升", TestHost.text(jiaoYou, R.id.unitTextView));
        assertEquals("7.00/升", TestHost.text(jiaoYou, R.id.priceTextView));
        // The total of 3500.00 is 500 litres at 7.00.
        assertEquals("金额:3500.00", TestHost.text(jiaoYou, R.id.totalMoneyTextView));
        jiaoYou.findViewById(R.id.submitBtn).performClick();
        // Submit is refused while there is no photo.
        assertEquals("请拍照上传图片", TestHost.latestToast());

        // a camera cancelled without a photo leaves nothing to submit
        MediaStoreHost.install();
        // A cancelled camera result carries no data. The toast shadow is reset so the next check
        // sees a new toast, and the sleep gets past the click throttle.
        jiaoYou.findViewById(R.id.takePhotoLayout).performClick();
        Shadows.shadowOf(jiaoYou).receiveResult(TestHost.nextStartedActivity(), Activity.RESULT_CANCELED, null);
        ShadowToast.reset();
        Thread.sleep(600);
        jiaoYou.findViewById(R.id.submitBtn).performClick();
        assertEquals("请拍照上传图片", TestHost.latestToast());

        Thread.sleep(600);
        // A second camera request. The test writes a small JPEG to the path given in EXTRA_OUTPUT,
        // as a camera would, and then reports success.
        jiaoYou.findViewById(R.id.takePhotoLayout).performClick();
        Intent camera = TestHost.nextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Shadows.shadowOf(jiaoYou).receiveResult(camera, Activity.RESULT_OK, null);
        Thread.sleep(600);
        // Submitting uploads the photo, shows a toast and finishes the hand-over screen.
        jiaoYou.findViewById(R.id.submitBtn).performClick();

        TestHost.waitForToast("交油成功");
        assertTrue(jiaoYou.isFinishing());
        // The image the backend stored must match, byte for byte, the file the camera step wrote.
        String imageUrl = call("oil/info", seller, "orderId", order).get("imageUrl").getAsString();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(imageUrl));
        // Delivering the hand-over result to the list reloads it: the row moves to tab 2 and the
        // pager follows.
        Shadows.shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitForRow(list, 2, order);
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void buyerApprovesTheHandoverSeeingTheSellersPhotoAndTheOrderCompletes() throws Exception {
        String order = placeOrder(token(TestHost.BUYER_DRIVER));
        String seller = token(TestHost.SELLER_DRIVER);
        // The seller driver accepts and completes the hand-over directly, sending an 8 by 8 JPEG
        // as Base64.
        call("accept/order", seller, "orderId", order, "result", "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        call("sell/complete", seller, "orderId", order,
                "imgData", java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        TestHost.logIn(TestHost.BUYER_DRIVER).findViewById(R.id.finishedRefuelingLayout).performClick();
        OrderListActivity list = openList();
        View row = waitForRow(list, 2, order);
        // In the awaiting-approval tab the buyer's button approves the hand-over.
        assertEquals("核准交油", text(row, R.id.rightBtn));
        row.findViewById(R.id.rightBtn).performClick();

        TestHost.waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent request = TestHost.nextStartedActivity();
        // The request carries the seller's photo URL, and its download matches the uploaded bytes.
        assertArrayEquals(jpeg.toByteArray(), download(request.getStringExtra("image_url")));
        JiaoYouActivity jiaoYou = TestHost.launch(JiaoYouActivity.class, request).get();
        // For approval, retaking is hidden and the photo loads into the image view before submit
        // is pressed.
        assertEquals(View.INVISIBLE, jiaoYou.findViewById(R.id.retakePhotoBtn).getVisibility());
        TestHost.waitFor(() -> ((ImageView) jiaoYou.findViewById(R.id.imageView)).getDrawable() != null);
        jiaoYou.findViewById(R.id.submitBtn).performClick();

        TestHost.waitForToast("交油成功");
        // After the result the row reaches tab 3 and the pager switches there.
        Shadows.shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitForRow(list, 3, order);
        assertEquals(3, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aDeliveringRowShowsTheRouteFromTheLastFixToTheOrder() {
        String order = placeOrder(token(TestHost.BUYER_DRIVER));
        call("accept/order", token(TestHost.SELLER_BOSS), "orderId", order, "result", "1");
        // The fixed location sets the route start; the end is the address coordinates that
        // placeOrder submits.
        AMapLocationClient.setHostFix(39.9, 116.3);
        TestHost.logIn(TestHost.SELLER_DRIVER).findViewById(R.id.finishedRefuelingLayout).performClick();
        OrderListActivity list = openList();
        // Tapping a delivering row opens the route screen rather than the details.
        waitForRow(list, 1, order).performClick();

        DriveRouteActivity route = TestHost.launch(DriveRouteActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals("起点：纬度 39.9，经度 116.3", TestHost.text(route, R.id.routeStartTextView));
        assertEquals("终点：纬度 39.91，经度 116.4", TestHost.text(route, R.id.routeEndTextView));
    }

    @Test
    public void cancellingAPaidOrderMovesItToCancelled() {
        String buyer = token(TestHost.BUYER_DRIVER);
        String order = placeOrder(buyer);
        TestHost.logIn(TestHost.BUYER_DRIVER).findViewById(R.id.orderLayout).performClick();
        OrderListActivity list = openList();
        waitForRow(list, 0, order);

        // Cancels through the presenter directly, not through a button on the row.
        list.getPresenter().cancelOrder(order);
        TestHost.waitForToast("取消订单成功");
        TestHost.waitFor(() -> row(list, 0, order) == null);
        // Read back from the backend, the first listed order is this one, now with status 7.
        JsonObject listed = call("order/list", buyer).getAsJsonArray("orderList").get(0).getAsJsonObject();
        assertEquals(order, listed.get("orderID").getAsString());
        assertEquals("7", listed.get("orderStatus").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private static OrderListActivity openList() {
        // Launches the activity from the intent that the previous click queued.
        return TestHost.launch(OrderListActivity.class, TestHost.nextStartedActivity()).get();
    }

    private static List<String> titles(OrderListActivity list) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        // Asks the pager adapter for each page title, in tab order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    private static PullToRefreshListView tab(OrderListActivity list, int index) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        // Takes the fragment the adapter returns for the index, then the pull-to-refresh list
        // inside its view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return (PullToRefreshListView) page.findViewById(R.id.refreshableListView);
    }

    /** The row the tab shows for this order, or null. */
    private static View row(OrderListActivity list, int index, String orderId) {
        ListView rows = tab(list, index).getRefreshableView();
        // Forces a measure and layout at 1080 by 4000 px so the ListView creates row views for its
        // items; before layout it has no children to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches rows by their order number text and skips rows without that view.
            TextView number = (TextView) rows.getChildAt(i).findViewById(R.id.orderNumTetView);
            if (number != null && orderId.equals(number.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static View waitForRow(OrderListActivity list, int index, String orderId) {
        // Polls until the row appears, then looks it up again because the lambda cannot return it.
        TestHost.waitFor(() -> row(list, index, orderId) != null);
        return row(list, index, orderId);
    }

    /** Pulls the tab's list down with a finger. */
    private static void pullDown(OrderListActivity list, int index) {
        PullToRefreshListView view = tab(list, index);
        // Every event in the gesture uses the same timestamp.
        long t = SystemClock.uptimeMillis();
        // Down near the top, then 17 moves of 50 px each down to y=850, then up: a long downward
        // drag like a finger pulling to refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 850; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 850, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Another phone's calls to the backend, to put orders into the state a job starts from.

    private JsonObject call(String path, String token, String... pairs) {
        try {
            // The token always comes first in the form; login passes an empty one.
            StringBuilder form = new StringBuilder("token=").append(token);
            for (int i = 0; i < pairs.length; i += 2) {
                form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject envelope;
            try (InputStream in = c.getInputStream()) {
                envelope = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            // Any result code other than 1 fails the test and prints the whole response envelope.
            assertEquals(envelope.toString(), 1, envelope.get("resultCode").getAsInt());
            JsonElement data = envelope.get("data");
            // Returns data as an object, or null when the response has none.
            return data == null ? null : data.getAsJsonObject();
        } catch (java.io.IOException e) {
            // I/O failures become assertion errors, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private String token(String phone) {
        // Logs in as the phone with its seeded IMEI and a fixed pwd value, and returns the session
        // token.
        return call("login", "", "tel", phone, "pwd", "e10adc3949ba59abbe56e057f20f883e",
                "imei", TestHost.seededImei(phone)).get("token").getAsString();
    }

    /** 500 litres of product 1 to Beijing, paid from the buyer's balance: an order in status 2. */
    private String placeOrder(String token) {
        // Adds 500 of product 1 with unitType 1, then reads the id of the first cart line.
        call("trolley/add", token, "productID", "1", "unitType", "1", "num", "500");
        JsonObject line = call("trolley/list", token).getAsJsonArray("shoppingCartList").get(0).getAsJsonObject();
        String cartId = line.getAsJsonObject("productDetail").get("shoppingCartID").getAsString();
        // The buyer's first device.
        String device = call("device", token).getAsJsonArray("deviceList").get(0).getAsJsonObject()
                .get("deviceId").getAsString();
        // A new receiving address with coordinates, which the route test expects as the route end.
        String address = call("address/add", token, "province", "110000", "city", "110100", "area", "110101",
                "name", "收货人", "street", "长安街1号", "tel", "13900000000", "latitude", "39.91",
                "longitude", "116.4").get("addressId").getAsString();
        // Submits the cart line with a fixed delivery window, delivery info 0, unload method 1 and
        // payType 3, and returns the new order's id.
        return call("order/submit", token, "shoppingCartID", cartId, "adressId", address, "deviceId", device,
                "deliverStartTime", "2030-01-01 08:00:00", "deliverEndTime", "2030-01-01 10:00:00",
                "deliveryInfo", "0", "unloadOilMethod", "1", "payType", "3").get("orderId").getAsString();
    }

    private static byte[] download(String url) throws Exception {
        // Fails with a clear message on a missing or empty URL before opening it.
        assertNotNull(url);
        assertFalse(url.isEmpty());
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
