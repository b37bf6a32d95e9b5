package kr.co.braterex.genplayer.event;

/**
 * 플레이어가 앱에 알리는 상태 이벤트.
 */
public enum GenPlayerState {
    REQUIRE_LOGIN
}
