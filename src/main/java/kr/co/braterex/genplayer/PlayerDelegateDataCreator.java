package kr.co.braterex.genplayer;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.braterex.genplayer.common.data.PlayerDelegateData;

/**
 * Parcelable.Creator that rebuilds PlayerDelegateData from a Parcel through its Parcel constructor
 * and allocates typed arrays when arrays are unmarshalled.
 */
public final class PlayerDelegateDataCreator implements Parcelable.Creator<PlayerDelegateData> {
    @Override
    public PlayerDelegateData[] newArray(int size) {
        return new PlayerDelegateData[size];
    }

    @Override
    public PlayerDelegateData createFromParcel(Parcel in) {
        // The Parcel constructor must read values in the order they were written.
        return new PlayerDelegateData(in);
    }
}
