/*
 * Names a document to fetch and the destination file for it, optionally with a book held in the
 * inherited field from BrowserDocumentReference.
 */
package se.elnolia.uab.docBrowser;

public class DocumentFetchParameters extends BrowserDocumentReference{
    private String docName;
    private String destFile;

    public DocumentFetchParameters(String docName, String destFile) {
        // This constructor leaves book null and flags at 0.
        this.docName = docName;
        this.destFile = destFile;
    }

    public DocumentFetchParameters(String docName, String destFile,  String book) {
        this.docName = docName;
        this.destFile = destFile;
        this.book = book;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDestFile() {
        return destFile;
    }

    public void setDestFile(String destFile) {
        this.destFile = destFile;
    }

    /**
     * Returns the same inherited field that the base getBook returns.
     */
    public String getBook(){
		return this.book;
	}
}
