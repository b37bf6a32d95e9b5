/*
 * Backs the live player screen: it pans and zooms the video view on touch, holds the chat and
 * controller presenters, and can ask the server what kind of live stream it is. init must run
 * first, because handleTouch relies on the two gesture detectors that init creates. The static
 * accessors let the gesture listeners reach the detector and views. A live-type request runs on
 * the IO scheduler and is parsed on the main thread. It always ends in one onResult call, with an
 * empty type on failure. Its subscription is cleared in onDestroy.
 */
package kr.co.braterex.genplayer.player.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.StringReader;

import kr.co.braterex.genplayer.ApiClientFactory;
import kr.co.braterex.genplayer.LiveGestureListener;
import kr.co.braterex.genplayer.ScaleGestureListener;
import kr.co.braterex.genplayer.common.MacroButtonFormat;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LivePlayerViewModel extends ViewModel implements DefaultLifecycleObserver {

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * 1 means unscaled; the touch handler pans the view only when the scale is not 1.
     */
    public final ObservableFloat scaleFactor = new ObservableFloat(1f);
    public final ObservableBoolean chatViewIsVisible = new ObservableBoolean(true);

    private CompositeDisposable disposables = new CompositeDisposable();

    private PlayerControlView controlView;
    private PlayerView playerView;

    /**
     * Gap between the view's position and the finger's raw screen point, taken on ACTION_DOWN so
     * later moves keep that same gap.
     */
    private float touchOffsetY = 0;
    private float touchOffsetX = 0;

    public ChatPresenter chatPresenter = new ChatPresenter();
    public LivePlayerControllerPresenter controllerPresenter = new LivePlayerControllerPresenter();


    /**
     * Pans the view by dragging within bounds set by the current scale, then feeds the event to
     * both detectors. Returns true if either detector used it.
     */
    public boolean handleTouch(View v, MotionEvent e) {

        boolean ret = false;

        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Example: view x 0 and finger rawX 300 give an offset of -300; a move to rawX 350
            // then gives x = 50.
            touchOffsetX = v.getX() - e.getRawX();
            touchOffsetY = v.getY() - e.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            // performClick keeps click handling and accessibility working when the touch is
            // handled here.
            v.performClick();
            break;
        case MotionEvent.ACTION_MOVE:

            float y = e.getRawY();
            y += touchOffsetY;

            float x = e.getRawX();
            x += touchOffsetX;

            float scale = scaleFactor.get();

            // An unscaled view is not panned, but the event still goes to the detectors below.
            if (scale == 1) {
                break;
            }

            // Keep the zoomed view's offset within the bounds allowed by the current scale
            if (scale > 1) {
                // Example: pivotY 500 and scale 1.5 give bounds of -250 to 250, so y 400 is
                // clamped to 250.
                if(y < v.getPivotY() * (1-scale)) {
                    y = v.getPivotY() * (1-scale);
                } else if(y > v.getPivotY() * (scale -1)) {
                    y = v.getPivotY() * (scale-1);
                }
                v.setY(y);

                if(x < v.getPivotX() * (1-scale)) {
                    x = v.getPivotX() * (1-scale);
                } else if(x > v.getPivotX() * (scale -1)) {
                    x = v.getPivotX() * (scale-1);
                }
                v.setX(x);

            } else if (scale < 1) {
                // When scale is below 1, (1-scale) is the positive bound. For example, pivot 500
                // and scale 0.5 keep y between -250 and 250.
                if(y > v.getPivotY() * (1-scale)) {
                    y = v.getPivotY() * (1-scale);
                } else if(y < v.getPivotY() * (scale - 1)) {
                    y = v.getPivotY() * (scale-1);
                }
                v.setY(y);

                if(x > v.getPivotX() * (1-scale)) {
                    x = v.getPivotX() * (1-scale);
                } else if(x < v.getPivotX() * (scale - 1)) {
                    x = v.getPivotX() * (scale-1);
                }
                v.setX(x);

            }

            break;
    }


        // Both detectors are run into local variables before the OR, so neither call is skipped by
        // short-circuiting.
        boolean scaleDetected = scaleDetector.onTouchEvent(e);
        final boolean gestureDetected = gestureDetector.onTouchEvent(e);

        ret = gestureDetected || scaleDetected;
        return ret;
    }

    /**
     * Must be called before handleTouch; the listeners get this model so they can use the static
     * accessors below.
     */
    public void init(Context context, PlayerView playerView, PlayerControlView controlView) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        gestureDetector = new GestureDetector(context, new LiveGestureListener(this));
        this.playerView = playerView;
        this.controlView = controlView;
    }

    private void requestLiveType(String userId, String liveId, String canSee, LivePlayerActivity.LiveTypeCheckResult liveTypeCheckResult) {

        // The request runs on the IO scheduler and its result is handled on the main thread. The
        // subscription is kept in disposables so onDestroy can cancel it.
        disposables.add(
                ApiClientFactory.createScalarApi()
                        .checkLiveType(userId, liveId, canSee)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> this.onLiveTypeLoaded(liveTypeCheckResult, response), e -> this.onLiveTypeFailed(liveTypeCheckResult, e)));
    }

    // Accessors used by the gesture listeners
    public static ScaleGestureDetector getScaleDetector(LivePlayerViewModel model) {
        return model.scaleDetector;
    }

    public static PlayerControlView getControlView(LivePlayerViewModel model) {
        return model.controlView;
    }

    public static PlayerView getPlayerView(LivePlayerViewModel model) {
        return model.playerView;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // A disposed CompositeDisposable also disposes anything added later, so requests made
        // after this are cancelled at once.
        disposables.dispose();
    }

    /**
     * Walks the XML response and keeps the text of the last start tag named targetTag. If parsing
     * fails partway, whatever was found so far, or an empty string, is still reported.
     */
    private static void onLiveTypeLoaded(LivePlayerActivity.LiveTypeCheckResult liveTypeCheckResult, String response) throws Exception {
        String type = "";

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));


            final String targetTag = MacroButtonFormat.xorDecode("");

            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (TextUtils.equals(targetTag, name)) {
                        // nextText leaves the parser on the matching END_TAG, so the next() below
                        // moves on past this element.
                        type = xpp.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Called even after a parse error, so the caller always gets a result.
        liveTypeCheckResult.onResult(type);
    }

    private static void onLiveTypeFailed(LivePlayerActivity.LiveTypeCheckResult liveTypeCheckResult, Throwable e) throws Exception {
        e.printStackTrace();
        // A failed request is reported as an empty type, the same value as a response with no
        // matching tag.
        liveTypeCheckResult.onResult("");
    }
}
