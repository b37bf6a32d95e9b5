/*
 * Binder handed to clients binding in the same process; getService returns the VodPlayerService
 * instance given to the constructor.
 */
package kr.co.braterex.genplayer;

import android.os.Binder;

import kr.co.braterex.genplayer.player.service.VodPlayerService;

public class VodPlayerBinder extends Binder {

    public final VodPlayerService service;

    public VodPlayerService getService() {
        return service;
    }

    public VodPlayerBinder(VodPlayerService service) {
        this.service = service;
    }
}
