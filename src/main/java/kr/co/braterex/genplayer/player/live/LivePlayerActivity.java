/*
 * Live playback screen that builds one SimpleExoPlayer for the stream URL, binds it into a
 * data-bound layout with a controller and chat list, and starts a ChatSession. Events from the
 * default EventBus are routed to the session, the chat presenter or toasts. A picture-in-picture
 * action binds LivePlayerService and hands it the player; onResume, a BJChange event and onDestroy
 * take the player back. The layout is rebuilt on every configuration change, so anything tied to
 * views must be set again in bindScreen.
 */
package kr.co.braterex.genplayer.player.live;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import fcl.net.socket.FWNetState;
import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.ChatIncludeTags;
import kr.co.braterex.genplayer.ChatItem;
import kr.co.braterex.genplayer.ErrorInfo;
import kr.co.braterex.genplayer.KeyValueIntent;
import kr.co.braterex.genplayer.NamedCode;
import kr.co.braterex.genplayer.NamedValue;
import kr.co.braterex.genplayer.NetworkRequest;
import kr.co.braterex.genplayer.PlayerStarter;
import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.ServiceBinder;
import kr.co.braterex.genplayer.StreamInfo;
import kr.co.braterex.genplayer.ChatSession;
import kr.co.braterex.genplayer.ServerMessage;
import kr.co.braterex.genplayer.NoticeMessage;
import kr.co.braterex.genplayer.ChatInput;
import kr.co.braterex.genplayer.common.AdditionalInfoManager;
import kr.co.braterex.genplayer.common.data.PlayerDelegateData;
import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.databinding.ActivityLivePlayerBinding;
import kr.co.braterex.genplayer.event.GenPlayerState;
import kr.co.braterex.genplayer.play.PlayerState;
import kr.co.braterex.genplayer.player.broadcast.CallStateReceiver;
import kr.co.braterex.genplayer.player.service.LivePlayerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 라이브 플레이어 화면: 영상, 컨트롤러, 채팅 레이어와 채팅 세션을 묶는다.
 */
public class LivePlayerActivity extends AppCompatActivity {

    /** 방송이 바뀌었거나 창 플레이어가 화면으로 돌아올 때 보내는 이벤트 */
    public static class BJChange {
    }

    public interface LiveTypeCheckResult {
        void onResult(String type);
    }

    /**
     * Replaced on each bindScreen call, so it refers to the current layout.
     */
    private ActivityLivePlayerBinding binding;
    private LivePlayerViewModel viewModel;
    private SimpleExoPlayer player;
    private ChatSession session;
    private CallStateReceiver callStateReceiver;
    private VideoData videoData;
    private PlayerDelegateData delegateData;
    /**
     * Set when the window service connects and cleared by takeBackPlayer or a lost connection;
     * onPlayerAction binds only while it is null.
     */
    private LivePlayerService windowService;

    /** PIP: the floating window gets the playing player, and the screen steps aside. */
    private final ServiceConnection windowConnection = new ServiceConnection() {
        // Clears this screen's view first so the window's view is the one showing the shared
        // player, then sends the whole task to the background.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            windowService = ((ServiceBinder) service).getService();
            binding.genplayerLivePlayer.setPlayer(null);
            windowService.showWindow(player);
            moveTaskToBack(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service is lost unexpectedly, not on unbind; clearing the field lets
            // a later action bind again.
            windowService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present, because videoData and delegateData are dereferenced below
        // without null checks.
        videoData = getIntent().getParcelableExtra(PlayerStarter.EXTRA_VIDEO_DATA);
        delegateData = getIntent().getParcelableExtra(PlayerStarter.EXTRA_DELEGATE_DATA);

        // The provider returns the same view model for this owner; the view model and both
        // presenters then follow the activity's lifecycle events.
        viewModel = new ViewModelProvider(this).get(LivePlayerViewModel.class);
        getLifecycle().addObserver(viewModel);
        getLifecycle().addObserver(viewModel.controllerPresenter);
        getLifecycle().addObserver(viewModel.chatPresenter);
        viewModel.controllerPresenter.title.set(videoData.getVideoTitle());
        viewModel.chatPresenter.isAuthForChat.set(delegateData.isAuthForChat());
        // Copies each later change of isChatShowing into chatViewIsVisible; the callback does not
        // fire for the value already held at registration.
        viewModel.controllerPresenter.isChatShowing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.chatViewIsVisible.set(viewModel.controllerPresenter.isChatShowing.get());
            }
        });

        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                // Any playback error is reported as PlayerState.FAILED, which onPlayerState shows
                // as a toast.
                EventBus.getDefault().post(PlayerState.FAILED);
            }
        });
        // A true initial-portrait setting forces portrait, anything else landscape.
        setRequestedOrientation(AdditionalInfoManager.getInitialPortrait(this)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The layout and its PlayerView are bound before the media item is set and preparation
        // starts; play-when-ready makes playback begin once enough is buffered.
        bindScreen();
        player.setMediaItem(MediaItem.fromUri(videoData.getVideoUrl()));
        player.prepare();
        player.setPlayWhenReady(true);

        // Each phone state change reaches onCallState; the receiver is unregistered in onDestroy.
        callStateReceiver = new CallStateReceiver(this::onCallState);
        registerReceiver(callStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        session = new ChatSession(this) {
        };
        // Registering before start lets this activity receive any event the session posts while
        // starting.
        EventBus.getDefault().register(this);
        session.start(this, videoData, delegateData);
    }

    /** 세로/가로 레이아웃을 묶고 플레이어, 컨트롤러, 채팅, 터치를 연결한다. */
    private void bindScreen() {
        // setContentView replaces the whole screen, so every call yields a new binding and new
        // views that must be wired again.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_player);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // The view model gets the new player and controller views each time the layout is rebuilt.
        viewModel.init(this, binding.genplayerLivePlayer, binding.genplayerPlayerControl);
        binding.genplayerLivePlayer.setPlayer(player);
        binding.genplayerPlayerControl.setPlayer(player);
        // The controller's first child is bound on its own so that its layout receives the
        // controller presenter as a variable.
        ViewDataBinding controller = DataBindingUtil.bind(binding.genplayerPlayerControl.getChildAt(0));
        controller.setVariable(BR.presenter, viewModel.controllerPresenter);
        controller.setLifecycleOwner(this);
        if (AdditionalInfoManager.getHideOrientationButton(this)) {
            controller.getRoot().findViewById(R.id.live_rotation).setVisibility(View.GONE);
        }
        viewModel.chatPresenter.createChatView(binding.chatBinding);
        // While locked, play and pause requests are refused: the dispatcher returns false without
        // calling the default behaviour.
        binding.genplayerPlayerControl.setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSetPlayWhenReady(@NonNull Player player, boolean playWhenReady) {
                return !viewModel.controllerPresenter.locked.get() && super.dispatchSetPlayWhenReady(player, playWhenReady);
            }
        });
        // 잠금 중에는 이동과 확대를 막고, 탭은 그대로 컨트롤러를 보이거나 숨긴다 (VOD 와 같다)
        binding.genplayerTouchView.setOnTouchListener((v, event) -> viewModel.controllerPresenter.locked.get()
                && event.getActionMasked() == MotionEvent.ACTION_MOVE || viewModel.handleTouch(binding.genplayerLivePlayer, event));
    }

    /** Back from PIP: the window closes and the screen shows the player again. */
    private void takeBackPlayer() {
        // With a floating window open, the window is closed and the service unbound before this
        // screen's view takes the player back; without one, only the view is reconnected.
        if (windowService != null) {
            windowService.closeWindow();
            unbindService(windowConnection);
            windowService = null;
        }
        binding.genplayerLivePlayer.setPlayer(player);
    }

    /**
     * Runs on every resume, so returning from picture-in-picture brings the player back to this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        takeBackPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerReattach(BJChange change) {
        takeBackPlayer();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old PlayerView lets go of the player before bindScreen builds the new layout and
        // attaches the player there.
        binding.genplayerLivePlayer.setPlayer(null);
        bindScreen();
    }

    private void onCallState(int state) {
        // Ringing and off-hook both pause; going back to idle does not resume playback.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events during teardown; any window closes before the player is
        // released, and the player goes last, after the receiver and session.
        EventBus.getDefault().unregister(this);
        takeBackPlayer();
        unregisterReceiver(callStateReceiver);
        session.close();
        player.release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerAction(ChatIncludeTags action) {
        if (action.state == ChatIncludeTags.PlayerAction.ROTATE) {
            // Flips from the current orientation: landscape requests portrait, anything else
            // requests landscape.
            setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (windowService == null) {
            // Any other action opens picture-in-picture; BIND_AUTO_CREATE creates the service if
            // needed, and the window is shown in onServiceConnected.
            bindService(new Intent(this, LivePlayerService.class), windowConnection, BIND_AUTO_CREATE);
        }
    }

    /** 컨트롤러의 나가기, 라디오 버튼이 보낸 뷰 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControllerView(View view) {
        if (view.getId() == R.id.live_exit) {
            finish();
        } else {
            // Any other controller view sets the video visible or invisible from videoMode;
            // invisible still keeps its layout space.
            binding.genplayerLivePlayer.setVisibility(viewModel.controllerPresenter.videoMode.get() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentRequest(KeyValueIntent request) {
        startActivity(request.getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatInput(ChatInput chat) {
        session.sendChat(chat.getText());
    }

    /**
     * With no thread mode given, this runs on whichever thread posted the request.
     */
    @Subscribe
    public void onRequest(NetworkRequest request) {
        session.sendPacket(request);
    }

    /** 연결되면 세션(하트비트)을 시작하고, 끊기면 다시 연결을 시도하고(PeriodicRunnable), 연결할 수 없으면 알린다. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetState(FWNetState state) {
        // A disconnect starts reconnect attempts; a new connection stops them and restarts the
        // session with the stream's sequence number.
        if (state == FWNetState.DISCONNECTED) {
            session.startReconnect();
        } else if (state == FWNetState.CONNECTED) {
            session.stopReconnect();
            session.restart(videoData.getWowzaSeq());
        }
        // Offline and failed states are also shown as a toast of the enum name, for example
        // FAILED.
        if (state == FWNetState.OFFLINE || state == FWNetState.FAILED) {
            Toast.makeText(this, state.name(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerState(PlayerState state) {
        // A login requirement is also forwarded to the app as GenPlayerState.REQUIRE_LOGIN; every
        // state, this one included, then shows its name in a toast.
        if (state == PlayerState.LOGIN_REQUIRED) {
            EventBus.getDefault().post(GenPlayerState.REQUIRE_LOGIN);
        }
        Toast.makeText(this, state.name(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChat(ChatItem item) {
        // All chat-list entries pass through here, including the text items built by the handlers
        // below.
        viewModel.chatPresenter.addChatItem(item);
    }

    /** 공지, 서버 메시지, 오류 알림은 채팅 목록에 한 줄로 보인다. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotice(NoticeMessage notice) {
        // Each of these four handlers takes one string from its event, the message, value, name or
        // error message, and adds it as a TEXT item.
        onChat(new ChatItem(notice.getMessage(), ChatItem.ChatType.TEXT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerMessage(ServerMessage message) {
        onChat(new ChatItem(message.getValue(), ChatItem.ChatType.TEXT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNamedNotice(NamedCode notice) {
        onChat(new ChatItem(notice.getName(), ChatItem.ChatType.TEXT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatError(ErrorInfo error) {
        onChat(new ChatItem(error.getMessage(), ChatItem.ChatType.TEXT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUser(StreamInfo user) {
        // Passes the user info straight to the session; this screen keeps no user list of its own.
        session.addUser(user);
    }

    /** 강퇴 알림: 자신이나 방송자면 세션이 REQUEST_DENIED / MASTER_DENIED 를 알린다. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKick(NamedValue kicked) {
        session.handleSpecialNick(kicked.getNick());
    }
}
