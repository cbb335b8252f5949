package se.elnolia.uab.form;

/**
 * Row and column of a token in a print-out, as PrintOutTokenizer.getPosition gives them.
 */
public class Position {
    private int row;
    private int column;

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return this.row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return this.column;
    }
}
