/*
 * Callback that receives each click together with the integer id its listener was created with.
 */
package kr.co.braterex.genplayer;

import android.view.View;

public interface ClickCallback {
    void _internalCallbackOnClick(int viewId, View view);
}
