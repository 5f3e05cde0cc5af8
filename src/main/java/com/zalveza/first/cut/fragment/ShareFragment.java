/*
 * Presents share targets in a dialog: a row of icons for the two hard-coded packages and the
 * default SMS app, plus a More button that opens the system chooser. Every share is built by
 * getShareIntent. It sends a deep-link message when the arguments carry a DeepLinkUrl, and the
 * general app invitation with the referral link otherwise. getPackageList runs in onCreateView
 * before any icon can be tapped, and it fills smsPackage, which onClick compares against.
 */
package com.zalveza.first.cut.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built once when the fragment object is created, so it carries the referral stored at that
     * moment. A referral saved later is not picked up by this instance.
     */
    private final String shareUrl = AppSettings.BASE_URL + "~portal/cmsui/miniapp_dev/sharedearn.php?referralId=" + SharedPrefrence.getReferral();
    private final String shareSubject = "First Cut";
    private final String shareTitle = "Share Via";
    private final String shareMsg = "Hi I have found this app more interesting.. its have lots of short movies of comedy, drama, relationships and much more.. Try it now for free - ";
    private final String shareType = "text/plain";
    private ArrayList<ResolveInfo> packageInfo;
    private ImageView appImage;
    private Button btnMore;
    private LinearLayout shareAppLayout;
    private Bundle bundle;
    /**
     * Read from the arguments in onCreateView. When it is non-empty, getShareIntent uses the
     * deep-link message instead of the default one.
     */
    private String deepLinkShareUrl;
    private String deepLinkShareTitle;
    private String smsPackage;

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bundle = getArguments();
        if (bundle != null) {
            deepLinkShareUrl = bundle.getString("DeepLinkUrl");
            deepLinkShareTitle = bundle.getString("ShareTitle");
        }

        // The window feature is requested before the layout is inflated and attached, because
        // Android requires window features to be set before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.share_fragment_layout, null, false);
        btnMore = (Button) rootView.findViewById(R.id.btn_share_more);
        shareAppLayout = (LinearLayout) rootView.findViewById(R.id.shareAppList_layout);
        packageInfo = new ArrayList<>();

        packageInfo = getPackageList();

        // getPackageList has no catch here and returns a list rather than null, so no null check
        // is needed. An empty list leaves the row empty.
        for (int i = 0; i < packageInfo.size(); i++) {
            View view = inflater.inflate(R.layout.share_app_layout, null);
            appImage = (ImageView) view.findViewById(R.id.icon_share_app);
            appImage.setOnClickListener(this);

            ResolveInfo ri = packageInfo.get(i);
            appImage.setImageDrawable(ri.loadIcon(getActivity().getPackageManager()));
            appImage.setTag(ri.activityInfo.packageName);
            shareAppLayout.addView(view);
        }

        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = getShareIntent();
                startActivity(Intent.createChooser(intent, shareTitle));
            }
        });

        return rootView;
    }

    private ArrayList<ResolveInfo> getPackageList() {
        ArrayList<Intent> shareIntents = new ArrayList<Intent>();
        ArrayList<ResolveInfo> packageList = new ArrayList<ResolveInfo>();

        smsPackage = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            smsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
        }
        else {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            List<ResolveInfo> smsInfo = getActivity().getPackageManager().queryIntentActivities(smsIntent, 0);

            if(smsInfo != null && smsInfo.size() > 0) {
                smsPackage = smsInfo.get(0).activityInfo.packageName;
            }
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resInfo.isEmpty()) {


            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;

                // Matches by substring, so any package whose name includes one of these strings
                // qualifies. onClick instead compares whole names, ignoring case.
                if (packageName.contains("com.whatsapp")
                        || packageName.contains("com.facebook.katana")
                        || (!TextUtils.isEmpty(smsPackage) && packageName.contains(smsPackage))) {
                    Intent newIntent = getShareIntent();
                    newIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    packageList.add(resolveInfo);
                    newIntent.setPackage(packageName);
                    shareIntents.add(newIntent);
                }
            }
        }
        return packageList;
    }


    /**
     * Handles taps on the icons, where the tag is the package name. A match on one of the three
     * names sends getShareIntent straight to that package, and any other tag starts nothing.
     */
    @Override
    public void onClick(View v) {
        String packageName;

        if (String.valueOf(v.getTag()).equalsIgnoreCase("com.whatsapp")) {
            packageName = String.valueOf(v.getTag());
            Intent intent = getShareIntent();
            intent.setPackage(packageName);
            startActivity(intent);
        } else if (String.valueOf(v.getTag()).equalsIgnoreCase("com.facebook.katana")) {
            packageName = String.valueOf(v.getTag());
            Intent intent = getShareIntent();
            intent.setPackage(packageName);
            startActivity(intent);
        } else if (String.valueOf(v.getTag()).equalsIgnoreCase(smsPackage)) {

            packageName = String.valueOf(v.getTag());
            Intent intent = getShareIntent();
            intent.setPackage(packageName);
            startActivity(intent);
        }

    }

    /**
     * In deep-link mode, for title T and url U the text is "Watch FirstCut Video T", then a
     * newline, then U, with no subject. A null title appears in the text as null. Otherwise the
     * subject is shareTitle and the text is shareMsg followed by shareUrl.
     */
    private Intent getShareIntent() {
        Intent intent;

        if (deepLinkShareUrl != null && !deepLinkShareUrl.equalsIgnoreCase("")) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(shareType);
            String msg = "Watch FirstCut Video " + deepLinkShareTitle + "\n" + deepLinkShareUrl;
            intent.putExtra(Intent.EXTRA_TEXT, msg);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(shareType);
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg + shareUrl);
        }
        return intent;
    }
}
