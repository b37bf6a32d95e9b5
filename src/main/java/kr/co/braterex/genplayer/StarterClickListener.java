/*
 * Dialog click listener that ignores which button was pressed and dispatches the starter's current
 * playerMode through VideoStarter.dispatchModeTo.
 */
package kr.co.braterex.genplayer;

import android.content.DialogInterface;

import kr.co.braterex.genplayer.play.VideoStarter;

public class StarterClickListener implements DialogInterface.OnClickListener {
	//region Members
	public final VideoStarter starter;
	//endregion

	//region Constructor
	public StarterClickListener(VideoStarter starter) {
		this.starter = starter;
	}
	//endregion

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// playerMode is read at click time, not when the listener was created.
		VideoStarter.dispatchModeTo(starter, starter.playerMode);
	}
}
