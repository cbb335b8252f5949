/*
 * Abstract base that gives the fetch and search parameter classes a mutable flags word and book
 * name.
 */
package se.elnolia.uab.docBrowser;

public abstract class BrowserDocumentReference{
	protected int flags;
	protected String book;

	public int getFlags(){
		return this.flags;
	}

	public void setFlags(int flags){
		this.flags = flags;
	}

	public String getBook(){
		return this.book;
	}

	public void setBook(String book){
		this.book = book;
	}
}
