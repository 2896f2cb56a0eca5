/*
 * Tests ThemeActivity end to end under Robolectric against an in-process theme server, which is
 * started before each test and whose address is written into Constant. Helpers open the activity,
 * wait for its load, cut the network, fake-install packages and read row text. The tests cover
 * loading, listed rows, error replies, failed or absent connections, the banner tap, the install
 * prompt, the navigation button and the adapter.
 */
package com.selvedex.androidm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adapter.OnlineThemeListAdapter;
import com.example.object.ThemeData;
import com.example.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import themeapi.ThemeApiServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private ThemeApiServer server;

    /**
     * Constant's URLs are static, so they must be set before any activity is built. LIST_THEME is
     * a separate field and is rebuilt here from the new base.
     */
    @Before
    public void startServer() throws Exception {
        server = new ThemeApiServer();
        Constant.BASE_URL = server.baseUrl();
        Constant.LIST_THEME = Constant.BASE_URL + "list_themes2";
    }

    /**
     * Stopping the server after each test lets the next test bind a fresh server on a new free
     * port.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so
     * anything begun on open has already started.
     */
    static ThemeActivity open() {
        return Robolectric.buildActivity(ThemeActivity.class).setup().get();
    }

    /**
     * The reply arrives asynchronously, so the list can only be inspected once awaitLoad has
     * returned.
     */
    static ThemeActivity openLoaded() throws InterruptedException {
        ThemeActivity activity = open();
        ThemeLauncher.awaitLoad(activity);
        return activity;
    }

    /**
     * With no active network, ConnectionDetector reports offline, and tests use this to open the
     * activity without a list request.
     */
    static void disconnect() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * A PackageInfo holding just the name is enough for the activity to treat that package as
     * installed, as the Open row and the missing prompt show.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String text(ThemeActivity activity, int row, int id) {
        return ((TextView) activity.listTheme.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * After the first load, a request for page 1 must show the progress bar and hide the list. The
     * last awaitLoad lets that request finish before the server stops.
     */
    @Test
    public void opensWithTitleAndProgressWhileLoading() throws InterruptedException {
        ThemeActivity activity = openLoaded();
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle());
        activity.getTheme("1");
        assertEquals(View.VISIBLE, activity.pb.getVisibility());
        assertEquals(View.GONE, activity.listTheme.getVisibility());
        ThemeLauncher.awaitLoad(activity);
    }

    /**
     * This test relies on themes.txt listing Neon Lock then Ocean Lock among three themes. Only
     * the ocean package is installed, so its row reads Open and the neon row reads Download.
     */
    @Test
    public void listsServerThemesWithOpenOrDownload() throws InterruptedException {
        install("com.example.theme.ocean");
        ThemeActivity activity = openLoaded();
        assertEquals(View.VISIBLE, activity.listTheme.getVisibility());
        assertEquals(3, activity.listTheme.getChildCount());
        assertEquals("Neon Lock", text(activity, 0, R.id.tvName));
        assertEquals("Ocean Lock", text(activity, 1, R.id.tvName));
        assertEquals("Download", text(activity, 0, R.id.tvDownload));
        assertEquals("Open", text(activity, 1, R.id.tvDownload));
        ImageView banner = activity.listTheme.getChildAt(0).findViewById(R.id.ivTheme);
        assertEquals(R.drawable.iv_photo_back, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    /**
     * With 10 themes a page, page 2 covers entries 10 to 19, beyond the three in the file. The
     * server therefore answers status_code 0, the activity toasts its message, and the page 1 rows
     * stay.
     */
    @Test
    public void statusOtherThanOneShowsMessageAndKeepsList() throws InterruptedException {
        ThemeActivity activity = openLoaded();
        activity.getTheme("2");
        ThemeLauncher.awaitLoad(activity);
        assertEquals("No themes on page 2", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.listTheme.getChildCount());
    }

    /**
     * Feeds the reply handler an empty body, a non-JSON body, and a status_code 1 reply with no
     * info. Each must give the load_failed toast and keep the three rows.
     */
    @Test
    public void unusableReplyShowsLoadFailedAndKeepsList() throws InterruptedException {
        ThemeActivity activity = openLoaded();
        for (String body : new String[]{"", "not json", "{\"status_code\":1}"}) {
            activity.new ThemeListResponseHandler().onSuccess(200, null, body.getBytes());
            assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(3, activity.listTheme.getChildCount());
        }
    }

    /**
     * Once the server is stopped the request fails. The activity must then leave the loading state
     * and show the empty list.
     */
    @Test
    public void failedRequestShowsListAgain() throws InterruptedException {
        server.stop();
        ThemeActivity activity = openLoaded();
        assertEquals(View.GONE, activity.pb.getVisibility());
        assertEquals(View.VISIBLE, activity.listTheme.getVisibility());
        assertEquals(0, activity.listTheme.getChildCount());
    }

    @Test
    public void noConnectionSendsNoRequest() {
        disconnect();
        ThemeActivity activity = open();
        assertEquals(View.GONE, activity.pb.getVisibility());
        assertEquals(0, activity.listTheme.getChildCount());
    }

    /**
     * Tapping the first banner must open the neon market page. It must also save the theme's id,
     * name and banner under the id_, name_ and banner_ keys followed by its package name.
     */
    @Test
    public void bannerTapKeepsThemeAndOpensItsStorePage() throws InterruptedException {
        ThemeActivity activity = openLoaded();
        activity.listTheme.getChildAt(0).findViewById(R.id.ivTheme).performClick();
        assertEquals("market://details?id=com.example.theme.neon", shadowOf(activity).getNextStartedActivity().getDataString());
        SharedPreferences prefs = activity.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        assertEquals("101", prefs.getString("id_com.example.theme.neon", null));
        assertEquals("Neon Lock", prefs.getString("name_com.example.theme.neon", null));
        assertEquals("https://themes.invalid/banner/101.png", prefs.getString("banner_com.example.theme.neon", null));
    }

    @Test
    public void installPromptOpensStorePageOfLockApp() {
        disconnect();
        ThemeActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.vInstall).performClick();
        assertEquals("market://details?id=" + activity.getString(R.string.installed_app),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noInstallPromptWhenLockAppInstalled() {
        disconnect();
        install(RuntimeEnvironment.getApplication().getString(R.string.installed_app));
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Every ImageButton child of the toolbar is clicked to reach its navigation button. The
     * activity must then finish with RESULT_OK and the two finish animations.
     */
    @Test
    public void navigationTapFinishesWithResult() {
        disconnect();
        ThemeActivity activity = open();
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(R.anim.finish_animation1, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.finish_animation2, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Here addAll replaces the rows while AddItem appends. The second addAll drops Dusk and Dawn,
     * leaving Noon, and Night then follows for two rows.
     */
    @Test
    public void adapterReplacesAndAppendsRows() {
        disconnect();
        ThemeActivity activity = open();
        OnlineThemeListAdapter adapter = new OnlineThemeListAdapter(activity, new ArrayList<>());
        activity.listTheme.setAdapter(adapter);
        adapter.addAll(List.of(theme("Dusk"), theme("Dawn")));
        adapter.addAll(List.of(theme("Noon")));
        adapter.AddItem(theme("Night"));
        assertEquals(2, activity.listTheme.getChildCount());
        assertEquals("Noon", text(activity, 0, R.id.tvName));
        assertEquals("Night", text(activity, 1, R.id.tvName));
    }

    /**
     * Builds a theme with only a name and a package derived from it; for example, Dusk gives
     * com.example.theme.dusk.
     */
    private static ThemeData theme(String name) {
        ThemeData theme = new ThemeData();
        theme.setBanner_name(name);
        theme.setPackagename("com.example.theme." + name.toLowerCase());
        return theme;
    }
}
