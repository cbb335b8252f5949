/*
 * Drives one Browser on channel 301 through init, info, searches, fetches, error lookup and done.
 * Before that it writes a book folder library/OPI holding one text file in the working directory.
 */
package se.elnolia.uab.docBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * docBrowser.Browser through the J2brs stand-in, with a library in the default folder of the
 * working directory.
 */
public class BrowserTest implements BrowserConstants {

	@Test
	public void browserFindsAndFetchesDocuments() throws Exception {
		File book = new File("library", "OPI");
		book.mkdirs();
		Files.write(new File(book, "rxotg.txt").toPath(), "How to clear the RXOTG Alarm\n".getBytes());
		File dest = File.createTempFile("fetched", ".txt");
		dest.deleteOnExit();

		Browser browser = new Browser(301);
		assertTrue(browser.init(0, true, true, "test", "BrowserTest"));
		BrowserApplicationInformation info = browser.getBrowserInfo();
		assertEquals("J2brs stand-in", info.getName());
		// The info flags are exactly the full-text and document-fetch bits ORed together.
		assertEquals(BLF_FULLTEXT | BLF_DOCFETCH, info.getFlags());
		assertTrue(browser.activate());

		// A lower-case query finds "RXOTG Alarm", so the search ignores case.
		assertTrue(browser.requestDocument(new DocumentSearchParameters("rxotg alarm", BLCAT_OPI), 1000));
		// No document holds RXOTS, so the search fails with BLERR_NOTFOUND.
		assertFalse(browser.requestDocument(new DocumentSearchParameters("RXOTS", "OPI", BLCAT_OPI), 1000));
		assertEquals(BLERR_NOTFOUND, browser.getLastError());
		assertEquals("No document was found", browser.formatError(BLERR_NOTFOUND, 0));
		// There is no AMOD book folder, so the error is BLERR_BOOK rather than NOTFOUND.
		assertFalse(browser.requestDocument(new DocumentSearchParameters("RXOTG", "AMOD", BLCAT_AMOD), 1000));
		assertEquals(BLERR_BOOK, browser.getLastError());
		// An empty search string is rejected as BLERR_INV_STRUCT.
		assertFalse(browser.requestDocument(new DocumentSearchParameters("", BLCAT_OPI), 1000));
		assertEquals(BLERR_INV_STRUCT, browser.getLastError());

		assertTrue(browser.fetchDocument(new DocumentFetchParameters("rxotg.txt", dest.getPath()), 1000));
		assertEquals("How to clear the RXOTG Alarm\n", new String(Files.readAllBytes(dest.toPath())));
		// The destination folder does not exist, so the fetch fails with BLERR_FAIL.
		assertFalse(browser.fetchDocument(new DocumentFetchParameters("rxotg.txt", "missing/dir/x", "OPI"), 1000));
		assertEquals(BLERR_FAIL, browser.getLastError());

		// A second Browser cannot init on a channel whose browser is already initialised.
		assertFalse(new Browser(301).init(0, true, true, "test", "BrowserTest"));
		assertTrue(browser.done());
		// After done() the browser no longer accepts calls.
		assertFalse(browser.activate());
	}
}
