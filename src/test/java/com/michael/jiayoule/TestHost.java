package com.michael.jiayoule;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.ui.login.LoginActivity;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.order.OrderInfoActivity;
import com.michael.jiayoule.ui.product.detail.ProductDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

/**
 * The host's part for the tests and the start example: the replacement backend on the address
 * that R.string.hostname names, the permissions a user grants, and waiting for the app's work.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Starts the replacement backend on the port of R.string.hostname. Each test is a new start of
     * the app, so the event bus that a process would have anew is dropped too: the screens of
     * earlier tests would otherwise still hear this test's events.
     */
    public static Backend startBackend() {
        try {
            Field bus = RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        String hostname = RuntimeEnvironment.getApplication().getString(R.string.hostname);
        return Backend.start(URI.create(hostname).getPort());
    }

    /** The permissions the app checks, granted as a user would at install time. */
    public static void grantPermissions() {
        Application application = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Seeded accounts of the replacement backend (password 123456), with the imei each last used. */
    public static final String BUYER_BOSS = "13800000001";
    public static final String SELLER_BOSS = "13800000002";
    public static final String BUYER_DRIVER = "13800000003";
    public static final String SELLER_DRIVER = "13800000004";
    public static final String PASSWORD = "123456";

    /** The device id this phone reports, as the app's Utils.getDeviceUniqueId reads it. */
    public static void setDeviceId(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    /** The imei the backend has stored for each seeded account. */
    public static String seededImei(String phone) {
        switch (phone) {
            case BUYER_BOSS:
                return "imei-buyer-boss";
            case SELLER_BOSS:
                return "imei-seller-boss";
            case BUYER_DRIVER:
                return "imei-buyer-driver";
            default:
                return "imei-seller-driver";
        }
    }

    /** Opens the launcher activity, as the user starting the app. */
    public static LoginActivity openLogin() {
        grantPermissions();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs a seeded account in from its usual phone through the login screen; returns the main screen. */
    public static MainActivity logIn(String phone) {
        setDeviceId(seededImei(phone));
        LoginActivity login = openLogin();
        type(login, R.id.accountEditText, phone);
        type(login, R.id.passwordEditText, PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        return launch(MainActivity.class, nextStartedActivity()).get();
    }

    /** Creates, starts and resumes the activity that the app asked for with this intent. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Puts product 1 in the cart from its detail screen (with this many litres, or the minimum
     * when 0), ticks it on the cart tab and settles: the order screen.
     */
    public static OrderInfoActivity openOrderScreen(MainActivity main, int litres) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        ListView products = ((PullToRefreshListView) main.findViewById(R.id.refreshableListView)).getRefreshableView();
        waitFor(() -> products.getCount() > products.getHeaderViewsCount() + products.getFooterViewsCount());
        products.performItemClick(null, products.getHeaderViewsCount(), 0);
        ProductDetailActivity detail = launch(ProductDetailActivity.class, nextStartedActivity()).get();
        waitFor(() -> text(detail, R.id.productName).length() > 0);
        if (litres > 0) {
            detail.findViewById(R.id.litreEditText).performClick();
            View panel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((TextView) panel.findViewById(R.id.amountTextView)).setText(String.valueOf(litres));
            panel.findViewById(R.id.okTextView).performClick();
        }
        detail.findViewById(R.id.addToCart).performClick();
        waitForToast("已加入购物车");
        pager.setCurrentItem(2);
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.cartItemListLayout);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
        waitFor(() -> !text(main, R.id.settlementTotalTextView).equals("0"));
        main.findViewById(R.id.settlementTextView).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStartedActivity()) != null);
        return launch(OrderInfoActivity.class, started[0]).get();
    }

    /** Opens a screen from an entry of the Me tab and waits for its first load to finish. */
    public static <T extends Activity> T openFromMeTab(MainActivity main, int entryId, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        main.findViewById(entryId).performClick();
        T screen = launch(type, nextStartedActivity()).get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> loading == null || !loading.isShowing());
        return screen;
    }

    /** Types into a text field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text a view shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, or null. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest SMS captcha that the backend sent to this phone for this type. */
    public static String captcha(Backend backend, String phone, int type) {
        Pattern pattern = Pattern.compile("SMS to " + phone + " type " + type + ": code (\\d+)");
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher matcher = pattern.matcher(log.get(i));
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        throw new AssertionError("no captcha sent to " + phone);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStartedActivity() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Draws the activity's window into a PNG under target/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
