/*
 * VOD playback screen in which one SimpleExoPlayer plays the video URL inside a data-bound layout
 * with a controller and a chat replay panel. Play-state changes, seeks, speed changes and chat
 * loading all call onPlaybackChanged, which hands the view model a snapshot so that chat replay
 * follows the video position. Speed, close, rotate, picture-in-picture and intent requests arrive
 * on the default EventBus. Picture-in-picture hands the player to VodPlayerService until onResume
 * or onDestroy takes it back, and the layout is rebuilt on each configuration change.
 */
package kr.co.braterex.genplayer.player.vod;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.ChatIncludeTags;
import kr.co.braterex.genplayer.KeyValueIntent;
import kr.co.braterex.genplayer.PlaybackSnapshot;
import kr.co.braterex.genplayer.PlaybackSpeed;
import kr.co.braterex.genplayer.PlayerStarter;
import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.VodPlayerBinder;
import kr.co.braterex.genplayer.common.AdditionalInfoManager;
import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.databinding.ActivityVodPlayerBinding;
import kr.co.braterex.genplayer.databinding.GenplayerVodController2Binding;
import kr.co.braterex.genplayer.player.service.VodPlayerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VOD 플레이어 화면: 영상, 컨트롤러, 속도, 잠금, 제스처와 채팅 다시보기.
 */
public class VodPlayerActivity extends AppCompatActivity {

    private ActivityVodPlayerBinding binding;
    private VodPlayerViewModel viewModel;
    private SimpleExoPlayer player;
    private VideoData videoData;
    /**
     * Set only while the window service is connected; onPlayerAction binds only while it is null.
     */
    private VodPlayerService windowService;

    /** PIP: the floating window gets the playing player, and the screen steps aside. */
    private final ServiceConnection windowConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This screen's view lets go of the player before the window shows it, then the task
            // moves to the background.
            windowService = ((VodPlayerBinder) service).getService();
            binding.genplayerVodplayer.setPlayer(null);
            windowService.showWindow(player);
            moveTaskToBack(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            windowService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because it is dereferenced below without a null check.
        videoData = getIntent().getParcelableExtra(PlayerStarter.EXTRA_VIDEO_DATA);

        viewModel = new ViewModelProvider(this).get(VodPlayerViewModel.class);
        getLifecycle().addObserver(viewModel);
        getLifecycle().addObserver(viewModel.controllerPresenter);
        getLifecycle().addObserver(viewModel.chatPresenter);
        viewModel.controllerPresenter.title.set(videoData.getVideoTitle());
        // Chat replay is shown only when a chat file URL is given; TextUtils.isEmpty treats null
        // and an empty string alike.
        viewModel.chatPresenter.chatVisibility.set(!TextUtils.isEmpty(videoData.getChatFileUrl()));

        player = new SimpleExoPlayer.Builder(this).build();
        // Starting, stopping and any jump in position, such as a seek, each resync chat replay.
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                onPlaybackChanged();
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition,
                                                @NonNull Player.PositionInfo newPosition, int reason) {
                onPlaybackChanged();
            }
        });
        setRequestedOrientation(AdditionalInfoManager.getInitialPortrait(this)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        bindScreen();
        player.setMediaItem(MediaItem.fromUri(videoData.getVideoUrl()));
        player.prepare();
        player.setPlayWhenReady(true);

        // Once the chat file loads, one sync aligns it with wherever playback already is.
        viewModel.loadChat(videoData.getChatFileUrl(), loaded -> onPlaybackChanged());
        // Registered last, so no EventBus handler runs before the player and chat loading are set
        // up.
        EventBus.getDefault().register(this);
    }

    /** 세로/가로 레이아웃을 묶고 플레이어, 컨트롤러, 채팅, 터치를 연결한다. */
    private void bindScreen() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vod_player);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // Gestures are attached to the new player and controller views each time the layout is
        // rebuilt.
        viewModel.initGestures(this, binding.genplayerVodplayer, binding.genplayerPlayerControl);
        binding.genplayerVodplayer.setPlayer(player);
        binding.genplayerPlayerControl.setPlayer(player);
        ViewDataBinding controller = DataBindingUtil.bind(binding.genplayerPlayerControl.getChildAt(0));
        controller.setVariable(BR.presenter, viewModel.controllerPresenter);
        controller.setLifecycleOwner(this);
        if (AdditionalInfoManager.getHideOrientationButton(this)) {
            controller.getRoot().findViewById(R.id.vod_rotation).setVisibility(View.GONE);
        }
        viewModel.chatPresenter.createChatView(binding.chatBinding);
        // Only this controller binding class has the end button, so its click is hooked up only
        // when that layout was inflated.
        if (controller instanceof GenplayerVodController2Binding) {
            ((GenplayerVodController2Binding) controller).vodEnd.setOnClickListener(v -> viewModel.controllerPresenter.closeClickListener());
        }
        // 확대되지 않는 화면 뿌리에서 터치를 읽고, 움직이고 확대하는 것은 플레이어 뷰다
        binding.getRoot().setOnTouchListener((v, event) -> viewModel.handleTouch(binding.genplayerVodplayer, event));
    }

    /** 재생 위치나 속도가 바뀌면 채팅 다시보기를 그 위치에 맞춘다. */
    private void onPlaybackChanged() {
        // The snapshot holds play state, window index, position in milliseconds and speed; for
        // example, playing the first item at 90000 ms at 1.5x sends true, 0, 90000, 1.5.
        viewModel.onPlayerEvent(new PlaybackSnapshot(player.isPlaying(), player.getCurrentWindowIndex(),
                player.getCurrentPosition(), player.getPlaybackParameters().speed));
    }

    /** Back from PIP: the window closes and the screen shows the player again. */
    private void takeBackPlayer() {
        // Closing the window makes its view release the player; then the service is unbound and
        // this screen's view is reconnected.
        if (windowService != null) {
            windowService.closeWindow();
            unbindService(windowConnection);
            windowService = null;
        }
        binding.genplayerVodplayer.setPlayer(player);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from picture-in-picture, puts the player back on this
        // screen.
        takeBackPlayer();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Detaching from the old view first leaves the player free for the view built by
        // bindScreen.
        binding.genplayerVodplayer.setPlayer(null);
        bindScreen();
    }

    @Override
    protected void onDestroy() {
        // Order: stop events, close any window, stop the chat scheduler, then release the player
        // once nothing else uses it.
        EventBus.getDefault().unregister(this);
        takeBackPlayer();
        viewModel.stopChatScheduler();
        player.release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeed(PlaybackSpeed speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed.getSpeed()));
        // A speed change is neither a play-state change nor a position jump, so the player
        // listener would not resync; this call does.
        onPlaybackChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(VodPlayerControllerPresenter.CloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerAction(ChatIncludeTags action) {
        if (action.state == ChatIncludeTags.PlayerAction.ROTATE) {
            // Landscape flips to portrait, anything else to landscape.
            setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (windowService == null) {
            // Other actions open picture-in-picture; the window appears once onServiceConnected
            // runs.
            bindService(new Intent(this, VodPlayerService.class), windowConnection, BIND_AUTO_CREATE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentRequest(KeyValueIntent request) {
        startActivity(request.getIntent());
    }
}
