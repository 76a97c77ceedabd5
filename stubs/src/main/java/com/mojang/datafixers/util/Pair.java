// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Pair (the library is not available here).
package com.mojang.datafixers.util;

public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public S getSecond() {
        return second;
    }
}
