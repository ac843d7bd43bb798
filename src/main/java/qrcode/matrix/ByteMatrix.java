/*
 * A fixed-size byte grid stored as cells[y][x], with x as the column and y as the row in every
 * accessor. Callers write cells as ints or booleans, read one cell or the whole backing array, and
 * can print the grid with 0 and 1 shown as digits and any other value as blank.
 */
package qrcode.matrix;

import java.util.Arrays;

public final class ByteMatrix {
    private final byte[][] cells;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first: height arrays of width bytes each.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte getCell(int x, int y) {
        return this.cells[y][x];
    }

    public void fill(byte value) {
        byte[][] rows = this.cells;
        int rowCount = rows.length;

        for(int index = 0; index < rowCount; ++index) {
            byte[] row = rows[index];
            Arrays.fill(row, value);
        }

    }

    public void setCell(int x, int y, int value) {
        // The int is narrowed to a byte, so only its low eight bits are kept; for example, 256 is
        // stored as 0.
        this.cells[y][x] = (byte)value;
    }

    public void setCellFlag(int x, int y, boolean value) {
        this.cells[y][x] = (byte)(value?1:0);
    }

    public byte[][] getCells() {
        // Returns the backing array itself, so writes through it change the matrix.
        return this.cells;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(2 * this.width * this.height + 2);
        int y = 0;
        int rowCount = this.height;

        while(y < rowCount) {
            byte[] row = this.cells[y];
            int x = 0;
            int columnCount = this.width;

            while(x < columnCount) {
                byte cell = row[x];
                builder.append(cell != 0?(cell != 1?"  ":" 1"):" 0");
                ++x;
            }

            builder.append('\n');
            ++y;
        }

        return builder.toString();
    }
}
