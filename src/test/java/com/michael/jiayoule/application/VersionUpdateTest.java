/*
 * Drives the app's version-update flow in Robolectric against a stubbed backend. A forced update
 * blocks login and back navigation, the Me tab's check reports the latest version or offers an
 * optional update, and the update service's popup downloads and installs an archive. Each test
 * starts a fresh backend in setUp and stops it in tearDown, and setPublishedVersion decides what
 * the app is offered. HostDownloads stands in for the DownloadManager, so the download helper can
 * read the enqueued request, write the file itself, mark it successful and broadcast completion.
 */
package com.michael.jiayoule.application;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.TestHost;
import com.michael.jiayoule.ui.login.LoginActivity;
import com.michael.jiayoule.ui.main.MainActivity;
import com.michael.jiayoule.ui.main.fragment.me.TabFragmentMe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubs.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VersionUpdateTest.HostDownloads.class)
public class VersionUpdateTest {

    /**
     * Signature given to the installed app in the third test; an archive must carry this same one
     * to be installed.
     */
    private static final Signature APP_SIGNATURE = new Signature("0a1b2c3d");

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
    public void loginWithANewerForcedVersionStopsAtTheUpdate() {
        // Publishes a forced version 3 named 1.0.2; the popup below must show that name.
        backend.setPublishedVersion(3, "1.0.2", true);
        // The device id is set to the one seeded for this account before the login screen opens.
        TestHost.setDeviceId(TestHost.seededImei(TestHost.BUYER_BOSS));
        LoginActivity login = TestHost.openLogin();
        TestHost.type(login, R.id.accountEditText, TestHost.BUYER_BOSS);
        TestHost.type(login, R.id.passwordEditText, TestHost.PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();

        View update = waitForUpdate();
        assertEquals("更新版本", text(update, R.id.titleTextView));
        assertEquals("版本号:1.0.2", text(update, R.id.versionNameTextView));
        assertEquals("更新内容:\n1.修复已知问题\n2.优化下单流程\n", text(update, R.id.updateContentTextView));
        // A hidden cancel is how a forced update shows: the popup offers no way to dismiss it.
        assertEquals(View.INVISIBLE, update.findViewById(R.id.cancelTextView).getVisibility());
        // Back must neither finish the screen nor close the popup while the forced update is
        // pending.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        assertTrue(popup().isShowing());
        // No POST login line in the backend log: the update stopped the flow before the login
        // request went out.
        assertEquals(0, backend.log().stream().filter(l -> l.contains("POST login")).count());
    }

    @Test
    public void meTabCheckSaysLatestOrOffersTheOptionalUpdate() {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        View check = meTab(main).findViewById(R.id.checkUpdateTextView);
        check.performClick();
        // With nothing newer published, the check only shows a toast and no popup.
        TestHost.waitForToast("当前已是最新版本");

        // Now an optional version is published, so the same button brings the popup, and its
        // cancel closes it.
        backend.setPublishedVersion(3, "1.0.2", false);
        check.performClick();
        View update = waitForUpdate();
        assertEquals("版本号:1.0.2", text(update, R.id.versionNameTextView));
        update.findViewById(R.id.cancelTextView).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void versionServiceBringsAForcedUpdateWhoseDownloadInstallsOnlyThisAppsArchive() throws Exception {
        MainActivity main = TestHost.logIn(TestHost.BUYER_BOSS);
        // Published after login, so the popup below comes from the service run that follows.
        backend.setPublishedVersion(3, "1.0.2", true);
        // the host runs the service that the app's onCreate started
        Application app = RuntimeEnvironment.getApplication();
        // Started services are read in order until the one for CheckVersionService; if none was
        // started, getNextStartedService yields null and the loop throws.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        while (!CheckVersionService.class.getName().equals(started.getComponent().getClassName())) {
            started = Shadows.shadowOf(app).getNextStartedService();
        }
        // Creates the service and calls onHandleIntent directly, so its work runs on the test
        // thread.
        Robolectric.buildIntentService(CheckVersionService.class, started).create().get().onHandleIntent(started);

        View update = waitForUpdate();
        assertEquals(View.INVISIBLE, update.findViewById(R.id.cancelTextView).getVisibility());
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // a download whose archive carries another signature is refused
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{APP_SIGNATURE};
        // The first download is signed differently: the app must refuse it, delete the downloaded
        // file and return the popup to its OK button, with cancel still hidden because the update
        // is forced.
        File apk = download(update, new Signature("ffee"));
        TestHost.waitForToast("下载失败");
        assertFalse(apk.exists());
        assertEquals(View.VISIBLE, update.findViewById(R.id.okTextView).getVisibility());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.cancelTextView).getVisibility());
        // No installer activity may start for the refused archive.
        assertEquals(null, TestHost.nextStartedActivity());

        // this app's archive opens the installer on the private copy that passed the check
        download(update, APP_SIGNATURE);
        // The installer gets a view intent with the archive MIME type on the files-directory copy,
        // byte for byte the same as the download, and the popup closes afterward.
        Intent install = TestHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(privateCopy().getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(privateCopy().toPath()));
        assertFalse(popup().isShowing());

        // shown again for an optional update, the popup offers OK and cancel, not the old progress
        backend.setPublishedVersion(3, "1.0.2", false);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        meTab(main).findViewById(R.id.checkUpdateTextView).performClick();
        // The returned view is ignored: the checks use the earlier update view, so they pass only
        // if that content view is shown again, reset from its progress state.
        waitForUpdate();
        assertEquals(View.VISIBLE, update.findViewById(R.id.okTextView).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancelTextView).getVisibility());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.progressBarLayout).getVisibility());
    }

    private static File privateCopy() {
        // Path where the app keeps its copy of the archive; the package-archive info in download
        // is registered for this path, not the external one.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "JiaYouLe.apk");
    }

    /** OK in the update popup; the host's DownloadManager fetches an archive signed so and reports it done. */
    private File download(View update, Signature signature) throws Exception {
        // Clicking OK swaps the button for the progress bar and enqueues one request with
        // HostDownloads.
        update.findViewById(R.id.okTextView).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.progressBarLayout).getVisibility());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.okTextView).getVisibility());
        DownloadManager.Request request = HostDownloads.last();
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        // The request must fetch apk/JiaYouLe.apk from the backend and save it in the app's folder
        // under external storage.
        assertEquals(backend.baseUrl() + "apk/JiaYouLe.apk", shadow.getUri().toString());
        File apk = new File(shadow.getDestination().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "加油了/JiaYouLe.apk"), apk);
        apk.getParentFile().mkdirs();
        // Writes a four-byte body to the destination, as the download itself would.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // Registers the archive info the package manager returns for the private copy: this app's
        // package name with the given signature.
        PackageInfo archive = new PackageInfo();
        archive.packageName = RuntimeEnvironment.getApplication().getPackageName();
        archive.signatures = new Signature[]{signature};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(privateCopy().getAbsolutePath(), archive);
        // Marks the request successful, then broadcasts completion with the id that enqueue
        // stored, so a query for that id reports it done.
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, HostDownloads.lastId));
        // An always-true condition: the call is here for what waitFor does before it checks, not
        // for the condition.
        TestHost.waitFor(() -> true);
        return apk;
    }

    private static View waitForUpdate() {
        // Waits for a showing popup whose content holds the version-name view, which tells the
        // update popup apart from any other popup.
        TestHost.waitFor(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.versionNameTextView) != null);
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        // Robolectric's most recent popup for the application, or null when none has been shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View meTab(MainActivity main) {
        // Finds the Me tab among the attached fragments and returns its root view; fails the test
        // if none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabFragmentMe) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * The device's DownloadManager as the app reads it: Robolectric's, with the downloaded file's
     * path in COLUMN_LOCAL_FILENAME (which Robolectric's own cursor leaves unimplemented).
     */
    @Implements(DownloadManager.class)
    public static class HostDownloads extends ShadowDownloadManager {
        /**
         * Id and request of the latest enqueue, read by download to fill in and announce the
         * request.
         */
        static long lastId;
        private static DownloadManager.Request lastRequest;

        static DownloadManager.Request last() {
            return lastRequest;
        }

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // The base shadow assigns the id and keeps the request, so getRequest in query finds
            // it later.
            lastId = super.enqueue(request);
            lastRequest = request;
            return lastId;
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Builds a fresh cursor per query with one row per requested id that has a known
            // request. Unknown ids give no row, the reason is always 0, and both the filename and
            // the URI come from the request's destination.
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
                    DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_LOCAL_URI});
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                DownloadManager.Request request = getRequest(id);
                if (request != null) {
                    ShadowRequest shadow = Shadow.extract(request);
                    cursor.addRow(new Object[]{id, shadow.getStatus(), 0,
                            shadow.getDestination().getPath(), shadow.getDestination().toString()});
                }
            }
            return cursor;
        }
    }
}
