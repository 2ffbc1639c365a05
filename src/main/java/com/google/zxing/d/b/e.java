/*
 * Scores a grid from b by counting runs of equal cells along every row and then every column, and
 * summing both passes.
 */
package com.google.zxing.d.b;

final class e {

    // Penalty for runs of five or more equal cells, over rows and columns
    static int a(b matrix) {
        return a(matrix, true) + a(matrix, false);
    }

    private static int a(b matrix, boolean isHorizontal) {
        byte wanted = -1;
        int outerLimit = isHorizontal ? matrix.a() : matrix.b();
        int innerLimit = isHorizontal ? matrix.b() : matrix.a();
        byte[][] bytes = matrix.c();
        int penalty = 0;
        for (int i = 0; i < outerLimit; ++i) {
            int runLength = 0;
            for (int j = 0; j < innerLimit; ++j) {
                byte val = isHorizontal ? bytes[i][j] : bytes[j][i];
                if (val == wanted) {
                    runLength++;
                    // A run earns 3 when it reaches five cells and 1 more for each further cell;
                    // e.g. a run of seven scores 3 + 1 + 1 = 5.
                    if (runLength == 5) {
                        penalty += 3;
                    } else if (runLength > 5) {
                        penalty++;
                    }
                } else {
                    // A new value starts a run of length one, and each new line resets the count
                    // to zero first, so a run never carries over from one line to the next.
                    runLength = 1;
                    wanted = val;
                }
            }
        }
        return penalty;
    }
}
