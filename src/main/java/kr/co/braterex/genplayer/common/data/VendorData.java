package kr.co.braterex.genplayer.common.data;

/**
 * Vendor Data
 */
public class VendorData {

    private String companyCode;
    private int vendorNumber;
    private String siteId;

    /**
     * Initialize [VendorData]
     *
     * @param companyCode  회사 코드
     * @param vendorNumber 벤더 넘버
     * @param siteId       사이트 ID
     */
    public VendorData(String companyCode, int vendorNumber, String siteId) {
        this.companyCode = companyCode;
        this.vendorNumber = vendorNumber;
        this.siteId = siteId;
    }

    /**
     * 벤더 넘버
     *
     * @return vendorNumber
     */
    public int getVendorNumber() {
        return vendorNumber;
    }

    /**
     * 사이트 ID
     *
     * @return siteId
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * 회사 코드
     *
     * @return companyCode
     */
    public String getCompanyCode() {
        return companyCode;
    }
}
