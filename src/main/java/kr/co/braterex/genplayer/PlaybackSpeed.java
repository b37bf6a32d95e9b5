/*
 * Cycles the VOD playback speed through a fixed list and exposes the matching label for data
 * binding.
 */
package kr.co.braterex.genplayer;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * VOD 재생 속도. next() 가 다음 단계로 넘기고 버튼 글자(speedText)를 갱신한다.
 */
public class PlaybackSpeed extends BaseObservable {

    /**
     * SPEEDS and TEXTS are parallel arrays and must keep the same length and order. Starting from
     * 1.0x, next() steps through 1.25, 1.5, 2.0 and 0.5, then back to 1.0.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.5f};
    private static final String[] TEXTS = {"1.0x", "1.25x", "1.5x", "2.0x", "0.5x"};

    private int index = 0;

    public float getSpeed() {
        return SPEEDS[index];
    }

    @Bindable
    public String getSpeedText() {
        return TEXTS[index];
    }

    public void next() {
        index = (index + 1) % SPEEDS.length;
        // Only speedText is notified. getSpeed is not bindable, so callers read it themselves
        // after next().
        notifyPropertyChanged(BR.speedText);
    }
}
