/*
 * Gson fills these fields from a response's "status" and "item" JSON keys.
 */
package kr.co.braterex.genplayer.net.retrofit.json;

import com.google.gson.annotations.SerializedName;

import kr.co.braterex.genplayer.StreamConfig;

public class LiveGsonData {
    
    @SerializedName("status")
    public String status;
    
    @SerializedName("item")
    public StreamConfig item;

}
