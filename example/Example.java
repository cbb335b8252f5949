/*
 * Opens the channel that the channel file in the first argument selects and sends the second
 * argument as one MML command. It prints the print-out that comes back and then each of its
 * tokens, cut by the form script in the third argument. The master, sink and source are set up in
 * that order on the selected channel and closed in the reverse order.
 */
import se.elnolia.uab.form.Position;
import se.elnolia.uab.form.PrintOut;
import se.elnolia.uab.form.PrintOutTokenizer;
import se.elnolia.uab.mml.Master;
import se.elnolia.uab.mml.Sink;
import se.elnolia.uab.mml.Source;
import se.elnolia.uab.nc.NameAndConfig;

/**
 * Selects a channel, sends one MML command on it, and prints the print-out and its tokens.
 * Arguments: the channel file, the MML command, the form script.
 */
public class Example {
	public static void main(String[] args) {
		NameAndConfig nc = NameAndConfig.getHandle();
		nc.startUp();
		int channel = nc.selectChannelDirectly(args[0]);
		// A channel number of 0 means selection failed, and getErrorString gives the reason.
		if (channel == 0) {
			System.out.println("No channel: " + nc.getErrorString());
			System.exit(1);
		}
		Master master = new Master(channel);
		master.openChannel(0, "Example", "Example");
		Sink sink = new Sink(channel);
		sink.init("Example");
		Source source = new Source(channel);
		source.init("Example");
		source.connect(false);
		source.sendCommand(args[1], 0);

		// Blocks, polling the B side, until the print-out text arrives.
		String text = sink.getPrintOut();
		System.out.println(text);
		// PrintOut ties the text to the sink it came from, and the tokenizer cuts it by the script
		// file in args[2].
		PrintOutTokenizer tokenizer = new PrintOutTokenizer(args[2], new PrintOut(text, sink), 0);
		while (tokenizer.hasMoreElements()) {
			String token = tokenizer.nextToken();
			Position position = tokenizer.getPosition();
			System.out.println(tokenizer.getTokenType() + " " + tokenizer.getTokenName() + " '" + token
				+ "' at " + position.getRow() + ":" + position.getColumn());
		}
		tokenizer.done();

		// Teardown runs in the reverse order of setup, so the channel is released last.
		source.done();
		sink.done();
		master.closeChannel();
		nc.deSelectChannel(channel);
		System.exit(0);
	}
}
