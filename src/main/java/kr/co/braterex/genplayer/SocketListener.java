package kr.co.braterex.genplayer;

/**
 * Receives the condition changes of the chat socket.
 */
public interface SocketListener {

    enum SocketConditionTytpe {
        CONNECTED,
        FAILED,
        DISCONNECTED,
        CONNECT_FAILED
    }

    void onCondition(SocketEvent event, SocketConditionTytpe conditionType);
}
