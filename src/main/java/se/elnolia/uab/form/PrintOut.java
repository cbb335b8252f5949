/*
 * Writes a print-out string to a newly created temporary file and keeps the sink's flags,
 * print-out number, line count and fault code beside it. Each constructor picks a directory,
 * creates a unique file name in it and encodes the text into the file, recording an error code
 * instead of throwing. Readers then get the file through getTempfileLocationAndName, getFile or
 * getPrintOut. done() deletes the file, removes the directory once it is empty, and clears the
 * recorded values; after that the path getters return null.
 */
package se.elnolia.uab.form;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import se.elnolia.uab.mml.Sink;

public class PrintOut {
    public static final int PO_NOERROR        = 0; 
    public static final int PO_NO_SINK_CALLED = 1; 
    public static final int PO_FILE_ERROR     = 2;

    /**
     * Null after done() and when no sink was given; getTempfileLocationAndName and done() treat
     * null as meaning no file exists.
     */
    private String tempFile;   
    private String tempDir;   

    /**
     * When false, the tokenizers in this package call done() right after parsing, so the file is
     * deleted.
     */
    private boolean keepPrintOut;
    private int     error;
    private int     flags;
    private int     printOutNum;
    private int     numOfLines;
    private int     faultCode;

    public PrintOut(String printout, Sink s) {
        // s is declared as Sink, so this test is false only when s is null; in that case nothing
        // is written and only the error is set.
        if (s instanceof Sink) {
            this.error        = PrintOut.PO_NOERROR;
            this.keepPrintOut = false;

            // The default directory is _po_tmp under the working directory, for example
            // /work/_po_tmp when user.dir is /work.
            this.tempDir = (new StringBuffer()).append(System.getProperty("user.dir"))
                .append(File.separator).append("_po_tmp").toString();
            this.tempFile = tempFileNameCreate(this.tempDir);
         
            File tmpf = new File(this.tempDir, this.tempFile);
            // try-with-resources closes both streams even when writing fails; the failure is kept
            // only as PO_FILE_ERROR.
            try (FileOutputStream fos = new FileOutputStream(tmpf);
                 DataOutputStream dos = new DataOutputStream(fos)) {
                writePrintOut(printout, dos);
            }
            catch (IOException ioe) {
                this.error = PrintOut.PO_FILE_ERROR;
            }
          
            // The sink values are copied even when the write failed, so a print-out with
            // PO_FILE_ERROR still reports them.
            this.flags = s.getFlags();
            this.printOutNum = s.getPrintOutNum();
            this.numOfLines = s.getNumOfLines();
            this.faultCode  = s.getFaultCode();
        }
        else {
            this.error = PrintOut.PO_NO_SINK_CALLED;
        }
    }
    
    /**
     * Same as the two-argument constructor, except that keep decides whether the tokenizers delete
     * the file after parsing.
     */
    public PrintOut(String printout, Sink s, boolean keep) {
        if (s instanceof Sink) {
            this.error        = PrintOut.PO_NOERROR;
            this.keepPrintOut = keep;
            this.tempDir      = (new StringBuffer()).append(System.getProperty("user.dir"))
                .append(File.separator).append("_po_tmp").toString();
            this.tempFile = tempFileNameCreate(this.tempDir);
          
            File tmpf = new File(this.tempDir, this.tempFile);
            try (FileOutputStream fos = new FileOutputStream(tmpf);
                 DataOutputStream dos = new DataOutputStream(fos)) {
                writePrintOut(printout, dos);
            }
            catch (IOException ioe) {
                this.error = PrintOut.PO_FILE_ERROR;
            }
            
            this.flags       = s.getFlags();
            this.printOutNum = s.getPrintOutNum();
            this.numOfLines  = s.getNumOfLines();
            this.faultCode   = s.getFaultCode();
        }
        else {
            this.error = PrintOut.PO_NO_SINK_CALLED;
        }     
    }

    public PrintOut(String printout, Sink s, String tempLocation, boolean keep) {
        if (s instanceof Sink) {
            this.error        = PrintOut.PO_NOERROR;
            this.keepPrintOut = keep;
            // tempLocation is used as given, with no _po_tmp added, and tempFileNameCreate creates
            // it if it is missing.
            this.tempDir      = tempLocation;
            this.tempFile     = tempFileNameCreate(this.tempDir);
         
            File tmpf = new File(tempLocation, this.tempFile);
            try (FileOutputStream fos = new FileOutputStream(tmpf);
                 DataOutputStream dos = new DataOutputStream(fos)) {
                writePrintOut(printout, dos);
            }
            catch (IOException ioe) {
                this.error = PrintOut.PO_FILE_ERROR;
            }          

            this.flags       = s.getFlags();
            this.printOutNum = s.getPrintOutNum();
            this.numOfLines  = s.getNumOfLines();
            this.faultCode   = s.getFaultCode();
        }
        else {
            this.error = PrintOut.PO_NO_SINK_CALLED;
        } 
    }

    public int getError() {
        return this.error;
    }
 
    public boolean keepPrintOut() {
        return this.keepPrintOut;
    }

    /**
     * Joins the directory and the name with the platform separator. Returns null once done() has
     * run or when no sink was given, which the tokenizers check before parsing.
     */
    public String getTempfileLocationAndName() {         
        if (this.tempFile != null) {
            return (new StringBuffer()).append(this.tempDir)
                .append(File.separator).append(this.tempFile).toString();
        }
        else {
            return null;
        }
    }

    public String getTempFile() {
        return this.tempFile;
    }

    public String getTempDir(){
        return this.tempDir;
    }

    public boolean done() {
        // After an earlier done(), or without a sink, there is no path: the file is already gone.
        if (this.tempFile == null) {
            this.error = PrintOut.PO_NOERROR;
            return false;
        }
        File  f = new File(this.tempDir, this.tempFile);
        File  d = new File(this.tempDir);
        boolean report;
       
        // Returns true only when the file existed and this branch ran; a missing file returns
        // false with PO_NOERROR and leaves the name in place.
        if (f.exists()) {
            try {
                f.delete();
                report=true;
                this.flags       = PrintOut.PO_NOERROR;
                this.printOutNum = 0;
                this.numOfLines  = 0;
                this.faultCode   = 0;
                this.tempFile    = null;
                // The directory is removed only when no other file remains in it, since several
                // print-outs can share the default directory.
                if(d.list().length==0){
                d.delete();
                }
                // With both parts null, getPrintOut and getFile fail inside File's constructor and
                // report PO_FILE_ERROR.
                this.tempDir    = null;
            }
            catch (Exception ex) {
                report     = false;
                this.error = PrintOut.PO_FILE_ERROR;
            }
        }
        else {
            report     = false;
            this.error = PrintOut.PO_NOERROR;
        }
        return report;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getPrintOutNum() {
        return this.printOutNum;
    }

    public int getFaultCode() {
        return this.faultCode;
    }

    /**
     * Decodes the file as the UTF-8 that writePrintOut wrote. On a read failure, or after done(),
     * this returns null and sets PO_FILE_ERROR.
     */
    public String getPrintOut() {
        try{
            File f              = new File(this.tempDir, this.tempFile);
            try (FileInputStream fis = new FileInputStream(f);
                 DataInputStream dis = new DataInputStream(fis)) {
                // The whole file is read into one buffer sized from its length.
                byte[] tempArr      = new byte[(int)f.length()];
                dis.readFully(tempArr);
                return new String(tempArr, StandardCharsets.UTF_8);
            }
        }
        catch(IOException | NullPointerException ioe) {
            this.error = PrintOut.PO_FILE_ERROR;
            
            return null;
        }
    }

    public File getFile() {
        File myFile;
        // After done(), tempFile is null and File's constructor throws NullPointerException, so
        // this returns null and sets PO_FILE_ERROR.
        try {
            myFile = new File(this.tempDir, this.tempFile);
        }
        catch (Exception ex) {
            myFile     = null;
            this.error = PO_FILE_ERROR;
        }
        return myFile;
    }

    /**
     * Creates the directory if it is missing, then names the file after Date.hashCode(), which
     * folds the current milliseconds into an int. The name is that number in decimal and may be
     * negative. The file is created here, and a number already taken is counted up, so print-outs
     * made in the same millisecond get their own files.
     */
    private final String tempFileNameCreate(String tempDirName) {
        File dir = new File(tempDirName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        Date datenow = new Date();
        int stamp = datenow.hashCode();
        try {
            // createNewFile returns false when the name exists, so if 12345 is taken the next try
            // is 12346, until a free name is created.
            while (!new File(dir, Integer.toString(stamp)).createNewFile()) {
                stamp++;
            }
        }
        catch (IOException ioe) {
            // The constructor's own write fails the same way and sets PO_FILE_ERROR.
        }

        return Integer.toString(stamp);
    }


    // utf-8: The first byte has 0xx if it is a one-byte character
    //        The first byte has 110 if it is a two-byte character
    //        The first byte has 1110 if it is a three-byte character
    //        We don't have to deal with those over 1110 since char is only made of unsigned short
    // The following bytes have 10
    private final void writePrintOut (String s, DataOutputStream dos) throws IOException {
        int utfNumBytes = 0;
        int length = s.length();
        char myChar;
        for (int i=0; i < length; i++) {
            myChar = s.charAt(i);
            if ((myChar >= 0x0001) && (myChar <= 0x007F)) {
                utfNumBytes++;
            } else if (myChar > 0x07FF) {
                utfNumBytes += 3;
            } else {
                utfNumBytes += 2;
            }
        }

        // Each char is encoded on its own: 1 to 0x7F in one byte, above 0x7FF in three, and the
        // rest, including 0, in two. For example 'é' (0xE9) becomes 0xC3 0xA9, and '€' (0x20AC)
        // becomes 0xE2 0x82 0xAC.
        for (int i=0; i < length; i++) {
            myChar = s.charAt(i);
            if ((myChar >= 0x0001) && (myChar <= 0x007F)) {
                dos.write((byte)myChar);
            } else if (myChar > 0x07FF) {
                // The top four bits go into the lead byte, followed by two six-bit groups; the
                // masks keep each group within its bits.
                dos.write((byte)(0xE0 | ((myChar >> 12) & 0x0F)));
                dos.write((byte)(0x80 | ((myChar >>  6) & 0x3F)));
                dos.write((byte)(0x80 | ((myChar >>  0) & 0x3F)));
            } else {
                dos.write((byte)(0xC0 | ((myChar >>  6) & 0x1F)));
                dos.write((byte)(0x80 | ((myChar >>  0) & 0x3F)));
            }

        }
    }
}
