package com.google.zxing.d.b;

// Pair of byte blocks kept together
final class a {

    private final byte[] a;
    private final byte[] b;

    /**
     * Stores both arrays as given, without copying; callers share them.
     */
    a(byte[] first, byte[] second) {
        this.a = first;
        this.b = second;
    }

    // first block
    public final byte[] a() {
        return a;
    }

    // second block
    public final byte[] b() {
        return b;
    }
}
