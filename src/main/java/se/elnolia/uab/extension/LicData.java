/*
 * Immutable record of one licence: product name and ID, company, number, licensee, expiry date as
 * text, and a user limit.
 */
package se.elnolia.uab.extension;

public final class LicData {
    private String prodName;
    private String prodID;
    private String companyName;
    private String number;
    private String licencee;
    private String expiryDate;
    private int    maxNumberOfUsers;
    
    /**
     * The constructor is private, so no other class can build one; ProdInfo.checkLicence is
     * declared to return this type.
     */
    private LicData(String prodName, String prodID, String companyName, String number, 
                    String licencee, String expiryDate, int maxNumberOfUsers) {
        this.prodName         = prodName;
        this.prodID           = prodID;
        this.companyName      = companyName;
        this.number           = number;
        this.licencee         = licencee;
        this.expiryDate       = expiryDate;
        this.maxNumberOfUsers = maxNumberOfUsers;
    }

    /**
     * Each getter is synchronized on the instance.
     */
    public synchronized String getProdName() {
        return this.prodName;
    }
  
    public synchronized String getProdID() {
        return this.prodID;
    }
    
    public synchronized String getCompanyName() {
        return this.companyName;
    }
 
    public synchronized String getDiskID() {
        // The company name is returned in place of a disk ID
        return this.getCompanyName();
    }
    
    public synchronized String getNumber() {
        return this.number;
    }
      
    public synchronized String getLicencee() {
        return this.licencee;
    }
    
    public synchronized String getExpiryDate() {
        return this.expiryDate;
    }

    public synchronized int getMaxNumOfUsers() {
        return this.maxNumberOfUsers;
    }
}
