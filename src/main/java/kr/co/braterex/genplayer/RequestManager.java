/*
 * Keeps process-wide static state for network requests: a map of active requests keyed by result
 * code, a FIFO list, the packet handler that sees responses first, and a rolling id counter.
 * dispatchResponse reads each incoming response's type and offers the packet to the handler, then
 * to HandlerRegistry.
 */
package kr.co.braterex.genplayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RequestManager {


    private static HashMap<Integer, NetworkRequest> requestMap     = new HashMap();
    private static ArrayList<NetworkRequest> requestQueue          = new ArrayList();
    private static PacketHandler handler  = null;
    private static int requestIdCounter = 0;

    public static void removeRequest(NetworkRequest request) {
        synchronized (requestMap) {
            requestMap.remove(request.getResultCode());
        }
    }

    public static void dispatchResponse(BinaryReader reader) {
        reader.seekTo(HeaderLayout.INSTANCE);
        // The type is the int at header item 1, read after seeking to the header layout; type 3005
        // is dropped without being dispatched.
        int type = reader.readInt(HeaderLayout.INSTANCE.getItem(1));
        if(type == 3005)
            return;
        // setHandler must run before the first response arrives, because handler is dereferenced
        // without a null check; a false return passes the packet on to the registry.
        if(!handler.dispatch(type, reader))
            HandlerRegistry.getInstance().dispatch(type, reader);
    }

    public static void cancelAll() {
        synchronized (requestMap) {
            for (NetworkRequest request : requestMap.values()) {
                request.cancelTask();
            }

            requestMap.clear();
        }
    }

    public static void postRequestEvent(NetworkRequest req) {
        EventBus.getDefault().post(req);
    }

    /**
     * Only active requests are stored, replacing any entry with the same result code, and they get
     * a timeout unless already done. The method returns false when the request is stored and true
     * when it was inactive and ignored.
     */
    public static boolean addRequest(NetworkRequest request, boolean flush) {
        if(request.isActive()) {
            synchronized (requestMap) {
                requestMap.put(request.getResultCode(), request);
            }

            if(!request.isDone())
                request.scheduleTimeout();

            return false;
        } else {
            return true;
        }
    }

    public static void flushPending() {
    }

    /**
     * Like peekHead, this throws IndexOutOfBoundsException on an empty queue.
     */
    public static void removeHead() {
        synchronized (requestQueue) {
            requestQueue.remove(0);
        }
    }

    private static int nextId() {
        // Returns 0 through 9999 and then wraps: with the counter at 9999 it returns 9999 and
        // stores 10000, and the next call resets it to 0 and returns 0.
        if(requestIdCounter > 9999)
            requestIdCounter = 0;

        return requestIdCounter++;
    }

    public static int getRequestCount() {
        return requestMap.size();
    }

    public static NetworkRequest peekHead() {
        synchronized (requestQueue) {
            return requestQueue.get(0);
        }

    }

    public static NetworkRequest getRequest(int requestId) {
        return requestMap.get(requestId);
    }

    public static int generateId() {
        return nextId();
    }

    public static void releaseResources() {
        cancelAll();
    }

    public static void setHandler(PacketHandler packetHandler) {
        handler = packetHandler;
    }
}
