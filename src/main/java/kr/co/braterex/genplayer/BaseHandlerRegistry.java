package kr.co.braterex.genplayer;

import java.util.HashMap;

/**
 * A registry of packet handlers: each handler is kept by its mode (the packet code it handles)
 * and by its title; {@link #dispatch} hands a received packet to the handler of its code.
 */
public abstract class BaseHandlerRegistry implements PacketHandler {
    public HashMap<Integer, MessageHandler> byId = new HashMap<>();
    public HashMap<String, Object> byName = new HashMap<>();

    public BaseHandlerRegistry() {
        registerAll();
    }

    public void register(MessageHandler control) {
        byId.put(control.getMode(), control);
        byName.put(control.getTitle(), control);
    }

    public HashMap<String, Object> getByName() {
        return byName;
    }

    public abstract void registerAll();

    @Override
    public abstract boolean dispatch(int mode, PacketBuffer packet);
}
