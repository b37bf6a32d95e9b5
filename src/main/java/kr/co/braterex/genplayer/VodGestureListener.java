/*
 * Gesture callbacks for the VOD player view. A confirmed single tap toggles the player controller
 * between shown and hidden.
 */
package kr.co.braterex.genplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.PlayerControlView;

import kr.co.braterex.genplayer.player.vod.VodPlayerViewModel;

/**
 * 플레이어 화면을 한 번 누르면 컨트롤러를 보이거나 숨긴다.
 */
public class VodGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final VodPlayerViewModel model;

    public VodGestureListener(VodPlayerViewModel model) {
        this.model = model;
    }

    /**
     * Returning true claims the touch sequence; otherwise the detector would not receive the later
     * events it needs to confirm a single tap.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PlayerControlView controlView = VodPlayerViewModel.getControlView(model);
        if (controlView.isVisible()) {
            controlView.hide();
        } else {
            controlView.show();
        }
        return true;
    }
}
