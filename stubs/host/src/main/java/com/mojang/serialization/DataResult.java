// Stand-in for DataFixerUpper's DataResult: a value, or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R result;
    private final Supplier<String> error;

    private DataResult(R result, Supplier<String> error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    /** The value, after the error (if any) is passed to onError. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        // An error here never carries a partial value, so it always gives an empty Optional;
        // DataFixerUpper's DataResult can carry one and would return it.
        if (error != null) {
            onError.accept(error.get());
        }
        return Optional.ofNullable(result);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return error != null ? error(error) : success(function.apply(result));
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return error != null ? error(error) : function.apply(result);
    }
}
