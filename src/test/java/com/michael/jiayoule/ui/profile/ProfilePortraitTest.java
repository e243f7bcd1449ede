package com.michael.jiayoule.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.michael.jiayoule.MediaStoreHost;
import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.gallery.GalleryActivity;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfilePortraitTest {

    /** A 16×16 PNG. */
    private static final byte[] PICTURE = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mN4V"
            + "iFCEmIY1TCqYfhqAACGSXIQjerQEgAAAABJRU5ErkJggg==", Base64.DEFAULT);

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
    public void portraitFromTheGalleryOrTheCameraIsCroppedUploadedAndShown() throws Exception {
        File picture = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png"));
        MediaStoreHost.install(picture.getAbsolutePath());
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        View icon = meTab(main).findViewById(R.id.icon);
        icon.performClick();
        ProfileActivity profile = TestHost.launch(ProfileActivity.class, TestHost.nextStartedActivity()).get();
        ShadowActivity host = Shadows.shadowOf(profile);

        // gallery: the device's pictures, pick one, OK
        choose(profile, R.id.gallery);
        GalleryActivity gallery = TestHost.launch(GalleryActivity.class, TestHost.nextStartedActivity()).get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return grid.getChildCount() == 1;
        });
        grid.getChildAt(0).performClick();
        ViewGroup actions = (ViewGroup) gallery.findViewById(R.id.actionLayout);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        TestHost.waitFor(gallery::isFinishing);
        crop(profile, host, picture, 1);
        assertTrue("the gallery's own file stays", picture.exists());

        // the Me tab and the profile load the stored portrait, and the Me tab hands it on
        TestHost.waitFor(() -> latestPortrait() != null && count("GET img/" + latestPortrait()) >= 2);
        String first = latestPortrait();
        Thread.sleep(600);
        icon.performClick();
        assertEquals(backend.baseUrl() + "img/" + first,
                TestHost.nextStartedActivity().getStringExtra(ProfileActivity.INTENT_PARAMETER_PORTRAIT_URL));

        // camera: the host writes the shot where the intent asks
        Thread.sleep(600);
        choose(profile, R.id.take);
        Intent capture = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File shot = write(new File(MediaStoreHost.scanned));
        host.receiveResult(capture, Activity.RESULT_OK, null);
        crop(profile, host, shot, 2);
        assertFalse("the camera's original is removed", shot.exists());
        TestHost.waitFor(() -> !first.equals(latestPortrait()) && count("GET img/" + latestPortrait()) >= 2);
    }

    /** Opens the portrait panel and taps one of its choices. */
    private static void choose(ProfileActivity profile, int choice) {
        profile.findViewById(R.id.portraitLayout).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(choice).performClick();
        TestHost.waitFor(() -> true);
    }

    /** Answers the crop request for this picture as the system crop screen, then waits for the upload. */
    private void crop(ProfileActivity profile, ShadowActivity host, File picture, int upload) {
        TestHost.waitFor(() -> host.peekNextStartedActivityForResult() != null);
        Intent crop = host.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture.getAbsolutePath(), crop.getData().getPath());
        assertEquals(340, crop.getIntExtra("outputX", 0));
        host.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888)));
        TestHost.waitFor(() -> count("POST user/head") == upload);
    }

    /** The portrait image the app fetched last from the backend. */
    private String latestPortrait() {
        Matcher fetched = Pattern.compile("GET img/(head-1-\\d+\\.\\w+)").matcher(String.join("\n", backend.log()));
        String name = null;
        while (fetched.find()) {
            name = fetched.group(1);
        }
        return name;
    }

    private long count(String part) {
        return backend.log().stream().filter(l -> l.contains(part)).count();
    }

    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
        return file;
    }

    private static View meTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabFragmentMe) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }
}
