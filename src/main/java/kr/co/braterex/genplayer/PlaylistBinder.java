package kr.co.braterex.genplayer;

import java.util.ArrayList;

import kr.co.braterex.genplayer.play.VideoStarter;

/**
 * Hands a list of story numbers to a VideoStarter as its playlist.
 */
public class PlaylistBinder {
    private VideoStarter starter;

    public PlaylistBinder(VideoStarter starter) {
        this.starter = starter;
    }

    public void setPlaylist(ArrayList<String> storyNos) {
        // The list is stored by reference, so later changes by the caller show in the starter.
        starter.playlist = storyNos;
    }
}
