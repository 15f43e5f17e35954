// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;

import x6.p_2;

public final class ir0 {
    public static Object b(p_2 task) throws ExecutionException, InterruptedException {
        throw new UnsupportedOperationException();
    }

    public static p_2 r(Exception e) {
        throw new UnsupportedOperationException();
    }

    // Also declared for CallbackRouter's licence branch (kind 3, unreached): reads length chars at offset.
    public static String R1(java.io.InputStream in, long offset, int length) {
        throw new UnsupportedOperationException();
    }
}
