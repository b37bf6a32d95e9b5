/*
 * Parcelable.Creator for VideoData that reconstructs instances from a Parcel through VideoData's
 * Parcel constructor and supplies correctly typed arrays.
 */
package kr.co.braterex.genplayer;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.braterex.genplayer.common.data.VideoData;

public final class VideoDataCreator implements Parcelable.Creator<VideoData> {
    @Override
    public VideoData[] newArray(int size) {
        return new VideoData[size];
    }

    @Override
    public VideoData createFromParcel(Parcel in) {
        // The Parcel constructor must read fields in the order they were written.
        return new VideoData(in);
    }
}
