/*
 * Pairs a string key and value with an Intent. The three fields are final and set only by the
 * constructor, so the references never change after creation.
 */
package kr.co.braterex.genplayer;

import android.content.Intent;

public class KeyValueIntent {
    private final String key;
    private final String value;
    private final Intent intent;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public KeyValueIntent(String key, String value, Intent intent) {
        this.key = key;
        this.value = value;
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
