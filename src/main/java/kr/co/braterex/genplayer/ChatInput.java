/*
 * Immutable holder for a single chat text, set once at construction.
 */
package kr.co.braterex.genplayer;

public class ChatInput {
    private final String text;

    public ChatInput(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
