/*
 * Runs the app's main screen: it fetches the drawer menu from the server, shows a HomeMainFragment
 * page, and sends drawer picks, searches, language choices and login results on to other screens.
 * Startup runs onCreate, then either a background advertising-id lookup or the drawer request
 * directly. The drawer reply builds navDrawerItems, which loadActivity uses to pick the first page
 * and which the drawer fragment can read through getNavigationList. The drawer, balance and
 * language requests all go through NetworkManager and return to onResponse, where their request
 * identifiers tell them apart. Stored preferences steer much of the flow: user type, interstitial
 * choice, the balance flags and the first-run promotion timer.
 */
package com.zalveza.first.cut.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.erfinderinc.networklib.Connectivity;
import com.erfinderinc.networklib.NetworkManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.DynamicAdvanceSearchActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicLuckyUsersActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicOfflineActivity;
import com.zalveza.first.cut.dynamic.activity.OpenPackWebViewActivity;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.dynamic.dialog.ProIntroDialog;
import com.zalveza.first.cut.dynamic.fragments.DynamicCategoryFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicHomeFragment;
import com.zalveza.first.cut.dynamic.fragments.MyAccountDynamicFragment;
import com.zalveza.first.cut.dynamic.listeners.OpenBillingPage;
import com.zalveza.first.cut.dynamic.models.Language;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.fragment.CategoryFragment;
import com.zalveza.first.cut.fragment.HomeMainFragment;
import com.zalveza.first.cut.fragment.MyAccountFragment;
import com.zalveza.first.cut.fragment.NavigationDrawerFragment;
import com.zalveza.first.cut.model.CommentModel;
import com.zalveza.first.cut.model.NavDrawerItem;
import com.zalveza.first.cut.monetization.AfCpeTimer;
import com.zalveza.first.cut.monetization.DFPInterstitialAd;
import com.zalveza.first.cut.monetization.FaceBookNativeAdsManager;
import com.zalveza.first.cut.monetization.FacebookInterstitialAd;
import com.zalveza.first.cut.search.MySuggestionProvider;
import com.zalveza.first.cut.services.PromoNetworkHitService;
import com.zalveza.first.cut.services.PromoNetworkHitWithKeyService;
import com.zalveza.first.cut.tracking.Event;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.MyLifecycleHandler;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, Volley listener and error listener, billing-page opener and
 * drawer callback. So one onClick, one onResponse and one onErrorResponse each serve several
 * sources, told apart by view id or request identifier.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener,
        Response.Listener<JSONObject>, OpenBillingPage, NavigationDrawerFragment.NavigationDrawerCallbacks {


    /**
     * Request code for the phone-state permission; onRequestPermissionsResult starts the promotion
     * timer only when a grant comes back with this code.
     */
    private static final int REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE = 101;
    /**
     * Launch intent, read once in onCreate; onNewIntent gets later intents as a parameter and does
     * not replace this field.
     */
    private Intent intent;
    /**
     * CategoryId extra from the launch intent; loadActivity treats it as a deep link to choose the
     * first page, and null means the home page. onNavigationDrawerItemSelected declares a local of
     * the same name that hides it there.
     */
    private String categoryId;
    /**
     * Set in onCreate; the playlist openers and promo intents start activities and services
     * through it.
     */
    private Context context;
    private DrawerLayout mDrawerLayout;
    /**
     * Action view of the go-pro menu item, replaced on every menu build; the balance text and the
     * small progress bar are looked up inside it, so balance display depends on the menu existing.
     */
    private View actionView;
    /**
     * Whole drawer list in display order, rebuilt on every drawer reply; indexes into it drive the
     * position-based drawer branches and the deep-link page count.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;
    private Button errorRetryButton;
    private TextView networkErrorTV;
    private LinearLayout mainErrorView;
    private TextView mainTitle;
    /**
     * Drawer fragment from the layout; its view is what closeDrawer receives, and it is cast to
     * NavigationDrawerFragment when the drawer data is refreshed.
     */
    private Fragment mNavigationFragment;
    /**
     * Identifiers given to jsonRequest and matched in onResponse through request.getIdentifier();
     * each of the three requests needs its own value.
     */
    private static final int ID_POST_BALANCE_REQUEST = 3;
    private static final int ID_GET_REQUEST = 2000;
    private static final int ID_GET_REQUEST_LANG = 2001;
    private ProgressBar progreessBarMain;
    /**
     * Set by the first back press on a home, category or account page and reset by cancelFinish
     * 2000 ms later; while it is true, the next such press leaves the activity.
     */
    private boolean shouldFinish;
    /**
     * Both come from launch extras and are forwarded to RegisterActivity; for request 1027,
     * isLoginSkippable keeps this activity open even when login does not return RESULT_OK.
     */
    private boolean isLoginRequired;
    private boolean isLoginSkippable;

    /**
     * Static, so it is shared by every instance of this activity; it holds the size of the most
     * recently built drawer list.
     */
    static int navItemCount;
    /**
     * Set when loadActivity finds a drawer entry matching categoryId; nothing in this class sets
     * it back to false.
     */
    private boolean isDeeplinkLaunched;
    /**
     * Dialog created by showProgressDialog; each call makes a new one, and hideProgressDialog only
     * cancels the one held here.
     */
    private ProgressDialog pd;
    /**
     * Runs the promotion check posted by startTimeHandler; onDestroy removes that runnable from
     * it.
     */
    private Handler mHandler = new Handler();
    /**
     * Posts cancelFinish for the two-press exit, separate from the promotion handler.
     */
    private Handler mBackHandler = new Handler();
    private String androidId;
    /**
     * Written on the background thread by loadAdvertisingId and returned from there to
     * onPostExecute.
     */
    private String advertId;
    /**
     * Promotion check posted by startTimeHandler; it stays null until that method runs.
     */
    private Runnable runnable;
    /**
     * Indefinite snackbar shown for a 504 while offline; the next successful drawer reply
     * dismisses it.
     */
    private Snackbar offlineSnackbar;
    /**
     * browseAndEarn extra, copied into appReferrerId when CategoryId is browseAndEarn.
     */
    private String browseAndEarn;
    // Declare Alert Dialog
    private AlertDialog alertdialog;
    private ArrayList<CommentModel> currentLanguageList;
    // Array to store Language items
    private ArrayList<Language> languageItems = new ArrayList<>();
    final CharSequence[] languageCodes = {"bh", "bn", "en", "hi", "pa", "te", "ta", "ml"};
    // Current position of Language in dialog
    private int languageSelectedPos;

    /**
     * onCreate builds at most one of these, matching the stored interstitial choice; the other
     * stays null, which is why onBackPressed null-checks before showing an ad.
     */
    private DFPInterstitialAd mDFPInterstitialAd;
    private FacebookInterstitialAd mFacebookInterstitialAd;


    // Whether the language list may still be requested from the network
    private boolean canRequestLanguages = true;
    private ProgressDialog progressDialog;
    /**
     * Preferences file named MiniMovies; the listener is registered on it in onResume and removed
     * in onDestroy.
     */
    private SharedPreferences prefs;
    /**
     * Rebuilds the options menu when the stored user type changes, so the go-pro button hides or
     * shows without a restart.
     */
    private android.content.SharedPreferences.OnSharedPreferenceChangeListener myPrefListner;

    /**
     * Maps a drawer content id to a fragment, ignoring case. The what-to-watch id gives
     * DynamicHomeFragment, the my-account id gives MyAccountDynamicFragment, and any other
     * non-empty id gives DynamicCategoryFragment. Each one gets name, position and id under
     * CATEGORY, POSITION and CATEGORY_ID. An empty or null contentId returns null, so callers must
     * check the result.
     */
    public BaseFragment getFragmentByPosition(int position, String name, String contentId) {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(contentId)) {
            if (contentId.equalsIgnoreCase(getString(R.string.id_nav_menu_what_to_watch))) {

                fragment = new DynamicHomeFragment();
                bundle.putString("CATEGORY", name);
                bundle.putInt("POSITION", position);
                bundle.putString("CATEGORY_ID", contentId);
                fragment.setArguments(bundle);

            } else if (contentId.equalsIgnoreCase(getString(R.string.id_nav_menu_my_account))) {
                fragment = new MyAccountDynamicFragment();
                bundle.putString("CATEGORY", name);
                bundle.putInt("POSITION", position);
                bundle.putString("CATEGORY_ID", contentId);
                fragment.setArguments(bundle);

            } else {
                fragment = new DynamicCategoryFragment();
                bundle.putString("CATEGORY", name);
                bundle.putInt("POSITION", position);
                bundle.putString("CATEGORY_ID", contentId);
                fragment.setArguments(bundle);

            }
        }

        if (position == 0 || position != navItemCount - 11) {


        }
        return fragment;

    }

    /**
     * Order matters here. The login screen or the pro intro is requested before the layout is set,
     * the views are found next, and only then does the drawer load start. That load starts either
     * directly or after the advertising id is found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialise DFP or Facebook Interstitial Ad depending on
        // InterstitialAdChoice
        if (SharedPrefrence.getInterstitialAdChoice(this).equalsIgnoreCase("dfp_interstitial"))
            mDFPInterstitialAd = new DFPInterstitialAd(this, SharedPrefrence.getBackInterstitialAdUnitDfp(this));
        else if (SharedPrefrence.getInterstitialAdChoice(this).equalsIgnoreCase("facebook_interstitial"))
            mFacebookInterstitialAd = new FacebookInterstitialAd(this);

        intent = getIntent();
        categoryId = intent.getStringExtra("CategoryId");
        browseAndEarn = intent.getStringExtra("browseAndEarn");

        isLoginRequired = intent.getBooleanExtra("isLoginRequired", false);
        isLoginSkippable = intent.getBooleanExtra("isLoginSkippable", false);

        // Launching the login screen if login is required
        if (isLoginRequired) {
            // Request code 1027 brings the result to onActivityResult, which finishes this
            // activity unless login succeeded or was skippable.
            showLoginActivity(this, 1027);
        } else if(SharedPrefrence.getUserType(this).equalsIgnoreCase("free") && SharedPrefrence.retrieveEnableProDialog(this)) {
            // Free users with the pro dialog enabled see the intro here, subject to the time
            // check; users sent to login see it later from onActivityResult, without that check.
            showDialogForProIntro(true);
        }

        // Assigned after the login branch; showLoginActivity takes the activity as a parameter and
        // does not read this field.
        context = this;
        setContentView(R.layout.activity_main);
        findViewById(R.id.ll_no_network_view).setOnClickListener(this);

        // Sets the Toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        // If there is no action bar, the calls throw NullPointerException, which is caught so the
        // screen still loads without the menu icon.
        try {
            // Sets the Toolbar arrow icon
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Enable this if need to display app title in Toolbar
            actionBar.setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mainTitle = (TextView) findViewById(R.id.tv_title);
        setMainTitle(getString(R.string.app_name));
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Keep a reference to the NavigationDrawerFragment.
        mNavigationFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        progreessBarMain = (ProgressBar) findViewById(R.id.progress_loader);
        errorRetryButton = (Button) findViewById(R.id.btn_retry);
        networkErrorTV = (TextView) findViewById(R.id.tv_networkErrorTV);
        mainErrorView = (LinearLayout) findViewById(R.id.ll_main_error);
        // Marking the balance as changed makes the first menu build fetch it; a balance reply with
        // a success key clears the flag again.
        SharedPrefrence.storeIsBalanceChanged(true);

        // This only warns; the drawer request below is still sent, and if it fails the error view
        // appears.
        if (!Network.isConnectedToInternet()) {
            MiniMoviesToast.showLongToast(getResources().getString(R.string.internet_not_avail), this);
        }

        // With no stored advertising id, the drawer request waits until the background lookup has
        // stored one, or the Android ID in its place, and that lookup then sends it.
        if (SharedPrefrence.retrieveAdvertisingId(this).isEmpty())
            getAdvertisementId();
        else
            networkHitForNavItem();

        prefs = this.getSharedPreferences("MiniMovies", Context.MODE_PRIVATE);
        myPrefListner = new android.content.SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Other keys are ignored, and nothing reaches this listener until onResume
                // registers it.
                if (key.equals("PREF_SAVED_USER_TYPE"))
                    invalidateOptionsMenu();
            }
        };
    }

    /**
     * Sets languageSelectedPos to the index of the saved code in the parameter list, not the
     * field. When the saved code is absent, or there is none, the first entry is preselected.
     */
    private void setLanguageSelectionPos(ArrayList<String> languageCodes) {
        // retrieve language preference value from shared memory
        if (!SharedPrefrence.getPreferLanguage(this).isEmpty()) {
            // indexOf returns -1 for an absent code. For example, a saved hi against [en, hi]
            // gives 1, while against [en, ta] it gives -1, which the next line turns into 0.
            languageSelectedPos = languageCodes.indexOf(SharedPrefrence.getPreferLanguage(this));
            if (languageSelectedPos < 0) languageSelectedPos = 0;
        } else {//if there is no value then set default language position as 0
            languageSelectedPos = 0;
        }
    }

    /**
     * Sends the drawer-menu request with token, version code, preferred language and country code,
     * which AppSettings.getUrlFromPost builds into a GET URL. The reply comes back to onResponse
     * under ID_GET_REQUEST and a failure to onErrorResponse. The error view's retry calls this
     * again.
     */
    private void networkHitForNavItem() {
        showMainProgressBar();
        NetworkManager manager = NetworkManager.newInstance(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokenId", SharedPrefrence.getTokenID());
            jsonObject.put("versionCode", Utility.getVersionCode(this));
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        manager.jsonRequest(ID_GET_REQUEST, AppSettings.getUrlFromPost(AppSettings.SERVICE_URL.DRAWER_CATEGORY, jsonObject), true
                , this, this, null, Request.Method.GET, jsonObject);
    }

    /**
     * Skipped once the activity is finishing, so late network callbacks do not touch its views.
     */
    private void showMainProgressBar() {
        if (!isFinishing() && null != progreessBarMain) {
            progreessBarMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has two paths. With an item, the entry's content id decides the action; with a null item,
     * the position does. On the item path, an id that parses as an integer is a server category
     * and moves the home pager to it, and any other id is matched against the fixed menu ids. Both
     * paths close the drawer.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, NavDrawerItem item) {
        Fragment fragment;

        // Read before the null check, so position must be a valid index into navDrawerItems on
        // both paths.
        String categoryId = navDrawerItems.get(position).getContentId();
        if (item != null) {
            try {
                // The parsed value is thrown away; only success or a NumberFormatException
                // matters, and the exception routes control to the fixed-menu branch.
                Integer.parseInt(categoryId);
                EventTrackerHelper.getInstance().eventForDynamicNavDrawer(categoryId, navDrawerItems.get(position)
                        .getTitle(), Event.navCategory);
                fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.frame_container);
                // Acts only when the home fragment is on top; with another fragment, the click is
                // tracked and nothing else changes.
                if (fragment != null && fragment instanceof HomeMainFragment)
                    ((HomeMainFragment) fragment).selectContentPage(categoryId);
            } catch (NumberFormatException exception) {
                // non-numeric ids belong to the static menu entries
                exception.printStackTrace();
                EventTrackerHelper.getInstance().eventForStaticNavDrawer(navDrawerItems.get(position)
                        .getTitle(), Event.navClick);
                if (!TextUtils.isEmpty(categoryId)) {
                    if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_what_to_watch))) {
                        fragment = getSupportFragmentManager()
                                .findFragmentById(R.id.frame_container);
                        if (fragment != null && fragment instanceof HomeMainFragment)
                            ((HomeMainFragment) fragment).updatePageSelection(position);
                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_my_playlist))) {
                        // An empty token means no login. The dialog carries request 1010, so
                        // onActivityResult opens the playlist once a token exists.
                        if (!SharedPrefrence.getTokenID().isEmpty()) {
                            openPlaylistActivity();
                        } else {
                            showLoginDialog(1010);
                        }
                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_watch_later))) {
                        // Same pattern with request 1011, after which onActivityResult opens watch
                        // later or shows a login-cancelled toast.
                        if (!SharedPrefrence.getTokenID().isEmpty()) {
                            openWatchlater();
                        } else {
                            showLoginDialog(1011);
                        }

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_offline_videos))) {
                        Intent offLineactivityIntent = new Intent(this, DynamicOfflineActivity.class);
                        offLineactivityIntent.putExtra("Title", getString(R.string.offline));
                        startActivity(offLineactivityIntent);

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_go_pro))) {

                        startViewPacksListActivity();

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_movies_videos_short_movies))) {

                        // nothing to do for this entry

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_my_account))) {
                        fragment = getSupportFragmentManager()
                                .findFragmentById(R.id.frame_container);
                        if (fragment != null && fragment instanceof HomeMainFragment)
                            ((HomeMainFragment) fragment).gotoLastPage();

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_share_app))) {
                        // The Navigation extra SHARE_AND_EARN is the only input NavigationActivity
                        // receives from here.
                        Intent i = new Intent(this, NavigationActivity.class);
                        i.putExtra("Navigation", "SHARE_AND_EARN");
                        startActivity(i);
                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_rate_app))) {
                        rateApp();
                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_contact_us))) {

                        // Calling the Contact Us activity
                        startActivity(TAndCActivity.getIntent(this, item.getTitle(), item.getLoadUrl()));

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_about_us))) {

                        // Calling the About us activity
                        startActivity(TAndCActivity.getIntent(this, item.getTitle(), item.getLoadUrl()));

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_faqs))) {

                        // Calling the FAQs activity
                        startActivity(TAndCActivity.getIntent(this, item.getTitle(), item.getLoadUrl()));

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_terms_and_conditions))) {

                        // Each info or legal entry opens TAndCActivity with its own title and load
                        // URL; these branches differ only in which id they match.
                        startActivity(TAndCActivity.getIntent(this, item.getTitle(), item.getLoadUrl()));

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_privacy_policy))) {

                        startActivity(TAndCActivity.getIntent(this, item.getTitle(), item.getLoadUrl()));

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_disclaimer))) {

                        startActivity(TAndCActivity.getIntent(this, item.getTitle(), item.getLoadUrl()));

                    } else if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_awarded_users))) {
                        startActivity(DynamicLuckyUsersActivity.getIntent(this, item.getTitle()));
                    }


                }
            }

            // On the item path the drawer closes only after the chosen screen has been started.
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawer(mNavigationFragment.getView());
            }
        } else {
            // Tracking is split by position. Positions from 5 up to size minus 8 are reported as
            // dynamic categories and the rest as static entries. For example, a non-premium list
            // with 3 server categories has 18 entries, so positions 5 to 10 count as dynamic.
            if (position > 4 && position < navDrawerItems.size()-7) {
                    EventTrackerHelper.getInstance().eventForDynamicNavDrawer(categoryId, navDrawerItems.get(position)
                            .getTitle(), Event.navCategory);

            } else {
                EventTrackerHelper.getInstance().eventForStaticNavDrawer(navDrawerItems.get(position)
                        .getTitle(), Event.navClick);
            }

            if (null != mDrawerLayout) {
                mDrawerLayout.closeDrawer(mNavigationFragment.getView());
            }

            // The rest of this path acts only when HomeMainFragment is on top; with any other
            // fragment, the click is only tracked and the drawer closed.
            fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.frame_container);
            if (fragment != null && fragment instanceof HomeMainFragment) {
                // Position 0 first moves the current pager to page 0, then adds a new
                // HomeMainFragment at page 0 through addFragment.
                if(position==0) {
                    ((HomeMainFragment) fragment).updatePageSelection(position);

                    HomeMainFragment mainFragment = new HomeMainFragment(position);
                    getSupportFragmentManager();
                    addFragment(mainFragment);
                } else
                if (position < 5) {
                    // Positions 1 to 4 follow the fixed order built in onResponse: playlist, watch
                    // later, offline, then go pro for non-premium users or awarded users for
                    // premium ones.
                    if (position == 1) {
                        if (!SharedPrefrence.getTokenID().isEmpty()) {
                            openPlaylistActivity();
                        } else {
                            showLoginDialog(1010);
                        }
                    } else if (position == 2) {
                        if (!SharedPrefrence.getTokenID().isEmpty()) {
                            openWatchlater();
                        } else {
                            showLoginDialog(1011);
                        }
                    } else if (position == 3) {
                        try {
                            Intent i = new Intent(this, DynamicOfflineActivity.class);
                            i.putExtra("Title", getString(R.string.offline));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 4) {
                        // Go pro for users who are not premium, awarded users for the others.
                        try {
                            // Index 4 holds go pro only when the user is not premium, so the
                            // content id, not the position, decides which screen opens.
                            if (categoryId.equalsIgnoreCase(getString(R.string.id_nav_menu_go_pro))) {
                                startViewPacksListActivity();
                            } else {
                                startActivity(DynamicLuckyUsersActivity.getIntent(this, navDrawerItems.get(position).getTitle()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Entries with a non-empty load URL open TAndCActivity; the others are treated
                    // as home pager pages.
                    if (!TextUtils.isEmpty(navDrawerItems.get(position).getLoadUrl())) {
                        try {
                            startActivity(TAndCActivity.getIntent(this, navDrawerItems.get(position).getTitle(), navDrawerItems.get(position).getLoadUrl()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        // The page index is the position minus 4; for example, position 7 selects
                        // page 3.
                        position = position - 4;
                        try {
                            ((HomeMainFragment) fragment).updatePageSelection(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


    }

    /**
     * Watch later opens as playlist 0 in ShowPlaylistVideoActivity through the context field, so
     * it needs onCreate to have run.
     */
    private void openWatchlater() {
        Intent playlistDataIntent = new Intent(context, ShowPlaylistVideoActivity.class);
        playlistDataIntent.putExtra("Title", getString(R.string.watch_later));
        playlistDataIntent.putExtra("PlaylistId", "0");
        context.startActivity(playlistDataIntent);
    }

    /**
     * Opens the playlist list screen; like openWatchlater, it starts the activity through the
     * context field.
     */
    private void openPlaylistActivity() {
        Intent playlistIntent = new Intent(context, PlayListDataActivity.class);
        playlistIntent.putExtra("Title", getString(R.string.playlist_));
        context.startActivity(playlistIntent);
    }

    /**
     * When the store app has a launch intent, the market scheme link for this package is opened;
     * otherwise the store web page for the same package is used.
     */
    private void rateApp() {
        Intent storeLaunchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (null != storeLaunchIntent) {
            intent.setData(Uri.parse("market://details?id=com.zalveza.first.cut&hl=en"));
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalveza.first.cut&hl=en"));
            startActivity(intent);
        }
    }

    /**
     * Serves the drawer and balance requests; the language request has its own error listener. It
     * hides the main loader, shows the error view with a message chosen by error type, and closes
     * any progress dialog.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // hiding the actual view of fragment
        hideMainProgressBar();
        // showing error message
        showErrorFragment(error);
        hideProgressDialog();


    }

    private void hideMainProgressBar() {
        if (!isFinishing() && null != progreessBarMain) {
            progreessBarMain.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is shown if the activity is finishing or any error view is missing. The checks run
     * in order, so a 504 while offline wins over the type checks. For example, a NetworkError with
     * no network response skips the first check and shows the no-internet text through the second.
     */
    private void showErrorFragment(VolleyError error) {
        if (!isFinishing() && null != mainErrorView && null != errorRetryButton && null != networkErrorTV) {
            mainErrorView.setVisibility(View.VISIBLE);

            // A 504 response without connectivity means the device is offline
            if (error.networkResponse != null && error.networkResponse.statusCode == 504 && !Connectivity.isConnected(this)) {
                onErrorCheckData(getString(R.string.network_error_no_internet));
                String snackBarText = getString(R.string.network_error_no_internet);

                offlineSnackbar = Snackbar.make(findViewById(R.id.main_activity_clayout),
                        snackBarText, Snackbar.LENGTH_INDEFINITE);
                // The action opens DynamicOfflineActivity with the offline title; a failure to
                // start it is only logged.
                offlineSnackbar.setAction(R.string.offline, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent offLineactivityIntent = new Intent(MainActivity.this, DynamicOfflineActivity.class);
                        offLineactivityIntent.putExtra("Title", getString(R.string.offline));
                        try {
                            startActivity(offLineactivityIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();

            } else if (error instanceof NetworkError || error instanceof TimeoutError) {

                onErrorCheckData(getString(R.string.network_error_no_internet));

            } else if (error instanceof ServerError || error instanceof ParseError
                    || error instanceof AuthFailureError) {

                onErrorCheckData(getString(R.string.server_error));

            } else {
                onErrorCheckData(getString(R.string.unknown_server_error));
            }
        }
    }

    /**
     * Looks the text view up again by the same id that networkErrorTV was found with.
     */
    private void onErrorCheckData(String errorMsg) {
        ((TextView) findViewById(R.id.tv_networkErrorTV)).setText(errorMsg);
    }

    /**
     * Dispatches on the request identifier. A drawer reply rebuilds the menu and opens the first
     * page, a balance reply updates the action bar, and a language reply fills languageItems and
     * opens the picker.
     */
    @Override
    public void onResponse(JSONObject response, Request request) {
        JSONArray jsonArray = null;
        // The error state is cleared first, because this reply may follow a retry from the error
        // view.
        if (request.getIdentifier() == ID_GET_REQUEST) {
            if (null != mainErrorView) {
                mainErrorView.setVisibility(View.GONE);
            }

            // dismissing any Snackbar present
            if (offlineSnackbar != null) {
                offlineSnackbar.dismiss();
            }

            hideMainProgressBar();

            // The list is rebuilt in a fixed order that the position-based code relies on: what to
            // watch, playlist, watch later, offline, go pro (non-premium only), awarded users, the
            // server categories, my account, share, rate, contact, about, FAQs, terms, privacy and
            // disclaimer.
            navDrawerItems = new ArrayList<>();
            navDrawerItems.clear();
            String title;
            {

                NavDrawerItem drawerItem = new NavDrawerItem();
                title = getString(R.string.what_to_watch);
                drawerItem.setTitle(title);
                drawerItem.setIcon(R.drawable.whattowatch_64x64);
                drawerItem.setContentId(getString(R.string.id_nav_menu_what_to_watch));
                drawerItem.setsTabIconUrlL(R.drawable.home_tab_s);
                drawerItem.setuSTabIconUrlL(R.drawable.home_tab_us);
                navDrawerItems.add(drawerItem);
            }
            {
                NavDrawerItem drawerItem = new NavDrawerItem();
                title = getString(R.string.playlist);
                drawerItem.setTitle(title);
                drawerItem.setIcon(R.drawable.playlist_64x64);
                drawerItem.setContentId(getString(R.string.id_nav_menu_my_playlist));
                navDrawerItems.add(drawerItem);
            }
            {
                NavDrawerItem drawerItem = new NavDrawerItem();
                title = getString(R.string.watch_later);
                drawerItem.setHeaderTitle(title);
                drawerItem.setTitle(title);
                drawerItem.setIcon(R.drawable.watchlater_64x64);
                drawerItem.setContentId(getString(R.string.id_nav_menu_watch_later));
                navDrawerItems.add(drawerItem);
            }
            {
                NavDrawerItem drawerItem = new NavDrawerItem();
                title = getString(R.string.offline_video);
                drawerItem.setHeaderTitle(title);
                drawerItem.setTitle(title);
                drawerItem.setIcon(R.drawable.offline_videos);
                drawerItem.setContentId(getString(R.string.id_nav_menu_offline_videos));
                navDrawerItems.add(drawerItem);
            }

            //adding GO PRO MENU

            if (!SharedPrefrence.getUserType(this).equalsIgnoreCase("premium")) {
                // For premium users this entry is left out, which moves every later index down by
                // one.
                NavDrawerItem drawerItem = new NavDrawerItem();
                title = getString(R.string.premium_menu);
                drawerItem.setHeaderTitle(title);
                drawerItem.setTitle(getString(R.string.action_go_pro));
                drawerItem.setIcon(R.drawable.go_pro_nav_menu);
                drawerItem.setIsHeader(true);
                drawerItem.setContentId(getString(R.string.id_nav_menu_go_pro));
                navDrawerItems.add(drawerItem);
            }

            //awarded users
            {
                NavDrawerItem drawerItem = new NavDrawerItem();
                title = getString(R.string.awarded_users);
                drawerItem.setHeaderTitle(title);
                drawerItem.setTitle(title);
                drawerItem.setIcon(R.drawable.awarded_user);
                drawerItem.setContentId(getString(R.string.id_nav_menu_awarded_users));
                navDrawerItems.add(drawerItem);
            }
            // dynamic categories


            try {
                // A missing LISTOFCATEGORY, or a missing key in any entry, throws. The catch below
                // then leaves the list partly built and skips loadActivity, so no page is opened.
                jsonArray = response.getJSONArray("LISTOFCATEGORY");

                // Get currency
                if (response.has("currency"))
                    SharedPrefrence.storeCurrency(response.getString("currency"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NavDrawerItem drawerItem = new NavDrawerItem();
                    drawerItem.setTitle(jsonObject.getString("TITLE"));
                    drawerItem.setIconUrl(jsonObject.getString("ICON"));
                    drawerItem.setsTabIconUrl(jsonObject.getString("tab_s"));
                    drawerItem.setuSTabIconUrl(jsonObject.getString("tab_us"));
                    // Dynamic marks the entries that loadActivity counts as home pager pages.
                    drawerItem.setDynamic(true);
                    // Only the first server category carries the ALL CATEGORIES header.
                    if (i == 0) {
                        drawerItem.setIsHeader(true);
                        drawerItem.setHeaderTitle("ALL CATEGORIES");
                    }
                    drawerItem.setContentId(jsonObject.getString("CATEGORY_ID"));
                    navDrawerItems.add(drawerItem);
                }

                {
                    NavDrawerItem drawerItem = new NavDrawerItem();
                    title = getString(R.string.my_account);
                    drawerItem.setHeaderTitle(title);
                    drawerItem.setTitle(title);
                    drawerItem.setIcon(R.drawable.myaccount_64x64);
                    drawerItem.setsTabIconUrlL(R.drawable.acc_tab_s);
                    drawerItem.setuSTabIconUrlL(R.drawable.acc_tab_us);
                    drawerItem.setContentId(getString(R.string.id_nav_menu_my_account));
                    // My Account is also marked dynamic, so it counts as a pager page after the
                    // categories.
                    drawerItem.setDynamic(true);
                    navDrawerItems.add(drawerItem);
                }

                {
                    //share and earn
                    NavDrawerItem drawerItem = new NavDrawerItem();
                    title = getString(R.string._more);
                    drawerItem.setHeaderTitle(title);
                    drawerItem.setTitle(getString(R.string.share_and_earn));
                    drawerItem.setIcon(R.drawable.share_nav);
                    drawerItem.setIsHeader(true);
                    drawerItem.setContentId(getString(R.string.id_nav_menu_share_app));
                    navDrawerItems.add(drawerItem);
                }

                {
                    //rate us
                    NavDrawerItem drawerItem = new NavDrawerItem();
                    title = getString(R.string.rate_us);
                    drawerItem.setHeaderTitle(title);
                    drawerItem.setTitle(getString(R.string.rate_us));
                    drawerItem.setIcon(R.drawable.ic_rate_us);
                    drawerItem.setContentId(getString(R.string.id_nav_menu_rate_app));
                    navDrawerItems.add(drawerItem);
                }


                //contact us
                NavDrawerItem drawerItem = new NavDrawerItem(R.drawable.contact_us, getString(R.string.contact_us), AppSettings.SERVICE_URL.CONTACT_US);
                // Info entries use the three-argument constructor with a service URL; the last two
                // of them, privacy and disclaimer, are skipped by the deep-link search.
                drawerItem.setContentId(getString(R.string.id_nav_menu_contact_us));
                navDrawerItems.add(drawerItem);

                //about us
                drawerItem = new NavDrawerItem(R.drawable.about_us, getString(R.string.about_us), AppSettings.SERVICE_URL.ABOUT_US);
                drawerItem.setContentId(getString(R.string.id_nav_menu_about_us));
                navDrawerItems.add(drawerItem);

                //FAQs
                drawerItem = new NavDrawerItem(R.drawable.faqs, getString(R.string._faqs), AppSettings.SERVICE_URL.FAQs);
                drawerItem.setContentId(getString(R.string.id_nav_menu_faqs));
                navDrawerItems.add(drawerItem);

                // terms and condition
                drawerItem = new NavDrawerItem(R.drawable.terms_condition, getString(R.string._sapnaable_txt_agree_terms_condition), AppSettings.SERVICE_URL.TERMS_CONDITION);
                drawerItem.setContentId(getString(R.string.id_nav_menu_terms_and_conditions));
                navDrawerItems.add(drawerItem);

                // privacy policy
                drawerItem = new NavDrawerItem(R.drawable.privacy_policy, getString(R.string.privacy_policy), AppSettings.SERVICE_URL.PRIVACY_POLICY);
                drawerItem.setContentId(getString(R.string.id_nav_menu_privacy_policy));
                navDrawerItems.add(drawerItem);

                // Disclaimer
                drawerItem = new NavDrawerItem(R.drawable.disclaimer, getString(R.string._disclaimer), AppSettings.SERVICE_URL.DISCLAIMER);
                drawerItem.setContentId(getString(R.string.id_nav_menu_disclaimer));
                navDrawerItems.add(drawerItem);


                // Set only once the whole list is built, just before the first page is chosen from
                // it.
                navItemCount = navDrawerItems.size();
                loadActivity();

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else if (request.getIdentifier() == ID_POST_BALANCE_REQUEST) {
            try {
                hideProgressBar();
                if (response.has("success")) {

                    // Any reply with a success key, true or false, clears the balance-changed
                    // flag, so later menu builds do not refetch until something sets it again.
                    SharedPrefrence.storeIsBalanceChanged(false);

                    if (response.getBoolean("success")) {

                        JSONObject balanceObject = response.getJSONObject("data");
                        // The balance string is rendered as HTML in the action view, so markup
                        // from the server is shown formatted.
                        if (balanceObject.has("balance")) {
                            // Showing balance
                            showBalance(balanceObject.getString("balance"));


                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (request.getIdentifier() == ID_GET_REQUEST_LANG) {
            try {
                // Requests are allowed again before parsing, so a malformed reply does not block
                // the language menu afterwards.
                hideProgressDialog();
                canRequestLanguages = true;
                // Missing names and codes become empty strings. Entries are appended, and a
                // request is made only while the list is empty, so the list holds a single reply's
                // languages.
                if (response.has("languages")) {
                    jsonArray = response.getJSONArray("languages");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Language language = new Language();
                        language.setName(jsonObject.optString("name", ""));
                        language.setCode(jsonObject.optString("code", ""));
                        languageItems.add(language);
                    }
                    if (!isFinishing())
                        showAlertDialogForLang(languageItems);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs after each drawer reply that parses fully. It refreshes the drawer, opens the first
     * HomeMainFragment page chosen from categoryId, then starts AfCpeTimer, the first-run
     * promotion and the banner setup.
     */
    private void loadActivity() {

        refreshNavigationFragmentData();

        HomeMainFragment mainFragment = null;


        // No CategoryId, or what_to_watch, opens page 0.
        if (categoryId == null || categoryId.equalsIgnoreCase("what_to_watch")) {
            mainFragment = new HomeMainFragment(0);
            getSupportFragmentManager();
            addFragment(mainFragment);
        } else if (categoryId.equalsIgnoreCase("browseAndEarn")) {
            // browseAndEarn also opens page 0 and passes the browseAndEarn extra on as
            // appReferrerId.
            mainFragment = new HomeMainFragment(0);
            getSupportFragmentManager();
            addFragment(mainFragment);

            // referral id
            appReferrerId = browseAndEarn;
        } else if (categoryId.length() > 0 && !categoryId.equalsIgnoreCase("what_to_watch")) {
            String selectedItemTitle = "";
            int selectedItemPosition = -1;
            for (int i = 0; i < navDrawerItems.size(); i++) {
                // Indices 1 to 4 and the last two entries are never deep-link targets, so the
                // playlist, watch-later, offline, index-4, privacy and disclaimer entries cannot
                // be opened this way.
                if (i == 1 || i == 2 || i == 3 || i == 4 || i == navDrawerItems.size() - 2 || i == navDrawerItems.size() - 1) {
                    continue;
                }
                // The first entry whose content id is categoryId wins.
                if (navDrawerItems.get(i).getContentId().equalsIgnoreCase(categoryId)) {
                    selectedItemTitle = navDrawerItems.get(i).getTitle();
                    isDeeplinkLaunched = true;
                    // The page index counts the dynamic entries up to the match, page 0 being
                    // what to watch.
                    selectedItemPosition = 0;
                    // For example, a non-premium list with categories at 6, 7 and 8, and no other
                    // dynamic entries before them, gives page 3 for a match at index 8.
                    for (int j = 1; j <= i; j++) {
                        if (navDrawerItems.get(j).isDynamic()) {
                            selectedItemPosition++;
                        }
                    }
                    break;
                }
            }

            // When nothing matches, the home page opens; so it does for an empty CategoryId.
            if (selectedItemTitle.length() > 0 && isDeeplinkLaunched) {
                mainFragment = new HomeMainFragment(selectedItemPosition);
                getSupportFragmentManager();
                addFragment(mainFragment);
            }
            else {
                mainFragment = new HomeMainFragment(0);
                getSupportFragmentManager();
                addFragment(mainFragment);
            }
        } else {
            addFragment(new HomeMainFragment(0));
        }

        // A new AfCpeTimer starts each time this runs, including after a retried drawer request.
        new AfCpeTimer(this).startTimer();
        cpiPromotionWorking();
        loadBannerAds();
    }

    /**
     * The title comes from the first entry, what to watch, whenever the list is non-empty.
     */
    private void refreshNavigationFragmentData() {
        if (null != navDrawerItems && navDrawerItems.size() > 0) {
            setMainTitle(navDrawerItems.get(0).getTitle());
        } else {
            setMainTitle(getString(R.string.app_name));
        }

        if (mNavigationFragment != null) {
            ((NavigationDrawerFragment) mNavigationFragment).updateNavigationData();
        }
    }

    private void loadBannerAds() {
    }


    /**
     * Runs at most once per install. The first-time flag is cleared before the checks, so a
     * missing referral is not retried here; a missing permission is asked for, and its grant starts
     * the timer.
     */
    private void cpiPromotionWorking() {
        if (SharedPrefrence.getIsFirstTime()) {
            SharedPrefrence.saveIsFirstTime(false);

            // A browse time of -1 skips the timer, and so does an empty referral.
            if (SharedPrefrence.retrieveTimeForAppBrowse(this) != -1 && !SharedPrefrence.getReferralBy().isEmpty()) {
                if (isPermitted(new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    startTimeHandler();
                } else {
                    requestPermissions(REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE}, getString(R.string.perm_desc_read_phone_state));
                }
            }
        }
    }

    /**
     * Sends the click promotion once, then posts a single delayed check. The conversion service
     * starts only if, at that moment, the activity is not finishing, the app is visible and the
     * timer status is 1. Exceptions inside the check are dropped.
     */
    private void startTimeHandler() {

        // A stored flag decides whether the click service has already been hit; this class never
        // sets that flag.
        if (!SharedPrefrence.retrieveCpiPromoNetworkHit(this)) {
            // hit the click promo service once
            Intent promoIntent = makeIntentForClickPromoService();
            startService(promoIntent);

        }

        new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                Log.d("Runnable", "Handler is working");
                try {
                    if (!MainActivity.this.isFinishing() && MyLifecycleHandler.isApplicationVisible() &&
                            SharedPrefrence.retrieveTimerStatus(MainActivity.this) == 1) {
                        // promo network hit with key service
                        Intent promoIntent = makeIntentForConversionPromoService();
                        startService(promoIntent);
                    }
                } catch (Exception e) {
                }
            }
        };
        // For example, a stored browse time of 30000 waits 30 seconds; if the conditions fail
        // then, there is no later attempt.
        mHandler.postDelayed(runnable, SharedPrefrence.retrieveTimeForAppBrowse(this));// delay in milliseconds
    }

    /**
     * Uses the stored device id as it is, without the TelephonyManager lookup that getDeviceID may
     * do, together with the stored validation key.
     */
    @NonNull
    private Intent makeIntentForConversionPromoService() {
        Intent promoIntent = new Intent(context, PromoNetworkHitWithKeyService.class);
        promoIntent.putExtra("dId", SharedPrefrence.retrieveDeviceId(context));
        promoIntent.putExtra("key", SharedPrefrence.retrievePromovalidationKey(this));
        return promoIntent;
    }

    /**
     * Carries device id, cloud messaging token and referrer. getDeviceID may read the id from
     * TelephonyManager here, which needs the phone-state permission.
     */
    @NonNull
    private Intent makeIntentForClickPromoService() {
        Intent promoIntent = new Intent(MainActivity.this, PromoNetworkHitService.class);
        promoIntent.putExtra("dId", getDeviceID());
        promoIntent.putExtra("cId", getFireBaseId());
        promoIntent.putExtra("rId", SharedPrefrence.getReferralBy());
        return promoIntent;
    }

    /**
     * Posts token, a fixed appName value, language and country code to the balance service, and
     * shows the small bar in the action view until the reply. A failure goes to onErrorResponse,
     * which shows the main error view.
     */
    private void networkRequestToBalance() {
        NetworkManager manager = NetworkManager.newInstance(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokenId", SharedPrefrence.getTokenID());
            jsonObject.put("appName", "3");
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressBar();
        manager.jsonRequest(ID_POST_BALANCE_REQUEST, AppSettings.SERVICE_URL.GET_BALANCE, false, this, this, null, Request.Method.POST, jsonObject);
    }

    /**
     * Works only after the menu is built; before that, actionView is null and nothing changes.
     */
    private void showProgressBar() {
        try {
            if (actionView != null && actionView.findViewById(R.id.progress_bar) != null)
                actionView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressBar() {
        try {
            if (actionView != null && actionView.findViewById(R.id.progress_bar) != null)
                actionView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy; it is null until the first drawer reply.
     */
    public ArrayList<NavDrawerItem> getNavigationList() {
        return navDrawerItems;
    }

    /**
     * Back press functionality
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        hideMainProgressBar();

        try {
            Fragment fragment = getTopFragment();

            // If the top fragment is a home, category or account fragment then
            if (null != fragment && (fragment instanceof CategoryFragment || fragment instanceof MyAccountFragment
                    || fragment instanceof HomeMainFragment)) {

                // This is the second press within the window. For example, presses at 0 and 1500
                // ms exit, while presses at 0 and 2500 ms only prompt again, because cancelFinish
                // ran at 2000 ms.
                if (shouldFinish) {
                    super.onBackPressed();
                } else {
                    // When an ad is shown, no reset is posted, so shouldFinish stays true and the
                    // next back press on such a page exits.
                    shouldFinish = true;
                    if (SharedPrefrence.retrieveIsInstBackVisible()) {
                        if (SharedPrefrence.getInterstitialAdChoice(this).equalsIgnoreCase("dfp_interstitial")) {
                            if (mDFPInterstitialAd != null && mDFPInterstitialAd.isAdLoaded()) {
                                mDFPInterstitialAd.showAd();
                            } else {
                                mBackHandler.postDelayed(cancelFinish, 2000);
                                Toast.makeText(this, R.string.press_again_to_exit,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else if (SharedPrefrence.getInterstitialAdChoice(this).equalsIgnoreCase("facebook_interstitial")) {
                            if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
                                mFacebookInterstitialAd.showAd();
                            } else {
                                mBackHandler.postDelayed(cancelFinish, 2000);
                                Toast.makeText(this, R.string.press_again_to_exit,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mBackHandler.postDelayed(cancelFinish, 2000);
                            Toast.makeText(this, R.string.press_again_to_exit,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mBackHandler.postDelayed(cancelFinish, 2000);
                        Toast.makeText(this, R.string.press_again_to_exit,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception above falls back to the default back behavior.
            super.onBackPressed();

        }
    }


    /**
     * Closes the exit window opened by the first back press.
     */
    private Runnable cancelFinish = new Runnable() {
        @Override
        public void run() {
            shouldFinish = false;
        }
    };

    public Fragment getTopFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * True only when the whole string is one or more digits: 123 matches, while 12a and the empty
     * string do not.
     */
    private boolean isNumeric(String input) {
        return Pattern.matches("\\d+", input);
    }

    /**
     * Hides the soft keyboard from the focused view; with no focused view it does nothing.
     */
    void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(MainActivity.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Builds the menu through getSearchMenu, which may also send the balance request.
        return getSearchMenu(menu);

    }

    /**
     * Runs on every menu build, including after invalidateOptionsMenu. It refreshes actionView,
     * shows the go-pro button only to non-premium users, and fetches the balance when home balance
     * is on and the balance-changed flag is set.
     */
    private boolean getSearchMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_search, menu);

        // Relies on the menu resource containing action_go_pro; its action view may still be null,
        // which the next check handles.
        actionView = menu.findItem(R.id.action_go_pro).getActionView();

        if (actionView != null) {

            if (SharedPrefrence.getUserType(getApplicationContext()).equalsIgnoreCase("premium")) {
                actionView.findViewById(R.id.ib_go_pro).setVisibility(View.GONE);
            } else {
                actionView.findViewById(R.id.ib_go_pro).setOnClickListener(this);
                actionView.findViewById(R.id.ib_go_pro).setVisibility(View.VISIBLE);
            }

        }
        if (SharedPrefrence.retrieveIsHomeBalance(this) && SharedPrefrence.retrieveIsBalanceChanged())
            networkRequestToBalance();

        return true;
    }

    /**
     * Only the balance reply calls this, and that reply follows a menu build that set actionView.
     */
    private void showBalance(String balance) {
        if (actionView.findViewById(R.id.tv_balance_home_page) != null)
            ((TextView) actionView.findViewById(R.id.tv_balance_home_page))
                    .setText(Html.fromHtml(balance));
    }

    /**
     * Handled items return true without reaching super. The redeem, points and go-pro ids are
     * consumed here with no action, since the go-pro button itself is handled in onClick. Unknown
     * items go to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean shouldCallBase = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mDrawerLayout != null)
                    mDrawerLayout.openDrawer(GravityCompat.START);
                break;

            case R.id.ll_redeem_balance:
            case R.id.action_points:
            case R.id.action_go_pro:
                break;

            case R.id.action_search:
                // Starts the system search UI and also opens the advanced search screen.
                onSearchRequested();
                startActivity(new Intent(this, DynamicAdvanceSearchActivity.class));
                break;

            case R.id.action_language:

                if (Network.isConnectedToInternet()) {
                    // Condition to check if language list is loaded or not
                    if (languageItems.size() > 0 || !canRequestLanguages) {
                        showAlertDialogForLang(languageItems);
                    } else {
                        networkHitForLanguage();
                        // Blocks further requests until the reply or the error listener sets it
                        // back to true.
                        canRequestLanguages = false;
                    }
                } else
                    MiniMoviesToast.showLongToast(getResources().getString(R.string.internet_not_avail), this);
                break;

            default:
                shouldCallBase = false;
                break;

        }

        return shouldCallBase || super.onOptionsItemSelected(item);

    }

    /**
     * With the time check, the dialog appears only when the time since its last showing reaches
     * the server interval, and the new time is then saved. For example, last shown at 1,000,000 ms
     * with an interval of 86,400,000 shows again from 87,400,000 ms. Without the check it always
     * shows and no time is saved.
     */
    private void showDialogForProIntro(boolean isToCheckTime) {
        FragmentManager fm = getSupportFragmentManager();
        ProIntroDialog goProPopup = ProIntroDialog.newInstance(true);
        goProPopup.setOpenBillingPage(this);
        // If checking time is necessary or not, check it.
        if (isToCheckTime) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - SharedPrefrence.getProDialogPrevShowTime(this) >= SharedPrefrence
                    .getProDialogShowTimeServer(this)) {
                goProPopup.show(fm, "");
                SharedPrefrence.saveProDialogPrevShowTime(currentTime, MainActivity.this);
            }
        } else
            goProPopup.show(fm, "");
    }

    /**
     * Builds the language URL from scheme, authority, script name, token, language, country and
     * version. Unlike onErrorResponse, its error listener only re-allows requests and hides the
     * dialog. The progress dialog is shown after the request is queued.
     */
    private void networkHitForLanguage() {
        NetworkManager manager = NetworkManager.newInstance(this);

        // Get the Language Connection URL and do network hit
        manager.jsonRequest(ID_GET_REQUEST_LANG,
                AppSettings.languageUrl(getString(R.string.scheme),
                        getString(R.string.AUTHORITY), "dynamic_language.php", SharedPrefrence.getTokenID()
                        , SharedPrefrence.getPreferLanguage(this), getString(R.string.contry_code),
                        Utility.getVersionCode(this)), false
                , this, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        canRequestLanguages = true;
                        hideProgressDialog();
                    }
                }, null, Request.Method.GET, null);

        // showProgressBar for Language Connection
        showProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // Each call creates and shows a new dialog and replaces the pd reference.
        pd = new ProgressDialog(MainActivity.this);
        pd.setMessage(getResources().getString(R.string.please_wait));
        pd.show();
    }

    @Override
    public void hideProgressDialog() {
        if (pd != null && pd.isShowing() && pd.isShowing())
            pd.cancel();
    }


    /***
     *
     * @param languages languageItems stores the languages to be listed
     */
    // Method to Create and Display Language alert dialog
    private void showAlertDialogForLang(ArrayList<Language> languages) {

        // Names and codes are kept in parallel lists, so index i in both refers to the same
        // language.
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> codeList = new ArrayList<>();

        // An empty list shows nothing, so the menu click then has no visible effect.
        if (languages.size() > 0) {

            // Extracting language Names to a single Array list for List item display
            for (int i = 0; i < languages.size(); i++) {
                nameList.add(languages.get(i).getName());
                codeList.add(languages.get(i).getCode());
            }

            final String[] nameArray = nameList.toArray(new String[nameList.size()]);

            // setting language selection position which is stored in shared memory
            setLanguageSelectionPos(codeList);

            // To pop up language selection dialog when user clicks on Language selection icon.
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
            // Tapping a row only records its index; the Choose footer button saves it and the
            // Cancel button discards it.
            alertdialog = alertbuilder
                    .setSingleChoiceItems(nameArray, languageSelectedPos, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int position) {
                            languageSelectedPos = position;
                        }
                    }).create();

            ListView listView = alertdialog.getListView();

            // Bottom button for Choose and Cancel
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View bottomButtons = inflater.inflate(R.layout.item_language_bottom_button, null, false);

            // The buttons sit in the list footer and send their clicks to this activity's onClick,
            // matched by view id.
            listView.addFooterView(bottomButtons);

            bottomButtons.findViewById(R.id.btn_cancel_alert_dialog).setOnClickListener(this);
            bottomButtons.findViewById(R.id.btn_choose_alert_dialog).setOnClickListener(this);

            // Header for alert dialog including Title and sub title
            inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View alertHeader = inflater.inflate(R.layout.item_language_header, null, false);

            // The title and subtitle views are found, but their text stays as the layout sets it.
            TextView titleText = (TextView) alertHeader.findViewById(R.id.tv_lang_title);
            TextView subtitleText = (TextView) alertHeader.findViewById(R.id.tv_lang_subtitle);

            // Displaying alert dialog only if the activity is not finishing
            if (!isFinishing() && alertdialog != null) {
                // Adding header into alert dialog
                alertdialog.setCustomTitle(alertHeader);
                alertdialog.show();
            }
        }

    }

    /**
     * onNewIntent getting invoke when Search option is clicked
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Check the intent action is for a clicked suggestion or a search
        if ("android.provider.Contacts.SEARCH_SUGGESTION_CLICKED".equals(intent.getAction())) {

            hideKeyboard();

            // Suggestion clicks and typed searches both open the search screen with SEARCH_KEY.
            // Empty or all-digit queries are refused with a toast.
            String searchkey = intent.getStringExtra(SearchManager.QUERY);
            if (searchkey != null && searchkey.length() != 0 && !isNumeric(searchkey)) {
                Intent searchIntent = new Intent(this, DynamicAdvanceSearchActivity.class);
                searchIntent.putExtra("SEARCH_KEY", searchkey);
                startActivity(searchIntent);
            } else {
                MiniMoviesToast.showShortToast(getString(R.string.please_enter_a_valid_search_option), context);
            }
            // Handles the search intent if search option selected from menu
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String searchkey = intent.getStringExtra(SearchManager.QUERY);

            // save the query to the recent suggestions
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
            // The query is saved before the check below, so refused queries also enter the recent
            // suggestions.
            suggestions.saveRecentQuery(searchkey, null);

            if (searchkey != null && searchkey.length() != 0 && !isNumeric(searchkey)) {
                Intent searchIntent = new Intent(this, DynamicAdvanceSearchActivity.class);
                searchIntent.putExtra("SEARCH_KEY", searchkey);
                startActivity(searchIntent);
            } else {
                MiniMoviesToast.showShortToast(getString(R.string.please_enter_a_valid_search_option), context);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts listening for user-type changes while the screen is in use; onDestroy removes the
        // listener.
        prefs.registerOnSharedPreferenceChangeListener(myPrefListner);

        // If home balance is enabled then only refresh the balance in the action bar
        if (SharedPrefrence.retrieveIsHomeBalance(this)) {
            // If balance is changed because of any transaction
            if (SharedPrefrence.retrieveIsBalanceChanged()) {
                // show balance
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate and startTimeHandler set up: the posted promotion check, the
        // preference listener and the interstitial object, when one was made.
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        prefs.unregisterOnSharedPreferenceChangeListener(myPrefListner);
        if (mFacebookInterstitialAd != null)
            mFacebookInterstitialAd.destroy();
        // The feeds' native ads are kept in one app-wide list, released with the main screen.
        FaceBookNativeAdsManager.onDestroyAll();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes the action that needed login: 1010 opens the playlist, 1011 opens watch later,
        // and 1027 handles the startup login. Request 1019 opens the packs list whatever the
        // result. For 1010 nothing happens without a token, while 1011 shows a login-cancelled
        // toast.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            if (!SharedPrefrence.getTokenID().isEmpty()) {
                openPlaylistActivity();
            }
        } else if (requestCode == 1027) { // Adding condition for handling Login Intro
            // A skippable login keeps the activity even when cancelled; otherwise any result but
            // RESULT_OK closes it.
            if (isLoginSkippable || resultCode == Activity.RESULT_OK) {

                // Display Pro Intro after login
                if(!SharedPrefrence.getUserType(getApplicationContext()).equalsIgnoreCase("premium") &&
                         SharedPrefrence.retrieveEnableProDialog(this)) {
                    showDialogForProIntro(false);
                }

            } else {
                finish();
            }
        } else if (requestCode == 1011) {
            if (!SharedPrefrence.getTokenID().isEmpty()) {
                openWatchlater();
            } else {
                MiniMoviesToast.showLongToast(getString(R.string.login_cancel), this);
            }

        } else if (requestCode == 1019) {
            startViewPacksListActivity();
        }
    }

    /**
     * Asks before opening login. OK starts RegisterActivity with the given request code, while
     * Cancel or a tap outside only closes the dialog.
     */
    private void showLoginDialog(final int requestcode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User confirmed so take him to the sign up screen
                showLoginActivity(MainActivity.this, requestcode);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setMessage(getString(R.string.login_required_msg));

        AlertDialog actionServicePermission = builder.create();
        actionServicePermission.setCanceledOnTouchOutside(true);

        actionServicePermission.show();
    }

    /**
     * Forwards both login flags to RegisterActivity and waits for its result under the given
     * request code; a failure to start it is only logged.
     */
    private void showLoginActivity(Activity activity, int requestcode) {

        Intent registerScreen = new Intent(activity, RegisterActivity.class);
        registerScreen.putExtra("isLoginRequired", isLoginRequired);
        registerScreen.putExtra("isLoginSkippable", isLoginSkippable);

        try {
            startActivityForResult(registerScreen, requestcode);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens or closes the start drawer with animation; it needs mDrawerLayout to have been set in
     * onCreate.
     */
    public void onDrawerOpenClose(boolean isOpen) {
        if (!isOpen)
            mDrawerLayout.closeDrawer(GravityCompat.START, true);
        else
            mDrawerLayout.openDrawer(GravityCompat.START, true);

    }

    /**
     * Only the phone-state code acts on a grant. A denial shows a toast and passes the result to
     * the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isPermitted(permissions, grantResults)) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE:
                    startTimeHandler();
                    break;
            }
        } else {
            Toast.makeText(this, R.string.perm_msg_denied, Toast.LENGTH_SHORT).show();
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the stored device id, or reads it once from TelephonyManager, hands it to
     * AppsFlyerLib and stores it. A SecurityException or any other failure returns an empty string
     * and stores nothing, so the next call tries again.
     */
    private String getDeviceID() {

        String deviceId = "";
        if (TextUtils.isEmpty(SharedPrefrence.retrieveDeviceId(this))) {
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                // This is to send IMEI to the AppsFlyer Server
                AppsFlyerLib.getInstance().setImeiData(deviceId);
            } catch (SecurityException e) {
                e.printStackTrace();
                return deviceId;
            } catch (Exception e) {
                return deviceId;
            }

            SharedPrefrence.storeDeviceId(deviceId, MainActivity.this);
        } else {
            deviceId = SharedPrefrence.retrieveDeviceId(this);
        }
        return deviceId;
    }

    /**
     * A null or empty token becomes an empty string, so the intent extra always holds a string.
     */
    private String getFireBaseId() {
        String firebaseId = FirebaseInstanceId.getInstance().getToken();
        if (firebaseId == null || firebaseId.isEmpty()) {
            firebaseId = "";
        }
        return firebaseId;
    }

    // Falls back to the Android ID when no advertising id is available
    private void getAdvertisementId() {
        // Loads the advertising id off the main thread
        AsyncTask<Void, Void, String> advertisingIdTask = new AsyncTask<Void, Void, String>() {
            // Runs loadAdvertisingId off the main thread; onPostExecute then runs
            // saveAdvertisingId on the main thread.
            @Override
            protected String doInBackground(Void... params) {
                return loadAdvertisingId(params);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                saveAdvertisingId(advertisingId);
            }

            // Any lookup failure leaves adInfo null. The NullPointerException from reading it is
            // caught, so advertId keeps its earlier value, which is null on first use.
            protected String loadAdvertisingId(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    advertId = adInfo.getId();
                    adInfo.isLimitAdTrackingEnabled();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }

            // Both branches store an id and then send the drawer request, so the screen loads
            // whether or not an advertising id exists.
            protected void saveAdvertisingId(String advertisingId) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    SharedPrefrence.storeAdvertisingId(advertisingId, MainActivity.this);
                    networkHitForNavItem();
                } else {
                    // The Android ID is also handed to AppsFlyerLib and stored as the advertising
                    // id, so the next launch skips this lookup.
                    androidId = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    AppsFlyerLib.getInstance().setAndroidIdData(androidId);
                    SharedPrefrence.storeAdvertisingId(androidId, MainActivity.this);
                    networkHitForNavItem();
                }
            }
        };

        advertisingIdTask.execute();
    }

    /**
     * A null title falls back to the app name; before the title view is found, nothing happens.
     */
    public void setMainTitle(String title) {
        if (mainTitle != null) {
            if (null == title) {
                mainTitle.setText(getString(R.string.app_name));
            } else {
                mainTitle.setText(title);
            }
        }
    }

    /**
     * One handler serves the go-pro button, the error view's retry and the two language dialog
     * buttons, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_go_pro:
                startViewPacksListActivity();
                break;
            // Responding to Error layout retry
            case R.id.ll_no_network_view:
                // Retry sends the drawer request again; the error view stays visible until a
                // drawer reply hides it.
                networkHitForNavItem();
                break;

            case R.id.btn_choose_alert_dialog:
                // Saves the code at languageSelectedPos from languageItems, which matches the
                // dialog rows because both dialog callers build it from that same list.
                if (alertdialog != null && alertdialog.isShowing()) {
                    // stored language to shared memory
                    SharedPrefrence.setPreferLanguage(this, languageItems.get(languageSelectedPos).getCode());

                    if (alertdialog != null && alertdialog.isShowing())
                        alertdialog.cancel();
                }
                break;

            case R.id.btn_cancel_alert_dialog:
                // to close dialog if user is already on Alert Dialog
                if (alertdialog != null && alertdialog.isShowing())
                    alertdialog.cancel();
                break;
        }
    }

    /**
     * Opens the pack web page with the URL and the appendToken value as extras; if the activity is
     * missing, that is only logged.
     */
    private void startViewPacksActivity(String url, String appendToken) {
        Intent webViewActivity = new Intent(this, OpenPackWebViewActivity.class);
        webViewActivity.putExtra("URL", url);
        webViewActivity.putExtra("appendToken", appendToken);

        try {
            startActivity(webViewActivity);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the subscription packs list; the go-pro button, the drawer and request 1019 all lead
     * here.
     */
    private void startViewPacksListActivity() {
        Intent packsIntent = new Intent(this, SubscriptionPackActivity.class);

        try {
            startActivity(packsIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called back by ProIntroDialog, which receives this activity through setOpenBillingPage in
     * showDialogForProIntro.
     */
    @Override
    public void openBillingPage(String url, String token) {
        startViewPacksActivity(url, token);
    }
}
