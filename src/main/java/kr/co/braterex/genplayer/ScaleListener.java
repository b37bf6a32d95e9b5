/*
 * Applies pinch steps to the VOD view model's scaleFactor, multiplying and then clamping to the
 * range 0.5 to 3.0.
 */
package kr.co.braterex.genplayer;

import android.view.ScaleGestureDetector;

import kr.co.braterex.genplayer.player.vod.VodPlayerViewModel;

/**
 * 두 손가락으로 플레이어 화면을 확대, 축소한다 (0.5 ~ 3 배).
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;

    private final VodPlayerViewModel model;

    public ScaleListener(VodPlayerViewModel model) {
        this.model = model;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: at 1.0, a step factor of 0.4 gives 0.4, which is stored as 0.5; at 2.0, a
        // factor of 1.2 gives 2.4, which is kept as it is.
        float scale = model.scaleFactor.get() * detector.getScaleFactor();
        model.scaleFactor.set(Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE)));
        // Returning true consumes the step, so the detector's next factor is measured from this
        // event.
        return true;
    }
}
