/*
 * Tests PrintOutTokenizer, PrintOut, AlarmTokenizer and PrintOutScanner against a form script that
 * names MOTY and TG. Scripts and print-outs are written to temporary files. The tokens helper
 * reads a tokenizer to its end, recording type, name, text and row:column for each token.
 */
package se.elnolia.uab.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

import se.elnolia.uab.mml.MML;
import se.elnolia.uab.mml.Master;
import se.elnolia.uab.mml.Sink;
import se.elnolia.uab.mml.Source;

/**
 * The form classes through the J2form stand-in, with a script naming MOTY and TG.
 */
public class FormTest {

	/**
	 * The header row is row 3 and the value row is row 4. TG sits at column 8 in both: "MOTY"
	 * fills columns 1-4, spaces fill 5-7, and "RXOTG" fills 1-5 with spaces at 6-7.
	 */
	private static final String ANSWER = "RXTCP:MOTY=RXOTG,TG=1;\n\nMOTY   TG\nRXOTG  1\n\nEXECUTED";

	private static String write(String text) throws Exception {
		File file = File.createTempFile("form", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}

	private static String script() throws Exception {
		// The blank line and the leading spaces around TG show that the script still yields the
		// two names MOTY and TG.
		return write("MOTY\n\n  TG\n");
	}

	private static List<String> tokens(PrintOutTokenizer tokenizer) {
		List<String> tokens = new ArrayList<String>();
		while (tokenizer.hasMoreElements()) {
			String text = tokenizer.nextToken();
			Position position = tokenizer.getPosition();
			tokens.add(tokenizer.getTokenType() + " " + tokenizer.getTokenName() + " " + text + " "
				+ position.getRow() + ":" + position.getColumn());
		}
		return tokens;
	}

	@Test
	public void tokensHaveTypesNamesAndPositions() throws Exception {
		PrintOutTokenizer tokenizer = new PrintOutTokenizer(script(), write(ANSWER), 0);
		// Before the first nextToken there is no current token, so type and position are null.
		assertNull(tokenizer.getTokenType());
		assertNull(tokenizer.getPosition());
		List<String> all = tokens(tokenizer);
		// Lines outside the header and value rows become TEXT tokens with an empty name. The blank
		// rows 2 and 5 give no token at all.
		assertEquals("[TEXT  RXTCP:MOTY=RXOTG,TG=1; 1:1, HEADER MOTY MOTY 3:1, HEADER TG TG 3:8, "
			+ "VALUE MOTY RXOTG 4:1, VALUE TG 1 4:8, TEXT  EXECUTED 6:1]", all.toString());
		try {
			tokenizer.nextToken();
			fail("a token past the end");
		}
		catch (NoSuchElementException expected) {
		}

		// setParam("TG") restarts the token stream and limits it to values of TG.
		assertTrue(tokenizer.setParam("TG"));
		assertEquals("[VALUE TG 1 4:8]", tokens(tokenizer).toString());
		// setParam(null) lifts the limit, and reset rewinds to the start and clears the current
		// token name, so the full list repeats.
		assertTrue(tokenizer.setParam(null));
		tokenizer.nextToken();
		tokenizer.reset();
		assertNull(tokenizer.getTokenName());
		assertEquals(all, tokens(tokenizer));
		assertTrue(tokenizer.done());
		// A second done() reports false.
		assertFalse(tokenizer.done());
	}

	@Test
	public void parseFailsWithoutItsFiles() throws Exception {
		PrintOutTokenizer tokenizer = new PrintOutTokenizer("missing.script", write(ANSWER), 0);
		// A missing script gives POT_NOPPMFILE, and the message names the file.
		assertEquals(tokenizer.POT_NOPPMFILE, tokenizer.getError());
		assertTrue(tokenizer.getErrorMessage().contains("missing.script"));
		// A script holding only a newline gives POT_PPMERROR, and a missing print-out file gives
		// POT_INPUTERROR.
		assertEquals(tokenizer.POT_PPMERROR, new PrintOutTokenizer(write("\n"), write(ANSWER), 0).getError());
		assertEquals(tokenizer.POT_INPUTERROR, new PrintOutTokenizer(script(), "missing.txt", 0).getError());
	}

	@Test
	public void printOutOfASinkIsTokenizedAndDeleted() throws Exception {
		assertTrue(new Master(201).openChannel(0, "test", "FormTest"));
		Sink sink = new Sink(201);
		assertTrue(sink.init("sink") > 0);
		Source source = new Source(201);
		assertTrue(source.init(null) > 0);
		assertTrue(source.connect(false));
		assertTrue(source.sendCommand("RXTCP:MOTY=RXOTG,TG=1;", 0));

		PrintOut printOut = new PrintOut(sink.getPrintOut(), sink);
		assertEquals(MML.PRF_EXECUTED, printOut.getFlags());
		assertEquals(ANSWER, printOut.getPrintOut());
		// The PrintOut keeps its text in a file. After the tokenizer, limited to MOTY, has read
		// its one value, that file is gone and its location is null.
		File file = printOut.getFile();
		PrintOutTokenizer tokenizer = new PrintOutTokenizer(script(), printOut, 0, "MOTY");
		assertEquals("RXOTG", tokenizer.nextToken());
		assertFalse(tokenizer.hasMoreElements());
		assertFalse(file.exists());
		assertNull(printOut.getTempfileLocationAndName());

		// Non-ASCII text survives the round trip through the file.
		PrintOut accented = new PrintOut("FEL: é 5 €", sink, true);
		assertEquals("FEL: é 5 €", accented.getPrintOut());
		assertTrue(accented.done());
	}

	@Test
	public void printOutsMadeTogetherKeepTheirOwnFiles() throws Exception {
		List<PrintOut> printOuts = new ArrayList<PrintOut>();
		// All twenty are made before any is read, so each must get its own file name.
		for (int i = 0; i < 20; i++)
			printOuts.add(new PrintOut("PRINTOUT " + i, new Sink(203), true));
		for (int i = 0; i < 20; i++) {
			assertEquals("PRINTOUT " + i, printOuts.get(i).getPrintOut());
			assertTrue(printOuts.get(i).done());
		}
	}

	@Test
	public void alarmBlocksAndHeader() throws Exception {
		String alarms = "*** ALARM 1\nMOTY TG\nRXOTG 1\n\n*** ALARM 2\nMOTY TG\nRXOTS 2";
		PrintOut printOut = new PrintOut(alarms, new Sink(202), true);
		AlarmTokenizer tokenizer = new AlarmTokenizer(printOut, script());
		// There is no sub print-out until a token has been read.
		assertNull(tokenizer.getSubPrintOut());
		while (!tokenizer.nextToken().equals("RXOTS"))
			;
		// Reaching RXOTS puts the tokenizer in the second alarm block, which ends at the blank
		// line before it.
		assertEquals("*** ALARM 2\nMOTY TG\nRXOTS 2", tokenizer.getSubPrintOut());
		assertEquals("*** ALARM 1", PrintOutScanner.getHandle().getHeader(printOut));
		// The header is the first line, and null is returned for a file that does not exist.
		assertNull(PrintOutScanner.getHandle().getHeader("missing.txt"));
		assertTrue(printOut.done());
	}
}
