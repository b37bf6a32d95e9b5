/*
 * Holds one chat record with a timestamp, a flagged marker and a message. The constructor wraps
 * the given text in a ChatItem of type TEXT, and setters can later replace each of the three
 * fields.
 */
package kr.co.braterex.genplayer;

public class ChatEntry {
    private long timestamp;
    private boolean flagged;
    private ChatItem message;

    public ChatItem getMessage() {
        return message;
    }

    public void setMessage(ChatItem message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * The raw string is not kept, so getMessage returns the wrapped TEXT-typed ChatItem rather
     * than the original text.
     */
    public ChatEntry(long timestamp, boolean flagged, String message) {
        this.timestamp = timestamp;
        this.flagged = flagged;
        this.message = new ChatItem(message, ChatItem.ChatType.TEXT);
    }
}
