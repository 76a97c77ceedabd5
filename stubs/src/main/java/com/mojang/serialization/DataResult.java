// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult: a value, or the error that kept it from being made.
package com.mojang.serialization;

import java.util.Optional;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    /** The value, if there is one. */
    public Optional<R> result() { return Optional.ofNullable(value); }

    @Override
    public String toString() { return error == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + error + "]"; }
}
