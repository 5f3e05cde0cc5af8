/*
 * Drives a paged, server-described content feed inside a RecyclerView, and leaves the actual
 * request to subclasses through doNetworkRequestForPage. A request starts from onViewCreated, from
 * the end-of-list scroll check, from the retry view, or from refreshData, and each start sets
 * isLoading. onResponse parses the JSON with Jackson into a DynamicResponse, and consume then
 * applies paging, banner ads, balance and login state before appending the sections to the
 * adapter. The adapter reports taps, tracking events and point deductions back through onAction,
 * onTrack and calculateRemainingPoints, and onAction opens the matching screen for each action
 * type. Errors choose between a full-screen error view, used while the adapter is empty, and a
 * message, used while content is shown.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.Connectivity;
import com.facebook.ads.AdView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.NavigationActivity;
import com.zalveza.first.cut.activity.RegisterActivity;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.ChannelActivity;
import com.zalveza.first.cut.dynamic.activity.ChannelSeriesActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicAdvanceSearchActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicCategoryActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicChannelListActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicOfflineActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicRecommendedPopularActivity;
import com.zalveza.first.cut.dynamic.activity.OpenPackWebViewActivity;
import com.zalveza.first.cut.dynamic.adapters.DynamicAdapter;
import com.zalveza.first.cut.dynamic.listeners.DynamicActionListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicPointsCalculationListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicTrackingListener;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.dynamic.models.DynamicResponse;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.dynamic.models.Track;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.monetization.BannerAdManager;
import com.zalveza.first.cut.monetization.DFPBannerAdsManager;
import com.zalveza.first.cut.monetization.FacebookBannerAdsManager;
import com.zalveza.first.cut.monetization.MobFoxBannerAdsManager;
import com.zalveza.first.cut.monetization.NativeAdManager;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseDynamicFragment extends BaseFragment implements View.OnClickListener, DynamicActionListener, DynamicPointsCalculationListener, DynamicTrackingListener {

    public static final int DYNAMIC_REQ = 999;
    RecyclerView recyclerView;
    DynamicAdapter adapter;
    ActionManager actionManager;
    /**
     * currentPage is the page number the server last reported. nextPage is the page the next
     * scroll, retry or first load asks for, and a value of 0 stops scroll paging.
     */
    int currentPage = 0;
    int nextPage = 1;
    /**
     * Set by sendNetworkRequest and cleared only in onResponse and onErrorResponse, so the scroll
     * listener cannot start a second request while one is pending.
     */
    boolean isLoading = false;
    private ProgressBar progressBar;
    private TextView noVideoTV;
    private LinearLayout networkErrorView;
    private FacebookBannerAdsManager facebookBannerAdsManagerBottom;
    private FacebookBannerAdsManager facebookBannerAdsManagerTop;
    private DFPBannerAdsManager dfpBannerAdsManagerBottom;
    private DFPBannerAdsManager dfpBannerAdsManagerTop;
    private Snackbar offlineErrorSnackbar;
    private AdView facebookTopBannerAdView;
    private PublisherAdView dfpTopBannerAdView;
    private AdView facebookBottomBannerAdView;
    private PublisherAdView dfpBottomBannerAdView;
    private MobFoxBannerAdsManager mobFoxBannerAdsManagerBottom;
    private MobFoxBannerAdsManager mobFoxBannerAdsManagerTop;
    private HashMap<String, Object> pageInfo;
    private boolean isLoginRequired;
    /**
     * Points balance taken from the last response's pageInfo, reduced locally by
     * calculateRemainingPoints, and written to shared preferences each time it changes.
     */
    public int balance;
    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener myPrefListner;
    private String preferLanguage;
    /**
     * Opaque map from the last response's "page" object, handed back unchanged with the next
     * request. It is null before the first response, and refreshData does not clear it, so a
     * refresh resends the last page's map.
     */
    private HashMap<String, Object> serverParams;
    private String ytToken;

    public BaseDynamicFragment() {
        hideNoVideoView();
    }
    /**
     * Subclasses issue the request for the given page and must route the result to onResponse or
     * onErrorResponse, because only those clear isLoading.
     */
    public abstract void doNetworkRequestForPage(int page, HashMap<String, Object> serverParams, String language);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets this fragment as its dialog controller and as its action, tracking and
        // points listener, so taps on rows come back to onAction, onTrack and
        // calculateRemainingPoints.
        actionManager = ActionManager.newInstance(getNetworkManager(getContext()));
        adapter = new DynamicAdapter(actionManager);
        adapter.setDialogController(this);
        adapter.setActionListener(this);
        adapter.setTrackingListener(this);
        adapter.setDynamicPointsCalculationListener(this);
        adapter.setImageRequestManager(getImageRequestManager(getActivity()));
        adapter.setNetworkManager(getNetworkManager(getActivity()));
        // The first request after creation asks for page 1, whose response clears the adapter in
        // consume.
        nextPage = 1;


        prefs = getActivity().getSharedPreferences("MiniMovies", Context.MODE_PRIVATE);

        // Only a change to the saved language key reloads the feed; sendNetworkRequest reads the
        // preferred language on every call, so the reload uses the new value. The listener is
        // registered in onResume.
        myPrefListner = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("PREF_SAVED_LANGUAGE")) {
                    refreshData();
                }
            }
        };
    }

    /**
     * Resets paging and asks for page 1. Old items stay visible until the response arrives,
     * because consume clears the adapter only when the server reports page 1.
     */
    public void refreshData() {
        nextPage = 1;
        currentPage = 0;
        showLoader();
        sendNetworkRequest(nextPage);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView and adapter must be attached before the first request is sent, so that
        // consume has a list to fill.
        setupRv();
        progressBar = getView().findViewById(R.id.progress_loader);
        noVideoTV = getView().findViewById(R.id.tv_no_video_found);
        networkErrorView = getView().findViewById(R.id.ll_no_network_view);
        networkErrorView.setOnClickListener(this);
        showLoader();
        hideNoVideoView();
        hideNetworkErrorView();
        // The first load uses nextPage, which is 1 after onCreate, and the loader shown above
        // stays up until onResponse or onErrorResponse hides it.
        sendNetworkRequest(nextPage);
    }

    /**
     * The null checks let loader and error helpers run before onViewCreated has looked up the
     * views, in which case they do nothing.
     */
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

    /**
     * Pauses every ad manager that has been created. Each one exists only after a response asked
     * for that banner.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (facebookBannerAdsManagerTop != null) {
            facebookBannerAdsManagerTop.onPauseAll();
        }
        if (dfpBannerAdsManagerTop != null) {
            dfpBannerAdsManagerTop.onPauseAll();
        }
        if (facebookBannerAdsManagerBottom != null) {
            facebookBannerAdsManagerBottom.onPauseAll();
        }
        if (dfpBannerAdsManagerBottom != null) {
            dfpBannerAdsManagerBottom.onPauseAll();
        }
        if (mobFoxBannerAdsManagerTop != null) {
            mobFoxBannerAdsManagerTop.onPauseAll();
        }
        if (mobFoxBannerAdsManagerBottom != null) {
            mobFoxBannerAdsManagerBottom.onPauseAll();
        }
    }

    /**
     * The views are gone after this call, but the managers are only paused here; onDestroy
     * releases the Facebook and DFP ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (facebookBannerAdsManagerTop != null) {
            facebookBannerAdsManagerTop.onPauseAll();
        }
        if (dfpBannerAdsManagerTop != null) {
            dfpBannerAdsManagerTop.onPauseAll();
        }
        if (facebookBannerAdsManagerBottom != null) {
            facebookBannerAdsManagerBottom.onPauseAll();
        }
        if (dfpBannerAdsManagerBottom != null) {
            dfpBannerAdsManagerBottom.onPauseAll();
        }
    }

    /**
     * Ad rows store their ad manager as the row view's tag, and a detached row tells that manager.
     * The two separate checks call both hooks when a tag implements both types.
     */
    private void setAdPauseListener() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Object viewTag = view.getTag();
                if (viewTag instanceof NativeAdManager) {
                    NativeAdManager nativeAdManager = (NativeAdManager) viewTag;
                    nativeAdManager.onViewDetached();
                }
                if (viewTag instanceof BannerAdManager) {
                    BannerAdManager bannerAdManager = (BannerAdManager) viewTag;
                    bannerAdManager.onViewDetached();
                }

            }
        });
    }

    protected void setupRv() {
        recyclerView = getView().findViewById(R.id.rvDynamic);
        recyclerView.setLayoutManager(getLayoutManager());
        setAdPauseListener();
        recyclerView.setAdapter(adapter);
        // setOnScrollListener replaces any listener set earlier rather than adding one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager.getChildCount() > 0) {
                    // The last attached child gives the last visible position. With 20 items and
                    // the last child at position 19, the end is reached and nextPage is requested,
                    // unless nextPage is 0 or a request is already pending.
                    int lastVisibleItemPosition = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
                    int totalItemCount = adapter.getItemCount();
                    boolean hasReachedEndOfList = lastVisibleItemPosition == (totalItemCount - 1);
                    if (hasReachedEndOfList && nextPage != 0 && !isLoading) {
                        // sendNetworkRequest sets isLoading at once, so further scroll events
                        // during this request skip this block.
                        sendNetworkRequest(nextPage);
                        hideNetworkErrorView();
                        showLoader();
                    }
                }
            }
        });
    }

    @NonNull
    public LinearLayoutManager getLayoutManager() {
        // A three-span grid in which view types equal layout resource ids. Series cast cells take
        // one span each, three to a row, and every other row takes all three spans. The declared
        // return type is LinearLayoutManager, which GridLayoutManager extends.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == R.layout.item_dynamic_series_cast) {
                    return 1;
                }
                return 3;
            }
        });
        return layoutManager;
    }

    @Override
    public void onResponse(JSONObject object, Request request) {
        super.onResponse(object, request);
        // A null body leaves the loader visible and only clears isLoading.
        if (object != null) {
            hideLoader();
            hideNetworkErrorView();
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // Jackson reports parse and mapping failures as IOException subtypes, so a
                // malformed body shows the server error message instead of throwing.
                DynamicResponse response = objectMapper.readValue(object.toString(), DynamicResponse.class);
                consume(response);
            } catch (IOException e) {
                e.printStackTrace();
                onErrorCheckData(getString(R.string.server_error));
            }
        }
        isLoading = false;
    }

    /**
     * Each banner loader builds its manager at most once per fragment, skips an empty ad unit, and
     * skips when the layout has no such container. Later pages therefore never add a second
     * banner. Bottom banners use banner_container_rv and top banners use banner_container_rv_top.
     */
    private void loadFacebookBannerBottomAd(String adUnit) {
        if (!TextUtils.isEmpty(adUnit) && facebookBannerAdsManagerBottom == null) {
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.banner_container_rv);
            if (adContainer != null) {
                facebookBannerAdsManagerBottom = new FacebookBannerAdsManager(adContainer, adUnit);
            }
        }
    }

    private void loadFacebookBannerTopAd(String adUnit) {
        if (!TextUtils.isEmpty(adUnit) && facebookBannerAdsManagerTop == null) {
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.banner_container_rv_top);
            if (adContainer != null) {
                facebookBannerAdsManagerTop = new FacebookBannerAdsManager(adContainer, adUnit);
            }
        }
    }

    private void loadDfpBannerBottomAd(String adUnit) {
        if (!TextUtils.isEmpty(adUnit) && dfpBannerAdsManagerBottom == null) {
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.banner_container_rv);
            if (adContainer != null) {
                dfpBannerAdsManagerBottom = new DFPBannerAdsManager(adContainer, adUnit);
            }
        }
    }

    private void loadDfpBannerTopAd(String adUnit) {
        if (!TextUtils.isEmpty(adUnit) && dfpBannerAdsManagerTop == null) {
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.banner_container_rv_top);
            if (adContainer != null) {
                dfpBannerAdsManagerTop = new DFPBannerAdsManager(adContainer, adUnit);
            }
        }
    }

    /**
     * Applies one page of the server response. The "page" map must hold Integer values under
     * "current" and "next", or the casts below throw. A null sections array shows the empty view
     * and leaves paging and adapter state untouched. An empty array still updates paging and is
     * appended; it shows the empty view only as page 1. Any other page, or one with sections,
     * hides it.
     */
    protected void consume(DynamicResponse response) {

        if (response.getSections() == null) {
            // Search suggestion fragments never show the empty-result view. With null sections,
            // paging stays unchanged, so the next scroll asks for the same nextPage again.
            if (!(this instanceof DynamicSearchSuggestionFragment)) {
                showNoVideoView();
            }
        } else {
            if ((response.getSections().length == 0) && (Integer) response.getPage().get("current") == 1
                    && !(this instanceof DynamicSearchSuggestionFragment)) {
                showNoVideoView();
            } else {
                hideNoVideoView();
            }
            /**
             * clear existing data only if it is from the subscription pack
             */
            if (this instanceof DynamicSubscripotionPackFragment) {
                // A subscription pack fragment keeps only the latest page: every response replaces
                // the list.
                adapter.clearAllExistingData();
            }
            currentPage = (Integer) response.getPage().get("current");
            // Page 1 replaces the list, which is how refreshData and the language change discard
            // old items.
            if (currentPage == 1) {
                adapter.clearAllExistingData();
            }
            // The server marks the last page with next equal to 0, which stops the scroll listener
            // from paging further.
            nextPage = (Integer) response.getPage().get("next");
            serverParams = (HashMap<String, Object>) response.getPage().get("serverParams");

            HashMap<String, Object> pageInfo = response.getPageInfo();
            if (pageInfo != null) {

                // The instanceof check guards the cast, so a missing flag or one that is not a
                // Boolean shows no banner. The stored choice string is compared case-insensitively
                // against dfp_banner, facebook_banner and mobfox_banner, and any other value loads
                // nothing.
                if (pageInfo.get("showTopBanner") instanceof Boolean) {
                    Boolean showTopBanner = (Boolean) pageInfo.get("showTopBanner");
                    if (showTopBanner != null && showTopBanner) {
                        if (SharedPrefrence.getTopBannerAdChoice(getActivity()).equalsIgnoreCase("dfp_banner")) {
                            loadDfpBannerTopAd(SharedPrefrence.getTopBannerAdUnitDfp(getActivity()));
                        } else if (SharedPrefrence.getTopBannerAdChoice(getActivity()).equalsIgnoreCase("facebook_banner")) {
                            loadFacebookBannerTopAd(SharedPrefrence.getTopBannerAdUnitFacebook(getActivity()));
                        } else if (SharedPrefrence.getTopBannerAdChoice(getActivity()).equalsIgnoreCase("mobfox_banner")) {
                            loadMobFoxBannerTopAd(SharedPrefrence.getTopBannerAdUnitMobFox(getActivity()));
                        }

                    }
                }

                if (pageInfo.get("showBottomBanner") instanceof Boolean) {
                    Boolean showBottomBanner = (Boolean) pageInfo.get("showBottomBanner");
                    if (showBottomBanner != null && showBottomBanner) {
                        // The dfp check stands apart from the facebook and mobfox chain, but one
                        // choice string can equal at most one of these values, so at most one
                        // bottom loader runs.
                        if (SharedPrefrence.getBottomBannerAdChoice(getActivity()).equalsIgnoreCase("dfp_banner")) {
                            loadDfpBannerBottomAd(SharedPrefrence.getBottomBannerAdUnitDfp(getActivity()));
                        }
                        if (SharedPrefrence.getBottomBannerAdChoice(getActivity()).equalsIgnoreCase("facebook_banner")) {
                            loadFacebookBannerBottomAd(SharedPrefrence.getBottomBannerAdUnitFacebook(getActivity()));
                        } else if (SharedPrefrence.getBottomBannerAdChoice(getActivity()).equalsIgnoreCase("mobfox_banner")) {
                            loadMobFoxBannerBottomAd(SharedPrefrence.getBottomBannerAdUnitMobFox(getActivity()));
                        }
                    }
                }

                // A missing balance keeps the previous value, which is still written to
                // preferences below.
                if (pageInfo.get("balance") != null) {
                    balance = (Integer) pageInfo.get("balance");
                }
                SharedPrefrence.setBalance(getActivity(), balance);

                // userType is stored even when absent, as null. isLoginRequired changes only when
                // the key is present, so a true value stays in force for later pages that omit it.
                String userType = (String) pageInfo.get("userType");
                if (pageInfo.get("isLoginRequired") != null)
                    isLoginRequired = (Boolean) pageInfo.get("isLoginRequired");
                if (isLoginRequired && SharedPrefrence.getTokenID().isEmpty()) {
                    // Opens the register screen with request code 1027 when login is required and
                    // no token is saved. onActivityResult here refreshes only for the pack
                    // screen's code, so this result alone does not reload the page.
                    showLoginActivity(getContext(), 1027);
                }
                SharedPrefrence.setUSerType(getActivity(), userType);

            }
            // Appends after any clearing above, so page 1 and subscription pack responses end up
            // holding only the new sections.
            adapter.appendResponse(response);
        }
    }

    private void loadMobFoxBannerBottomAd(String adUnit) {
        if (!TextUtils.isEmpty(adUnit) && mobFoxBannerAdsManagerBottom == null) {
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.banner_container_rv);
            if (adContainer != null) {
                mobFoxBannerAdsManagerBottom = new MobFoxBannerAdsManager(adContainer, adUnit);
            }
        }
    }

    private void loadMobFoxBannerTopAd(String adUnit) {
        if (!TextUtils.isEmpty(adUnit) && mobFoxBannerAdsManagerTop == null) {
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.banner_container_rv_top);
            if (adContainer != null) {
                mobFoxBannerAdsManagerTop = new MobFoxBannerAdsManager(adContainer, adUnit);
            }
        }
    }

    /**
     * The context is used only to build the intent. Any failure to start the screen is printed and
     * ignored, which leaves the fragment as it was.
     */
    private void showLoginActivity(Context context, int code) {
        Intent loginIntent = new Intent(context, RegisterActivity.class);
        loginIntent.putExtra("isLoginRequired", isLoginRequired);
        try {
            startActivityForResult(loginIntent, code);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isLoading is cleared last, so scrolling can retry the same nextPage after a failure. The
     * empty-result view is hidden so it does not overlap the error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        hideLoader();
        showErrorFragment(error);
        hideNoVideoView();
        isLoading = false;
    }

    /**
     * With no items shown, the full-screen error view appears with the message in its text. With
     * items shown, only a message appears and the list stays. A null adapter does nothing.
     */
    private void onErrorCheckData(String errorMessage) {
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                showNetworkErrorView();
                ((TextView) getView().findViewById(R.id.tv_networkErrorTV)).setText(errorMessage);
            } else {
                showMessage(errorMessage);
            }
        }
    }

    private void showErrorFragment(VolleyError error) {
        // A 504 while the device reports no connection counts as offline. It shows the no-internet
        // error plus an indefinite snackbar whose action opens the offline downloads screen, and
        // hideNetworkErrorView dismisses it on the next retry or response.
        if (error.networkResponse != null && error.networkResponse.statusCode == 504 && !Connectivity.isConnected(getContext())) {
            onErrorCheckData(getString(R.string.network_error_no_internet));
            offlineErrorSnackbar = Snackbar.make(getView(), R.string.network_error_no_internet, Snackbar.LENGTH_INDEFINITE);
            offlineErrorSnackbar.setAction(R.string.offline, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), DynamicOfflineActivity.class);
                    intent.putExtra("Title", getString(R.string.offline));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).show();
        } else if (error instanceof NetworkError || error instanceof TimeoutError) {
            onErrorCheckData(getString(R.string.network_error_no_internet));
        } else if (error instanceof ServerError || error instanceof ParseError || error instanceof AuthFailureError) {
            onErrorCheckData(getString(R.string.server_error));
        } else {
            onErrorCheckData(getString(R.string.unknown_server_error));
        }
    }

    private void showNetworkErrorView() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkErrorView() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
        if (offlineErrorSnackbar != null) {
            offlineErrorSnackbar.dismiss();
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

    @Override
    public void updateUi() {
    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {
    }
  /**
   * Every request path goes through here, so isLoading is set and the current preferred language
   * is read each time.
   */
  public void sendNetworkRequest(int pageNumber){
        isLoading = true;
      preferLanguage =  SharedPrefrence.getPreferLanguage(getActivity());
        doNetworkRequestForPage(pageNumber, serverParams,preferLanguage);
    }
    /**
     * Dispatches on the action's type string. A null action, a null type or an unknown type does
     * nothing. The video, channel, channelCategory, buyBannerPackClick and series types need a
     * connection; category, recommandedPopular, channelList, search and watchHistory start without
     * checking.
     */
    @Override
    public void onAction(Target action) {
        if (action == null || action.getType() == null) {
            return;
        }
        switch (action.getType()) {
            case "video":
                if (Network.isConnectedToInternet()) {
                    openVideoPlayer(action);
                } else if (!TextUtils.isEmpty(action.getContentId())) {
                    // Offline, a video still opens when its content id matches a stored download
                    // record. A missing or non-numeric id shows the no-internet message instead.
                    DynamicOfflineVideoRecord existingRecord = getDownloadRecord(action.getContentId());
                    if (existingRecord != null) { //handle offline case
                        openVideoPlayer(action);
                    } else {
                        showMessage(getString(R.string.internet_not_avail));
                    }
                } else {
                    showMessage(getString(R.string.internet_not_avail));
                }
                break;
            case "channel":
                if (Network.isConnectedToInternet()) {
                    startChannelActivity(action);
                } else {
                    showMessage(getString(R.string.internet_not_avail));
                }
                break;

            case "category":
                startCategoryActivity(action);
                break;

            case "channelCategory":
                if (Network.isConnectedToInternet()) {
                    startChannelCategoryActivity(action);
                } else {
                    showMessage(getString(R.string.internet_not_avail));
                }
                break;


            case "recommandedPopular":
                startRecommendedPopularActivity(action);
                break;

            case "buyBannerPackClick":
                if (Network.isConnectedToInternet()) {
                    startBuyBannerPackActivity(action);
                } else {
                    showMessage(getString(R.string.internet_not_avail));
                }
                break;

            case "channelList":
                startChannelListActivity(action);
                break;

            case "series":
                if (Network.isConnectedToInternet()) {
                    startChannelSeriesActivity(action);
                } else {
                    showMessage(getString(R.string.internet_not_avail));
                }
                break;

            case "search":
                Intent start = null;
                // Search opens only when params exist and hold a non-empty title, which is passed
                // as SEARCH_KEY.
                if (action.getParams() != null) {
                    start = new Intent(getActivity(), DynamicAdvanceSearchActivity.class);
                    start.setAction("com.zalveza.first.cut.search");
                    start.putExtra("SEARCH_KEY", (String) action.getParams().get("title"));

                    if (!TextUtils.isEmpty((String) action.getParams().get("title")))
                        try {
                            startActivity(start);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                }
                break;

            case "watchHistory":
                startActivity(new Intent(getActivity(), NavigationActivity.class).putExtra("Navigation", "WATCH_HISTORY"));
        }
    }

    /**
     * This helper and the other start helpers below read the title from getParams, so these action
     * types need non-null params.
     */
    private void startChannelListActivity(Target action) {
        String title = (String) action.getParams().get("title");
        Intent start = new Intent(getActivity(), DynamicChannelListActivity.class);
        start.putExtra("CATEGORY_ID", action.getContentId());
        start.putExtra("TITLE", title);
        startActivity(start);
    }

    private void startRecommendedPopularActivity(Target action) {
        String title = (String) action.getParams().get("title");
        Intent start = new Intent(getActivity(), DynamicRecommendedPopularActivity.class);
        start.putExtra("CATEGORY_ID", action.getContentId());
        start.putExtra("TITLE", title);
        startActivity(start);
    }

    /**
     * A "resultBack" of true starts the pack screen with request code 1020 so the result comes
     * back to this fragment, which then refreshes its page.
     */
    private void startBuyBannerPackActivity(Target action) {
        HashMap<String, Object> params = action.getParams();
        Intent intent = new Intent(getActivity(), OpenPackWebViewActivity.class);
        intent.putExtra("URL", (String) params.get("packUrl"));
        intent.putExtra("appendToken", (String) params.get("appendToken"));
        // A resultBack flag that is absent or not a Boolean opens the pack screen without asking
        // for a result.
        if (params.get("resultBack") instanceof Boolean) {
            Boolean resultBack = (Boolean) params.get("resultBack");
            if (resultBack != null && resultBack) {
                intent.putExtra("resultBack", true);
                startActivityForResult(intent, AppSettings.SERVICE_URL.openWebViewReqCode);
            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pack screen's request code reloads the page from page 1, so a purchase made
        // there is reflected.
        if (requestCode == AppSettings.SERVICE_URL.openWebViewReqCode) {
            refreshData();
        }
    }

    private void startCategoryActivity(Target action) {
        String title = (String) action.getParams().get("title");
        Intent start = new Intent(getActivity(), DynamicCategoryActivity.class);
        start.putExtra("CATEGORY_ID", action.getContentId());
        start.putExtra("TITLE", title);
        startActivity(start);
    }

    /**
     * Opens the same category screen as the category type. It also passes the full params map
     * under "HashMap" and repeats the category id inside the bundle.
     */
    private void startChannelCategoryActivity(Target action) {
        HashMap<String, Object> params = action.getParams();
        String title = (String) params.get("title");
        Intent start = new Intent(getActivity(), DynamicCategoryActivity.class);
        start.putExtra("CATEGORY_ID", action.getContentId());
        start.putExtra("TITLE", title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", params);
        bundle.putString("CATEGORY_ID", action.getContentId());
        start.putExtras(bundle);
        startActivity(start);
    }

    private void startChannelActivity(Target action) {
        String title = (String) action.getParams().get("title");
        Intent start = new Intent(getActivity(), ChannelActivity.class);
        start.putExtra("ContentId", action.getContentId());
        start.putExtra("TITLE", title);
        startActivity(start);
    }

    private void startChannelSeriesActivity(Target action) {
        Intent start = new Intent(getContext(), ChannelSeriesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", action.getParams());
        bundle.putSerializable("ContentId", action.getContentId());
        start.putExtras(bundle);
        startActivity(start);
    }

    /**
     * Source priority is DASH, then YouTube, then MP4, and with none of them a DASH launch with an
     * empty URL. For example, params holding both videoYoutube and videoMp4 pick YouTube. If that
     * URL has no youtube query parameter, nothing opens and MP4 is not tried.
     */
    private void openVideoPlayer(Target action) {
        HashMap<String, Object> params = action.getParams();
        String mp4Url = (String) params.get("videoMp4");
        String dashUrl = (String) params.get("videoDash");
        String ytUrl = (String) params.get("videoYoutube");
        if (dashUrl != null && !dashUrl.isEmpty()) {
            String id = action.getContentId();
            String url = (String) params.get("videoDash");
            Utility.openDynamicVideoActivity(getActivity(), id, "ONLINE", url, "DASH", "inHouse", "");
        }else if (ytUrl != null && !ytUrl.isEmpty()) {
            String id = action.getContentId();
            String url = (String) params.get("videoYoutube");
            String youTubeContentId = getYTContentIdFromUrl(url);
            if(youTubeContentId!=null)
                Utility.openDynamicVideoActivity(getActivity(), id, "ONLINE", url, "YOUTUBE", "youTube",youTubeContentId);

        }else if (mp4Url != null && !mp4Url.isEmpty()) {
            String id = action.getContentId();
            String url = (String) params.get("videoMp4");
            Utility.openDynamicVideoActivity(getActivity(), id, "ONLINE", url, "MP4", "inHouse", "");
        } else {
            String id = action.getContentId();
            Utility.openDynamicVideoActivity(getActivity(), id, "ONLINE", "", "DASH", "inHouse", "");
        }
    }

    /**
     * Reads the "youtube" query parameter, so a URL whose query contains youtube=abc gives abc,
     * and a URL without that parameter gives null.
     */
    private String getYTContentIdFromUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("youtube");
    }

    @Override
    public void onTrack(Track[] tracks) {

        // Tracks without a name are skipped. A named track's params go to the tracker as they are,
        // including null.
        if (tracks == null || tracks.length == 0) {
            return;
        }
        EventTrackerHelper trackerHelper = EventTrackerHelper.getInstance();
        for (Track track : tracks) {
            HashMap<String, Object> paramsMap = track.getParam();
            if (!TextUtils.isEmpty(track.getName())) {
                trackerHelper.trackHashMap(track.getName(), paramsMap);
            }
        }
    }

    @Override
    public void hideLoader() {
        hideProgressBar();
    }

    @Override
    public void showLoader() {
        showProgressBar();
    }

    @Override
    public void onClick(View v) {
        // The retry tap asks again for the same nextPage. Unlike the scroll listener, it does not
        // check isLoading.
        if (v.getId() == R.id.ll_no_network_view) {
            sendNetworkRequest(nextPage);
            showLoader();
            hideNetworkErrorView();
        }

    }

    @Override
    public boolean onHandleBackPress() {
        // Pending actions are cancelled before normal back handling runs.
        actionManager.cancelAllActions();
        return super.onHandleBackPress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on every resume and removed only in onDestroy. Registering
        // the same listener again has no effect, and the field keeps it reachable, since
        // SharedPreferences holds listeners weakly.
        prefs.registerOnSharedPreferenceChangeListener(myPrefListner);
        if (dfpBannerAdsManagerTop != null) {
            dfpBannerAdsManagerTop.onResumeAll();
        }
        if (dfpBannerAdsManagerBottom != null) {
            dfpBannerAdsManagerBottom.onResumeAll();
        }
        if (mobFoxBannerAdsManagerTop != null) {
            mobFoxBannerAdsManagerTop.onResumeAll();
        }
        if (mobFoxBannerAdsManagerBottom != null) {
            mobFoxBannerAdsManagerBottom.onResumeAll();
        }
    }

    /**
     * Removes the language listener and releases the Facebook and DFP banner managers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(myPrefListner);
        if (facebookBannerAdsManagerTop != null) {
            facebookBannerAdsManagerTop.onDestroyAll();
        }
        if (dfpBannerAdsManagerTop != null) {
            dfpBannerAdsManagerTop.onDestroyAll();
        }
        if (facebookBannerAdsManagerBottom != null) {
            facebookBannerAdsManagerBottom.onDestroyAll();
        }
        if (dfpBannerAdsManagerBottom != null) {
            dfpBannerAdsManagerBottom.onDestroyAll();
        }

    }

    @Override
    public int calculateRemainingPoints(int pointsToDeduct) {
        if (balance == 0) {
            return 0;
        } else {
            if (balance >= pointsToDeduct) {
                balance = balance - pointsToDeduct;
            } else {
                showMessage(getString(R.string.insufficient_balance_for_subscription));
            }
            SharedPrefrence.setBalance(getActivity(), balance);
            return balance;
        }
    }

    /**
     * Looks up a stored download by its numeric id. A null or non-numeric id throws
     * NumberFormatException inside Long.parseLong, which is caught, so the method returns null as
     * it does for an id with no record.
     */
    public static DynamicOfflineVideoRecord getDownloadRecord(String id) {
        DynamicOfflineVideoRecord record = null;
        try {
            record = DynamicOfflineVideoRecord.findById(DynamicOfflineVideoRecord.class, Long.parseLong(id));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return record;

    }


}
