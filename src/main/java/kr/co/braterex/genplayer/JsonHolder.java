/*
 * Immutable wrapper that passes one JSONObject along; the reference is stored as given.
 */
package kr.co.braterex.genplayer;

import org.json.JSONObject;

public class JsonHolder {
    private final JSONObject json;

    public JsonHolder(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return this.json;
    }
}
