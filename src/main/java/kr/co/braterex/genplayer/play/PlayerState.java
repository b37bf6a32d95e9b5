package kr.co.braterex.genplayer.play;

/**
 * 플레이어와 채팅 세션의 상태. EventBus 로 화면에 전달된다.
 */
public enum PlayerState {
    REQUEST_DENIED,
    NO_SERVER,
    LOGIN_REQUIRED,
    BANNED_WORD,
    MASTER_DENIED,
    DATA_ERROR,
    SERVER_SIGNALED,
    FAILED,
    LIVE,
    ENDED,
    BUFFERING,
    SEEKING,
    STOPPED,
    LOADING,
    IDLE
}
