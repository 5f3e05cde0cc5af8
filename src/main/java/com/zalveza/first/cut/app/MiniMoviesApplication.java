package com.zalveza.first.cut.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.appsflyer.AppsFlyerLib;
import com.orm.SugarContext;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.tracking.GATracker;
import com.zalveza.first.cut.utils.Global;
import com.zalveza.first.cut.utils.MyLifecycleHandler;

public class MiniMoviesApplication extends Application {

    public static boolean isDebuggable;

    @Override
    public void onCreate() {
        super.onCreate();
        // first: AppSettings reads BASE_URL through Global in a static initialiser
        Global.setMyApplicationContext(this);
        isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        EventTrackerHelper.add(new GATracker(this));
        SugarContext.init(this);
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this);
        AppsFlyerLib.getInstance().startTracking(this);
    }
}
