/*
 * Fills the rows of a playlist picker for a ListView, and reuses rows through a ViewHolder kept in
 * each row's tag. Only the index decides how a row looks. Position 0 is the new-playlist option
 * with its own icon, and every other position, 1 included, shows the watch-later icon. The list
 * must therefore hold the new-playlist entry first, and each row shows its own entry's name.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.PlaylistModel;
import com.zalveza.first.cut.utils.Global;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<PlaylistModel> playlists;


    public PlaylistAdapter(Context context, ArrayList<PlaylistModel> playlists){
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        // Counts every entry, including the special ones at 0 and 1.
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated only when the ListView offers none to recycle; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_playlist_row, null);

            viewHolder = new ViewHolder();

            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.iv_playlist_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_playlist_name);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Each branch sets both text and icon again, because a recycled row may still show another
        // position's content.
        if(position == 0){ // Add new playlist option item
            try {
                viewHolder.nameText.setText(playlists.get(position).getPlaylistName().toString());

                // Looks the icon up by name in the application's resources; getIdentifier returns
                // 0 when nothing matches, and getDrawable(0) then throws into the catch below.
                int imgResId = Global.getMyApplicationContext().getResources()
                        .getIdentifier("drawable/ic_new_playlist", null, Global.getMyApplicationContext().getPackageName());

                Drawable icon = Global.getMyApplicationContext().getResources().getDrawable(imgResId);

                // The icon that is drawn comes from context's resources by its R id.
                viewHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_new_playlist));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (position == 1){ // Watch Later playlist option item
            try {
                int imgResId = Global.getMyApplicationContext().getResources()
                        .getIdentifier("drawable/ic_watch_later_playlist", null, Global.getMyApplicationContext().getPackageName());

                Drawable icon = Global.getMyApplicationContext().getResources().getDrawable(imgResId);

                viewHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_watch_later_playlist));

                // In this branch the name is set after the icon steps, so an exception there skips
                // it.
                viewHolder.nameText.setText(playlists.get(position).getPlaylistName().toString());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else{ // Generic playlist item
           try {
                // Same look as the watch-later row; only the name differs.
                viewHolder.nameText.setText(playlists.get(position).getPlaylistName().toString());

                int imgResId = Global.getMyApplicationContext().getResources()
                        .getIdentifier("drawable/ic_watch_later_playlist", null, Global.getMyApplicationContext().getPackageName());

                Drawable icon = Global.getMyApplicationContext().getResources().getDrawable(imgResId);

                viewHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_watch_later_playlist));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Cached views of one row, stored in that row's tag.
     */
    class ViewHolder {
        ImageView iconImage;
        TextView nameText;
    }
}
