// Stand-in for the fcl library's dialog icon kinds (the fcl library is not served by any
// registry): each kind maps to a framework dialog icon.
package fcl.dialog;

public enum DialogIcons {
    INFO(android.R.drawable.ic_dialog_info),
    ALERT(android.R.drawable.ic_dialog_alert);

    private final int iconId;

    DialogIcons(int iconId) {
        this.iconId = iconId;
    }

    public static int valueOf(DialogIcons type) {
        return type.iconId;
    }
}
