/*
 * Shows one video, chosen by a content id or a YouTube id from the launching intent, in a player
 * fragment above a paged grid of related items. onCreate gets the page from the server. When there
 * is no connection and a download is stored, it reads the saved JSON instead. parsePlayerResponse
 * then fills the adapter, sets up banner and interstitial ads, reads the revenue timer settings
 * and attaches the player fragment. Playlist, comment and time-spent replies all return through
 * onResponse or inline listeners, told apart by request id constants. When player logging is on, a
 * stop that is not a configuration change posts screen and player time, and CpTimer polls the
 * player on its own thread until the revenue threshold is reached.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.activity.RegisterActivity;
import com.zalveza.first.cut.adapter.PlaylistAdapter;
import com.zalveza.first.cut.dynamic.actions.OfflineVideoAction;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.adapters.DynamicAdapter;
import com.zalveza.first.cut.dynamic.appindexing.AppIndexingOperations;
import com.zalveza.first.cut.dynamic.fragments.DynamicInHouseVideoPlayerFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicOfflineFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicYoutubePlayerFragment;
import com.zalveza.first.cut.dynamic.listeners.AddToPlaylist;
import com.zalveza.first.cut.dynamic.listeners.DynamicActionListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicPointsCalculationListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicTrackingListener;
import com.zalveza.first.cut.dynamic.listeners.OpenViewPackListener;
import com.zalveza.first.cut.dynamic.listeners.SharePlayingVideo;
import com.zalveza.first.cut.dynamic.listeners.UpdatePlayedVideoAds;
import com.zalveza.first.cut.dynamic.models.AdInterval;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.dynamic.models.DynamicResponse;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.dynamic.models.Track;
import com.zalveza.first.cut.model.PlaylistModel;
import com.zalveza.first.cut.monetization.DFPBannerAdsManager;
import com.zalveza.first.cut.monetization.FacebookBannerAdsManager;
import com.zalveza.first.cut.monetization.FacebookInterstitialAdTimer;
import com.zalveza.first.cut.monetization.MobFoxBannerAdsManager;
import com.zalveza.first.cut.protocols.ProgressDialogController;
import com.zalveza.first.cut.tracking.Event;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network listener, adapter action and tracking listener, and callback target for
 * the player fragments, so replies and callbacks from those parts land on the methods below.
 */
public class DynamicVideoPlayerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        Response.ErrorListener, Response.Listener<JSONObject>,
        AddToPlaylist, DynamicActionListener,
        DynamicPointsCalculationListener,
        DynamicTrackingListener,OpenViewPackListener, SharePlayingVideo, UpdatePlayedVideoAds,
        ProgressDialogController {

    /**
     * Built once when the instance is constructed, so it carries the referral id stored at that
     * moment; getShareIntent uses it only when no per-video URL is given.
     */
    private final String shareUrl = AppSettings.BASE_URL + "~portal/cmsui/miniapp_dev/sharedearn.php?" + "referralId=" + SharedPrefrence.getReferral();

    /**
     * Identifiers passed with each request and compared in onResponse to route the reply;
     * ID_POST_REQUEST and ID_POST_TIME_SPEND replies arrive there but nothing is done with them.
     */
    private static final int ID_POST_REQUEST = 1000;
    private static final int ID_ADD_TO_PLAYLIST = 1001;
    private static final int ID_GET_PLAYLIST_NAME = 1002;
    private static final int ID_CREATE_PLAYLIST = 1003;
    private static final int DYNAMIC_REQ = 1004;
    private static final int ID_POST_COMMENT = 1005;
    private static final int ID_POST_TIME_SPEND = 1006;
    private final String shareSubject = "First Cut" ;
    private final String shareTitle = "Share Via";
    private final String shareMsg = "Hi I have found this app more interesting.. its have lots of short movies of comedy, drama, relationships and much more.. Try it now for free - " ;
    private final String shareType = "text/plain";
    private String referredBy;

    public int balance;
    private EditText newPlayListNameEt;
    private AlertDialog addVideoAlertDialog;
    /**
     * Replaced by a fresh NetworkManager before each playlist, create-playlist and time-spent
     * request; sendComment needs it non-null, and onCreate sets it before anything else can run.
     */
    private NetworkManager networkManager;
    /**
     * Chooser rows: index 0 is the create-new entry, index 1 is watch later with id "0", then the
     * user's playlists in server order.
     */
    private ArrayList<PlaylistModel> playlistItemArraylist;
    /**
     * Content id remembered by addContentToPlaylist so that later chooser clicks and the
     * create-playlist request know which video to add.
     */
    private String toAddPlaylistContentId;
    private DynamicInHouseVideoPlayerFragment dynamicInHouseVideoPlayerFragment;
    private DynamicYoutubePlayerFragment dynamicYoutubePlayerFragment;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout offlineListLL;
    private LinearLayout focus;
    private TextView noVideoTV;
    private RelativeLayout containerContent;
    ActionManager actionManager;
    DynamicAdapter dynamicAdapter;
    boolean isLoading = false;
    /**
     * Page number sent with the dynamic request; parsePlayerResponse overwrites it with the
     * server's current page, and a value of 1 clears the adapter first.
     */
    int currentPage = 1;
    private View decorView;
    private TextInputLayout newPlaylistTIL;
    private AlertDialog newPlaylistAlertDialog;
    private String orientation;
    private FrameLayout videoFrame;
    /**
     * Next page reported by the server; recyclerviewWorking and refreshData reset it to 1.
     */
    int nextPage = 1;
    private NetworkManager mNetworkManager;
    private ImageRequestManager mImageRequestManager;
    private DownloadManager mDownloadManager;
    private String advertId;
    /**
     * Opaque parameters taken from the page object of the last reply and sent back unchanged with
     * the next dynamic request.
     */
    private HashMap<String, Object> serverParams;
    private String playerType;
    private FacebookInterstitialAdTimer mFacebookInterstitialAdTimer;
    private FacebookBannerAdsManager facebookBannerAdsManager;
    private DFPBannerAdsManager dfpBannerAdsManager;
    private MobFoxBannerAdsManager mobfoxBannerAdsManager;
    /**
     * pageInfo map of the last parsed reply; supplies the title, ad settings, revenue timer,
     * access flags and content URL.
     */
    private HashMap<String, Object> pageInfo;
    /**
     * Set by onConfigurationChanged so the next onStop skips the time-spent post, then cleared
     * there.
     */
    private boolean isRotate;
    private boolean isProIntroCalled;
    private DynamicOfflineFragment dynamicOfflineFragment;
    /**
     * Seconds since the epoch when the current on-screen interval started, with 0 meaning unset.
     * onResume sets it only when it is 0, and networkRequestForTopAndTos resets it after posting.
     * It is kept across recreation through the saved state.
     */
    private long resumeTimeOnScreen;
    private long stopTimeOnScreen;
    private String contentId;
    private String ytContentId;
    /**
     * Sent as isStop in the time-spent post; onStop sets it true only after its post, so the first
     * post from a fresh instance carries false unless a saved value was restored.
     */
    private boolean isStop;
    /**
     * Last dynamic reply, kept so it can be saved as a string for recreation and so
     * updatePlayedVideoAds can mark ads inside it.
     */
    private JSONObject response;

    /**
     * Revenue id read from pageInfo cpId; null until a reply carrying a string cpId has been
     * parsed.
     */
    public String getCpValue() {
        return cpValue;
    }

    private String cpValue;
    private CpTimer cpTimer;
    /**
     * Threshold the player position must reach before CpTimer sends the revenue request; 0 or less
     * disables polling.
     */
    private int cpTimerValue;
    private String contentTitle;
    /**
     * Mirrors onPause and onResume; CpTimer.onResumeTimer schedules nothing while this is true.
     */
    private boolean isPaused;
    /**
     * Both default to false, so a pageInfo without an isAllowed flag leads to the pro intro check.
     */
    private boolean isAllowed;
    private boolean isLoginRequired;
    private boolean refreshData;


    /**
     * Asks whichever player fragment matches playerType, returning 0 when the type is empty or
     * unknown or its fragment is not attached. For the in-house player the value is that
     * fragment's getTimeOnPlayer. CpTimer calls this from its background thread.
     */
    public long getCurrentPosition() {
        long timeOnPlayer = 0;
        if (!TextUtils.isEmpty(playerType)) {
            if (playerType.equalsIgnoreCase("youTube")) {
                if (dynamicYoutubePlayerFragment != null) {
                    timeOnPlayer = dynamicYoutubePlayerFragment.getCurrentPosition();
                }
            } else if (playerType.equalsIgnoreCase("inHouse")) {
                if (dynamicInHouseVideoPlayerFragment != null) {
                    timeOnPlayer = dynamicInHouseVideoPlayerFragment.getTimeOnPlayer();
                }
            }
        }
        return timeOnPlayer;
    }

    @Override
    public void updatePlayedVideoAds(int adIntervalAdapterPosition) {
        if (response != null && response.optJSONObject("pageInfo") != null && response.optJSONObject("pageInfo").optJSONArray
                ("adsInterval") != null) {

            try {
                response.optJSONObject("pageInfo").optJSONArray
                        ("adsInterval").getJSONObject(adIntervalAdapterPosition).put("isAdPlayed", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        networkManager = NetworkManager.newInstance(this);
        setContentView(R.layout.activity_dynamic_video_player);
        recyclerView = (RecyclerView) findViewById(R.id.rv_player);
        noVideoTV = (TextView) findViewById(R.id.tv_no_video_found);
        progressBar = (ProgressBar) findViewById(R.id.progress_loader);
        final Intent intent = getIntent();
        // The type comes from the intent but is forced to inHouse below when no YouTube id is
        // given, so a YouTube type without an id never reaches the YouTube branch.
        playerType = intent.getStringExtra("PlayerType");
        // The extras bundle is used without a null check, so the activity must be started with
        // extras.
        Bundle bundle = intent.getExtras();
        contentId = bundle.getString("ContentId");
        ytContentId = bundle.getString("YoutubeContentId");
        referredBy = bundle.getString("ReferralId");
        // With neither id there is nothing to play, so the activity closes and none of the views
        // below are wired.
        if (TextUtils.isEmpty(contentId) && TextUtils.isEmpty(ytContentId)) {
            finish();
        } else {
            if (TextUtils.isEmpty(ytContentId)) {
                playerType = "inHouse";
            }
            videoFrame = (FrameLayout) findViewById(R.id.frame_container);
            containerContent = (RelativeLayout) findViewById(R.id.content_container);
            offlineListLL = (RelativeLayout) findViewById(R.id.rl_offline_list_view);
            // The adapter has to exist before any reply is parsed, since parsePlayerResponse
            // clears it and appends to it.
            recyclerviewWorking();

            if (offlineListLL != null) {
                // Toggles the offline list. It refreshes the downloaded count first. If the list
                // is open, it pops the fragment, shows the grid and turns the arrow back to 0
                // degrees; otherwise it adds the fragment, turns the arrow to 180 degrees and
                // hides the grid.
                offlineListLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (findViewById(R.id.tv_offlineVideoCount) != null) {
                            long videoCount = getDownloadedVideoCount();
                            ((TextView) findViewById(R.id.tv_offlineVideoCount)).setText(String.valueOf(videoCount) + view.getContext().getString(R
                                    .string._videos));
                        }
                        if (dynamicOfflineFragment != null && dynamicOfflineFragment.isAdded()) {

                            if (findViewById(R.id.iv_down_arrow) != null) {
                                findViewById(R.id.iv_down_arrow).animate().rotation(0).setDuration(300).start();
                            }
                            removeOfflineListFragment();
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            addOfflineListViewFragment();
                            if (findViewById(R.id.iv_down_arrow) != null) {
                                findViewById(R.id.iv_down_arrow).animate().rotation(180).setDuration(300).start();
                            }
                            recyclerView.setVisibility(View.GONE);
                        }

                    }
                });
            }
            // Fresh start: a stored download for contentId decides whether the offline list is
            // shown and whether the page can be built from the saved JSON when there is no
            // connection.
            if (savedInstanceState == null) {
                try {

                    // A null record means no download, which includes a missing or non-numeric
                    // contentId, so such launches always load from the server.
                    if (getDownloadRecord(contentId) == null) {
                        netWorkRequest();
                        findViewById(R.id.ll_offline_list).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_offline_list).setVisibility(View.VISIBLE);
                        if (Network.isConnectedToInternet()) {
                            netWorkRequest();
                        } else {
                            showProgressBar();
                            // The stored JSON wraps the page under offlineData; the result is kept
                            // in response so it can be saved and marked like a server reply.
                            response = new JSONObject(getDownloadRecord(contentId).getJson()).getJSONObject("offlineData");
                            parsePlayerResponse(response);
                        }
                        if (findViewById(R.id.tv_offlineVideoCount) != null) {
                            long downloadedVideoCount = getDownloadedVideoCount();
                            ((TextView) findViewById(R.id.tv_offlineVideoCount)).setText(String.valueOf(downloadedVideoCount) + getString(R.string
                                    ._videos));
                        }

                    }
                } catch (Exception e) {
                    // Any failure here, such as a malformed stored record, is only logged, with no
                    // retry.
                    e.printStackTrace();
                }
            } else {
                // Recreation: the offline list visibility is worked out again. The saved reply
                // string, if present, is parsed again instead of refetched, and only without one
                // is the server asked.
                try {
                    hideProgressBar();
                    if (getDownloadRecord(contentId) == null) {
                        if (findViewById(R.id.ll_offline_list) != null) {
                            findViewById(R.id.ll_offline_list).setVisibility(View.GONE);
                        }
                    } else {
                        if (findViewById(R.id.ll_offline_list) != null) {
                            findViewById(R.id.ll_offline_list).setVisibility(View.VISIBLE);
                        }

                    }
                    if (savedInstanceState.get("response") != null) {
                        response = new JSONObject((String) savedInstanceState.get("response"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    parsePlayerResponse(response);
                } else {
                    netWorkRequest();
                }

            }
            // Opens advanced search; the button may be absent from the layout.
            FloatingActionButton myFab = (FloatingActionButton) findViewById(R.id.fab);
            if (myFab != null) {
                myFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DynamicVideoPlayerActivity.this, DynamicAdvanceSearchActivity.class));
                    }
                });
            }
        }
    }

    /**
     * Counts offline records whose download_id matches a successful DownloadManager download. For
     * example, three finished downloads of which two have matching records give 2. Downloads
     * without a record, and records whose download has not finished, are not counted. The cursor
     * is closed after the loop.
     */
    private long getDownloadedVideoCount() {
        final DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
        long videoCount = 0;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    videoCount += DynamicOfflineVideoRecord.find(DynamicOfflineVideoRecord.class, "download_id = ?", String.valueOf(cursor.getLong(cursor
                            .getColumnIndex(DownloadManager.COLUMN_ID)))).size();
                }
            }
            cursor.close();
        }
        return videoCount;
    }

    /**
     * Pops the top back-stack entry. The field keeps its reference, so the click handler checks
     * isAdded to decide which way to toggle.
     */
    private void removeOfflineListFragment() {
        if (dynamicOfflineFragment != null) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Creates a new fragment on every open and places it in the offlineList container through the
     * base class helper.
     */
    private void addOfflineListViewFragment() {
        dynamicOfflineFragment = new DynamicOfflineFragment();
        getSupportFragmentManager();
        addFragment(dynamicOfflineFragment, R.id.offlineList);
    }

    /**
     * Looks up an offline record by using contentId as its numeric primary key. A null or
     * non-numeric id makes parseLong throw NumberFormatException, which is caught and turned into
     * a null record, so a YouTube-only launch has no record.
     */
    public static DynamicOfflineVideoRecord getDownloadRecord(String contentId) {
        DynamicOfflineVideoRecord record;
        try {
            record = DynamicOfflineVideoRecord.findById(DynamicOfflineVideoRecord.class, Long.parseLong(contentId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            record = null;
        }
        return record;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves what is needed to resume without a refetch: the whole reply string, the pro-intro
        // guard so the subscription screen is not opened again, and the screen-time start so the
        // interval continues across rotation.
        super.onSaveInstanceState(outState);
        outState.putString("contentTitle", contentTitle);
        if (response != null) {
            outState.putString("response", response.toString());
        }
        outState.putBoolean("isProIntroCalled", isProIntroCalled);
        outState.putBoolean("isStop", isStop);
        outState.putLong("resumeTimeOnScreen", resumeTimeOnScreen);
        outState.putInt("cpTimerValue", cpTimerValue);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has already parsed the saved reply, so the cpTimerValue and
        // contentTitle restored here overwrite the values parsePlayerResponse just set from
        // pageInfo.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            contentTitle = savedInstanceState.getString("contentTitle");
            isProIntroCalled = savedInstanceState.getBoolean("isProIntroCalled");
            isStop = savedInstanceState.getBoolean("isStop");
            resumeTimeOnScreen = savedInstanceState.getLong("resumeTimeOnScreen");
            cpTimerValue = savedInstanceState.getInt("cpTimerValue");
        }
    }

    private void netWorkRequest() {
        // With no stored advertising id, an async fetch runs first. That task stores an id and
        // calls back here, so the page request is built only after an id, or the Android id
        // fallback, has been stored. The URL carries currentPage and serverParams from the last
        // parsed page.
        if (SharedPrefrence.retrieveAdvertisingId(this).isEmpty()) {
            getAdvertisementId();
        } else {
            String url = AppSettings.dynamicVideoPlayer(this.getString(R.string.scheme),
                    this.getString(R.string.AUTHORITY), "dynamic_video_player.php", Utility.getVersionCode(this) + "", SharedPrefrence
                            .getTokenID(), SharedPrefrence.retrieveAdvertisingId(this), currentPage + "", serverParams, SharedPrefrence
                            .getPreferLanguage(this), ytContentId, contentId, getString(R.string.contry_code), referredBy);
            // getNetworkManager returns the cached field and does not create a new manager.
            getNetworkManager(this).jsonRequest(DYNAMIC_REQ, url, false, this, this, null, Request.Method.GET, null);
            showProgressBar();
        }
    }

    /**
     * Links the adapter to this activity for dialogs, actions, tracking and points, gives it the
     * cached network and image managers, and resets nextPage to 1. It does nothing if the layout
     * has no grid.
     */
    private void recyclerviewWorking() {
        if (recyclerView != null) {
            actionManager = ActionManager.newInstance(getNetworkManager(this));
            dynamicAdapter = new DynamicAdapter(actionManager);
            dynamicAdapter.setDialogController(this);
            dynamicAdapter.setActionListener(this);
            dynamicAdapter.setTrackingListener(this);
            dynamicAdapter.setDynamicPointsCalculationListener(this);
            dynamicAdapter.setImageRequestManager(getImageRequestManager(this));
            dynamicAdapter.setNetworkManager(getNetworkManager(this));
            recyclerView.setLayoutManager(getLayoutManager());
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(dynamicAdapter);
            nextPage = 1;
        }
    }

    @NonNull
    private LinearLayoutManager getLayoutManager() {


        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (dynamicAdapter.getItemViewType(position) == R.layout.item_dynamic_series_cast || dynamicAdapter.getItemViewType(position) ==
                        R.layout.item_dynamic_video_cast) {
                    return 1;
                } else {
                    return 3;
                }


            }
        });
        return mLayoutManager;
    }

    /**
     * Creates one manager on first use and reuses it afterwards; this is separate from the
     * networkManager field, which other methods replace.
     */
    public NetworkManager getNetworkManager(Context context) {
        if (mNetworkManager == null) {
            mNetworkManager = NetworkManager.newInstance(context);
        }

        return mNetworkManager;
    }

    /**
     * Gets the shared image manager on first use and caches it in the field.
     */
    public ImageRequestManager getImageRequestManager(Context context) {
        if (mImageRequestManager == null) {
            mImageRequestManager = ImageRequestManager.getInstance(context);
        }
        return mImageRequestManager;
    }

    /**
     * Fetches the advertising id off the main thread with AsyncTask; onPostExecute then runs on
     * the main thread to store it and call netWorkRequest again.
     */
    private void getAdvertisementId() {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                return fetchAdvertisingId((Void[]) params);
            }


            @Override
            protected void onPostExecute(Object advertisingId) {
                onAdvertisingIdFetched((String) advertisingId);
            }

            // Any failure leaves idInfo null. The NullPointerException that follows is caught, so
            // the method returns whatever advertId held before, which is null on a first attempt.
            protected String fetchAdvertisingId(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(DynamicVideoPlayerActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    advertId = idInfo.getId();
                    idInfo.isLimitAdTrackingEnabled();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }

            // A non-empty id is stored as it is. Otherwise the device's Android id is stored in
            // its place and also handed to the attribution SDK, so that fallback serves as the
            // advertising id from then on.
            protected void onAdvertisingIdFetched(String advertisingId) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    SharedPrefrence.storeAdvertisingId(advertisingId, DynamicVideoPlayerActivity.this);
                    netWorkRequest();
                } else {
                    String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    AppsFlyerLib.getInstance().setAndroidIdData(android_id);
                    SharedPrefrence.storeAdvertisingId(android_id, DynamicVideoPlayerActivity.this);
                    netWorkRequest();
                }

            }

        }.execute(new Void[0]);
    }

    /**
     * Does nothing without a playerType. The URL is read from the intent's ContentUrl extra, which
     * parsePlayerResponse writes just before calling this. contentUrl only tells the in-house
     * loader whether to switch to the local file.
     */
    private void attachPlayer(String contentUrl) {
        if (!TextUtils.isEmpty(playerType)) {
            final Intent intent = getIntent();
            final Bundle bundle = intent.getExtras();
            String url = bundle.getString("ContentUrl", "");
            EventTrackerHelper.getInstance().eventArgumentVideoId(contentId, Event.videoView);
            // When the launcher gave no ContentType, one is derived from the URL by the player
            // library's inferContentType and mapped by the switch below; any other return value
            // leaves an empty string.
            if (!bundle.containsKey("ContentType")) {
                String type = "";
                switch (Util.inferContentType(url)) {
                    case 0:
                        type = "DASH";
                        break;

                    case 1:
                        type = "OTHER";
                        break;

                    case 2:
                        type = "HLS";
                        break;

                    case 3:
                        type = "SS";
                        break;
                }
                bundle.putString("ContentType", type);
            }

            // When the field is null but the fragment manager already holds fragments, as after
            // recreation, the fragment in frame_container is taken over instead of creating a
            // second player. Otherwise a new one is loaded.
            if (playerType.equalsIgnoreCase("youTube")) {
                if (dynamicYoutubePlayerFragment == null && getSupportFragmentManager().getFragments() != null) {
                    if (getSupportFragmentManager().getFragments().size() > 0) {
                        dynamicYoutubePlayerFragment = (DynamicYoutubePlayerFragment) getSupportFragmentManager().findFragmentById(R.id
                                .frame_container);
                    } else {
                        loadYoutubeFragment(bundle);
                    }
                } else {
                    loadYoutubeFragment(bundle);
                }

            } else if (playerType.equalsIgnoreCase("inHouse")) {
                if (dynamicInHouseVideoPlayerFragment == null && getSupportFragmentManager().getFragments() != null) {

                    if (getSupportFragmentManager().getFragments().size() > 0) {
                        dynamicInHouseVideoPlayerFragment = (DynamicInHouseVideoPlayerFragment) getSupportFragmentManager().findFragmentById(R
                                .id.frame_container);
                    } else {
                        loadInHousePlayerFragment(bundle, contentUrl);
                    }
                } else {
                    loadInHousePlayerFragment(bundle, contentUrl);
                }
            }

        }
    }


    /**
     * For an offline launch, the bundle's URL and type are replaced with the download's local URL
     * and mp4. This needs a stored record for contentId, which parsePlayerResponse checks before
     * passing Offline. The callbacks are set after the fragment is placed so it can reach this
     * activity for playlist, share and ad-played events.
     */
    private void loadInHousePlayerFragment(Bundle bundle, String contentUrl) {
        if (contentUrl.equalsIgnoreCase("Offline")) {
            bundle.putString("ContentUrl", getDownloadRecord(contentId).getLocalUrl());
            bundle.putString("ContentType", "mp4");
        }
        dynamicInHouseVideoPlayerFragment = DynamicInHouseVideoPlayerFragment.newInstance(bundle);
        getSupportFragmentManager();
        replaceFragment(dynamicInHouseVideoPlayerFragment);
        dynamicInHouseVideoPlayerFragment.setAddToPlaylist(this);
        dynamicInHouseVideoPlayerFragment.setSharePlayingVideo(this);
        dynamicInHouseVideoPlayerFragment.setUpdatePlayedVideoAds(this);
    }

    /**
     * Adds the YouTube player with the one-argument addFragment, without the callbacks the
     * in-house player receives.
     */
    private void loadYoutubeFragment(Bundle bundle) {
        dynamicYoutubePlayerFragment = DynamicYoutubePlayerFragment.newInstance(bundle);
        getSupportFragmentManager();
        addFragment(dynamicYoutubePlayerFragment);
    }

    /**
     * Immersive sticky full screen: hides the status and navigation bars while keeping the layout
     * stable; applied only above API 16.
     */
    public void hideStatusBar() {
        try {
            if (Build.VERSION.SDK_INT > 16) {
                decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the hide flags but keeps the stable-layout and sticky flags, so both bars come back.
     */
    public void showStatusBar() {
        try {
            if (Build.VERSION.SDK_INT > 16) {
                decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad managers and quits the CpTimer thread's looper, so the polling runnable
        // stops once the activity is destroyed.
        super.onDestroy();
        if (mFacebookInterstitialAdTimer != null) {
            mFacebookInterstitialAdTimer.destroy();
        }
        if (facebookBannerAdsManager != null) {
            facebookBannerAdsManager.onDestroyAll();
        }
        if (dfpBannerAdsManager != null) {
            dfpBannerAdsManager.onDestroyAll();
        }
        if (cpTimer != null) {
            cpTimer.handlerThread.quit();
        }
    }

    @Override
    protected void onResume() {
        // Restarts revenue polling, which does nothing when cpTimerValue is 0 or the request was
        // already sent. A new on-screen interval starts only if none is open, so a resume after
        // recreation keeps the restored start time.
        super.onResume();
        isPaused = false;
        if (cpTimer == null) {
            cpTimer = new CpTimer();
        }
        cpTimer.onResumeTimer();
        if (mFacebookInterstitialAdTimer != null) {
            mFacebookInterstitialAdTimer.resume();
        }

        if (resumeTimeOnScreen == 0) {
            resumeTimeOnScreen = System.currentTimeMillis() / 1000;
        }
        if (dfpBannerAdsManager != null) {
            dfpBannerAdsManager.onResumeAll();
        }
        if (mobfoxBannerAdsManager != null) {
            mobfoxBannerAdsManager.onResumeAll();
        }
    }

    @Override
    protected void onPause() {
        // Pausing only sets isPaused. A runnable already scheduled still runs once, but it does
        // not reschedule, because onResumeTimer checks isPaused.
        super.onPause();
        isPaused = true;
        if (facebookBannerAdsManager != null) {
            facebookBannerAdsManager.onPauseAll();
        }
        if (dfpBannerAdsManager != null) {
            dfpBannerAdsManager.onPauseAll();
        }
        if (mobfoxBannerAdsManager != null) {
            mobfoxBannerAdsManager.onPauseAll();
        }
    }

    @Override
    protected void onStop() {
        // With player logging enabled, a stop that is not part of a configuration change closes
        // the on-screen interval and posts it. For example, a resume at 1000 s and a stop at 1090
        // s send tos 90.
        super.onStop();

        if (SharedPrefrence.retrievePlayerLogging(this)) {

            if (isRotate || isChangingConfigurations()) {
                isRotate = false;
            } else {

                stopTimeOnScreen = System.currentTimeMillis() / 1000;
                networkRequestForTopAndTos();
                isStop = true;
            }
        }
    }

    private void networkRequestForTopAndTos() {
        // Needs both ends of the interval, and sends nothing if either is 0. top is the player's
        // time divided by 1000 and tos is the interval in seconds. After a post both ends are
        // reset to 0, so the next onResume opens a new interval.
        if (!(resumeTimeOnScreen == 0 || stopTimeOnScreen == 0)) {
            long timeOnPlayer = getTimeOnPlayer() / 1000;
            long timeOnScreen = stopTimeOnScreen - resumeTimeOnScreen;

            networkManager = NetworkManager.newInstance(this);
            // Used only when reading the version code throws; a version code of 0 skips the post
            // and leaves the interval open.
            int versionCode = 70;
            try {
                versionCode = Utility.getVersionCode(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (versionCode != 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("contentId", contentId);
                    jsonObject.put("tokenId", SharedPrefrence.getTokenID());
                    jsonObject.put("gId", SharedPrefrence.retrieveAdvertisingId(this));
                    jsonObject.put("versionCode", versionCode);
                    jsonObject.put("yt_contentId", ytContentId);
                    jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
                    jsonObject.put("countryCode", getString(R.string.contry_code));
                    jsonObject.put("tos", timeOnScreen);
                    jsonObject.put("top", timeOnPlayer);
                    jsonObject.put("isStop", isStop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply returns to onResponse as ID_POST_TIME_SPEND and nothing is done with
                // it; an error only hides the progress bar.
                networkManager.jsonRequest(ID_POST_TIME_SPEND, AppSettings.SERVICE_URL
                        .TIME_SPEND_ON_PLAYER, false, this, this, null, Request.Method.POST, jsonObject);
                log("TimeOnPlayer :" + timeOnPlayer + "\n" + "TimeOnScreen :" + timeOnScreen + " \n Content id :" + contentId + "\n isStop :" + isStop);
                resumeTimeOnScreen = 0;
                stopTimeOnScreen = 0;
            }
        }
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        // Routes replies by request id. The dynamic page is parsed before it is stored, and
        // parsing reads its argument rather than the field. A JSON error in any playlist reply is
        // only logged.
        if (request.getIdentifier() == DYNAMIC_REQ) {
            hideProgressBar();
            parsePlayerResponse(response);
            this.response = response;
            isLoading = false;
        }
        if (request.getIdentifier() == ID_POST_REQUEST) {

        }
        // Adding to a playlist reports either success or the server's ERRORMSG as a toast.
        if (request.getIdentifier() == ID_ADD_TO_PLAYLIST) {
            try {
                if (response.getBoolean("SUCCESS")) { //success
                    MiniMoviesToast.showShortToast(getString(R.string.video_added_successfully), getBaseContext());
                } else { //failed
                    JSONObject errorObjs = response.getJSONObject("ERROR");
                    String errorMsg = errorObjs.getString("ERRORMSG");
                    MiniMoviesToast.showShortToast(errorMsg, getBaseContext());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (request.getIdentifier() == ID_GET_PLAYLIST_NAME) {
            // Rebuilds the list from scratch with the create-new entry and watch later (id "0")
            // first and then each CONTENT_LIST entry; onItemClick relies on this order when it
            // offsets positions.
            try {
                if (response.getBoolean("SUCCESS")) { //success
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONArray contentListJsonAry = dataObj.getJSONArray("CONTENT_LIST");
                    playlistItemArraylist = new ArrayList<>();
                    PlaylistModel playlistModelUserCreate = new PlaylistModel();
                    playlistModelUserCreate.setPlaylistID("new_playlist");
                    playlistModelUserCreate.setPlaylistName("Create new playlist");
                    playlistItemArraylist.add(playlistModelUserCreate); // default list

                    PlaylistModel watchLaterPlaylist = new PlaylistModel();
                    watchLaterPlaylist.setPlaylistID("0");
                    watchLaterPlaylist.setPlaylistName("Watch later");
                    playlistItemArraylist.add(watchLaterPlaylist); // default list

                    for (int i = 0; i < contentListJsonAry.length(); i++) { // user created lists
                        PlaylistModel playlistModel = new PlaylistModel();
                        JSONObject contentObj = contentListJsonAry.getJSONObject(i);
                        playlistModel.setPlaylistID(contentObj.getString("PLAYLIST_ID"));
                        playlistModel.setPlaylistName(contentObj.getString("PLAYLIST_NAME"));

                        playlistItemArraylist.add(playlistModel);
                    }
                    showAlertDialog();
                } else {
                    JSONObject errorObjs = response.getJSONObject("ERROR");
                    String errorMsg = errorObjs.getString("ERRORMSG");
                    MiniMoviesToast.showShortToast(errorMsg, getBaseContext());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (request.getIdentifier() == ID_CREATE_PLAYLIST) {
            try {
                // Creating a playlist is answered with the updated list, so the chooser is shown
                // again with the new entry in it.
                if (response.getBoolean("SUCCESS")) { //success
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONArray contentListJsonAry = dataObj.getJSONArray("CONTENT_LIST");
                    playlistItemArraylist = new ArrayList<>();
                    PlaylistModel playlistModelUserCreate = new PlaylistModel();
                    playlistModelUserCreate.setPlaylistID("new_playlist");
                    playlistModelUserCreate.setPlaylistName("Create new playlist");
                    playlistItemArraylist.add(playlistModelUserCreate); // default list

                    PlaylistModel watchLaterPlaylist = new PlaylistModel();
                    watchLaterPlaylist.setPlaylistID("0");
                    watchLaterPlaylist.setPlaylistName("Watch later");
                    playlistItemArraylist.add(watchLaterPlaylist); // default list

                    for (int i = 0; i < contentListJsonAry.length(); i++) { // user created lists
                        PlaylistModel playlistModel = new PlaylistModel();
                        JSONObject contentObj = contentListJsonAry.getJSONObject(i);
                        playlistModel.setPlaylistID(contentObj.getString("PLAYLIST_ID"));
                        playlistModel.setPlaylistName(contentObj.getString("PLAYLIST_NAME"));

                        playlistItemArraylist.add(playlistModel);
                    }
                    showAlertDialog();
                } else { //failed
                    JSONObject errorObjs = response.getJSONObject("ERROR");
                    String errorMsg = errorObjs.getString("ERRORMSG");

                    MiniMoviesToast.showShortToast(errorMsg, getBaseContext());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request.getIdentifier() == ID_POST_TIME_SPEND) {
        }
    }

    private void loadFacebookBannerBottomAd(String bottomBannerAdUnitFacebook) {
        // Creates the banner manager only once, and only with a non-empty unit id and a
        // banner_container in the layout; later replies keep the existing manager.
        if (!TextUtils.isEmpty(bottomBannerAdUnitFacebook) && facebookBannerAdsManager == null) {
            FrameLayout frameLayoutBannerFacebook = (FrameLayout) findViewById(R.id.banner_container);
            if (frameLayoutBannerFacebook != null) {
                facebookBannerAdsManager = new FacebookBannerAdsManager(frameLayoutBannerFacebook, bottomBannerAdUnitFacebook);
            }
        }
    }

    private void loadDfpBannerBottomAd(String bottomBannerAdUnitDfp) {
        // Same one-time rule as the other banners, using the same banner_container.
        if (!TextUtils.isEmpty(bottomBannerAdUnitDfp) && dfpBannerAdsManager == null) {
            FrameLayout frameLayoutBannerDfp = (FrameLayout) findViewById(R.id.banner_container);
            if (frameLayoutBannerDfp != null) {
                dfpBannerAdsManager = new DFPBannerAdsManager(frameLayoutBannerDfp, bottomBannerAdUnitDfp);
            }
        }
    }

    /**
     * Maps the JSON to DynamicResponse with Jackson, and only an IOException from that mapping is
     * caught. Page 1 clears the adapter before the new sections are appended, so later pages add
     * to the end of what is shown.
     */
    private void parsePlayerResponse(JSONObject response) {
        hideProgressBar();
        if (response != null) {
            if (response != null) {
                hideProgressBar();
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    DynamicResponse dynamicResponse = objectMapper.readValue(response.toString(),
                            DynamicResponse.class);
                    // An empty sections array shows the no-video text, but the rest of the page is
                    // still processed.
                    if (dynamicResponse.getSections().length == 0) {
                        showNoVideoView();
                    } else {
                        hideNoVideoView();
                    }
                    // currentPage and serverParams from this page are what the next netWorkRequest
                    // sends.
                    currentPage = (Integer) dynamicResponse.getPage().get("current");
                    if (currentPage == 1) {
                        if (recyclerView != null) {
                            dynamicAdapter.clearAllExistingData();
                        }
                    }
                    nextPage = (Integer) dynamicResponse.getPage().get("next");
                    serverParams = (HashMap<String, Object>) dynamicResponse.getPage().get("serverParams");
                    pageInfo = dynamicResponse.getPageInfo();
                    if (dynamicResponse.getPageInfo() != null) {
                        if (pageInfo != null) {
                            ArrayList<AdInterval> adIntervalArrayList = new ArrayList<>();
                            if (pageInfo.get("adsInterval") != null) {
                                // The ad list arrives as generic maps, so Gson turns it back into
                                // JSON and each entry is read with defaults: a missing isAdPlayed
                                // gives false, a missing adUnitId gives an empty string and a
                                // missing time gives 0.
                                String adsIntervalJson = new Gson().toJson(pageInfo.get("adsInterval"));
                                try {

                                    JSONArray adsIntervalArray = new JSONArray(adsIntervalJson);
                                    JSONObject jsonObject;

                                    for (int i = 0; adsIntervalArray != null && i < adsIntervalArray.length(); i++) {
                                        jsonObject = adsIntervalArray.getJSONObject(i);
                                        AdInterval adInterval = new AdInterval();
                                        adInterval.setAdPlayed(jsonObject.optBoolean("isAdPlayed"));
                                        adInterval.setAdUnitId(jsonObject.optString("adUnitId"));
                                        adInterval.setTime(jsonObject.optInt("time"));
                                        adIntervalArrayList.add(adInterval);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (pageInfo.get("showBottomBanner") instanceof Boolean) {
                                Boolean showBottomBanner = (Boolean) pageInfo.get("showBottomBanner");
                                if (showBottomBanner != null && showBottomBanner) {
                                    // Any value other than the three known names shows no bottom
                                    // banner.
                                    if (SharedPrefrence.getBottomBannerAdChoice(this).equalsIgnoreCase("dfp_banner")) {
                                        loadDfpBannerBottomAd(SharedPrefrence.getBottomBannerAdUnitDfp(this));
                                    } else if (SharedPrefrence.getBottomBannerAdChoice(this).equalsIgnoreCase("facebook_banner")) { //facebook banner
                                        loadFacebookBannerBottomAd(SharedPrefrence.getBottomBannerAdUnitFacebook(this));
                                    } else if (SharedPrefrence.getBottomBannerAdChoice(this).equalsIgnoreCase("mobfox_banner")) { //mobfox banner
                                        loadMobFoxBannerBottomAd(SharedPrefrence.getBottomBannerAdUnitMobFox(this));
                                    }


                                }

                            }

                            // Passes the video to AppIndexingOperations only when both title and
                            // contentId are strings; the contentId read here hides the field of
                            // the same name.
                            if (pageInfo.get("title") instanceof String &&
                                    pageInfo.get("contentId") instanceof String) {
                                String title = (String) pageInfo.get("title");
                                String description = (String) pageInfo.get("desc");
                                String contentId = (String) pageInfo.get("contentId");
                                 String webUrl = (String) pageInfo.get("web_url");
                                AppIndexingOperations.insertDataToAppIndex(title, title,
                                        String.format("http://video-app"
                                                + ".example/category/playvideo/?id=%s&title=%s", contentId, title));
                            }

                            // The interstitial timer is created once per activity, from the first
                            // reply that carries an integer timer.
                            if (pageInfo.get("fan_intAd_timer") instanceof Integer && mFacebookInterstitialAdTimer == null) {
                                int timer = (int) pageInfo.get("fan_intAd_timer");
                                mFacebookInterstitialAdTimer = new FacebookInterstitialAdTimer(this,
                                        timer);
                                mFacebookInterstitialAdTimer.resume();
                            }
                            // cp_timer is read before the timer is resumed below, because
                            // onResumeTimer schedules nothing while cpTimerValue is 0.
                            if (pageInfo.get("cp_timer") instanceof Integer) {
                                cpTimerValue = (int) pageInfo.get("cp_timer");
                            }
                            if (pageInfo.get("cpId") instanceof String) {
                                cpValue = (String) pageInfo.get("cpId");
                            }
                            contentTitle = (String) pageInfo.get("title");
                            // Creates the polling timer if onResume has not done so yet, then
                            // restarts its one-second chain with the values just read.
                            if (cpTimer == null) {
                                cpTimer = new CpTimer();
                            }
                            cpTimer.onResumeTimer();
                            if (pageInfo.get("isAllowed") instanceof Boolean) {
                                isAllowed = (Boolean) pageInfo.get("isAllowed");
                            }
                            if (pageInfo.get("isLoginRequired") instanceof Boolean) {
                                isLoginRequired = (Boolean) pageInfo.get("isLoginRequired");
                            }
                            // The player is attached only when no player fragment exists yet,
                            // and only when pageInfo carries a contentUrl string, for the YouTube
                            // player as well. An existing offline record switches to local
                            // playback.
                            if (pageInfo.get("contentUrl") instanceof String) {
                                String url = (String) pageInfo.get("contentUrl");
                                // An in-house fragment that is already present keeps playing, and
                                // nothing new is attached.
                                if (dynamicInHouseVideoPlayerFragment != null) {
                                    if (getDownloadRecord(contentId) == null) {

                                    }
                                } else if (dynamicYoutubePlayerFragment == null) {
                                    if (getDownloadRecord(contentId) == null) {
                                        // The URL and ad intervals are written back into the
                                        // intent's extras so that attachPlayer, which reads the
                                        // intent, finds them.
                                        Bundle bundle = getIntent().getExtras();
                                        bundle.putString("ContentUrl", url);
                                        bundle.putSerializable("adsInterval", adIntervalArrayList);
                                        getIntent().putExtras(bundle);
                                        attachPlayer("online");
                                    } else {
                                        // A stored download plays from its local file, and no ad
                                        // intervals are passed in this case.
                                        attachPlayer("Offline");


                                    }
                                }

                            }
                        }
                    }
                    // Checked after every parse; showDialogForProIntro itself acts only once per
                    // activity.
                    if (!isAllowed) {
                        showDialogForProIntro(isAllowed);
                    }

                    // A login-required page with no token opens registration with request 1027,
                    // and onActivityResult closes the activity if that is cancelled.
                    if (isLoginRequired && SharedPrefrence.getTokenID().isEmpty()) {
                        showLoginActivity(this, 1027);
                    }

                    if (recyclerView != null) {
                        dynamicAdapter.appendResponse(dynamicResponse);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadMobFoxBannerBottomAd(String bottomBannerAdUnitMobFox) {
        if (!TextUtils.isEmpty(bottomBannerAdUnitMobFox) && mobfoxBannerAdsManager == null) {
            FrameLayout frameLayoutBannerMobFox = (FrameLayout) findViewById(R.id.banner_container);
            if (frameLayoutBannerMobFox != null) {
                mobfoxBannerAdsManager = new MobFoxBannerAdsManager(frameLayoutBannerMobFox, bottomBannerAdUnitMobFox);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failed request that uses this listener only hides the progress bar: no retry, no
        // message, and isLoading is left as it was.
        hideProgressBar();
    }

    @Override
    public void addToPlaylist(View view, String contentIdArray) {
        addContentToPlaylist(view, contentIdArray);
    }

    @Override
    public void shareVideo(String id) {
        sharePlayingVideo(id);
    }

    /**
     * Variant for callers without a view: anchors the menu on the add-to-playlist icon, and does
     * nothing if that view is absent.
     */
    public void addContentToPlaylist(String videoContentId) {
        addContentToPlaylist(findViewById(R.id.iv_video_add_to_playlist), videoContentId);
    }

    /**
     * A pageInfo title, when present, replaces contentTitle, which may come from saved state.
     */
    public void setTitle(TextView textView) {
        if (textView != null) {
            if (contentTitle != null) {
                textView.setText(contentTitle);
            }
            if (pageInfo != null && pageInfo.get("title") != null) {
                textView.setText((String) pageInfo.get("title"));
            }
        }
    }

    /**
     * Needs both an anchor and an id. Without a token it shows a login dialog with request 1003,
     * which onActivityResult has no branch for.
     */
    private void addContentToPlaylist(View view, String videoContentId) {
        if (view != null && videoContentId != null) {
            toAddPlaylistContentId = videoContentId;
            if (!SharedPrefrence.getTokenID().isEmpty()) {
                showPopupMenu(view, videoContentId);
            } else {
                showLoginDialog(1003);
            }
        }
    }

    /**
     * Watch later adds the video straight to playlist id "0". The playlist entry first fetches the
     * user's playlists, and that reply opens the chooser dialog.
     */
    private void showPopupMenu(View view, final String videoContentId) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_watch_later) {// watch later playlist
                    if (Network.isConnectedToInternet()) {
                        addToPlaylistNetworkHit("0", videoContentId);
                        EventTrackerHelper.getInstance().eventArgumentVideoId(videoContentId, Event.addToWatchLater);
                    } else
                        MiniMoviesToast.showLongToast(getResources().getString(R.string.internet_not_avail), getBaseContext());
                } else if (item.getItemId() == R.id.menu_playlist) {// get all already created playlist
                    if (Network.isConnectedToInternet()) {
                        getAllPlaylistNetworkHit();
                    } else
                        MiniMoviesToast.showLongToast(getResources().getString(R.string.internet_not_avail), getBaseContext());
                }

                return true;
            }
        });

        popup.show();
    }

    /**
     * Request 1018 makes the dialog modal: an outside touch does not dismiss it, and Cancel also
     * closes the activity. Other codes only cancel the dialog.
     */
    public void showLoginDialog(final int requestCode) {
        android.support.v7.app.AlertDialog.Builder builder
                = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                showLoginActivity(DynamicVideoPlayerActivity.this, requestCode);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (requestCode == 1018) {
                    finish();
                }
            }
        });

        builder.setMessage(getString(R.string.login_required_msg));

        // Show the Alert Dialog box
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        if (requestCode == 1018) {
            alertDialog.setCanceledOnTouchOutside(false);
        } else {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        alertDialog.show();
    }

    /**
     * Starts registration for a result with isLoginRequired set; a failure to start it is only
     * logged.
     */
    public void showLoginActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isLoginRequired", true);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * VIDEOTIME is always sent as "0". The reply goes to onResponse as ID_ADD_TO_PLAYLIST, and a
     * failure shows the toast defined here instead of using the shared error listener.
     */
    private void addToPlaylistNetworkHit(String playlistId, String videoContentId) {

        networkManager = NetworkManager.newInstance(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CONTENTID", videoContentId);
            jsonObject.put("TOKENID", SharedPrefrence.getTokenID());
            jsonObject.put("PLAYLISTID", playlistId);
            jsonObject.put("VIDEOTIME", "0");
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        networkManager.jsonRequest(ID_ADD_TO_PLAYLIST, AppSettings.SERVICE_URL.ADD_VIDEO_TO_PLAYLIST, false, this, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MiniMoviesToast.showLongToast("Some error in adding video", DynamicVideoPlayerActivity.this);

            }
        }, null, Request.Method.POST, jsonObject);

    }

    /**
     * The reply, handled as ID_GET_PLAYLIST_NAME in onResponse, fills playlistItemArraylist and
     * opens the chooser; the error toast has the same text as for adding.
     */
    private void getAllPlaylistNetworkHit() {

        networkManager = NetworkManager.newInstance(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TOKENID", SharedPrefrence.getTokenID());
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkManager.jsonRequest(ID_GET_PLAYLIST_NAME, AppSettings.SERVICE_URL.GET_PLAYLIST_NAME, false, this, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MiniMoviesToast.showLongToast("Some error in adding video", DynamicVideoPlayerActivity.this);

            }
        }, null, Request.Method.POST, jsonObject);

    }

    /**
     * Builds the chooser from playlistItemArraylist, so that list must be filled first. The header
     * is added as not selectable, which shifts list positions by one; clicks go to onItemClick.
     */
    private void showAlertDialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(null);
        LayoutInflater factory = LayoutInflater.from(this);
        View mDialogView = factory.inflate(R.layout.dilog_add_playlist_video, null);
        View header = LayoutInflater.from(this).inflate(R.layout.playlist_header, null, false);

        final ListView playlistListView = (ListView) mDialogView.findViewById(R.id.lv_playlist);
        PlaylistAdapter adapter = new PlaylistAdapter(this, playlistItemArraylist);
        playlistListView.addHeaderView(header, null, false);
        playlistListView.setDividerHeight(0); // to remove divider between lis view items

        playlistListView.setAdapter(adapter);
        playlistListView.setOnItemClickListener(this);

        adb.setView(mDialogView);

        addVideoAlertDialog = adb.create();

        addVideoAlertDialog.setCanceledOnTouchOutside(true);
        addVideoAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        addVideoAlertDialog.show();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.lv_playlist) {
            // Tapping the first row after the header gives position 1 and index 0, the create-new
            // entry.
            int pos = position - 1; // due to header position changed

            if (playlistItemArraylist.get(pos).getPlaylistID().equalsIgnoreCase("new_playlist")) { // show take name dialog to create new playlist

                showAlertDialogNewPlaylist();
            } else {
                // Any other entry is added for toAddPlaylistContentId and tracked as watch later
                // when its id is "0". The chooser closes whether or not the device is online.
                if (Network.isConnectedToInternet()) {
                    addToPlaylistNetworkHit(playlistItemArraylist.get(pos).getPlaylistID(), toAddPlaylistContentId);
                    if (playlistItemArraylist.get(pos).getPlaylistID().equalsIgnoreCase("0")) { // watch later
                        EventTrackerHelper.getInstance().eventArgumentVideoId(toAddPlaylistContentId, Event.addToWatchLater);
                    } else {
                        EventTrackerHelper.getInstance().eventAddToPlaylist(toAddPlaylistContentId, playlistItemArraylist.get(pos)
                                        .getPlaylistID(),
                                Event.addToPlayList);
                    }

                } else
                    MiniMoviesToast.showLongToast(getResources().getString(R.string.internet_not_avail), getBaseContext());

                if (addVideoAlertDialog != null && addVideoAlertDialog.isShowing()) {
                    addVideoAlertDialog.cancel();
                }
            }
        }
    }

    /**
     * Closes the chooser first so only the name dialog shows. An outside touch does not dismiss
     * it, so its Cancel and OK buttons, routed to onClick, are the ways out.
     */
    private void showAlertDialogNewPlaylist() {

        if (addVideoAlertDialog != null && addVideoAlertDialog.isShowing()) {
            addVideoAlertDialog.cancel();
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(null);
        LayoutInflater factory = LayoutInflater.from(this);
        View mDialogView = factory.inflate(R.layout.dialog_new_playlist, null);
        newPlayListNameEt = (EditText) mDialogView.findViewById(R.id.et_new_playlist);
        focus = (LinearLayout) mDialogView.findViewById(R.id.focus);
        Button btnCancel = (Button) mDialogView.findViewById(R.id.btn_cancel_dialog);
        Button btnOk = (Button) mDialogView.findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        newPlaylistTIL = (TextInputLayout) mDialogView.findViewById(R.id.til_new_playlist);
        // Any focus change clears an earlier empty-name error.
        newPlayListNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                newPlaylistTIL.setErrorEnabled(false);
            }
        });
        adb.setView(mDialogView);

        newPlaylistAlertDialog = adb.create();
        newPlaylistAlertDialog.setCanceledOnTouchOutside(false);
        newPlaylistAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        newPlaylistAlertDialog.show();
    }


    @Override
    public void onClick(View v) {

        // Handles the new-playlist buttons and the comment entry point. OK with an empty name
        // keeps the dialog open and shows an error; a non-empty name closes it and, when online,
        // creates the playlist.
        switch (v.getId()) {
            case R.id.et_new_playlist:
                newPlaylistTIL.setErrorEnabled(false);
                break;
            case R.id.btn_cancel_dialog:
                if (newPlaylistAlertDialog != null && newPlaylistAlertDialog.isShowing()) {
                    newPlaylistAlertDialog.cancel();
                }
                break;
            case R.id.btn_ok:
                if (newPlayListNameEt.getText() == null || newPlayListNameEt.getText().toString().equalsIgnoreCase("")) {
                    newPlaylistTIL.setErrorEnabled(true);
                    newPlaylistTIL.setError("Enter Playlist name");
                } else {
                    if (newPlaylistAlertDialog != null && newPlaylistAlertDialog.isShowing()) {
                        newPlaylistAlertDialog.cancel();
                    }
                    newPlaylistTIL.setErrorEnabled(false);
                    if (Network.isConnectedToInternet()) {
                        networkHitForCreateNewPlaylist(newPlayListNameEt.getText().toString());
                    } else
                        MiniMoviesToast.showLongToast(getResources().getString(R.string.internet_not_avail), getBaseContext());


                }
                break;

            case R.id.write_comment_container:

                // Without a token, request 1008 is used for the login dialog; onActivityResult has
                // no branch for it.
                if (!SharedPrefrence.getTokenID().isEmpty()) {
                    showCommentDialog(this);
                } else {
                    showLoginDialog(1008);
                }


                break;

            default:
                break;
        }
    }


    /**
     * Creates the playlist and adds toAddPlaylistContentId to it in one request; the reply carries
     * the updated list and reopens the chooser.
     */
    private void networkHitForCreateNewPlaylist(String playlistName) {

        networkManager = NetworkManager.newInstance(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CONTENTID", toAddPlaylistContentId);
            jsonObject.put("TOKENID", SharedPrefrence.getTokenID());
            jsonObject.put("PLAYLISTNAME", playlistName);
            jsonObject.put("VIDEOTIME", "0");
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkManager.jsonRequest(ID_CREATE_PLAYLIST, AppSettings.SERVICE_URL.CREATE_PLAYLIST, false, this, this, null, Request.Method.POST, jsonObject);
    }

    /**
     * Resizes the video frame for ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; any other string
     * changes nothing. Portrait uses a fixed height from dimens, and landscape fills the screen
     * and hides the bars. No orientation is requested here.
     */
    public void switchToFullScreen(String orientation) {
        FrameLayout frameLayout = videoFrame;

        if (orientation.equalsIgnoreCase("ORIENTATION_PORTRAIT")) {
            showStatusBar();
            frameLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.patriot_view_height);
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.requestFocus();
        } else if (orientation.equalsIgnoreCase("ORIENTATION_LANDSCAPE")) {
            hideStatusBar();
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.requestFocus();
            hideStatusBar();
        }

    }

    /**
     * Shares only once pageInfo has a title. The title is copied to contentTitle first, and the
     * share event is tracked after the chooser starts.
     */
    private void sharePlayingVideo(String videoId) {


        if (pageInfo != null && pageInfo.get("title") != null) {
            contentTitle = (String) pageInfo.get("title");
            startActivity(Intent.createChooser(getShareIntent(AppSettings.makeUrlForShare(this
                    , "playvideo", videoId, SharedPrefrence.getReferral()), contentTitle), shareTitle));
            EventTrackerHelper.getInstance().eventArgumentVideoId(videoId, Event.shareVideo);
        }
    }

    @Override
    public int calculateRemainingPoints(int pointsValue) {
        return 0;
    }

    @Override
    public void onAction(Target target) {
        // Routes an adapter action by target type. Video, series, channel and channelCategory need
        // a connection first; category and recommandedPopular open without that check, and unknown
        // types are ignored.
        if (target != null && target.getType() != null) {
            switch (target.getType()) {
                case "video":
                    if (Network.isConnectedToInternet()) {
                        openVideoPlayer(target);
                    } else {
                        showMessage(getString(R.string.internet_not_avail));
                    }
                    break;
                case "series":
                    if (Network.isConnectedToInternet()) {
                        startChannelSeriesActivity(target);
                    } else {
                        showMessage(getString(R.string.internet_not_avail));
                    }
                    break;
                case "channel":
                    if (Network.isConnectedToInternet()) {
                        startChannelActivity(target);
                    } else {
                        showMessage(getString(R.string.internet_not_avail));
                    }
                    break;
                case "channelCategory":
                    if (Network.isConnectedToInternet()) {
                        startChannelCategoryActivity(target);
                    } else {
                        showMessage(getString(R.string.internet_not_avail));
                    }
                    break;
                case "category":
                    startCategoryActivity(target);
                    break;
                case "recommandedPopular":
                    startRecommendedPopularActivity(target);
                    break;
            }
        }
    }

    protected void showMessage(String message) {
        // Short toast; a null message is ignored.
        if (message != null && this != null)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void startRecommendedPopularActivity(Target target) {
        // Passes the target's content id as CATEGORY_ID and the title from its params.
        String title = (String) target.getParams().get("title");
        Intent intent = new Intent(this, DynamicRecommendedPopularActivity.class);
        intent.putExtra("CATEGORY_ID", target.getContentId());
        intent.putExtra("TITLE", title);
        startActivity
                (intent);
    }

    private void startCategoryActivity(Target target) {
        String title = (String) target.getParams().get("title");
        Intent intent = new Intent(this, DynamicCategoryActivity.class);
        intent.putExtra("CATEGORY_ID", target.getContentId());
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

    private void startChannelCategoryActivity(Target target) {
        // Reuses the category screen but also passes the whole params map under HashMap.
        HashMap<String, Object> params = target.getParams();
        String title = (String) params.get("title");
        Intent intent = new Intent(this, DynamicCategoryActivity.class);
        intent.putExtra("CATEGORY_ID", target.getContentId());
        intent.putExtra("TITLE", title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", params);
        bundle.putString("CATEGORY_ID", target.getContentId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startChannelActivity(Target target) {
        String title = (String) target.getParams().get("title");
        Intent intent = new Intent(this, ChannelActivity.class);
        intent.putExtra("ContentId", target.getContentId());
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

    private void startChannelSeriesActivity(Target target) {
        // Passes the params map and the content id in a bundle, with no title extra.
        final Intent intent =
                new Intent(this, ChannelSeriesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", target.getParams());
        bundle.putSerializable("ContentId", target.getContentId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openVideoPlayer(Target target) {
        // Picks one source in priority order: DASH, then YouTube, then MP4. A YouTube URL without
        // a youtube query parameter opens nothing, and a target with none of the three is ignored.
        HashMap<String, Object> params = target.getParams();
        String mp4Url = (String) params.get("videoMp4");
        String dashUrl = (String) params.get("videoDash");
        String ytUrl = (String) params.get("videoYoutube");
        if (dashUrl != null && !dashUrl.isEmpty()) {
            Utility.openDynamicVideoActivity(this, target.getContentId(), "ONLINE", (String) params.get("videoDash"),
                    "DASH", "inHouse", "");
        } else if (ytUrl != null && !ytUrl.isEmpty()) {
            String contentId = target.getContentId();
            String videoUrl = (String) params.get("videoYoutube");
            String youTubeContentId = getYTContentIdFromUrl(videoUrl);
            if (youTubeContentId != null) {
                Utility.openDynamicVideoActivity(this, contentId, "ONLINE",
                        videoUrl, "YOUTUBE", "youTube", youTubeContentId);
            }
        } else if (mp4Url != null && !mp4Url.isEmpty()) {
            Utility.openDynamicVideoActivity(this, target.getContentId(), "ONLINE", mp4Url,
                    "MP4", "inHouse", "");
        }
    }

    private String getYTContentIdFromUrl(String ytUrl) {
        // Returns the youtube query parameter, or null when it is absent; a URL whose query holds
        // youtube=abc yields abc.
        Uri uri = Uri.parse(ytUrl);
        return uri.getQueryParameter("youtube");
    }

    @Override
    public void onTrack(Track[] track) {
        // Forwards each named track event with its params; entries with an empty name are skipped.
        if (track != null && track.length != 0) {
            EventTrackerHelper eventTrackerHelper = EventTrackerHelper.getInstance();
            for (Track aTrack : track) {
                HashMap<String, Object> param = aTrack.getParam();
                if (!TextUtils.isEmpty(aTrack.getName())) {
                    eventTrackerHelper.trackHashMap(aTrack.getName(), param);
                }
            }
        }
    }

    private void hideNoVideoView() {
        if (noVideoTV != null) {
            noVideoTV.setVisibility(View.GONE);
        }
    }

    private void showNoVideoView() {
        if (noVideoTV != null) {
            noVideoTV.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showCommentDialog(Context context) {
        // Bottom-anchored comment sheet that fills the window. The no-title feature is requested
        // before setContentView, as the platform requires. Tapping the dimmed background or
        // sending toggles the keyboard and dismisses the sheet.
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // no title bar
        dialog.setContentView(R.layout.custom_dialog_write_comment);
        dialog.getWindow().setBackgroundDrawable(null); //background drawable.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // Bottom of dialog
        dialog.setCancelable(true);

        dialog.getWindow().getDecorView();


        final EditText commentText = (EditText) dialog.findViewById(R.id.et_write_comment);

        final ImageView sendButton = (ImageView) dialog.findViewById(R.id.iv_send_comment);

        final InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        LinearLayout background = (LinearLayout) dialog.findViewById(R.id.top_view);
        background.setAlpha(0.1f);
        background.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                methodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                dialog.dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment(commentText.getText().toString());
                methodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                dialog.dismiss();
            }
        });
        commentText.requestFocus();

        // To toggle the soft keyboard
        methodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        dialog.show();
        // The watcher is added after show, so the send icon's first visibility comes from the
        // layout; after that it shows only while the text is non-empty.
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * This response uses a lowercase "success" key, unlike the uppercase "SUCCESS" in the playlist
     * responses.
     */
    private void sendComment(String commentText) {
        // Needs networkManager, which onCreate sets. The full URL is BASE_URL plus the comment
        // path, and both success and failure end in a toast.
        if (networkManager != null) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tokenId", SharedPrefrence.getTokenID());
                jsonObject.put("contentId", contentId);
                jsonObject.put("comment", commentText);
                jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
                networkManager.jsonRequest(ID_POST_COMMENT, AppSettings.BASE_URL + AppSettings.SERVICE_URL.POST_COMMENT_DYNAMIC,
                        false, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response,
                                                   Request request) {
                                if (response.optBoolean("success")) {
                                    Toast.makeText(DynamicVideoPlayerActivity.this, R
                                            .string.comment_posted, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DynamicVideoPlayerActivity.this, R
                                            .string.error_posting_comment, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.error.VolleyError
                                                        error) {
                        Toast.makeText(DynamicVideoPlayerActivity.this, "Error posting comment!",Toast
                                .LENGTH_SHORT).show();
                    }
                }, null, Request.Method.POST, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void openViewPack() {
        // Logged in, this opens the packs screen. Otherwise it starts login with request 1024, and
        // a successful result calls this method again.
        if (!SharedPrefrence.getTokenID().isEmpty()) {
            openViewPacksIntent();
        } else {
            showLoginActivity(this, 1024);
        }
    }
    private void openViewPacksIntent() {
        // Opens the subscription packs and closes this player.
        final Intent intent = new Intent(this, SubscriptionPackActivity.class);
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showDialogForProIntro(boolean isAllowed) {
        // isProIntroCalled is saved with the state, so this acts once per session. Unless the
        // content has an offline download, it replaces this player with the subscription screen.
        if (!isProIntroCalled) {
            isProIntroCalled = true;
            try {

                if (OfflineVideoAction.getDownloadRecord(contentId) == null) {
                    startActivity(new Intent(this, SubscriptionPackActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1018 and 1024 close the player on cancel and go back to the pack flow on success. 1027
        // closes only on cancel, and the web-view code refreshes the page on success. Other codes
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1018) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK) {
                openViewPack();
            }
        } else if (requestCode == AppSettings.SERVICE_URL.openWebViewReqCode) {
            if (resultCode == RESULT_OK) {
                refreshData();
            }
        } else if (requestCode == 1024) {  //view pack

            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK) {
                openViewPack();
            }
        } else if (requestCode == 1027) {

            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    public void refreshData() {
        // Restarts paging from page 1 and clears the items already shown, then requests the page
        // again; parsePlayerResponse fills the list from the reply.
        refreshData = true;
        nextPage = 1;
        currentPage = 1;
        showLoader();
        if (dynamicAdapter.getItems().size() > 0) {
            dynamicAdapter.clearAllExistingData();
        }
        netWorkRequest();
    }

    /**
     * Polls the player position once a second on its own HandlerThread and sends the revenue
     * request once the position reaches cpTimerValue. A cpTimerValue of 0 or less never starts
     * polling. Each onResumeTimer call replaces the pending runnable, so onResume and
     * parsePlayerResponse share one polling chain, and the request is sent once.
     */
    private class CpTimer {
        private static final String NAME = "CpTimer";
        /**
         * Started in the constructor and quit in onDestroy. Its looper runs the polling runnable,
         * so player positions are read off the main thread.
         */
        private HandlerThread handlerThread = new HandlerThread("CpTimer");
        private Handler handler;
        /**
         * Set before the request is built, so later onResumeTimer calls schedule nothing more.
         */
        private boolean cpSent;

        public CpTimer() {
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public void onResumeTimer() {
            if (cpTimerValue > 0 && !cpSent) {
                if (!isPaused) {
                    // Removing the pending runnable before posting keeps a single chain however
                    // often this is called; onResume followed by a parse leaves one runnable due a
                    // second later.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                }
            }
        }

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // When the activity is not in the foreground the chain ends without
                    // rescheduling, and onResume starts it again. With cpTimerValue 30, a position
                    // of 29 reschedules and 30 sends.
                    if (DynamicVideoPlayerActivity.isForeground()) {
                        long position = 0;
                        if (!TextUtils.isEmpty(playerType)) {
                            position = getCurrentPosition();
                        }
                        Log.d(NAME, "run() called currentPosition " + position);
                        if (position >= cpTimerValue) {
                            sendRequest();
                        } else {
                            onResumeTimer();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        private void sendRequest() {
            cpSent = true;

            // Builds the revenue URL from cpValue, contentId and the stored ids, then sends a GET
            // through a fresh NetworkManager.
            String url = AppSettings.cpUrl(DynamicVideoPlayerActivity.this.getString(R.string.scheme),
                    DynamicVideoPlayerActivity.this.getString(R.string.AUTHORITY), "dynamicContentWiseRevenue.php", Utility.getVersionCode
                            (DynamicVideoPlayerActivity.this) + "", SharedPrefrence.getTokenID(), SharedPrefrence.retrieveAdvertisingId
                            (DynamicVideoPlayerActivity.this), cpValue, SharedPrefrence.getPreferLanguage(DynamicVideoPlayerActivity.this),
                    contentId, getString(R.string.contry_code));

            // The cp request id is passed with a null success listener, so the response is ignored.
            // Errors are only logged.
            NetworkManager.newInstance(DynamicVideoPlayerActivity.this).jsonRequest(AppSettings.SERVICE_URL.cpIdReqCode, url, false, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(NAME, "onErrorResponse() called with: " + "error = [" + error + "]");
                }
            }, null, Request.Method.GET, null);
        }


    }

    @Override
    public void onBackPressed() {
        // Back closes the player directly, without the default back handling, so an open offline
        // list fragment is not popped first.
        finish();
    }

    private Intent getShareIntent(String shareUrl, String videoTitle) {
        Intent sharingIntent = null;
        // With no per-video URL, sends the general app message with the referral URL built at
        // construction; otherwise sends the title and the given URL. The parameter hides the
        // field, which is why the fallback uses this.shareUrl.
        if (TextUtils.isEmpty(shareUrl)) {
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(shareType);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg + this.shareUrl);
        } else {
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(shareType);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Watch FirstCut Video " + videoTitle + "\n" + shareUrl);

        }
        return sharingIntent;
    }


    public long getTimeOnPlayer() {
        // Time reported by the player fragment for the current type, 0 when none is attached;
        // networkRequestForTopAndTos divides it by 1000.
        long timeOnPlayer = 0;
        if (!TextUtils.isEmpty(playerType)) {
            if (playerType.equalsIgnoreCase("youTube")) {
                if (dynamicYoutubePlayerFragment != null) {
                    timeOnPlayer = dynamicYoutubePlayerFragment.getTimeOnPlayer();
                }
            } else if (playerType.equalsIgnoreCase("inHouse")) {
                if (dynamicInHouseVideoPlayerFragment != null) {
                    timeOnPlayer = dynamicInHouseVideoPlayerFragment.getTimeOnPlayer();
                }
            }
        }
        return timeOnPlayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only when the manifest lets the activity handle configuration changes itself;
        // isRotate makes the next onStop skip its post.
        isRotate = true;
        handelAutoConfigurationChange(newConfig.orientation);
    }

    // Accepts both Configuration orientations and the sensor ActivityInfo orientations.
    private void handelAutoConfigurationChange(int newConfigOrientation) {
        // Only resizes the frame and shows or hides the content below it; the orientation is not
        // locked. UNDEFINED is handled as landscape.
        FrameLayout frameLayout = videoFrame;
        switch (newConfigOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case Configuration.ORIENTATION_PORTRAIT:
                frameLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.patriot_view_height);
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.requestFocus();
                if (containerContent != null) {
                    containerContent.setVisibility(View.VISIBLE);
                }
                showStatusBar();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_UNDEFINED:
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.requestFocus();
                if (containerContent != null) {
                    containerContent.setVisibility(View.GONE);
                }
                hideStatusBar();
                break;

        }

    }

    public void handelConfigurationChange(int newConfigOrientation) {
        // Makes the same layout change as the automatic handler and also requests the sensor
        // variant of the chosen orientation, so the screen then turns only within portrait or only
        // within landscape.
        FrameLayout frameLayout = videoFrame;
        switch (newConfigOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case Configuration.ORIENTATION_PORTRAIT:
                frameLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.patriot_view_height);
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.requestFocus();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                if (containerContent != null) {
                    containerContent.setVisibility(View.VISIBLE);
                }
                showStatusBar();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_UNDEFINED:
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.requestFocus();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (containerContent != null) {
                    containerContent.setVisibility(View.GONE);
                }
                hideStatusBar();
                break;

        }
    }
}
