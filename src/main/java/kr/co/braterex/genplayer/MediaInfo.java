package kr.co.braterex.genplayer;

/**
 * Mutable record describing one media item and its display text.
 */
public class MediaInfo {
    public int size;
    public String url;
    public String title;

    public String author;
    public String summary;
    public String coverUrl;
}
