/*
 * Holds mutable player settings (option, login and chat flags, font color and size, vendor data)
 * and exposes them through the AbsStarterDelegate getters. Each getter returns whatever its setter
 * last stored. The DI module binds this class as a singleton, so setters and getters share one
 * instance. Until a setter runs, the defaults apply: option 0, font size 2, an empty font color
 * and a VendorData built from empty values.
 */
package kr.co.braterex.gen5mediaplayer.genplayer;

import fcl.data.AbsStarterDelegate;

import java.util.Locale;

import javax.inject.Inject;

import kr.co.braterex.gen5mediaplayer.R;
import kr.co.braterex.genplayer.common.data.VendorData;

/**
 * GenPlayerStarterDelegate.
 */

public class GenPlayerStarterDelegate implements AbsStarterDelegate {

    @Inject
    GenPlayerStarterDelegate() {
        // Required for dagger2
    }

    /**
     * Fixed at compile time; unlike the other values it has no setter.
     */
    private static final int notificationIconId = R.drawable.app_icon_gray;

    private int playerOption = 0;
    private boolean isLogin = false;
    private boolean isAuthForChat = false;
    private boolean isHideChatList = false;

    private String fontColor = "";
    private int fontSize = 2;

    private VendorData vendorData = new VendorData("", 0, "");

    @Override
    public int getOption() {
        return playerOption;
    }

    public void setPlayerOption(int option) {
        playerOption = option;
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public boolean isAuthForChat() {
        return isAuthForChat;
    }

    public void setAuthForChat(boolean isAuthForChat) {
        this.isAuthForChat = isAuthForChat;
    }

    @Override
    public boolean isHideChatList() {
        return isHideChatList;
    }

    public void setHideChatList(boolean isHideChatList) {
        this.isHideChatList = isHideChatList;
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = String.format(Locale.getDefault(), "", fontColor);
    }

    @Override
    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public VendorData getVendorData() {
        return vendorData;
    }

    /**
     * Replaces the whole VendorData object instead of changing it, so a reference taken earlier
     * from getVendorData keeps the old values.
     */
    public void setVendorData(String companyCode, int vendorNumber, String siteId) {
        vendorData = new VendorData(companyCode, vendorNumber, siteId);
    }

    @Override
    public int getNotificationIconId() {
        return notificationIconId;
    }
}
