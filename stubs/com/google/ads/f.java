// Stand-in for the ad service: the size of an ad, in dp.
package com.google.ads;

public final class f {
    // the banner
    public static final f a = new f(320, 50);

    final int width;
    final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
