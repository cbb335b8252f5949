/*
 * Parses a print-out file with a script through native code and hands out its tokens one at a
 * time, also as an Enumeration. Each constructor calls invokeParser on a file name or on a
 * PrintOut's temp path, and only if that succeeds connects the iterator with apdiPtr and possibly
 * sets a form parameter. For a PrintOut it then deletes the file unless the print-out is kept.
 * Token methods pass iteratorPtr to native calls after checkThrow, and done(), also run from
 * finalize, hands both pointers to native code.
 */
package se.elnolia.uab.form;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PrintOutTokenizer implements Enumeration {
    // Error codes
    public int POT_NOERROR;
    public final int POT_NORMALENDING = 1;
    public final int POT_PARSE_ERROR = 2;
    public final int POT_SCANERROR   = 3;
    public final int POT_INPUTERROR  = 4;
    public final int POT_NOPPMFILE   = 5;
    public final int POT_PPMERROR    = 6;
    public final int POT_NOTEMPFILE  = 10;
    public final int POT_CREATEPARSER= 11;

    /**
     * Java code here sets it only to POT_NOTEMPFILE, when a PrintOut has no temp path.
     */
    private int errorType;

    protected boolean alarmParse           = false;
    /**
     * checkThrow treats 0 here as not connected and throws before any native token call.
     */
    protected int iteratorPtr;
    protected int apdiPtr;
    protected int parsedPrintoutPtr;
    /**
     * Row and column of the current token, filled by nativeGetPosition.
     */
    private int row;
    private int column;
    /**
     * Only reset() clears it; while it is true, every call that runs checkThrow throws
     * NoSuchElementException.
     */
    private   boolean throwException = false;

    static {
        System.loadLibrary("J2form");
    }
    
    // Used by subclasses (see AlarmTokenizer); no form parameter is set
    protected PrintOutTokenizer(String script, PrintOut printout, int blockFlags, 
                                boolean usingFaultWarningScript) {
        // Only this constructor sets alarmParse; the public constructors leave it false.
        this.alarmParse   = usingFaultWarningScript;

        // A PrintOut with no path, after done() or without a sink, gives POT_NOTEMPFILE and no
        // parser.
        if (printout.getTempfileLocationAndName() != null) {
            if (this.invokeParser(script,
                                  printout.getTempfileLocationAndName(), 
                                  blockFlags)) {
                nativeConnectIterator(this.apdiPtr);
            }
            // The file is deleted even when parsing failed, so a print-out that is not kept gives
            // POT_NOTEMPFILE to any later tokenizer.
            if(!printout.keepPrintOut()) {
                printout.done();
            }
        }
        else {
            this.errorType = POT_NOTEMPFILE;
        }
    }
 
    // These constructors set the given form parameter after connecting the iterator
    public PrintOutTokenizer(String script, String file, int blockFlags, String formParam) {
        if(this.invokeParser(script,
                             file, 
                             blockFlags)) {
            nativeConnectIterator(this.apdiPtr);
            // setParam runs checkThrow, so it throws NullPointerException here if iteratorPtr is
            // still 0 after connecting.
            this.setParam(formParam);
        }
    }

    public PrintOutTokenizer(String script, PrintOut printout, int blockFlags, String formParam) {
        String name = printout.getTempfileLocationAndName();
       
        if (name != null) {
            if (this.invokeParser(script, name, blockFlags)) {
                nativeConnectIterator(this.apdiPtr);
                this.setParam(formParam);
            }
            
            if(!printout.keepPrintOut()) {
                printout.done();
            }
        }
        else{
            this.errorType = POT_NOTEMPFILE;
        }
    }
 
    // These constructors do not set a form parameter
    public PrintOutTokenizer(String script, String fileName, int blockFlags) {
        // The file-name constructors neither touch errorType nor delete the file.
        if (this.invokeParser(script, 
                              fileName, 
                              blockFlags)) {
            nativeConnectIterator(this.apdiPtr);
        }

    }
    public PrintOutTokenizer(String script, PrintOut printout, int blockFlags) {
        if (printout.getTempfileLocationAndName() != null) {
            if (this.invokeParser(script, printout.getTempfileLocationAndName(), blockFlags)) {
                nativeConnectIterator(this.apdiPtr);
            }
           
            if(!printout.keepPrintOut()) {
                printout.done();
            }
        }
        else {
            this.errorType = POT_NOTEMPFILE;
        }
    }
 
    public int getError() {
        return this.errorType;
    }

    
    public String nextToken() {
        this.checkThrow();
        return this.nativeNextToken(this.iteratorPtr);
    }

    public boolean setParam(String formParam) {
        this.checkThrow();
        this.nativeSetSingleParam(formParam, this.iteratorPtr);
        // Always returns true; failures appear only as exceptions from checkThrow.
        return true;
    }

   
    public boolean hasMoreElements() {
        this.checkThrow();
        return this.nativeHasMoreElements(this.iteratorPtr);
    }
    
    public void reset() {
        // reset is the only call that clears throwException before checking, so it makes the
        // tokenizer usable again, provided iteratorPtr is nonzero.
        if(this.throwException) {
            this.throwException = false;
        }
        this.checkThrow();
        this.nativeReset(this.iteratorPtr);
    }
    
    public boolean done() {
        // Skips checkThrow, so it also runs from finalize when no iterator was connected.
        return this.nativeDone(this.apdiPtr, this.iteratorPtr);
    }

    public native String getVersion();

    public String getTokenType() {
        this.checkThrow();
        return this.nativeGetTokenType(this.iteratorPtr);
    }

    public String getTokenName() {
        this.checkThrow();
        return this.nativeGetTokenName(this.iteratorPtr);
    }

    public Position getPosition() {
        Position pos  = null;
        this.checkThrow();
        // A false result gives null; a true result copies row and column into a new Position.
        if (this.nativeGetPosition(this.iteratorPtr)) {
          pos = new Position();
          pos.setRow(this.row);
          pos.setColumn(this.column);
        }
        return pos;
    }
    
    public Object nextElement() {
        // Returns the same String as nextToken and throws the same exceptions.
        return this.nextToken();
    }

    public String getErrorMessage() {
        // Skips checkThrow, so neither pointer is checked.
        return this.nativeGetErrorMessage(this.apdiPtr);
    }

    private native boolean invokeParser(String script, String file, int blockFlags);
    private native void nativeConnectIterator(int iteratorPtr);
    private native void nativeConnectMultiIterator(int iteratorPtr);

    private native String nativeGetErrorMessage(int apdiPtr);                 
    private native boolean nativeHasMoreElements(int iteratorPtr);  
    private native String nativeNextToken(int iteratorPtr);                  
    private native String nativeGetTokenType(int iteratorPtr);               
    private native boolean nativeGetPosition(int iteratorPtr);             
    private native String nativeGetTokenName(int iteratorPtr);    
    private native void nativeReset(int iteratorPtr);                        
    private native void nativeSetSingleParam(String parameterString, int iteratorPtr);
    private native boolean nativeDone (int apdiPtr, int iteratorPtr);         
    private native void nativeSetMultiParam(String[] parameterStrings, int iteratorPtr); 
    private native void nativeNextMultiToken(int iteratorPtr);               

    ////////////////////////////////////////////////
    // Release native resources on finalization
    //
    protected void finalize(){
        done();
    }

    ////////////////////////////////////////////////
    // Throw exception if processing is not allowed
    //
    private void checkThrow() {
        // The flag is tested first, so NoSuchElementException takes precedence over the
        // NullPointerException for a zero pointer.
        if(this.throwException) {
            throw (new NoSuchElementException() );
        }
        else if(this.iteratorPtr == 0) {
            throw (new NullPointerException("iteratorPtr null") );
        }
    }
}
