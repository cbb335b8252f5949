/*
 * Singleton that reads a print-out header through native code, from a path string or from a
 * PrintOut's directory and file name.
 */
package se.elnolia.uab.form;

public final class PrintOutScanner {
    
    private static PrintOutScanner pos = new PrintOutScanner();
    private PrintOutScanner() {};
    private String fileSeparator = System.getProperty("file.separator"); 
    
    static {
        System.loadLibrary("J2form");
    }

    public static PrintOutScanner getHandle() {
        return pos;
    }

    public synchronized native String getHeader(String str);
    
    public synchronized String getHeader(PrintOut pp) {
        // Call this before the print-out's done(); afterwards both parts are null and the path
        // becomes the text "null", the separator and "null".
        return this.getHeader(pp.getTempDir() + fileSeparator+ pp.getTempFile());
    }
}
