/*
 * Drives Master, Sink, Source and TrafficSettings, checking both return values and the order of
 * listener events that the Recorder captures. The helpers open a channel, start a sink, and start
 * or connect a source. Each helper attaches the Recorder before the call whose events it expects.
 */
package se.elnolia.uab.mml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import se.elnolia.uab.Recorder;

/**
 * Master, Source, Sink and TrafficSettings through the J2MML stand-in. Each test has its own
 * channel ids, since all share the stand-in's state.
 */
public class MmlTest {

	private static final String ANSWER = "RXTCP:MOTY=RXOTG,TG=1;\n\nMOTY   TG\nRXOTG  1\n\nEXECUTED";

	/**
	 * JUnit makes a new test instance for each test, so events from one test never reach another.
	 */
	private Recorder events = new Recorder();

	private Master open(int channel) throws Exception {
		Master master = new Master(channel);
		// The listener is added before openChannel so that loginStart and loginStop are recorded.
		master.addLoginEngineEventListener(events.login());
		assertTrue(master.openChannel(0, "test", "MmlTest"));
		events.expect("loginStart", "loginStop");
		return master;
	}

	private Sink sink(int channel) {
		Sink sink = new Sink(channel);
		sink.addSinkEventListener(events.sink());
		assertTrue(sink.init("sink") > 0);
		return sink;
	}

	private Source source(int channel, String file) {
		Source source = new Source(channel);
		source.addSourceEventListener(events.source());
		assertTrue(source.init(file) > 0);
		return source;
	}

	private Source connected(int channel) throws Exception {
		Source source = source(channel, null);
		assertTrue(source.connect(false));
		events.expect("SWP_TRYING", "SWP_CONNECTED");
		return source;
	}

	/**
	 * One line per command plus an empty last entry. For lines = 3 the file holds CMD:N=1; to
	 * CMD:N=3; and then an empty line.
	 */
	private String commandFile(int lines) throws Exception {
		List<String> commands = new ArrayList<String>();
		for (int i = 1; i <= lines; i++)
			commands.add("CMD:N=" + i + ";");
		commands.add("");
		File file = File.createTempFile("commands", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), commands);
		return file.getPath();
	}

	@Test
	public void channelOpensVerifiesAndCloses() throws Exception {
		Master master = open(101);
		// Opening a channel that is already open fails.
		assertFalse(master.openChannel(0, "test", "MmlTest"));
		assertTrue(master.verifyConnection("exchange", "kernel", 10));
		events.expect("channelVerified");
		// An empty user name fails verification and fires loginFailed.
		assertFalse(master.verifyConnection("", "kernel", 10));
		events.expect("loginFailed");
		assertTrue(master.closeChannel());
		events.expect("logoutStart", "logoutStop");

		// A second close fails, leaving a nonzero error whose text says the channel is not open.
		assertFalse(master.closeChannel());
		int error = master.getLastError();
		assertNotEquals(0, error);
		assertEquals("The channel is not open", master.formatError(error));
		// A source cannot init on a closed channel and returns the handle 0.
		assertEquals(0, new Source(101).init(null));
	}

	@Test
	public void commandIsAnsweredAndReadBack() throws Exception {
		open(102);
		Sink sink = sink(102);
		Source source = connected(102);

		assertTrue(source.sendCommand("RXTCP:MOTY=RXOTG,TG=1;", 0));
		events.expect("SWP_RECEIVED", "SWP_PRINTOUT");
		assertEquals(ANSWER, sink.getPrintOut());
		assertEquals(MML.PRF_EXECUTED, sink.getFlags());
		assertEquals(1, sink.getPrintOutNum());
		// ANSWER has five newlines, so it has six lines.
		assertEquals(6, sink.getNumOfLines());
		assertEquals(0, sink.getFaultCode());
		for (String line : ANSWER.split("\n"))
			assertEquals(line, sink.getNextLine());
		// After the last line comes the END_OF_PRINTOUT marker, then null.
		assertEquals(MML.END_OF_PRINTOUT, sink.getNextLine());
		assertNull(sink.getNextLine());

		assertTrue(source.sendCommand("ALLIP;", 0));
		// readNextLineData hands out the print-out's three lines as LineData, starting with the
		// command echo. A fourth read has type MMLAR_NONE.
		LineData first = sink.readNextLineData();
		assertEquals("ALLIP;", first.getLine());
		assertEquals(MML.MMLAR_NORMAL, first.getLineType());
		assertEquals(MML.PRF_EXECUTED, first.getFlags());
		for (String line : new String[] { "", "EXECUTED" })
			assertEquals(line, sink.readNextLineData().getLine());
		assertEquals(MML.MMLAR_NONE, sink.readNextLineData().getLineType());

		// Without its semicolon the command is NOT ACCEPTED, with PRF_ERROR and fault code 1.
		assertTrue(source.sendCommand("RXTCP:MOTY=RXOTG", 0));
		assertEquals("RXTCP:MOTY=RXOTG\nNOT ACCEPTED\nFORMAT ERROR", sink.getPrintOut());
		assertEquals(MML.PRF_ERROR, sink.getFlags());
		assertEquals(1, sink.getFaultCode());
		assertTrue(sink.freePrintOut(sink.getPrintOutNum()));
		// Freeing the same print-out twice fails the second time.
		assertFalse(sink.freePrintOut(sink.getPrintOutNum()));
		assertTrue(source.done());
		assertTrue(sink.done());
	}

	@Test
	public void commandFileRunsToItsEnd() throws Exception {
		open(103);
		Sink sink = sink(103);
		Source source = source(103, commandFile(3));
		// A command file cannot start before the source is connected.
		assertFalse(source.start());
		assertTrue(source.connect(false));
		events.expect("SWP_TRYING", "SWP_CONNECTED");

		assertTrue(source.start());
		events.expect("SWP_STARTED", "SWP_TOTAL");
		for (int i = 1; i <= 3; i++)
			events.expect("SWP_RECEIVED", "SWP_PRINTOUT", "SWP_CURRENT");
		events.expect("SWP_EOF", "SWP_STOPPED");
		// The status values used here are 0 before connecting, 1 connected and idle, 2 running and
		// 3 paused.
		assertEquals(1, source.status());
		for (int i = 1; i <= 3; i++)
			assertTrue(sink.getPrintOut().startsWith("CMD:N=" + i + ";\n"));
	}

	@Test
	public void commandFilePausesResumesAndStops() throws Exception {
		open(104);
		// With 200 commands the file is still running when pause arrives.
		Source source = source(104, commandFile(200));
		assertTrue(source.connect(false));
		assertFalse(source.pause("not running"));
		assertTrue(source.start());
		assertTrue(source.pause("wait"));
		assertEquals(3, source.status());
		assertFalse(source.pause("again"));
		assertTrue(source.resume(false));
		assertEquals(2, source.status());
		assertTrue(source.stop());
		assertEquals(1, source.status());
		assertFalse(source.stop());
		assertFalse(source.resume(false));
		// Only the first four events are checked, since later ones depend on how far the file ran.
		events.expect("SWP_TRYING", "SWP_CONNECTED", "SWP_STARTED", "SWP_TOTAL");
	}

	@Test
	public void trafficSettingsAutoConnectTheSource() throws Exception {
		TrafficSettings settings = new TrafficSettings(105);
		settings.setAutoConnect(true);
		settings.setWaitConnect(7);
		assertTrue(settings.setTrafficSettings());
		// A new TrafficSettings for channel 105 reads back the stored values.
		TrafficSettings stored = new TrafficSettings(105);
		assertTrue(stored.getAutoConnect());
		assertEquals(7, stored.getWaitConnect());

		open(105);
		Sink sink = sink(105);
		Source source = source(105, null);
		assertEquals(0, source.status());
		assertTrue(source.sendCommand("ALLIP;", 0));
		// With auto-connect stored, sendCommand connects the source first, so TRYING and CONNECTED
		// come before the answer's events.
		events.expect("SWP_TRYING", "SWP_CONNECTED", "SWP_RECEIVED", "SWP_PRINTOUT");
		assertEquals(1, source.status());

		open(106);
		Source other = source(106, null);
		// Channel 106 has no stored settings, so a plain send on an unconnected source fails.
		// Passing the settings makes it connect and send.
		assertFalse(other.sendCommand("ALLIP;", 0));
		assertTrue(other.sendCommand("ALLIP;", 0, settings));
		assertEquals(1, other.status());
	}

	@Test
	public void breakAndNoSinkReceivedDropPrintOuts() throws Exception {
		open(107);
		Sink sink = sink(107);
		Source source = connected(107);
		assertTrue(source.sendCommand("ALLIP;", 0));
		assertTrue(source.sendCommand("ALLIP;", 0));
		// The break drops both queued print-outs, so the sink has none to give.
		assertTrue(source.breakPrintout(true));
		assertNull(sink.getPrintOut());

		// With no sink expected, the next answer is not kept, and it fires no events.
		assertTrue(sink.setExpectsNoSinkReceived());
		assertTrue(source.sendCommand("ALLIP;", 0));
		assertNull(sink.getPrintOut());
		assertTrue(sink.setExpectsSinkReceived());
		assertTrue(source.sendCommand("ALLIP;", 0));
		assertEquals("ALLIP;\n\nEXECUTED", sink.getPrintOut());
		// BREAKSTATE follows the first two answers. The third command adds nothing, and the last
		// pair comes from the fourth.
		events.expect("SWP_RECEIVED", "SWP_PRINTOUT", "SWP_RECEIVED", "SWP_PRINTOUT", "SWP_BREAKSTATE",
			"SWP_RECEIVED", "SWP_PRINTOUT");
	}
}
