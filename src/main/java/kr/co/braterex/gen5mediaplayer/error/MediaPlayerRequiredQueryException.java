/*
 * Unchecked exception that carries only a message, so callers can throw it without declaring it.
 */
package kr.co.braterex.gen5mediaplayer.error;

public class MediaPlayerRequiredQueryException extends RuntimeException {

    public MediaPlayerRequiredQueryException(String message) {
        super(message);
    }
}
