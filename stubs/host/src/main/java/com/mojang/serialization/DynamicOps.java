// Stand-in for DataFixerUpper's DynamicOps: how a codec makes and reads values of one format.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createInt(int value);

    DataResult<Number> getNumberValue(T input);

    T emptyMap();

    /** A copy of the map with the key set. */
    T set(T map, String key, T value);

    DataResult<T> get(T input, String key);
}
