/*
 * Checks that profile strings are written, replaced and removed in win.ini, and that help calls
 * succeed or fail depending on whether the help file exists.
 */
package se.elnolia.uab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Win32Profile and WinHelp through the J2Prof and J2HLP stand-ins. The profile is win.ini in the
 * working directory.
 */
public class UtilTest {

	@Test
	public void profileStringsAreWrittenReplacedAndRemoved() throws Exception {
		File ini = new File("win.ini");
		// Deleting the file first makes the read below fall back to its default.
		ini.delete();
		Win32Profile profile = new Win32Profile();
		assertEquals("none", profile.getProfileString("Tool", "Port", "none"));
		assertTrue(profile.writeProfileString("Tool", "Port", "4001"));
		assertTrue(profile.writeProfileString("Other", "Port", "5001"));
		assertTrue(profile.writeProfileString("Tool", "Host", "exchange"));
		// Section and key match without regard to case, so this replaces Tool/Port in place,
		// keeping "[Tool]" but storing the key as "port".
		assertTrue(profile.writeProfileString("tool", "port", "4002"));
		assertEquals("[Tool]\nport=4002\nHost=exchange\n[Other]\nPort=5001\n",
			new String(Files.readAllBytes(ini.toPath())));
		assertEquals("4002", profile.getProfileString("Tool", "Port", "none"));
		assertEquals("5001", profile.getProfileString("Other", "Port", "none"));

		// A null value removes the key, while the other key in the section stays.
		assertTrue(profile.writeProfileString("Tool", "Port", null));
		assertEquals("none", profile.getProfileString("Tool", "Port", "none"));
		assertEquals("exchange", profile.getProfileString("Tool", "Host", "none"));
	}

	@Test
	public void helpNeedsAReadableHelpFile() throws Exception {
		File file = File.createTempFile("tool", ".hlp");
		file.deleteOnExit();
		// An empty temporary file is enough for showKey to succeed.
		assertTrue(new WinHelp(file.getPath()).showKey("MOTY"));
		WinHelp missing = new WinHelp(new File(file.getPath() + ".missing").getPath());
		assertFalse(missing.showContents());
		// helpQuit still succeeds after showContents failed for a missing file.
		assertTrue(missing.helpQuit());
	}
}
