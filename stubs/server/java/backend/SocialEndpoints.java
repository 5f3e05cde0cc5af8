/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a signed-in user does to a video: like or dislike it (each call toggles), comment on it,
 * and keep it in playlists. Playlist "0" is Watch later; a playlist's videos are newest first.
 * The playlist services answer in capitals (SUCCESS, ERROR.ERRORMSG) as the app reads them.
 */
final class SocialEndpoints {

    private static final String ID = "PLAYLIST_ID";
    private static final String NAME = "PLAYLIST_NAME";

    private SocialEndpoints() {
    }

    static void register(Map<String, Backend.Endpoint> routes) {
        routes.put("dynamic_isLike.php", call -> react(call, "like"));
        routes.put("dynamic_disLike.php", call -> react(call, "dislike"));
        routes.put("dynamic_postComments.php", SocialEndpoints::postComment);
        routes.put("get_playlist_name.php", call -> withUser(call, SocialEndpoints::playlists));
        routes.put("add_playlist_name.php", call -> withUser(call, SocialEndpoints::createPlaylist));
        routes.put("add_watch_later.php", call -> withUser(call, SocialEndpoints::addToPlaylist));
        routes.put("getPlaylistData.php", call -> withUser(call, SocialEndpoints::playlistVideos));
        routes.put("delete_playlist.php", call -> withUser(call, SocialEndpoints::deletePlaylist));
        routes.put("delete_playlistData.php", call -> withUser(call, SocialEndpoints::removeFromPlaylist));
    }

    /** How many users give the video this reaction ("like" or "dislike"). */
    static int count(Object contentId, String reaction) {
        int count = 0;
        for (Map<String, String> reactions : State.reactions.values()) {
            count += reaction.equals(reactions.get(String.valueOf(contentId))) ? 1 : 0;
        }
        return count;
    }

    /** A stored comment as the commentRead row of the player: the writer's name, the text, the avatar. */
    static Map<String, Object> commentWidget(Backend.Call call, Map<String, Object> comment) {
        String name = (String) State.users.get(comment.get("userId")).get("name");
        return obj("type", "commentRead", "title", escape(name.isEmpty() ? "Viewer" : name),
                "subTitle1", escape((String) comment.get("comment")),
                "categoryIconUrl", Pages.image(call, "user", comment.get("userId")));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Object react(Backend.Call call, String reaction) {
        Map<String, Object> user = call.user();
        String contentId = call.str("contentId");
        if (user == null || Catalogue.find("videos", contentId) == null) {
            return obj("success", false, "message", user == null ? UserEndpoints.LOGIN : "Unknown video");
        }
        Map<String, String> mine = State.reactions.computeIfAbsent((String) user.get("userId"), k -> new ConcurrentHashMap<>());
        boolean on = !reaction.equals(mine.get(contentId));
        if (on) {
            mine.put(contentId, reaction);
        } else {
            mine.remove(contentId);
        }
        return obj("success", true, "message", (on ? "You gave this video a " : "You took back your ") + reaction,
                "like", count(contentId, "like"), "dislike", count(contentId, "dislike"));
    }

    private static Object postComment(Backend.Call call) {
        Map<String, Object> user = call.user();
        String contentId = call.str("contentId");
        String text = call.str("comment").trim();
        if (user == null || text.isEmpty() || Catalogue.find("videos", contentId) == null) {
            return obj("success", false, "message", user == null ? UserEndpoints.LOGIN
                    : text.isEmpty() ? "Please write a comment" : "Unknown video");
        }
        Map<String, Object> comment = obj("id", State.newId(), "userId", user.get("userId"), "comment", text,
                "time", System.currentTimeMillis());
        State.rows(State.comments, contentId).add(comment);
        return obj("success", true, "data", commentWidget(call, comment));
    }

    private interface UserCall {
        Object answer(Backend.Call call, String userId);
    }

    /** The playlist services take the user from TOKENID. */
    private static Object withUser(Backend.Call call, UserCall endpoint) {
        String userId = State.tokens.get(call.str("TOKENID"));
        return userId == null ? failed(UserEndpoints.LOGIN) : endpoint.answer(call, userId);
    }

    private static Map<String, Object> failed(String message) {
        return obj("SUCCESS", false, "ERROR", obj("ERRORMSG", message));
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        return obj("SUCCESS", true, "data", obj("CONTENT_LIST", list));
    }

    /** The user's playlist of the id; Watch later is made on first use. */
    private static Map<String, Object> playlist(String userId, String playlistId) {
        List<Map<String, Object>> playlists = State.rows(State.playlists, userId);
        for (Map<String, Object> playlist : playlists) {
            if (playlist.get(ID).equals(playlistId)) {
                return playlist;
            }
        }
        if (!"0".equals(playlistId)) {
            return null;
        }
        Map<String, Object> watchLater = obj(ID, "0", NAME, "Watch later", "contentIds", new CopyOnWriteArrayList<String>());
        playlists.add(watchLater);
        return watchLater;
    }

    @SuppressWarnings("unchecked")
    private static List<String> contentIds(Map<String, Object> playlist) {
        return (List<String>) playlist.get("contentIds");
    }

    /** The user's own playlists (Watch later is not among them: the app adds it). */
    private static Object playlists(Backend.Call call, String userId) {
        List<Map<String, Object>> names = new ArrayList<>();
        for (Map<String, Object> playlist : State.rows(State.playlists, userId)) {
            if (!"0".equals(playlist.get(ID))) {
                names.add(obj(ID, playlist.get(ID), NAME, playlist.get(NAME)));
            }
        }
        return list(names);
    }

    /** A new playlist holding the video; answers the user's playlists. */
    private static Object createPlaylist(Backend.Call call, String userId) {
        String name = call.str("PLAYLISTNAME").trim();
        if (name.isEmpty() || Catalogue.find("videos", call.str("CONTENTID")) == null) {
            return failed(name.isEmpty() ? "Please give the playlist a name" : "Unknown video");
        }
        for (Map<String, Object> playlist : State.rows(State.playlists, userId)) {
            if (name.equalsIgnoreCase((String) playlist.get(NAME))) {
                return failed("You have a playlist of this name");
            }
        }
        State.rows(State.playlists, userId).add(obj(ID, State.newId(), NAME, name,
                "contentIds", new CopyOnWriteArrayList<>(List.of(call.str("CONTENTID")))));
        return playlists(call, userId);
    }

    private static Object addToPlaylist(Backend.Call call, String userId) {
        Map<String, Object> playlist = playlist(userId, call.str("PLAYLISTID"));
        String contentId = call.str("CONTENTID");
        if (playlist == null || Catalogue.find("videos", contentId) == null) {
            return failed(playlist == null ? "Unknown playlist" : "Unknown video");
        }
        if (contentIds(playlist).contains(contentId)) {
            return failed("The video is in this playlist already");
        }
        contentIds(playlist).add(0, contentId);
        return obj("SUCCESS", true);
    }

    /** The playlist's videos as the playlist screen's rows. */
    private static Object playlistVideos(Backend.Call call, String userId) {
        Map<String, Object> playlist = playlist(userId, call.str("PLAYLISTID"));
        if (playlist == null) {
            return failed("Unknown playlist");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String contentId : contentIds(playlist)) {
            Map<String, Object> video = Catalogue.find("videos", contentId);
            rows.add(obj("contentId", contentId, "contentTitle", video.get("title"), "contentDirectorName", "NA",
                    "contentDuration", video.get("duration"),
                    "productionHouse", Catalogue.find("channels", video.get("channel")).get("title"),
                    "contentPublishedDate", "", "contentView", video.get("views") + " views",
                    "contentPoster", Pages.image(call, "video", contentId)));
        }
        return list(rows);
    }

    /** Deletes the playlist; answers the user's playlists. */
    private static Object deletePlaylist(Backend.Call call, String userId) {
        Map<String, Object> playlist = playlist(userId, call.str("PLAYLISTID"));
        if (playlist == null) {
            return failed("Unknown playlist");
        }
        State.rows(State.playlists, userId).remove(playlist);
        return playlists(call, userId);
    }

    /** Takes the video off the playlist; answers the playlist's videos. */
    private static Object removeFromPlaylist(Backend.Call call, String userId) {
        Map<String, Object> playlist = playlist(userId, call.str("PLAYLISTID"));
        if (playlist == null || !contentIds(playlist).remove(call.str("CONTENTID"))) {
            return failed(playlist == null ? "Unknown playlist" : "The video is not in this playlist");
        }
        return playlistVideos(call, userId);
    }
}
