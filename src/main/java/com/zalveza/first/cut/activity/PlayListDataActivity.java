package com.zalveza.first.cut.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.adapter.PlaylistVideoAdapter;
import com.zalveza.first.cut.model.PlaylistModel;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's playlists. A tap opens the playlist's videos, a long press offers to delete it. Both
 * the list request and the delete request answer with the user's playlists.
 */
public class PlayListDataActivity extends ToolbarActivity implements Response.Listener<JSONObject>, Response.ErrorListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final int ID_PLAYLISTS = 1030;
    private final ArrayList<PlaylistModel> playlists = new ArrayList<>();
    private PlaylistVideoAdapter adapter;

    /**
     * Posts {TOKENID, PLAYLISTID, CONTENTID, lang, countryCode} to a playlist service; null values
     * are left out.
     */
    static <A extends BaseActivity & Response.Listener<JSONObject> & Response.ErrorListener> void playlistRequest(
            A activity, int id, String url, String playlistId, String contentId) {
        JSONObject body = new JSONObject();
        try {
            body.put("TOKENID", SharedPrefrence.getTokenID());
            body.put("PLAYLISTID", playlistId);
            body.put("CONTENTID", contentId);
            body.put("lang", SharedPrefrence.getPreferLanguage(activity));
            body.put("countryCode", activity.getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.showProgressDialog();
        activity.networkManager.jsonRequest(id, url, false, activity, activity, null, Request.Method.POST, body);
    }

    /**
     * The CONTENT_LIST of a successful reply, else null after showing the reply's error message.
     */
    static JSONArray contentList(BaseActivity activity, JSONObject response) throws JSONException {
        activity.hideProgressDialog();
        if (response.getBoolean("SUCCESS")) {
            return response.getJSONObject("data").getJSONArray("CONTENT_LIST");
        }
        activity.showToast(response.getJSONObject("ERROR").getString("ERRORMSG"));
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_data);
        setUpToolbar(getIntent().getStringExtra("Title"));
        adapter = new PlaylistVideoAdapter(this, playlists);
        ListView listView = (ListView) findViewById(R.id.lv_playlist);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        playlistRequest(this, ID_PLAYLISTS, AppSettings.SERVICE_URL.GET_PLAYLIST_NAME, null, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShowPlaylistVideoActivity.class);
        intent.putExtra("Title", playlists.get(position).getPlaylistName());
        intent.putExtra("PlaylistId", playlists.get(position).getPlaylistID());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final String playlistId = playlists.get(position).getPlaylistID();
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_playlist)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        playlistRequest(PlayListDataActivity.this, ID_PLAYLISTS, AppSettings.SERVICE_URL.REMOVE_PLAYLIST, playlistId, null);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        try {
            JSONArray list = contentList(this, response);
            if (list != null) {
                playlists.clear();
                for (int i = 0; i < list.length(); i++) {
                    PlaylistModel playlist = new PlaylistModel();
                    playlist.setPlaylistID(list.getJSONObject(i).getString("PLAYLIST_ID"));
                    playlist.setPlaylistName(list.getJSONObject(i).getString("PLAYLIST_NAME"));
                    playlists.add(playlist);
                }
                adapter.notifyDataSetChanged();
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
