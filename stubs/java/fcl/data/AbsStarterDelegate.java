// Stand-in for the fcl library's starter delegate (the fcl library is not served by any registry):
// what the app hands the player about its user and vendor, written from the player's callers.
package fcl.data;

import kr.co.braterex.genplayer.common.data.VendorData;

public interface AbsStarterDelegate {
    int getOption();

    boolean isLogin();

    boolean isAuthForChat();

    boolean isHideChatList();

    String getFontColor();

    int getFontSize();

    VendorData getVendorData();

    int getNotificationIconId();
}
