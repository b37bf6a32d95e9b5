/*
 * Binder given to clients that bind to LivePlayerService, handing them the running service object
 * directly; a plain Binder like this only works for clients in the same process.
 */
package kr.co.braterex.genplayer;

import android.os.Binder;

import kr.co.braterex.genplayer.player.service.LivePlayerService;

public class ServiceBinder extends Binder {
    public final LivePlayerService service;

    public ServiceBinder(LivePlayerService service) {
        super();
        this.service = service;
    }

    public LivePlayerService getService() {
        return this.service;
    }
}
