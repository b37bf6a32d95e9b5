/*
 * Backs a VOD player screen in two parts: it passes touches to pinch-scale and gesture detectors
 * and pans the zoomed view within bounds, and it replays a downloaded chat log in step with
 * playback. loadChat fetches the text on an IO thread, and parseChatBody fills chatEntries on the
 * main thread. onPlayerEvent then either starts a background thread that adds entries at their
 * timestamps scaled by playback speed, or, when paused, pushes only the entries before the current
 * second. chatCancelled and chatThread are shared by stopChatScheduler, getChatList and the replay
 * thread, and onPlayerEvent stops the previous replay before starting another. initGestures must
 * run before handleTouch.
 */
package kr.co.braterex.genplayer.player.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.databinding.ObservableFloat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import kr.co.braterex.genplayer.ChatEntry;
import kr.co.braterex.genplayer.ChatItem;
import kr.co.braterex.genplayer.VodGestureListener;
import kr.co.braterex.genplayer.LayoutNode;
import kr.co.braterex.genplayer.NetworkUtil;
import kr.co.braterex.genplayer.PlaybackSnapshot;
import kr.co.braterex.genplayer.ScaleListener;
import kr.co.braterex.genplayer.ApiClientFactory;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

import okhttp3.ResponseBody;

public class VodPlayerViewModel extends ViewModel
        implements DefaultLifecycleObserver {

    public ChatPresenter chatPresenter;
    public VodPlayerControllerPresenter controllerPresenter;
    /**
     * Holds the chat download subscription so onDestroy can dispose it.
     */
    private CompositeDisposable disposables;

    // 핀치 줌
    public final ObservableFloat scaleFactor = new ObservableFloat(1.0f);

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * Parsed chat lines in file order; the replay thread treats this order as time order and
     * indexes it by the count of items already shown.
     */
    private List<ChatEntry> chatEntries;
    private Thread chatThread;
    /**
     * Polled by the replay thread before each further entry; set from the main thread by
     * stopChatScheduler and getChatList.
     */
    private boolean chatCancelled = false;

    /**
     * Difference between the view's position and the raw touch point at ACTION_DOWN, so a drag
     * moves the view by the finger's travel instead of jumping it to the finger.
     */
    private float touchOffsetX, touchOffsetY;
    private PlayerView playerView;
    private PlayerControlView controlView;

    public VodPlayerViewModel() {
        super();
        disposables = new CompositeDisposable();
        chatPresenter = new ChatPresenter();
        controllerPresenter = new VodPlayerControllerPresenter();

        chatEntries = new ArrayList<>();
        chatThread = null;
        chatCancelled = false;

        touchOffsetX = 0f;
        touchOffsetY = 0f;
    }

    /**
     * handleTouch calls both detectors, so this must run first; each listener receives this model,
     * and the static getters below expose the detector and views.
     */
    public void initGestures(Context context, PlayerView playerView, PlayerControlView controlView) {
        // 두 손가락 스케일 제스처
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        // 제스처 감지
        gestureDetector = new GestureDetector(context, new VodGestureListener(this));
        this.playerView = playerView;
        this.controlView = controlView;
    }

    /**
     * Pans the view during a drag when zoomed, then passes the event to both detectors and reports
     * it handled if either consumed it. While locked, ACTION_MOVE returns true early, so the
     * detectors never see that move.
     */
    public boolean handleTouch(final View view, MotionEvent event) {
        boolean processed = false;

        float y = 0f;
        float x = 0f;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 스크린 움직임을 위한 처음 위치 받기
                touchOffsetX = view.getX() - event.getRawX();
                touchOffsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 터치 제스처 처리
                if(controllerPresenter.locked.get()) return true;

                // New position is the raw finger position plus the offset recorded on ACTION_DOWN.
                y = event.getRawY() + touchOffsetY;
                x = event.getRawX() + touchOffsetX;

                float scale = scaleFactor.get();
                // At normal scale there is nothing to pan, so the view is left where it is.
                if( scale == 1f) {
                    break;
                } else if( scale > 1f) {
                    // Scaled up about the pivot, each axis is clamped to plus or minus
                    // pivot*(scale-1); e.g. pivotY 500 and scale 1.5 keep y within -250..250.
                    if( y < view.getPivotY() * (1f-scale)) {
                        y = view.getPivotY() * (1f-scale);
                    } else if( y> view.getPivotY() * (scale-1f)) {
                        y = view.getPivotY() * (scale-1f);
                    }
                    view.setY( y);
                    if( x < view.getPivotX() * (1f-scale)) {
                        x = view.getPivotX() * (1f-scale);
                    } else if( x > view.getPivotX() * (scale-1f)) {
                        x = view.getPivotX() * (scale-1f);
                    }
                    view.setX(x);
                } else if( scale < 1f) {
                    // Scaled down, the bounds swap roles and pivot*(1-scale) becomes the upper
                    // limit; e.g. pivotX 400 and scale 0.5 keep x within -200..200.
                    if( y > view.getPivotY() * (1f-scale)) {
                        y = view.getPivotY() * (1f-scale);
                    } else if( y< view.getPivotY() * (scale-1f)) {
                        y = view.getPivotY() * (scale-1f);
                    }
                    view.setY( y);
                    if( x > view.getPivotX() * (1f-scale)) {
                        x = view.getPivotX() * (1f-scale);
                    } else if( x < view.getPivotX() * (scale-1f)) {
                        x = view.getPivotX() * (scale-1f);
                    }
                    view.setX(x);
                }
               break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                // Reports the finished touch as a click, which also fires any click listener on
                // the view.
                view.performClick();
                break;
        }

        // 제스처 처리: 스케일, 팬, 기타
        boolean scaleProcessed = scaleDetector.onTouchEvent(event);
        processed = gestureDetector.onTouchEvent(event);
        return scaleProcessed || processed;
    }

    /**
     * Parses the body on the main thread and then reports true; a failed download, or a null or
     * empty url, reports false. Entries are appended, so a second load keeps the first set too.
     */
    public void loadChat(String url, Consumer<Boolean> callback) {
        if(!TextUtils.isEmpty(url)) {
            disposables.add(
                    ApiClientFactory.createScalarApi()
                            .download(url)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseBody -> {
                                parseChatBody(callback, responseBody);
                            }, throwable -> {
                                onChatLoadError(callback, throwable);
                            })
            );
        } else {
            try {
                // Consumer.accept declares Exception, so the direct call needs its own try.
                callback.accept(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns every entry strictly before position in seconds, for a paused player. Setting the
     * flag stops a running replay at its next check but does not interrupt a sleep in progress.
     */
    public List<ChatItem> getChatList(long position) {
        chatCancelled = true;
        List<ChatItem> newList = new ArrayList<>();
        if(chatEntries.isEmpty()) return newList;
        for(ChatEntry entry: chatEntries) {
            if( entry.getTimestamp() < position) {
                newList.add(entry.getMessage());
            }
        }
        return newList;
    }

    /**
     * Counterpart of getChatList keeping entries strictly after position; an entry exactly at
     * position falls in neither list.
     */
    private List<ChatItem> getChatListAfter(long position) {
        List<ChatItem> newList = new ArrayList<>();
        for(ChatEntry entry: chatEntries) {
            if( entry.getTimestamp() > position) {
                newList.add(entry.getMessage());
            }
        }
        return newList;
    }

    /**
     * Interrupting wakes a sleeping replay so it returns at once; clearing the reference leaves
     * room for a new thread.
     */
    public void stopChatScheduler() {
        chatCancelled = true;
        if(chatThread != null) {
            chatThread.interrupt();
            chatThread = null;
        }
    }

    /**
     * fromSec is the position in seconds, and each delay is divided by the speed, so at speed 2 a
     * 10 s gap waits 5 s. With no entries, the callback gets an empty list on the caller's thread.
     */
    public void startChatScheduler(long fromSec, float playbackParameterSpeed, Consumer<List<ChatItem>> notifyChatListChangedCallback) {
        List<ChatItem> newChatItemList = new ArrayList<>();
        if(chatEntries.isEmpty()) {
            try {
                notifyChatListChangedCallback.accept(newChatItemList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // from 위치 이전에 것들만 추가
        for(ChatEntry entry: chatEntries) {
            if( entry.getTimestamp() < fromSec) {
                newChatItemList.add(entry.getMessage());
            }
        }

        // from 위치 이후의 것들만 시간대 맞춰서 추가
        chatCancelled = false;
        // The callback runs on this background thread and receives the same growing list each
        // time.
        chatThread = new Thread( () -> {
            try {
                notifyChatListChangedCallback.accept(newChatItemList);
                if( chatEntries.size() > newChatItemList.size()) {
                    // The first pending entry waits its distance from fromSec; e.g. fromSec 30,
                    // entry at 42 and speed 1.5 give 12*1000/1.5 = 8000 ms.
                    Thread.sleep((long) ((chatEntries.get(newChatItemList.size()).getTimestamp() - fromSec) * 1000 / playbackParameterSpeed));
                    newChatItemList.add(chatEntries.get(newChatItemList.size()).getMessage());
                    notifyChatListChangedCallback.accept(newChatItemList);
                    // Starts after the entry just added; each later entry waits the gap from the
                    // previous timestamp, e.g. 42 then 45 at speed 1.5 waits 2000 ms.
                    for( int i = newChatItemList.size(); i < chatEntries.size(); i++) {
                        // Checked once per entry, so without an interrupt cancellation takes
                        // effect only after the current sleep.
                        if(chatCancelled) return;
                        try {
                            if( i == 0) {
                                Thread.sleep((long) ((chatEntries.get(newChatItemList.size()).getTimestamp() - fromSec) * 1000 / playbackParameterSpeed));
                            } else {
                                Thread.sleep((long) ((chatEntries.get(i).getTimestamp() - chatEntries.get(i - 1).getTimestamp()) * 1000 / playbackParameterSpeed));
                            }
                            newChatItemList.add(chatEntries.get(i).getMessage());
                            notifyChatListChangedCallback.accept(newChatItemList);
                        } catch (InterruptedException e) {
                            // An interrupt from stopChatScheduler ends the replay without logging.
                            return;
                        } catch (Exception e) {
                            // 예외는 무시하고 다음 항목으로 진행
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        chatThread.start();
    }

    /**
     * The error is discarded; only failure is reported to the loader's callback.
     */
    private static void onChatLoadError(Consumer<Boolean>callback, Throwable throwable) throws Exception {
        callback.accept(false);
    }

    private void parseChatBody(Consumer<Boolean> callback, ResponseBody responseBody) throws Exception {
        // Decodes the whole body with a charset name from LayoutNode, then splits it into lines
        // and each line into fields with separators from NetworkUtil.
        String result = new String( responseBody.bytes(), Charset.forName( LayoutNode.decodeText("")));
        String[] lines = result.split( NetworkUtil.decodeString(""));
        // Carries the last seen time forward, so a line whose first field is empty reuses it.
        String lastTime = LayoutNode.decodeText("");
        for( String line: lines) {
            try {
                String[] fields = line.split(NetworkUtil.decodeString(""));
                // Lines without exactly three fields are skipped, and a time that fails
                // Long.parseLong is caught per line, so one bad line does not stop the rest.
                if(fields.length == 3) {
                    // 첫 필드는 time-span value
                    if(!TextUtils.isEmpty(fields[0])) lastTime = fields[0];
                    // 셋째 필드는 chat message value
                    ChatEntry chatEntry = new ChatEntry(Long.parseLong(lastTime.trim()), TextUtils.equals(fields[1].trim(), LayoutNode.decodeText("")), fields[2].trim());
                    chatEntries.add(chatEntry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports success even when no line produced an entry.
        callback.accept(true);
    }

    /**
     * Matches Consumer's throwing signature for use as the replay callback, so it runs on the
     * replay thread.
     */
    private void addChatItems(List<ChatItem> chatItems) throws Exception {
        chatPresenter.addAllChatItems(chatItems);
    }

    /**
     * Each event first stops any replay. Playing restarts it from the current second (e.g. 65400
     * ms becomes 65); paused shows the entries before that second.
     */
    public void onPlayerEvent(PlaybackSnapshot snapshot) {
        stopChatScheduler();
        if( snapshot.isPlaying()) {
            startChatScheduler(snapshot.getPosition()/1000L, snapshot.getSpeed(), this::addChatItems);
        } else {
            chatPresenter.addAllChatItems(getChatList(snapshot.getPosition()/1000L));
        }
    }

    /**
     * Static accessors for private fields; each returns null before initGestures.
     */
    public static ScaleGestureDetector getScaleDetector(VodPlayerViewModel model) {
        return model.scaleDetector;
    }

    public static PlayerControlView getControlView(VodPlayerViewModel model) {
        return model.controlView;
    }

    public static PlayerView getPlayerView(VodPlayerViewModel model) {
        return model.playerView;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Disposes the pending chat download so its callbacks no longer run.
        disposables.clear();
    }
}
