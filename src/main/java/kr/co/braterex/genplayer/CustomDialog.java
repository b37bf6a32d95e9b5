/*
 * Builds an AlertDialog with a title, message and icon. The first button always goes in the
 * positive slot, and a second goes in the negative slot only when buttonCount is above 1. The
 * shorter constructor fills in the platform's OK and Cancel labels and delegates to the full one.
 */
package kr.co.braterex.genplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 제목, 메시지, 아이콘과 버튼 한두 개를 가진 대화상자.
 */
public class CustomDialog extends AlertDialog {

    public CustomDialog(Context context, String title, String message, int iconId, int buttonCount, String button1Text, DialogInterface.OnClickListener button1Listener, String button2Text, DialogInterface.OnClickListener button2Listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setIcon(iconId);
        setButton(BUTTON_POSITIVE, button1Text, button1Listener);
        // With a buttonCount of 0 or 1 the positive button is still added, and button2Text and
        // button2Listener are ignored.
        if (buttonCount > 1) {
            setButton(BUTTON_NEGATIVE, button2Text, button2Listener);
        }
    }

    public CustomDialog(Context context, String title, String message, int iconId, int buttonCount, DialogInterface.OnClickListener button1Listener, DialogInterface.OnClickListener button2Listener) {
        this(context, title, message, iconId, buttonCount, context.getString(android.R.string.ok), button1Listener,
                context.getString(android.R.string.cancel), button2Listener);
    }
}
