/*
 * Search request built from a keyword and a category, plus an optional book, fault code and
 * parameter. Each longer constructor adds one more of these, and any that is left out stays null.
 */
package se.elnolia.uab.docBrowser;

public class DocumentSearchParameters extends BrowserDocumentReference{
	private String searchKeyWord;
	private String faultCode;
	private String parameter;
	private int category;

	public DocumentSearchParameters(String searchKeyWord, int category) {
		// Book, fault code and parameter stay null, and flags starts at 0.
		this.searchKeyWord = searchKeyWord;
		this.category = category;
	}

	public DocumentSearchParameters(String searchKeyWord, String book, int category) {
		this.searchKeyWord = searchKeyWord;
		this.book = book;
		this.category = category;
	}

	public DocumentSearchParameters(String searchKeyWord, String book, String faultCode, int category) {
		this.searchKeyWord = searchKeyWord;
		this.book = book;
		this.faultCode = faultCode;
		this.category = category;
	}

	public DocumentSearchParameters(String searchKeyWord, String book, String faultCode, String parameter, int category) {
		this.searchKeyWord = searchKeyWord;
		this.book = book;
		this.faultCode = faultCode;
		this.parameter = parameter;
		this.category = category;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getSearhKeyWord() {
		return this.searchKeyWord;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	public String getFaultCode() {
		return this.faultCode;
	}

	public String getBook(){
		return this.book;
	}

	/**
	 * There is no setter for the parameter or the category, so both are fixed at construction.
	 */
	public String getParameter(){
		return this.parameter;
	}
}
