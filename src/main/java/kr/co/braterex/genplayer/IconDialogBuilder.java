/*
 * An AlertDialog builder that accepts a DialogIcons value, converts it with DialogIcons.valueOf
 * and passes the result to the inherited setIcon overload.
 */
package kr.co.braterex.genplayer;

import android.app.AlertDialog;
import android.content.Context;

import fcl.dialog.DialogIcons;

public abstract class IconDialogBuilder extends AlertDialog.Builder {
    public IconDialogBuilder(Context _context) {
        super(_context);
    }

    public void setIcon(DialogIcons _type) {
        this.setIcon(DialogIcons.valueOf(_type));
    }
}
