/*
 * Immutable chat entry pairing the displayed text with its ChatType, both fixed at construction.
 */
package kr.co.braterex.genplayer;

/**
 * 채팅 목록의 한 줄. text 는 HTML 로 표시된다.
 */
public class ChatItem {

    /**
     * The only constant, TEXT, carries the numeric value 0.
     */
    public enum ChatType {
        TEXT(0);

        private final int value;

        ChatType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String text;
    private final ChatType type;

    public ChatItem(String text, ChatType type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public ChatType getType() {
        return type;
    }
}
