/*
 * Singleton that adds property pages through the J2NC native library, which is loaded when the
 * class initializes; the class also defines the page IDs 0 and 1.
 */
package se.elnolia.uab.extension;

public final class PropertyPage {
    public final static int ALARM_PROP_PAGE = 0;
    public final static int FORLOPP_PROP_PAGE = 1;
    
    private static PropertyPage pp = new PropertyPage();
    
    static {
        System.loadLibrary("J2NC");
    }

    private PropertyPage() {}
   
    public static PropertyPage getHandle() {
        return pp;
    }

    public native boolean addPropertyPage(int objID, int pageID, String pageTitle);
}
