/*
 * Exercises channel selection, property storage and property pages against channel files that are
 * rewritten before each test. The setup starts up and shuts down the handle, empties the channels
 * folder, and writes two files, "b" then "a", each holding one host line. Tests then select
 * channels either by the next free one or by name. They read and write properties that land in
 * those files, and check the error code and text left after each failure.
 */
package se.elnolia.uab.nc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import se.elnolia.uab.extension.PropertyPage;

/**
 * NameAndConfig and PropertyPage through the J2NC stand-in, with channel files in the default
 * channel folder of the working directory.
 */
public class NameAndConfigTest implements PropertyConstants {

	private NameAndConfig nc = NameAndConfig.getHandle();

	@Before
	public void channelFiles() throws Exception {
		// Both calls must report success before the files are rewritten.
		assertTrue(nc.startUp());
		assertTrue(nc.shutDown());
		File dir = new File("channels");
		dir.mkdir();
		// Leftover files from earlier tests are removed so that only "a" and "b" exist as
		// channels.
		for (File old : dir.listFiles())
			old.delete();
		// "b" is written before "a", so the order seen below comes from the names and not from
		// creation order.
		Files.write(new File(dir, "b").toPath(), "host=b\n".getBytes());
		Files.write(new File(dir, "a").toPath(), "host=a\n".getBytes());
	}

	@Test
	public void selectChannelTakesFreeChannelsInNameOrder() {
		int first = nc.selectChannel("app", "class");
		assertEquals("a", nc.getProperty(first, PROPID_NAME, 0));
		int second = nc.selectChannel();
		assertEquals("b", nc.getProperty(second, PROPID_NAME, 0));
		// With both files already selected, no channel is free, so 0 comes back and the error is
		// NCERR_CHNL_IN_USE.
		assertEquals(0, nc.selectChannel());
		assertEquals(NameAndConfig.NCERR_CHNL_IN_USE, nc.getError());

		assertTrue(nc.deSelectChannel(first));
		assertFalse(nc.isChannelSelected(first));
		assertTrue(nc.isChannelSelected(second));
		// Once "a" is freed it is again the first free channel by name, even though "b" is still
		// held.
		assertEquals("a", nc.getProperty(nc.selectChannel(), PROPID_NAME, 0));
	}

	@Test
	public void selectingAMissingChannelFails() {
		assertEquals(0, nc.selectChannelDirectly("missing"));
		assertEquals(NameAndConfig.NCERR_INVALID_CHANNEL, nc.getError());
		assertEquals(NameAndConfig.NCERR_INVALID_CHANNEL, nc.getLastError(0));
		assertEquals("No such channel", nc.getErrorString());
		assertEquals("No such channel", nc.formatError(NameAndConfig.NCERR_INVALID_CHANNEL, 0));
		// 99 was never handed out, so showProperties fails with NCERR_INVALID_ID rather than a
		// channel error.
		assertFalse(nc.showProperties(99, "path"));
		assertEquals(NameAndConfig.NCERR_INVALID_ID, nc.getError());
	}

	@Test
	public void propertiesStayWithTheChannelFile() {
		int channel = nc.selectChannelDirectly("a");
		// PROPID_CHANNEL_ID reads back the number that selectChannelDirectly returned, as a
		// decimal string.
		assertEquals(Integer.toString(channel), nc.getProperty(channel, PROPID_CHANNEL_ID, 0));
		assertEquals("a", nc.getProperty(channel, "host", 0));
		assertTrue(nc.setProperty(channel, PROPID_OWNER, "me", 0));
		assertTrue(nc.setProperty(channel, PROPID_OWNER, "you", 0));
		// The absolute path of "a" names the same channel as the bare name, so it counts as
		// already in use.
		assertEquals(0, nc.selectChannelDirectly(new File("channels", "a").getAbsolutePath()));
		assertEquals(NameAndConfig.NCERR_CHNL_IN_USE, nc.getError());

		assertTrue(nc.deSelectChannel(channel));
		channel = nc.selectChannelDirectly("a");
		// "you" survives deselecting and reselecting, so the second set replaced the first and was
		// stored in the file.
		assertEquals("you", nc.getProperty(channel, PROPID_OWNER, 0));
		assertTrue(nc.deleteProperty(channel, PROPID_OWNER, 0));
		assertFalse(nc.deleteProperty(channel, PROPID_OWNER, 0));
		// Reading a removed key gives null and leaves NCERR_SPECIAL_ERROR, while other keys are
		// unaffected.
		assertNull(nc.getProperty(channel, PROPID_OWNER, 0));
		assertEquals(NameAndConfig.NCERR_SPECIAL_ERROR, nc.getError());
		assertEquals("a", nc.getProperty(channel, "host", 0));
	}

	@Test
	public void setPropertyStartsItsOwnLineAfterALastLineWithoutNewline() throws Exception {
		File file = new File("channels", "b");
		// The last line has no trailing newline.
		Files.write(file.toPath(), "port=5002\nhost=b".getBytes());
		int channel = nc.selectChannelDirectly("b");
		assertTrue(nc.setProperty(channel, "port", "6002", 0));
		assertTrue(nc.setProperty(channel, "owner", "kim", 0));
		// Replacing port drops its old line and appends a new one, and host=b gains the newline it
		// lacked: "port=5002\nhost=b" becomes "host=b\nport=6002\n", then the owner line is
		// appended.
		assertEquals("host=b\nport=6002\nowner=kim\n", new String(Files.readAllBytes(file.toPath())));
		assertEquals("b", nc.getProperty(channel, "host", 0));
	}

	@Test
	public void propertyPagesNeedASelectedChannel() {
		int channel = nc.selectChannelDirectly("b");
		PropertyPage pages = PropertyPage.getHandle();
		assertTrue(pages.addPropertyPage(channel, PropertyPage.ALARM_PROP_PAGE, "Alarms"));
		// Page type 7 is not one of the accepted page kinds, so adding it fails even on a selected
		// channel.
		assertFalse(pages.addPropertyPage(channel, 7, "Other"));
		assertTrue(nc.deSelectChannel(channel));
		// After deselecting, even a valid page type is refused.
		assertFalse(pages.addPropertyPage(channel, PropertyPage.FORLOPP_PROP_PAGE, "Forlopp"));
	}
}
