package kr.co.braterex.genplayer;

/**
 * 플레이어 동작 요청(PIP, 회전)을 EventBus 로 전달하는 이벤트이자 숨김 문자열 보관 클래스.
 */
public class ChatIncludeTags {

    public enum PlayerAction {
        PIP,
        ROTATE
    }

    public final PlayerAction state;

    public ChatIncludeTags(PlayerAction state) {
        this.state = state;
    }

    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String unscrambleString(Object encoded) {
        return (String) encoded;
    }
}
