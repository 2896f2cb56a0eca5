/*
 * Runs the start test through JUnitCore from main and exits with 0 on success or 1 otherwise. The
 * test starts the theme server, points the app at it, opens ThemeActivity and waits for the list.
 * It then prints the toolbar title, each row's name and button text, the visible text of every
 * dialog still showing, and the latest toast. awaitLoad is also the other tests' way to wait for a
 * request.
 */
package com.selvedex.androidm;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utils.Constant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import themeapi.ThemeApiServer;

/**
 * The start: Robolectric, the app's host here, opens ThemeActivity as its launcher would, with the
 * app pointed at the stub theme API server, and this prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ThemeLauncher.class);
        // Each failure's stack trace is printed before the exit status is set from the result.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs the main looper until the activity's request has ended (its progress bar is gone), for
     * at most 30 seconds.
     */
    static void awaitLoad(ThemeActivity activity) throws InterruptedException {
        // Each pass sleeps 100 ms for the reply, then idles the main looper so that callbacks
        // posted to it run; 300 passes make the 30 seconds. On timeout the loop simply returns,
        // leaving the caller's asserts to fail.
        for (int i = 0; i < 300 && activity.pb.getVisibility() != View.GONE; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        ThemeApiServer server = new ThemeApiServer();
        Constant.BASE_URL = server.baseUrl();
        Constant.LIST_THEME = Constant.BASE_URL + "list_themes2";
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        awaitLoad(activity);
        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        for (int i = 0; i < activity.listTheme.getChildCount(); i++) {
            View row = activity.listTheme.getChildAt(i);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.tvName)).getText()
                    + " [" + ((TextView) row.findViewById(R.id.tvDownload)).getText() + "]");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:" + texts(dialog.getWindow().getDecorView()));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        server.stop();
    }

    /**
     * Collects, depth first, the text of shown and non-empty TextViews, each prefixed by a space.
     * A matching TextView is not searched further, and a view with no children adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            return " " + ((TextView) view).getText();
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
