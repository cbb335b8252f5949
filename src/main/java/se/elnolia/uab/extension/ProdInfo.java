/*
 * Singleton giving licence checks through the J2lic native library, which is loaded when the class
 * initializes; getHandle returns the one instance.
 */
package se.elnolia.uab.extension;

public final class ProdInfo {
    private int error;
    private static ProdInfo pi = new ProdInfo();
       
    static {
        System.loadLibrary("J2lic");
    }

    private ProdInfo() {};

    public static ProdInfo getHandle() {
        return pi;
    }

    /**
     * Synchronized, so concurrent checks on the singleton run one at a time.
     */
    public synchronized native LicData checkLicence(String productName, String productID, 
                                                    int target, int flags);

    public int getError() {
        return this.error;
    }
  
    public native String getFormattedError();
}
