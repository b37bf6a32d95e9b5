package kr.co.braterex.genplayer;

/**
 * Receives the condition changes of the chat socket.
 */
public interface SocketListener {

    enum SocketConditionType {
        CONNECTED,
        FAILED,
        DISCONNECTED,
        CONNECT_FAILED
    }

    void onCondition(SocketEvent event, SocketConditionType conditionType);
}
