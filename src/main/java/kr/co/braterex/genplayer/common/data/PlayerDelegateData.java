package kr.co.braterex.genplayer.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import fcl.data.MemberType;

import kr.co.braterex.genplayer.PlayerDelegateDataCreator;

public class PlayerDelegateData implements Parcelable {

    // 서비스 옵션 코드
    private int option;
    // 채팅 인증 관련
    private int authForChat;
    private int hideChatList;
    // 로그인 여부
    private int login;
    // 폰트 사이즈 및 색상
    private int fontSize;
    private String fontColor;
    // Notification Channel Icon resource
    private int notificationIcon;
    // `VendorData` 관련 정보
    private String companyCode;
    private int vendorNumber;
    private String siteId;
    // 회원 등급 (K, C)
    private int memberType;

    public PlayerDelegateData(Parcel in) {

        notificationIcon = in.readInt();
        option = in.readInt();
        authForChat = in.readInt();
        hideChatList = in.readInt();
        login = in.readInt();
        fontSize = in.readInt();
        fontColor = in.readString();
        // `VendorData` 관련 정보
        companyCode = in.readString();
        vendorNumber = in.readInt();
        siteId = in.readString();
        // 회원 등급
        memberType = in.readInt();
    }

    /**
     * `Player` 표시에 필요한 데이터 초기화 및 저장
     *
     * @param notificationIcon   Notification Channel Icon resource
     * @param option             플레이어의 표현형식과 관련된 옵션 정보
     * @param authForChat        인증키 검증 완료 여부
     * @param hideChatList       채팅 리스트 숨김 여부
     * @param login              로그인 여부
     * @param fontSize           폰트 사이즈
     * @param fontColor          폰트 색깔
     * @param vendorData         벤더 정보
     * @param memberType         회원 등급
     */
    public PlayerDelegateData(int notificationIcon, int option, boolean authForChat, boolean hideChatList, boolean login, int fontSize, String fontColor, VendorData vendorData, MemberType memberType) {

        this.notificationIcon = notificationIcon;
        this.option = option;
        // If boolean outcome value is 1 is `true` otherwise 0 is `false`
        // `true` is 1, `false` is 0
        this.authForChat = authForChat ? 1 : 0;
        this.hideChatList = hideChatList ? 1 : 0;
        this.login = login ? 1 : 0;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        // `VendorData` 관련 정보
        this.companyCode = vendorData.getCompanyCode();
        this.vendorNumber = vendorData.getVendorNumber();
        this.siteId = vendorData.getSiteId();
        // 회원 등급
        this.memberType = memberType == MemberType.C ? 1 : 0;
    }

    /**
     * Notification Channel Icon resource
     *
     * @return Notification Channel Icon resource
     */
    public int getNotificationIcon() {
        return notificationIcon;
    }

    /**
     * 벤더 정보
     *
     * @return companyCode, vendorNumber, siteId로 만든 VendorData
     */
    public VendorData getVendorData() {

        return new VendorData(companyCode, vendorNumber, siteId);
    }

    /**
     * 플레이어 Parcelable
     *
     * @param dest 대상 Parcel
     * @param flags 요청 flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Notification Channel Icon
        dest.writeInt(notificationIcon);

        dest.writeInt(option);

        dest.writeInt(authForChat);
        dest.writeInt(hideChatList);

        dest.writeInt(login);

        dest.writeInt(fontSize);
        dest.writeString(fontColor);

        dest.writeString(companyCode);
        dest.writeInt(vendorNumber);
        dest.writeString(siteId);
        dest.writeInt(memberType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlayerDelegateData> CREATOR = new PlayerDelegateDataCreator();

    public int getOption() {

        return option;
    }

    public boolean isAuthForChat() {
        return authForChat == 1;
    }

    public boolean isHideChatList() {
        return hideChatList == 1;
    }

    public boolean isLogin() {
        return login == 1;
    }

    public int getFontSize() {

        return fontSize;
    }

    public String getFontColor() {

        return fontColor;
    }

    /**
     * 회사 코드
     *
     * @return companyCode
     */
    public String getCompanyCode() {

        return companyCode;
    }

    /**
     * vendorNumber
     *
     * @return vendorNumber
     */
    public int getVendorNumber() {

        return vendorNumber;
    }

    /**
     * siteId
     *
     * @return siteId
     */
    public String getSiteId() {

        return siteId;
    }

    /**
     * 회원 등급
     *
     * @return 회원 등급
     * @see MemberType
     */
    public MemberType getMemberType() {

        return memberType == 1 ? MemberType.C : MemberType.K;
    }

}
