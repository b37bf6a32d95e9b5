/*
 * Configures live playback options on a VideoStarter through chained calls. Every setter writes
 * straight into the starter's fields and returns this same object. Three of the setters also
 * choose the player mode.
 */
package kr.co.braterex.genplayer.play;

import fcl.data.MemberType;

import kr.co.braterex.genplayer.PlayerStarter;

public class LiveSet {

    /**
     * Every setter writes into this starter, which then acts on the values when play runs.
     */
    private VideoStarter videoStarter;

    public LiveSet(VideoStarter videoStarter) {
        this.videoStarter = videoStarter;
    }

    /**
     * Stores the local source fields and switches the mode to LOCAL.
     */
    public LiveSet setLocal(String serviceId, String videoUrl, String contentId, String masterNick) {
        videoStarter.localServiceId = serviceId;
        videoStarter.localVideoUrl = videoUrl;
        videoStarter.contentId = contentId;
        videoStarter.masterNick = masterNick;
        videoStarter.playerMode = PlayerStarter.PlayerMode.LOCAL;
        return this;
    }

    @SuppressWarnings("unused")
    public LiveSet setMasterNick(String masterNick) {
        videoStarter.masterNick = masterNick;
        videoStarter.playerMode = PlayerStarter.PlayerMode.LIVE_MASTER;
        return this;
    }

    @SuppressWarnings("unused")
    public LiveSet setMemberType(MemberType memberType) {
        videoStarter.memberType = memberType;
        return this;
    }

    @SuppressWarnings("unused")
    public LiveSet setRoomNumber(String roomNumber) {
        videoStarter.roomNumber = roomNumber;
        videoStarter.playerMode = PlayerStarter.PlayerMode.LIVE_ROOM;
        return this;
    }

    @SuppressWarnings("unused")
    public LiveSet setIsBanChat (boolean isBanChat) {
        videoStarter.banChat = isBanChat;
        return this;
    }

    // Decodes a string by XOR-ing its characters, from the end, with two alternating keys.
    public static String decryptString(Object obj) {
        // The argument must be a String. Any other type throws ClassCastException, and null throws
        // NullPointerException at length().
        String str = (String) obj;
        int len = str.length();
        char[] charArray = new char[len];
        int index = len - 1;
        int i = index;
        // The loop walks backward in pairs. The last character is XOR-ed with 0x71 and the one
        // before it with 'h'. With length 4, indices 3 and 1 take 0x71 and indices 2 and 0 take
        // 'h'. With length 3, indices 2 and 0 take 0x71, index 1 takes 'h', and the loop stops
        // when j becomes -1.
        while (i >= 0) {
            char c = str.charAt(i);
            int j = i - 1;
            charArray[i] = (char) (c ^ 0x71);
            if (j < 0) {
                break;
            }
            i = j - 1;
            charArray[j] = (char) (str.charAt(j) ^ 'h');
        }
        return new String(charArray);
    }

    /**
     * Same result as decryptString.
     */
    public static String decode(Object encoded) {
        return decryptString(encoded);
    }
}
