// Stand-in for the host (Minecraft/NeoForge): the codec library's map codec, only its unit form (no fields; reads back the given value).
package com.mojang.serialization;

import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
        };
    }
}
