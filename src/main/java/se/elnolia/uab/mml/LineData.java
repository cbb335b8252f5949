/*
 * Holds one text line with an int line type and int flags; the constructor sets all three and the
 * class only offers getters to read them.
 */
package se.elnolia.uab.mml;

public class LineData {
	private String line;
	private int lineType;
	private int flags;

	public LineData(String line, int lineType, int flags) {
		this.line     = line;
		this.lineType = lineType;
		this.flags    = flags;
	}

	public String getLine() {
		return line;
	}

	public int getLineType() {
		return lineType;
	}

	public int getFlags() {
		return flags;
	}
}
