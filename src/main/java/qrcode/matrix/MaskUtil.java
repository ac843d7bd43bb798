/*
 * Scores a grid held in a ByteMatrix, where cells equal to 1 are the ones counted as dark, and
 * decides which cells a mask pattern selects. There are four penalty rules, each a separate method
 * weighted by N1 to N4: runs of five or more equal cells, 2x2 blocks, 1:1:3:1:1 finder-like
 * sequences, and dark/light imbalance. shouldMaskCell gives the condition for mask patterns 0 to
 * 7.
 */
package qrcode.matrix;

final class MaskUtil {
    private static int N1 = 3;
    private static int N2 = 3;
    private static int N3 = 40;
    private static int N4 = 10;

    /**
     * Sums only the horizontal and vertical run penalties; the block, finder and balance penalties
     * are not added here.
     */
    static int computeTotalPenalty(ByteMatrix matrix) {
        int horizontalPenalty = computeRunPenalty(matrix, true);
        int verticalPenalty = computeRunPenalty(matrix, false);
        return horizontalPenalty + verticalPenalty;
    }

    // Penalises runs of five or more equal cells, along rows or along columns
    private static int computeRunPenalty(ByteMatrix matrix, boolean horizontal) {
        int outerLimit = horizontal ? matrix.getHeight():matrix.getWidth();
        int innerLimit = horizontal ? matrix.getWidth():matrix.getHeight();
        byte[][] cells = matrix.getCells();
        int penalty = 0;

        for(int outer = 0; outer < outerLimit; ++outer) {
            int runLength = 0;
            // previous starts at -1, so the first cell opens a new run. Because runLength starts
            // at 0, even a first cell of -1 gives a run of length 1.
            byte previous = -1;

            for(int inner = 0; inner < innerLimit; ++inner) {
                byte current = horizontal ? cells[outer][inner]:cells[inner][outer];
                if(current == previous) {
                    ++runLength;
                } else {
                    if(runLength >= 5) {
                        // A run is scored when it ends: N1 plus one for each cell beyond five. For
                        // example, seven zeros followed by a 1 add 3 + 2 = 5.
                        penalty += N1 + (runLength - 5);
                    }

                    runLength = 1;
                    previous = current;
                }
            }

            // A run that reaches the end of the line has no cell to break it, so it is scored
            // here.
            if(runLength >= 5) {
                penalty += N1 + (runLength - 5);
            }
        }

        return penalty;
    }

    /**
     * Returns true where the pattern's expression is 0. For pattern 5, x=2 and y=3 give product 6
     * and 0 + 0 = 0, so true; x=1 and y=3 give 1 + 0 = 1, so false. Patterns outside 0 to 7 throw.
     */
    static boolean shouldMaskCell(int maskPattern, int x, int y) {
        int intermediate;
        int product;
        switch(maskPattern) {
            case 0:
                intermediate = (y + x) & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = (y / 2 + x / 3) & 1;
                break;
            case 5:
                product = y * x;
                intermediate = (product & 1) + product % 3;
                break;
            case 6:
                product = y * x;
                intermediate = ((product & 1) + product % 3) & 1;
                break;
            case 7:
                intermediate = (y * x % 3 + ((y + x) & 1)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }

        return intermediate == 0;
    }

    private static boolean isRowRangeClear(byte[] row, int from, int to) {
        // Clamps the half-open range [from, to) to the row, so positions beyond an edge count as
        // clear, and an empty range returns true.
        int start = Math.max(from, 0);
        int end = Math.min(to, row.length);

        for(int index = start; index < end; ++index) {
            if(row[index] == 1) {
                return false;
            }
        }

        return true;
    }

    private static boolean isColumnRangeClear(byte[][] cells, int column, int from, int to) {
        int start = Math.max(from, 0);
        int end = Math.min(to, cells.length);

        for(int index = start; index < end; ++index) {
            if(cells[index][column] == 1) {
                return false;
            }
        }

        return true;
    }

    static int computeBlockPenalty(ByteMatrix matrix) {
        byte[][] cells = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int count = 0;

        // Visits each 2x2 square once, by its top-left corner. Overlapping squares count
        // separately, so a uniform 3x3 area adds 4 x 3 = 12. A grid with fewer than two rows or
        // columns scores 0.
        for(int y = 0; y < height - 1; ++y) {
            byte[] row = cells[y];
            int x = 0;

            while(x < width - 1) {
                byte value = row[x];
                if(value == row[x + 1] && value == cells[y + 1][x] && value == cells[y + 1][x + 1]) {
                    ++count;
                }

                ++x;
            }
        }

        return N2 * count;
    }

    // Counts 1:1:3:1:1 finder-like patterns with a clear area on either side, horizontally and vertically
    static int computeFinderPenalty(ByteMatrix matrix) {
        byte[][] cells = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int count = 0;

        for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
                byte[] row = cells[y];
                int rowEnd = x + 6;
                // Needs 1,0,1,1,1,0,1 at x to x+6, plus four clear cells just before x or just
                // after x+6. Clamping lets a match near the edge treat the space beyond the edge
                // as clear. Each match adds N3 = 40.
                if(rowEnd < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1 && row[x + 4] == 1 && row[x + 5] == 0 && row[rowEnd] == 1 && (isRowRangeClear(row, x - 4, x) || isRowRangeClear(row, x + 7, x + 11))) {
                    ++count;
                }

                int columnEnd = y + 6;
                if(columnEnd < height && cells[y][x] == 1 && cells[y + 1][x] == 0 && cells[y + 2][x] == 1 && cells[y + 3][x] == 1 && cells[y + 4][x] == 1 && cells[y + 5][x] == 0 && cells[columnEnd][x] == 1 && (isColumnRangeClear(cells, x, y - 4, y) || isColumnRangeClear(cells, x, y + 7, y + 11))) {
                    ++count;
                }
            }
        }

        return N3 * count;
    }

    static int computeBalancePenalty(ByteMatrix matrix) {
        byte[][] cells = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCount = 0;

        for(int y = 0; y < height; ++y) {
            byte[] row = cells[y];

            for(int x = 0; x < width; ++x) {
                if(row[x] == 1) {
                    ++darkCount;
                }
            }
        }

        int total = matrix.getHeight() * matrix.getWidth();
        int difference = Math.abs(darkCount * 2 - total);
        // Integer division turns the distance from half dark into steps. For 441 cells with 250
        // dark: |500 - 441| = 59, and 590 / 441 = 1, giving 10. With 220 dark the difference is 1,
        // and 10 / 441 = 0.
        return difference * 10 / total * N4;
    }
}
