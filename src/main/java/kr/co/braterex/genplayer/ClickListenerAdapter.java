/*
 * Adapts View.OnClickListener to ClickCallback: each click forwards the fixed viewId given at
 * construction plus the clicked view, so one callback can serve many views.
 */
package kr.co.braterex.genplayer;

import android.view.View;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final ClickCallback callback;
    public final int viewId;

    @Override
    public void onClick(View view) {
        this.callback._internalCallbackOnClick(this.viewId, view);
    }

    public ClickListenerAdapter(ClickCallback callback, int viewId) {
        this.callback = callback;
        this.viewId = viewId;
    }
}
