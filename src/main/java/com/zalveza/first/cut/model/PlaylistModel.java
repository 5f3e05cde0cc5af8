package com.zalveza.first.cut.model;

/**
 * The id is "new_playlist" for the create entry, "0" for Watch later, else the server's id.
 */
public class PlaylistModel {
    private String playlistID;
    private String playlistName;

    public String getPlaylistID() {
        return playlistID;
    }

    public void setPlaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }
}
