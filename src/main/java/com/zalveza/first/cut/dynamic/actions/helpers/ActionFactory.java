/*
 * Turns a server-described action into a BaseAction. The action-type string picks a concrete
 * Builder, and a per-type helper copies values from the params map onto it. The shared track array
 * is then attached and build produces the result. Some helpers check params for null and check
 * each key before casting, so every key is optional for them. Others read keys directly and
 * therefore need a non-null map holding correctly typed values.
 */
package com.zalveza.first.cut.dynamic.actions.helpers;

import com.zalveza.first.cut.dynamic.actions.AddToPlaylistVideoAction;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.ChannelShareAction;
import com.zalveza.first.cut.dynamic.actions.CodaPayAction;
import com.zalveza.first.cut.dynamic.actions.DislikeVideoAction;
import com.zalveza.first.cut.dynamic.actions.FacebookNotificationAction;
import com.zalveza.first.cut.dynamic.actions.InAppNotificationAction;
import com.zalveza.first.cut.dynamic.actions.LikeVideoAction;
import com.zalveza.first.cut.dynamic.actions.MobileOperatorPayAction;
import com.zalveza.first.cut.dynamic.actions.OfflineVideoAction;
import com.zalveza.first.cut.dynamic.actions.OpenArtistPageInfoAction;
import com.zalveza.first.cut.dynamic.actions.OpenChannelAction;
import com.zalveza.first.cut.dynamic.actions.OpenGoProBigVideoBannerAction;
import com.zalveza.first.cut.dynamic.actions.OpenLanguageDialogAction;
import com.zalveza.first.cut.dynamic.actions.OpenPackDetailsAction;
import com.zalveza.first.cut.dynamic.actions.OpenSeriesAction;
import com.zalveza.first.cut.dynamic.actions.OpenSubscribePack;
import com.zalveza.first.cut.dynamic.actions.OpenVideoAction;
import com.zalveza.first.cut.dynamic.actions.PayPerVideoAction;
import com.zalveza.first.cut.dynamic.actions.PaytmPayAction;
import com.zalveza.first.cut.dynamic.actions.RemoveSearchHistoryAction;
import com.zalveza.first.cut.dynamic.actions.RemoveWatchHistoryClickAction;
import com.zalveza.first.cut.dynamic.actions.SelectLanguageActionFromList;
import com.zalveza.first.cut.dynamic.actions.ShareVideoAction;
import com.zalveza.first.cut.dynamic.actions.SubscribeChannelAction;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.dynamic.models.Track;

import java.util.HashMap;

public class ActionFactory {

    /**
     * Convenience overload that unpacks a Target's type, content id, params and tracks into the
     * main overload.
     */
    public static BaseAction getAction(Target target, ActionManager actionManager) {

        return getAction(target.getType() , target.getContentId() , target.getParams() , target.getTrack() , actionManager);

    }

    /**
     * The switch matches exact, case-sensitive values from Actions. A null actionName throws
     * NullPointerException, and an unmatched one leaves builder null, so the method returns null.
     * Types with no helper call ignore params entirely.
     */
    public static BaseAction getAction(String actionName, String contentId, HashMap<String, Object> params, Track[] tracks, ActionManager actionManager) {

        BaseAction.Builder builder = null;
        switch (actionName) {
            case Actions.OPEN_VIDEO:
                OpenVideoAction.Builder openVideoBuilder = new OpenVideoAction.Builder(contentId, actionManager);
                builder = openVideoBuilder;
                prepareVideoAction(params, openVideoBuilder);

                break;

            case Actions.SELECT_LANGUAGE:

                SelectLanguageActionFromList.Builder selectLangIntentActionBuilder = new SelectLanguageActionFromList.Builder(contentId, actionManager);
                builder = selectLangIntentActionBuilder;
                prepareLanguageAction(params, selectLangIntentActionBuilder);
                break;

            case Actions.ShOW_MORE_LANG:

                OpenLanguageDialogAction.Builder openLanguageDialogActionBuilder = new OpenLanguageDialogAction.Builder(contentId, actionManager);
                builder = openLanguageDialogActionBuilder;
                break;
            case Actions.REMOVE_WATCH_HISTORY_CLICK:

                RemoveWatchHistoryClickAction.Builder removeWatchHistoryClickActionBuilder = new RemoveWatchHistoryClickAction.Builder(contentId, actionManager);
                builder = removeWatchHistoryClickActionBuilder;
                break;
            case Actions.OPEN_SERIES:

                OpenSeriesAction.Builder openSeriesActionBuilder = new OpenSeriesAction.Builder(contentId, actionManager);
                builder = openSeriesActionBuilder;
                break;
            case Actions.SUBSCRIBE_PACK:

                OpenSubscribePack.Builder openSubscribePackBuilder = new OpenSubscribePack.Builder(contentId, actionManager);
                builder = openSubscribePackBuilder;
                prepareSubscribePackAction(params, openSubscribePackBuilder);
                break;
            case Actions.FACEBOOK_NOTIFICATION:

                FacebookNotificationAction.Builder facebookNotificationActionBuilder = new FacebookNotificationAction.Builder(contentId, actionManager);
                builder = facebookNotificationActionBuilder;
                prepareFacebookNotificationAction(params, facebookNotificationActionBuilder);
                break;
            // Built from the content id alone; params are not read for this type.
            case Actions.IN_APP_NOTIFICATION:

                InAppNotificationAction.Builder inAppNotificationActionBuilder = new InAppNotificationAction.Builder(contentId, actionManager);
                builder = inAppNotificationActionBuilder;


                break;
            case Actions.SUBSCRIBE_CHANNEL:

                SubscribeChannelAction.Builder subscribeChannelBuilder= new SubscribeChannelAction.Builder(contentId, actionManager);
                 builder =  subscribeChannelBuilder;
                prepareSubscribeChannelSubscriptionAction(params,subscribeChannelBuilder);

                break;
            case Actions.OPEN_CHANNEL:

                OpenChannelAction.Builder openChannelActionBuilder= new OpenChannelAction.Builder(contentId,actionManager);
                builder = openChannelActionBuilder;
                prepareOpenChannelAction(params,openChannelActionBuilder);
                break;
            case Actions.LIKE_VIDEO:

                LikeVideoAction.Builder likeVideoActionBuilder= new LikeVideoAction.Builder(contentId,actionManager);
                builder=likeVideoActionBuilder;

                break;
            case Actions.DISLIKE_VIDEO:

                DislikeVideoAction.Builder dislikeVideoActionBuilder= new DislikeVideoAction.Builder(contentId,actionManager);
                builder=dislikeVideoActionBuilder;
                break;
            case Actions.SHARE_VIDEO:

                ShareVideoAction.Builder shareVideoActionBuilder= new ShareVideoAction.Builder(contentId,actionManager);
                builder=shareVideoActionBuilder;
                prepareShareVideoAction(params,shareVideoActionBuilder);
                break;
            case Actions.ADD_TO_PLAYLIST:
                AddToPlaylistVideoAction.Builder addToPlaylistVideoActionBuilder = new AddToPlaylistVideoAction.Builder(contentId,actionManager);
                builder=addToPlaylistVideoActionBuilder;
                break;
            case Actions.OFFLINE_VIDEO:
                // Unlike the other types, params and tracks go into this constructor; tracks are
                // also set again below, as for every other builder.
                OfflineVideoAction.Builder offlineVideoActionBuilder= new OfflineVideoAction.Builder(contentId,actionManager,params,tracks);
                builder = offlineVideoActionBuilder;
                break;

            case Actions.OPEN_ARTIST_PAGE_INFO:
                OpenArtistPageInfoAction.Builder openArtistPageInfoActionActionBuilder= new OpenArtistPageInfoAction.Builder(contentId,actionManager);
                builder = openArtistPageInfoActionActionBuilder;
                break;
            case Actions.PAYPER_VIDEO:
                PayPerVideoAction.Builder payPerVideoActionBuilder= new PayPerVideoAction.Builder(contentId,actionManager);
                builder=payPerVideoActionBuilder;
                preparePayPerVideoAction(params,payPerVideoActionBuilder);
                break;

            case Actions.REMOVE_SEARCH_HISTORY :

                RemoveSearchHistoryAction.Builder removeSearchHistoryActionBuilder= new RemoveSearchHistoryAction.Builder(contentId,actionManager);
                builder = removeSearchHistoryActionBuilder;
                removeSearchHistory(params,removeSearchHistoryActionBuilder);
                break;

            case Actions.MOBILE_OPERATOR_PAY:

                MobileOperatorPayAction.Builder mobileOperatorPayActionBuilder = new MobileOperatorPayAction.Builder(contentId,actionManager);
                builder = mobileOperatorPayActionBuilder;
                mobileOperatorPay(params,mobileOperatorPayActionBuilder);
                break;

            case Actions.PAYTM_PAY :

                PaytmPayAction.Builder paytmPayActionBuilder= new PaytmPayAction.Builder(contentId,actionManager);
                builder = paytmPayActionBuilder;
                paytmPay(params,paytmPayActionBuilder);
                break;
            case Actions.CODA_PAY :

                CodaPayAction.Builder codaPayActionBuilder= new CodaPayAction.Builder(contentId,actionManager);
                builder = codaPayActionBuilder;
                codaPay(params,codaPayActionBuilder);
                break;

            case Actions.GO_PRO_BANNER:

                OpenGoProBigVideoBannerAction.Builder openGoProBigVideoBannerActionBuilder = new OpenGoProBigVideoBannerAction.Builder(contentId,actionManager);
                builder =openGoProBigVideoBannerActionBuilder;
                goProBigVideoBanner(params,openGoProBigVideoBannerActionBuilder);
                break;
            case Actions.CHANNEL_SHARE :

                ChannelShareAction.Builder channelShareActionBuilder= new ChannelShareAction.Builder(contentId,actionManager);
                builder = channelShareActionBuilder;
                prepareShareChannelAction(params,channelShareActionBuilder);
                break;
            case Actions.PACK_DETAILS :
                OpenPackDetailsAction.Builder openPackDetailsActionBuilder = new OpenPackDetailsAction.Builder(contentId,actionManager);
                builder = openPackDetailsActionBuilder;
                prepareViewPackDetails(params , openPackDetailsActionBuilder);
                break;

        }

        BaseAction action = null;
        // Tracks are attached to every built action exactly as passed in, including a null array.
        if (builder != null) {
            builder.tracks(tracks);
            action = builder.build();
        }

        return action;
    }

    private static void prepareViewPackDetails(HashMap<String, Object> params, OpenPackDetailsAction.Builder openPackDetailsActionBuilder) {
    }

    /**
     * isLoginRequired is optional, but when present its value must be a Boolean or the cast throws
     * ClassCastException.
     */
    private static void goProBigVideoBanner(HashMap<String, Object> params, OpenGoProBigVideoBannerAction.Builder openGoProBigVideoBannerActionBuilder) {
        if (params != null && params.containsKey("isLoginRequired")) {
            openGoProBigVideoBannerActionBuilder.setIsLoginRequired((boolean) params.get("isLoginRequired"));
        }

    }

    /**
     * Each key is optional and is forwarded only when present. packUrl becomes videoUrl, while
     * title, type, url and isBotEnable fill the builder's facebookBot fields. Values must be
     * String, or Boolean for isBotEnable.
     */
    private static void codaPay(HashMap<String, Object> params, CodaPayAction.Builder codaPayActionBuilder) {
        if (params != null && params.containsKey("packUrl")) {
            codaPayActionBuilder.videoUrl((String) params.get("packUrl"));
        }
        if (params != null && params.containsKey("title")) {

            codaPayActionBuilder.facebookBotTitle((String) params.get("title"));
        }
        if (params != null && params.containsKey("type")) {
            codaPayActionBuilder.facebookBotType((String) params.get("type"));
        }
        if (params != null && params.containsKey("url")) {
            codaPayActionBuilder.facebookBotUrl((String) params.get("url"));
        }
        if (params != null && params.containsKey("isBotEnable")) {
            codaPayActionBuilder.isFacebookBotEnable((boolean) params.get("isBotEnable"));
        }
    }

    /**
     * Same optional key mapping as codaPay, applied to the Paytm builder.
     */
    private static void paytmPay(HashMap<String, Object> params, PaytmPayAction.Builder paytmPayActionBuilder) {
        if (params != null && params.containsKey("packUrl")) {
            paytmPayActionBuilder.videoUrl((String) params.get("packUrl"));
        }
        if (params != null && params.containsKey("title")) {

            paytmPayActionBuilder.facebookBotTitle((String) params.get("title"));
        }
        if (params != null && params.containsKey("type")) {
            paytmPayActionBuilder.facebookBotType((String) params.get("type"));
        }
        if (params != null && params.containsKey("url")) {
            paytmPayActionBuilder.facebookBotUrl((String) params.get("url"));
        }
        if (params != null && params.containsKey("isBotEnable")) {
            paytmPayActionBuilder.isFacebookBotEnable((boolean) params.get("isBotEnable"));
        }

    }

    /**
     * Same optional key mapping as codaPay, applied to the mobile-operator builder.
     */
    private static void mobileOperatorPay(HashMap<String, Object> params, MobileOperatorPayAction.Builder mobileOperatorPayActionBuilder) {
        if (params != null && params.containsKey("packUrl")) {
            mobileOperatorPayActionBuilder.videoUrl((String) params.get("packUrl"));
        }
        if (params != null && params.containsKey("title")) {

            mobileOperatorPayActionBuilder.facebookBotTitle((String) params.get("title"));
        }
        if (params != null && params.containsKey("type")) {
            mobileOperatorPayActionBuilder.facebookBotType((String) params.get("type"));
        }
        if (params != null && params.containsKey("url")) {
            mobileOperatorPayActionBuilder.facebookBotUrl((String) params.get("url"));
        }
        if (params != null && params.containsKey("isBotEnable")) {
            mobileOperatorPayActionBuilder.isFacebookBotEnable((boolean) params.get("isBotEnable"));
        }
    }

    /**
     * The search entry to remove is taken from the title key; without it the builder's searchKey
     * is left as it was.
     */
    private static void removeSearchHistory(HashMap<String, Object> params, RemoveSearchHistoryAction.Builder removeSearchHistoryActionBuilder) {
        if (params != null && params.containsKey("title")) {
            removeSearchHistoryActionBuilder.searchKey((String) params.get("title"));
        }
    }

    /**
     * Every key is optional. Casts expect Boolean for isSubscribed, resultBack, isLoginRequired
     * and isBotEnable, Integer for channelPrice and String for the rest. A channelPrice stored as
     * Long or Double throws ClassCastException.
     */
    private static void preparePayPerVideoAction(HashMap<String, Object> params, PayPerVideoAction.Builder payPerVideoActionBuilder) {
        if (params != null && params.containsKey("purchaseUrl")) {
            payPerVideoActionBuilder.purchaseUrl((String) params.get("purchaseUrl"));
        }
        if (params != null && params.containsKey("isSubscribed")) {
            payPerVideoActionBuilder.isSubscribed((boolean) params.get("isSubscribed"));
        }
        if (params != null && params.containsKey("channelPrice")) {
            payPerVideoActionBuilder.channelPrice((int) params.get("channelPrice"));
        }
        if (params != null && params.containsKey("resultBack")) {
            payPerVideoActionBuilder.resultBack((boolean) params.get("resultBack"));
        }
        if (params != null && params.containsKey("appendToken")) {
            payPerVideoActionBuilder.appendToken((String) params.get("appendToken"));
        }

        if (params != null && params.containsKey("isLoginRequired")) {
            payPerVideoActionBuilder.isLoginRequired((boolean) params.get("isLoginRequired"));
        }

        if (params != null && params.containsKey("title")) {
            payPerVideoActionBuilder.facebookBotTitle((String) params.get("title"));
        }
        if (params != null && params.containsKey("type")) {
            payPerVideoActionBuilder.facebookBotType((String) params.get("type"));
        }
        if (params != null && params.containsKey("url")) {
            payPerVideoActionBuilder.facebookBotUrl((String) params.get("url"));
        }
        if (params != null && params.containsKey("isBotEnable")) {
            payPerVideoActionBuilder.isFacebookBotEnable((boolean) params.get("isBotEnable"));
        }
    }

    /**
     * Reads title, url and shareMsg with no null check on params, so the map must exist; absent
     * keys pass null into channelTitle.
     */
    private static void prepareShareChannelAction(HashMap<String, Object> params, ChannelShareAction.Builder channelShareActionBuilder) {
        channelShareActionBuilder.channelTitle((String) params.get("title"), (String) params.get("url"), (String) params.get("shareMsg"));
    }

    /**
     * Needs a non-null map; a missing title passes null to the builder.
     */
    private static void prepareShareVideoAction(HashMap<String, Object> params, ShareVideoAction.Builder shareVideoActionBuilder) {
        shareVideoActionBuilder.videoTitle((String) params.get("title"));
    }

    /**
     * Needs a non-null map; a missing title passes null as the subscription title.
     */
    private static void prepareOpenChannelAction(HashMap<String, Object> params, OpenChannelAction.Builder openChannelActionBuilder) {
        openChannelActionBuilder.channelSubscriptionTitle((String) params.get("title"));
    }

    /**
     * All three keys are required. A missing channelPrice or isLoginRequired yields null, which
     * throws NullPointerException when unboxed, while a missing subscriptionTitle just passes
     * null. The title key here is subscriptionTitle, not the title key the other helpers read.
     */
    private static void prepareSubscribeChannelSubscriptionAction(HashMap<String, Object> params, SubscribeChannelAction.Builder subscribeChannelBuilder) {

        int channelPrice = (int) params.get("channelPrice");
        String title = (String) params.get("subscriptionTitle");
        boolean isLoginRequired = (boolean) params.get("isLoginRequired");

        subscribeChannelBuilder.channelPrice(channelPrice);
        subscribeChannelBuilder.subscriptionTitle(title);
        subscribeChannelBuilder.isLoginRequired(isLoginRequired);
    }

    /**
     * valueOf needs videoType to equal a VideoType constant name exactly. An unknown name throws
     * IllegalArgumentException and a missing one throws NullPointerException, and both escape
     * getAction.
     */
    private static void prepareVideoAction(HashMap<String, Object> params, OpenVideoAction.Builder openVideoBuilder) {
        String videoType = (String) params.get("videoType");
        String videoUrl = (String) params.get("videoUrl");
        openVideoBuilder.videoType(OpenVideoAction.VideoType.valueOf(videoType));
        openVideoBuilder.videoUrl(videoUrl);
    }

    /**
     * Copies languageName and languageCode; missing keys pass null, and a null map throws.
     */
    private static void prepareLanguageAction(HashMap<String, Object> params, SelectLanguageActionFromList.Builder builder) {

        String name = (String) params.get("languageName");
        String code = (String) params.get("languageCode");
        builder.languageName(name);
        builder.LanguageCode(code);

    }
    private static void prepareSubscribePackAction(HashMap<String, Object> params, OpenSubscribePack.Builder openSubscribePackBuilder) {

        // packUrl is read before any null check, so this type needs a non-null map; the bot keys
        // after it are optional.
        openSubscribePackBuilder.videoUrl((String) params.get("packUrl"));
        if (params != null && params.containsKey("title")) {

            openSubscribePackBuilder.facebookBotTitle((String) params.get("title"));
        }
        if (params != null && params.containsKey("type")) {
            openSubscribePackBuilder.facebookBotType((String) params.get("type"));
        }
        if (params != null && params.containsKey("url")) {
            openSubscribePackBuilder.facebookBotUrl((String) params.get("url"));
        }
        if (params != null && params.containsKey("isBotEnable")) {
            openSubscribePackBuilder.isFacebookBotEnable((boolean) params.get("isBotEnable"));
        }
    }
    /**
     * Passes url, type and title straight through; missing keys become null, and a null map
     * throws.
     */
    private static void prepareFacebookNotificationAction(HashMap<String, Object> params, FacebookNotificationAction.Builder facebookNotificationActionBuilder) {
        facebookNotificationActionBuilder.setUrl((String) params.get("url"));
        facebookNotificationActionBuilder.setType((String) params.get("type"));
        facebookNotificationActionBuilder.setTitle((String) params.get("title"));

    }

}
