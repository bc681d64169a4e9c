/*
 * Scores a QR code module matrix with four penalty measures and decides which modules each of the
 * eight mask patterns flips. A cell equal to 1 counts as dark. The finder and balance measures
 * look only for 1, so they count any other value as light. countRunPenalties adds a horizontal and
 * a vertical pass of one run counter. The block, finder and balance measures each scan the array
 * from getArray, indexed by row and then column.
 */
package qr.mask;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class QrMaskPenalty {

    private static int countRuns(ByteMatrix matrix, boolean isHorizontalPass) {
        // The major axis picks the line and the minor axis walks along it, so the same loop serves
        // rows in the horizontal pass and columns in the vertical one.
        final int majorAxis = isHorizontalPass ? matrix.getHeight() : matrix.getWidth();
        final int minorAxis = isHorizontalPass ? matrix.getWidth() : matrix.getHeight();
        final byte[][] matrixData = matrix.getArray();
        int totalPenalty = 0;

        for (int major = 0; major < majorAxis; major++) {
            int currentRunLength = 0;
            // With -1 as the starting value, the first cell of each line always leaves the run
            // length at 1.
            byte prevCellValue = -1;

            for (int minor = 0; minor < minorAxis; minor++) {
                byte currentCellValue = isHorizontalPass ? matrixData[major][minor] : matrixData[minor][major];
                if (currentCellValue == prevCellValue) {
                    currentRunLength++;
                    continue;
                }

                // A run that just ended scores 3 for its first five cells plus 1 per extra cell,
                // so a run of 7 adds 3 + 2 = 5 and a run of 4 adds nothing.
                if (currentRunLength >= 5) {
                    totalPenalty += (currentRunLength - 5) + 3;
                }

                prevCellValue = currentCellValue;
                currentRunLength = 1;
            }

            // Scores a run that reaches the end of the line, which the inner loop never closes.
            if (currentRunLength >= 5) {
                totalPenalty += (currentRunLength - 5) + 3;
            }
        }

        return totalPenalty;
    }

    static int countBlockPenalty(ByteMatrix matrix) {
        final byte[][] matrixData = matrix.getArray();
        final int columns = matrix.getWidth();
        final int rows = matrix.getHeight();

        int totalAdjacentCellBlocks = 0;
        // The bounds stop one short of the last row and column so the 2x2 square stays inside.
        // Squares overlap, so a 3x3 area of one value holds four squares and scores 12.
        for (int row = 0; row < rows - 1; row++) {
            for (int column = 0; column < columns - 1; column++) {
                byte currentCell = matrixData[row][column];
                if (currentCell == matrixData[row][column + 1]
                        && currentCell == matrixData[row + 1][column]
                        && currentCell == matrixData[row + 1][column + 1]) {
                    totalAdjacentCellBlocks++;
                }
            }
        }
        return totalAdjacentCellBlocks * 3;
    }

    static int countFinderPenalty(ByteMatrix matrix) {
        final byte[][]matrixData = matrix.getArray();
        final int columns = matrix.getWidth();
        final int rows = matrix.getHeight();

        int penalizedFormats = 0;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                byte[] rowData = matrixData[row];

                // Looks for the pattern 1011101 starting at this column, then requires four light
                // cells just before it or just after it.
                if (column + 6 < columns
                        && rowData[column] == 1
                        && rowData[column + 1] == 0
                        && rowData[column + 2] == 1
                        && rowData[column + 3] == 1
                        && rowData[column + 4] == 1
                        && rowData[column + 5] == 0
                        && rowData[column + 6] == 1
                        && (isWhiteRange(rowData, column - 4, column)
                        || isWhiteRange(rowData, column + 7, column + 11))) {
                    penalizedFormats++;
                }

                if (row + 6 < rows
                        && matrixData[row][column] == 1
                        && matrixData[row + 1][column] == 0
                        && matrixData[row + 2][column] == 1
                        && matrixData[row + 3][column] == 1
                        && matrixData[row + 4][column] == 1
                        && matrixData[row + 5][column] == 0
                        && matrixData[row + 6][column] == 1
                        && (isWhiteColumnRange(matrixData, column, row - 4, row)
                        || isWhiteColumnRange(matrixData, column, row + 7, row + 11))) {
                    penalizedFormats++;
                }
            }
        }
        // Each horizontal or vertical match costs 40, and one cell can score both.
        return penalizedFormats * 40;
    }

    static int countBalancePenalty(ByteMatrix matrix) {
        byte[][] matrixData = matrix.getArray();
        int columns = matrix.getWidth();
        int rows = matrix.getHeight();

        int totalDarkCells = 0;
        for (int row = 0; row < rows; row++) {
            byte[] rowData = matrixData[row];
            for (int column = 0; column < columns; column++) {
                if (rowData[column] == 1) {
                    totalDarkCells++;
                }
            }
        }

        // The matrix must be non-empty, because totalEntries is the divisor.
        int totalEntries = matrix.getHeight() * matrix.getWidth();
        // Twice the dark count minus the total is twice the distance from half. Times 10 over the
        // total, this gives whole 5% steps, truncated. For 441 cells with 250 dark, |500 - 441| *
        // 10 / 441 = 1, so the score is 10.
        int fivePercentVariances = Math.abs(totalDarkCells * 2 - totalEntries) * 10 / totalEntries;
        return fivePercentVariances * 10;
    }

    /**
     * x is the column and y the row; any pattern outside 0 to 7 throws IllegalArgumentException.
     */
    static boolean isMaskApplied(int maskPattern, int x, int y) {
        boolean shouldMask;
        switch (maskPattern) {
            case 0:
                shouldMask = (y + x) % 2 == 0;
                break;
            case 1:
                shouldMask = y % 2 == 0;
                break;
            case 2:
                shouldMask = x % 3 == 0;
                break;
            case 3:
                shouldMask = (y + x) % 3 == 0;
                break;
            case 4:
                // y >>> 1 halves the row and x / 3 groups columns by three. For y = 3 and x = 4
                // this gives (1 + 1) & 1 = 0, so the module is masked.
                shouldMask = (((y >>> 1) + (x / 3)) & 1) == 0;
                break;
            case 5:
                int temp = y * x;
                // Masks only where y * x is both even and a multiple of 3; for example, x = 2 and
                // y = 3 give 6, and 0 + 0 = 0.
                shouldMask = (temp & 1) + (temp % 3) == 0;
                break;
            case 6:
                temp = y * x;
                shouldMask = ((((temp & 1) + (temp % 3)) & 1) == 0);
                break;
            case 7:
                shouldMask = (((y * x % 3) + ((y + x) & 1)) & 1) == 0;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return shouldMask;
    }

    static int countRunPenalties(ByteMatrix matrix) {
        return countRuns(matrix, true) + countRuns(matrix, false);
    }

    /**
     * Checks the half-open range [from, to). Indices outside the row count as light, so a pattern
     * next to the edge passes.
     */
    private static boolean isWhiteRange(byte[] rowData, int from, int to) {
        for (; from < to; from++) {
            if (from >= 0 && from < rowData.length && rowData[from] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as isWhiteRange, but down one column and bounded by the number of rows.
     */
    private static boolean isWhiteColumnRange(byte[][] matrixData, int column, int from, int to) {
        for (; from < to; from++) {
            if (from >= 0 && from < matrixData.length && matrixData[from][column] == 1) {
                return false;
            }
        }
        return true;
    }

}
