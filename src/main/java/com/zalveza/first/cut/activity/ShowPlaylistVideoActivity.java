package com.zalveza.first.cut.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.adapter.ShowPlaylistDataAdapter;
import com.zalveza.first.cut.model.CategoryContentModel;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos of one playlist ("0" is Watch later). A tap plays the video, its overflow menu removes
 * it. Both the list request and the remove request answer with the playlist's videos.
 */
public class ShowPlaylistVideoActivity extends ToolbarActivity implements Response.Listener<JSONObject>, Response.ErrorListener,
        View.OnClickListener {
    private static final int ID_PLAYLIST_VIDEOS = 1031;
    private final ArrayList<CategoryContentModel> videos = new ArrayList<>();
    private ShowPlaylistDataAdapter adapter;
    private String playlistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_playlist_video);
        setUpToolbar(getIntent().getStringExtra("Title"));
        playlistId = getIntent().getStringExtra("PlaylistId");
        adapter = new ShowPlaylistDataAdapter(videos, this, this, 0);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_playlist_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        PlayListDataActivity.playlistRequest(this, ID_PLAYLIST_VIDEOS, AppSettings.SERVICE_URL.PLAYLIST_DATA_BY_ID, playlistId, null);
    }

    @Override
    public void onClick(View view) {
        final CategoryContentModel video = videos.get((Integer) view.getTag());
        if (view.getId() == R.id.iv_overflowImageView_cat) {
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.getMenu().add(R.string.remove_from_playlist);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    PlayListDataActivity.playlistRequest(ShowPlaylistVideoActivity.this, ID_PLAYLIST_VIDEOS,
                            AppSettings.SERVICE_URL.REMOVE_PLAYLIST_VIDEO, playlistId, video.getContentId());
                    return true;
                }
            });
            popupMenu.show();
        } else {
            Utility.openDynamicVideoActivity(this, video.getContentId(), "ONLINE", "", "DASH", "inHouse", "");
        }
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        try {
            JSONArray list = PlayListDataActivity.contentList(this, response);
            if (list != null) {
                videos.clear();
                videos.addAll(Arrays.asList(new Gson().fromJson(list.toString(), CategoryContentModel[].class)));
                adapter.notifyDataSetChanged();
                findViewById(R.id.tv_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressDialog();
        showToast(getString(R.string.network_error_connection));
    }
}
