package kr.co.braterex.genplayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RequestManager {


    private static HashMap<Integer, TimedRequest> requestMap     = new HashMap();
    private static ArrayList<TimedRequest> requestQueue          = new ArrayList();
    private static PacketHandler handler  = null;
    private static int requestIdCounter = 0;

    public static void removeRequest(TimedRequest request) {
        synchronized (requestMap) {
            requestMap.remove(request.getResultCode());
        }
    }

    public static void dispatchResponse(BinaryReader reader) {
        reader.readNode(HeaderLayout.INSTANCE);
        int value = reader.readInt(HeaderLayout.INSTANCE.readInt(1));
        int type = Integer.valueOf(value);
        if(type == 3005)
            return;
        handler.dispatch(type, reader);
    }

    public static void cancelAll() {
        for (TimedRequest request : requestMap.values()) {
            request.cancelTask();
        }

        requestMap.clear();
    }

    public static void postRequestEvent(TimedRequest req) {
        EventBus.getDefault().post(req);
    }

    public static boolean addRequest(TimedRequest request, boolean flush) {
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

    public static void removeHead() {
        synchronized (requestQueue) {
            requestQueue.remove(0);
        }
    }

    private static int nextId() {
        if(requestIdCounter > 9999)
            requestIdCounter = 0;

        return requestIdCounter++;
    }

    public static int getRequestCount() {
        return requestMap.size();
    }

    public static TimedRequest peekHead() {
        synchronized (requestQueue) {
            return requestQueue.get(0);
        }

    }

    public static TimedRequest getRequest(int requestId) {
        return requestMap.get(requestId);
    }

    public static int generateId() {
        return nextId();
    }

    public static void releaseResources() {

    }

    public static void setHandler(PacketHandler packetHandler) {
        handler = packetHandler;
    }
}
