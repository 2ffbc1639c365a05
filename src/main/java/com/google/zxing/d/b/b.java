/*
 * Holds a fixed-size byte grid that every accessor indexes as (x, y) while storing it as a[y][x],
 * row by row. Cells are written either as raw values or as booleans mapped to 1 and 0, and d()
 * resets every cell to -1. toString prints 1 and 0 as digits and any other value, such as that -1,
 * as a blank.
 */
package com.google.zxing.d.b;

// Byte grid stored row by row: a[y][x]; b is the width, c the height
public final class b {

    private final byte[][] a;
    private final int b;
    private final int c;

    public b(int width, int height) {
        a = new byte[height][width];
        this.b = width;
        this.c = height;
    }

    public final byte a(int x, int y) {
        return a[y][x];
    }

    // height
    public final int a() {
        return c;
    }

    public final void a(int x, int y, int value) {
        a[y][x] = (byte) value;
    }

    public final void a(int x, int y, boolean value) {
        a[y][x] = value ? (byte) 1 : 0;
    }

    // width
    public final int b() {
        return b;
    }

    /**
     * Returns the backing array itself, so e reads rows straight from it and any write through it
     * changes the grid.
     */
    public final byte[][] c() {
        return a;
    }

    // sets every cell to -1
    public final void d() {
        for (int y = 0; y < c; ++y) {
            for (int x = 0; x < b; ++x) {
                a[y][x] = -1;
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(2 * b * c + 2);
        for (int y = 0; y < c; ++y) {
            byte[] bytesY = a[y];
            for (int x = 0; x < b; ++x) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Every cell takes two characters so columns stay aligned; e.g. a row 1, -1, 0
                    // prints " 1   0".
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
