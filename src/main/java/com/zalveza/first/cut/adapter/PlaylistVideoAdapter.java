/*
 * Lists playlists in a ListView with the watch-later icon on every row, reusing rows through a
 * ViewHolder kept in the row tag. No position gets special treatment: each row shows its entry's
 * name and the same icon.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.PlaylistModel;
import com.zalveza.first.cut.utils.Global;

import java.util.ArrayList;

public class PlaylistVideoAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<PlaylistModel> playlists;


    public PlaylistVideoAdapter(Context context, ArrayList<PlaylistModel> playlists){
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflated only when no recycled row is offered; otherwise the holder comes back from the
        // tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_playlist_row, null);

            viewHolder = new ViewHolder();

            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_playlist_name);

            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.iv_playlist_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_playlist_name);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        try {
            // Set first, so the name still shows if the icon steps below throw.
            viewHolder.nameText.setText(playlists.get(position).getPlaylistName().toString());

            // Resolved by name; a result of 0 makes getDrawable throw, and the catch then prints
            // the error and leaves the row's previous icon.
            int imgResId = Global.getMyApplicationContext().getResources()
                    .getIdentifier("drawable/ic_watch_later_playlist", null, Global.getMyApplicationContext().getPackageName());

            Drawable icon = Global.getMyApplicationContext().getResources().getDrawable(imgResId);


            // The drawable resolved by name above is what the row shows.
            viewHolder.iconImage.setImageDrawable(icon);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }


    class ViewHolder {
        LinearLayout rowLayout;
        ImageView iconImage;
        TextView nameText;
    }
}
