/*
 * Tests the depot pickup flow for a seller driver and the missing depot entry for a buyer driver.
 * A stub backend is started before and stopped after each test. The first test opens the depot
 * list, picks the first depot, and fills the refuel form step by step while submit names each
 * missing field. The test acts as the camera by writing a JPEG to the path the capture intent
 * asked for. After submit it finds the take-out line in the backend log and downloads the uploaded
 * image to compare its bytes with the file it wrote.
 */
package com.michael.jiayoule.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.michael.jiayoule.MediaStoreHost;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.product.refuel.OilRepositoryListActivity;
import com.michael.jiayoule.ui.product.refuel.RefuelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefuelTest {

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
    public void driverTakesOilAtADepotWithTonsDensityAndAPhoto() throws Exception {
        // Only a seller driver gets the visible purchase entry. The second test checks that a
        // buyer driver does not.
        MainActivity main = TestHost.logIn(TestHost.SELLER_DRIVER);
        main.findViewById(R.id.purchase).performClick();
        OilRepositoryListActivity depots = TestHost.launch(OilRepositoryListActivity.class,
                TestHost.nextStartedActivity()).get();
        LinearLayout rows = (LinearLayout) depots.findViewById(R.id.content_container);
        // The stub backend is expected to return exactly two depots, and the first row's fields
        // are joined and compared in one string.
        TestHost.waitFor(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        assertEquals("北京通州油库 0号柴油 0# 柴油 8 3500吨 北京市通州区台湖镇油库路1号 010-60000001",
                texts(first, R.id.oilDepotNameTextView, R.id.productNameTextView, R.id.oilNumberTextView,
                        R.id.oilTypeTextView, R.id.carStoreTextView, R.id.oilDepotStoreTextView,
                        R.id.addressTextView, R.id.telephoneTextView));

        first.performClick();
        RefuelActivity refuel = TestHost.launch(RefuelActivity.class, TestHost.nextStartedActivity()).get();
        assertEquals("加油", TestHost.text(refuel, R.id.titleTextView));
        assertEquals("北京通州油库 0号柴油 柴油 0#", texts(refuel.findViewById(android.R.id.content),
                R.id.oilDepotNameTextView, R.id.productNameTextView, R.id.oilTypeTextView, R.id.oilNumberTextView));

        // Each empty field is named in turn; the total follows tons × density.
        View submit = refuel.findViewById(R.id.submitBtn);
        // The first submit needs no pause. Later taps go through clickAgain because they hit the
        // same button.
        submit.performClick();
        assertEquals("请输入吨数", TestHost.latestToast());
        TestHost.type(refuel, R.id.quantityTextView, "3");
        clickAgain(submit);
        assertEquals("请输入密度", TestHost.latestToast());
        TestHost.type(refuel, R.id.litreEditText, "1200");
        // The total is tons × density: 3 × 1200 = 3600.
        assertEquals("3600", TestHost.text(refuel, R.id.totalAmountLitreEditText));
        TestHost.type(refuel, R.id.quantityTextView, "3000000000");
        // 3000000000 × 1200 = 3600000000000, far above the 32-bit int limit, so the total must be
        // worked out without int overflow. The tons are set back to 3 for the submission.
        assertEquals("3600000000000", TestHost.text(refuel, R.id.totalAmountLitreEditText));
        TestHost.type(refuel, R.id.quantityTextView, "3");
        clickAgain(submit);
        assertEquals("请拍照", TestHost.latestToast());

        // The test plays the phone's media store and camera: a JPEG where the app asked, then RESULT_OK.
        MediaStoreHost.install();
        refuel.findViewById(R.id.takePhotoLayout).performClick();
        Intent capture = Shadows.shadowOf(refuel).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 64×48 JPEG is written where the app asked. The width checked below proves the app
        // loaded this file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Shadows.shadowOf(refuel).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView image = (ImageView) refuel.findViewById(R.id.imageView);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // a retake whose camera is cancelled keeps the photo shown for the submission
        Thread.sleep(1100);
        refuel.findViewById(R.id.retakePhotoBtn).performClick();
        Intent retake = Shadows.shadowOf(refuel).getNextStartedActivityForResult().intent;
        // A cancelled retake must leave the earlier photo in place, so the submission below still
        // has an image.
        Shadows.shadowOf(refuel).receiveResult(retake, Activity.RESULT_CANCELED, null);

        clickAgain(submit);
        TestHost.waitFor(refuel::isFinishing);
        assertEquals("提交成功", TestHost.latestToast());
        String takeOut = backend.log().stream().filter(l -> l.startsWith("take-out recorded")).findFirst().get();
        // The logged record must carry the driver's phone, the first depot's id, and the tons,
        // density and total typed above.
        assertTrue(takeOut, takeOut.contains("user=13800000004, depotId=1, number=3, density=1200, total=3600"));
        Matcher img = Pattern.compile("img=(\\S+\\.jpg)").matcher(takeOut);
        assertTrue(takeOut, img.find());
        try (InputStream in = new URL(backend.baseUrl() + "img/" + img.group(1)).openStream()) {
            // The image served back by the backend must match the written JPEG byte for byte,
            // which proves the photo was uploaded unchanged.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void buyerDriverHasNoDepotEntryAndNoDeviceScreen() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_DRIVER);
        // Pager page 3 is the profile page, where the membership text must show the buyer-driver
        // role before the device entry is checked.
        assertEquals(View.GONE, main.findViewById(R.id.purchase).getVisibility());
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TestHost.waitFor(() -> "买家司机".equals(TestHost.text(main, R.id.membershipTextView)));
        assertEquals("我的设备信息", TestHost.text(main, R.id.deviceInfoTextView));
        main.findViewById(R.id.deviceInfoTextView).performClick();
        // The device entry is shown, but tapping it starts no activity.
        assertNull(TestHost.nextStartedActivity());
    }

    private static String texts(View parent, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A space goes before every text except the first, judged by the builder still being
            // empty, so a leading empty text also drops the next separator.
            sb.append(sb.length() == 0 ? "" : " ")
                    .append(((TextView) parent.findViewById(id)).getText());
        }
        return sb.toString();
    }

    private static void clickAgain(View view) throws InterruptedException {
        // The pause lets the repeated tap on the same view get past the click throttle.
        Thread.sleep(600);
        view.performClick();
    }
}
