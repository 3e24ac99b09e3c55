// Stand-in for DataFixerUpper's DynamicOps: names the form a codec writes.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
