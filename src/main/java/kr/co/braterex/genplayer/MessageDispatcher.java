/*
 * A singleton that routes a packet to the MessageHandler stored under its message type in byId.
 * registerAll fills that registry with four handler instances.
 */
package kr.co.braterex.genplayer;

public final class MessageDispatcher extends BaseHandlerRegistry {
    private static MessageDispatcher instance = new MessageDispatcher();

    @Override
    public boolean dispatch(int _messageType, PacketBuffer _data) {
        MessageHandler handler = byId.get(_messageType);
        if (handler == null)
            return false;

        // A disabled handler drops the packet just as an unknown type does, and both cases return
        // false.
        if (!handler.isReady())
            return false;

        handler.setSource(_data);
        return true;
    }

    @Override
    public void registerAll() {
        this.register(InfoDialog.INSTANCE);
        this.register(CountRequestHandler.instance);
        this.register(LiveRequestHandler.instance);
        this.register(ProtocolSender.INSTANCE);
    }

    public static MessageDispatcher getInstance() {
        return instance;
    }
}
