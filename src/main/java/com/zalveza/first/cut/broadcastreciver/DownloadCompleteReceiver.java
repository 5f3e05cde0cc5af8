package com.zalveza.first.cut.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.services.DownloadListenerService;

/**
 * Hands the DownloadManager's DOWNLOAD_COMPLETE broadcast, with its download id, on to
 * DownloadListenerService, which posts the "offline video completed" notification.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DownloadListenerService.class).putExtras(intent));
    }
}
