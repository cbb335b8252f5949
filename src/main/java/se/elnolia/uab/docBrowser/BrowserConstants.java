/*
 * Shared int codes for the document browser: error codes 0 to 11, categories 0 to 14, single-bit
 * flags, and INFINITE as -1.
 */
package se.elnolia.uab.docBrowser;

public interface BrowserConstants{
		
	// Error codes
	public static final int BLERR_SUCCESS 		= 0;
	public static final int BLERR_FAIL 			= 1;
	public static final int BLERR_NOTFOUND		= 2;
	public static final int BLERR_BUSY			= 3;
	public static final int BLERR_NOPROG		= 4;
	public static final int BLERR_NOTSUPP		= 5;
	public static final int BLERR_INVALID_ID	= 6;
	public static final int BLERR_NOBROWSER		= 7;
	public static final int BLERR_INV_STRUCT 	= 8;
	public static final int BLERR_PENDING		= 9;
	public static final int BLERR_BOOK			= 10;
	public static final int BLERR_INV_BRSDRV	= 11;

	// Categories
	public static final int BLCAT_NONE			= 0;
	public static final int BLCAT_AMOD			= 1;
	public static final int BLCAT_BMOD			= 2;
	public static final int BLCAT_DMOD			= 3;
	public static final int BLCAT_FMOD			= 4;
	public static final int BLCAT_HMOD			= 5;
	public static final int BLCAT_OPI			= 6;
	public static final int BLCAT_COD			= 7;
	public static final int BLCAT_POD			= 8;
	public static final int BLCAT_ADI			= 9;
	public static final int BLCAT_AI			= 10;
	public static final int BLCAT_JP			= 11;
	public static final int BLCAT_SUR			= 12;
	public static final int BLCAT_FULL			= 13;
	/**
	 * BLCAT_TOTAL is 14, one past BLCAT_FULL, which equals the number of categories from 0 to 13.
	 */
	public static final int BLCAT_TOTAL			= 14;

	// Flags
	public static final int BLF_NONE			= 0x0000;
	public static final int BLF_DEBUG			= 0x0001;
	public static final int BLF_UNICODE			= 0x0002;
	public static final int BLF_THIRDPARTY		= 0x0004;
    public static final int BLF_PARAMETER       = 0x0010;
    public static final int BLF_FAULTCODE       = 0x0020;
    public static final int BLF_FULLTEXT        = 0x0040;
    public static final int BLF_DOCFETCH    	= 0x0080;

	/**
	 * INFINITE is -1, outside every range above.
	 */
	public static final int INFINITE 			= -1;
}
