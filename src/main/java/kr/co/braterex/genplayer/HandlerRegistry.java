/*
 * Holds one eagerly created registry that registers each message handler singleton. It routes a
 * packet to the handler registered under the packet's mode, and RequestManager uses it as the
 * fallback when its own handler declines a packet.
 */
package kr.co.braterex.genplayer;

public final class HandlerRegistry extends BaseHandlerRegistry {

    private static HandlerRegistry instance = new HandlerRegistry();

    @Override
    public void registerAll() {
        register(StatusMessage.INSTANCE);
        register(LiveInfoReceiver.instance);
        register(GiftHandler.INSTANCE);
        register(NoticeMessageHandler.INSTANCE);
        register(PlayerEventHandler.instance);
        register(StreamHandler.INSTANCE);
        register(ResponseParser.INSTANCE);
        register(KickNotifier.INSTANCE);
        register(PlayerStatusHandler.instance);
        register(SeekMessage.INSTANCE);
        register(ChatSendHandler.INSTANCE);
        register(ServerMessageHandler.INSTANCE);
        register(NoticeHandler.INSTANCE);
        register(ChatHandler.INSTANCE);
        register(ChatMessage.INSTANCE);
        register(ChatSocketHandler.INSTANCE);
    }

    public static HandlerRegistry getInstance() {
        return instance;
    }

    @Override
    public boolean dispatch(int mode, PacketBuffer packet) {
        MessageHandler item = byId.get(mode);
        if(item == null)
            return false;
        if(!item.isReady())
            return false;

        item.setSource(packet);

        return true;
    }
}
