// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec as a map of named fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1, F2> Group2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new Group2<>(first, second);
        }
    }

    public record Group2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                    // Encoding and decoding stop at the first field that fails, so only that
                    // field's error comes out; DataFixerUpper's builder joins the errors of every
                    // failing field.
                    return first.field.encode(first.getter.apply(input), ops, ops.emptyMap())
                            .flatMap(map -> second.field.encode(second.getter.apply(input), ops, map));
                }

                @Override
                public <T> DataResult<Pair<O, T>> decode(DynamicOps<T> ops, T input) {
                    return first.field.decode(ops, input).flatMap(a -> second.field.decode(ops, input)
                            .map(b -> Pair.of(constructor.apply(a, b), input)));
                }
            };
        }
    }
}
