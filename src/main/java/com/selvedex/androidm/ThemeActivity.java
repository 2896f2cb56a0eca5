/*
 * Shows a list of themes fetched from a server in a RecyclerView. On creation, init wires up the
 * toolbar, list and progress bar. Only if a connection is detected does it request page "1"
 * through getTheme, which posts page_no asynchronously to Constant.LIST_THEME.
 * ThemeListResponseHandler swaps progress-bar and list visibility around the request, parses the
 * JSON body with Gson into ThemeInfo, appends each entry to the shared thDatas as a ThemeData and
 * installs a new adapter. Separately, init shows an install dialogue when the package named by the
 * installed_app resource is absent.
 */
package com.selvedex.androidm;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.adapter.OnlineThemeListAdapter;
import com.example.object.ThemeData;
import com.example.object.ThemeInfo;
import com.example.utils.ConnectionDetector;
import com.example.utils.Constant;
import com.example.utils.RatingDialogue;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ThemeActivity extends AppCompatActivity {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    RecyclerView listTheme;
    ProgressBar pb;
    /**
     * Shared with the response handler and never cleared, so each successful load appends to the
     * entries already held.
     */
    ArrayList<ThemeData> thDatas = new ArrayList<ThemeData>();

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Toolbar toolbar;
    LinearLayoutManager mLayoutManager;

    ThemeInfo themeInfo;
    /**
     * Set to thDatas.size() after each successful load.
     */
    int count = 0;

    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        init();

    }

    /**
     * Must run after setContentView, since every findViewById lookup here resolves against the
     * activity_theme layout.
     */
    public void init() {
        cd = new ConnectionDetector(ThemeActivity.this);
        // Connectivity is checked only once; without it no request is sent and the list stays
        // empty with no message.
        isInternetPresent = cd.isConnectingToInternet();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        // Back navigation returns RESULT_OK to the caller, then swaps in the finish animation pair
        // for the closing transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.finish_animation1, R.anim.finish_animation2);
            }
        });

        listTheme = findViewById(R.id.listTheme);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listTheme.setLayoutManager(mLayoutManager);

        pb = findViewById(R.id.pb);

        if (isInternetPresent) {
            getTheme("1");

        }
        // Runs regardless of connectivity, so the dialogue can appear even when no themes are
        // loaded.
        if (!isAppInstalled(getResources().getString(R.string.installed_app))) {
            RatingDialogue rd = new RatingDialogue(ThemeActivity.this);
            rd.displayInstallDialogue();
        }
    }

    /**
     * Shows the progress bar before the request starts; the handler's onStart repeats this and
     * onFinish reverses it.
     */
    public void getTheme(String page_no) {
        listTheme.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("page_no", page_no);

        Log.e("request params", params.toString());

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 60 * 1000 gives 60 seconds.
        client.setTimeout(60 * 1000);
        client.post(Constant.LIST_THEME, params, new ThemeListResponseHandler());
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
     * assignment below means the package is installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * An inner class, so its callbacks read and write the activity's listTheme, pb, themeInfo,
     * thDatas and count directly.
     */
    public class ThemeListResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            listTheme.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            super.onStart();
        }

        /**
         * The library calls this after onSuccess or onFailure, so the list becomes visible again
         * in both cases.
         */
        @Override
        public void onFinish() {
            listTheme.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // called when response HTTP status is "200 OK"
            String s = new String(responseBody);
            Log.e("Theme", s);

            // A body that is empty or not the expected JSON gives no themeInfo, and is shown as a
            // failed load below, as is a success status with no list.
            try {
                themeInfo = new Gson().fromJson(s, ThemeInfo.class);
            } catch (JsonSyntaxException e) {
                themeInfo = null;
            }


            // For example, with 10 entries already held, a reply with status_code 1 and three
            // listInfo items grows thDatas to 13 and sets count to 13.
            if (themeInfo != null && themeInfo.status_code == 1 && themeInfo.listInfo != null) {

                for (int i = 0; i < themeInfo.listInfo.size(); i++) {

                    ThemeData thData = new ThemeData();
                    thData.setBanner_img(themeInfo.listInfo.get(i).t_banner);
                    thData.setBanner_name(themeInfo.listInfo.get(i).t_name);
                    thData.setTheme_id(themeInfo.listInfo.get(i).theme_id);
                    thData.setPackagename(themeInfo.listInfo.get(i).t_packagename);
                    // Every fetched theme starts out marked as not downloaded.
                    thData.setIs_download(false);
                    thDatas.add(thData);
                }


                count = thDatas.size();

                // A new adapter is built over the whole accumulated list instead of notifying an
                // existing one.
                listTheme.setAdapter(new OnlineThemeListAdapter(ThemeActivity.this, thDatas));

            } else {

                // A non-1 status shows the server message (or, without one, load_failed) and leaves
                // the current list unchanged.
                Toast.makeText(getApplicationContext(), themeInfo != null && themeInfo.msg != null ? themeInfo.msg : getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Keeps whatever list is already shown and reports only the generic load_failed message,
         * not the status or error.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // called on an error status or a connection failure
            listTheme.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
