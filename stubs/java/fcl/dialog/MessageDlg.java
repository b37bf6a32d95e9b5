// Stand-in for the fcl library's message dialog (the fcl library is not served by any registry):
// a title, a message and one confirm button that calls the given listener.
package fcl.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDlg {
    private final AlertDialog.Builder builder;

    public MessageDlg(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener);
    }

    public void show() {
        builder.show();
    }
}
