/*
 * Builds the page content from completed downloads on the device instead of from the network. It
 * asks the system DownloadManager for successful downloads and loads the saved records whose
 * download_id matches. It turns each record's stored JSON into a widget that uses the local
 * banner, puts the widgets into a single section of a DynamicResponse, and passes that response to
 * consume, as a network reply would be.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.dynamic.models.DynamicResponse;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicOfflineFragment extends BaseDynamicFragment {

    /**
     * A cache of matched records; while it holds any, the download query is skipped, so downloads
     * that finish later are not picked up by this instance.
     */
    private List<DynamicOfflineVideoRecord> videoRecordList = new ArrayList<>();

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {

        // When no downloads match, the list stays empty and the query runs again on the next call.
        if (videoRecordList.size() == 0) {
            // Filtering on STATUS_SUCCESSFUL leaves out pending, paused and failed downloads.
            Cursor cursor = ((DownloadManager) getContext().
                    getSystemService(Context.DOWNLOAD_SERVICE)).
                    query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));

            if (cursor != null) {
                int rows = cursor.getCount();
                if (rows > 0) {
                    while (cursor.moveToNext()) {
                        // The id is turned into a string to fill the "download_id = ?"
                        // placeholder. One download may match zero or more records, and all of
                        // them are added.
                        String downloadId = String.valueOf(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                        videoRecordList.addAll(DynamicOfflineVideoRecord.find(DynamicOfflineVideoRecord.class, "download_id = ?", downloadId));
                    }
                }
                cursor.close();
            }
        }

        DynamicResponse dynamicResponse = new DynamicResponse();
        HashMap<String, Object> pageInfo = new HashMap<>();
        // The page info is fixed at current 1 and next 0 whatever page is asked for, so every call
        // yields the same single page.
        pageInfo.put("current", 1);
        pageInfo.put("next", 0);
        dynamicResponse.setPage(pageInfo);

        // With no records the response still gets a sections array, just an empty one.
        Section[] sections = new Section[]{};
        if (videoRecordList.size() != 0) {
            Section section = new Section();
            sections = new Section[]{section};

            // Sized to the record list. A record whose stored JSON has no "listData" object, or
            // fails to parse or map, is left out of the section's items.
            DynamicWidget[] dynamicWidgets = new DynamicWidget[videoRecordList.size()];
            int widgetCount = 0;

            ObjectMapper mapper = new ObjectMapper();
            for (int videoIndex = 0; videoIndex < videoRecordList.size(); videoIndex++) {
                try {
                    DynamicOfflineVideoRecord videoRecord = videoRecordList.get(videoIndex);
                    String jsonString = videoRecord.getJson();
                    // Example: with three records where the second has no "listData",
                    // getJSONObject throws JSONException, only the first and third widgets are
                    // stored, and widgetCount ends at 2.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject = jsonObject.getJSONObject("listData");
                    DynamicWidget dynamicWidget = mapper.readValue(jsonObject.toString(), DynamicWidget.class);
                    dynamicWidget.setVideoBanner(videoRecord.getBannerLocalUrl());
                    dynamicWidgets[widgetCount++] = dynamicWidget;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Trims the unused trailing slots, so in that example the section holds two items in
            // record order.
            section.setItems(Arrays.copyOf(dynamicWidgets, widgetCount));
        }
        dynamicResponse.setSections(sections);
        consume(dynamicResponse);
        // The loader is hidden directly because no network callback follows.
        hideLoader();
    }
}
