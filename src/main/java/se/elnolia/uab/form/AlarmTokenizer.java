/*
 * Tokenizes a print-out through the protected fault-warning constructor of PrintOutTokenizer with
 * block flags 0, and fetches a sub print-out from native code.
 */
package se.elnolia.uab.form;

public class AlarmTokenizer extends PrintOutTokenizer {
    static {
        System.loadLibrary("J2form");      
    }
    
    public AlarmTokenizer(PrintOut p, String s) {
        super(s, p, 0, true);
    }
    
    public String getSubPrintOut() {
        // Does not go through checkThrow, so an iterator that is not connected is passed on as 0.
        return nativeGetSubPrintOut(iteratorPtr);
    }
  
    private native String nativeGetSubPrintOut(int ip);
}
