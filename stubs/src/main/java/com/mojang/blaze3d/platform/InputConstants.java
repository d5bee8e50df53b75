// Stand-in for the host (Minecraft/NeoForge): keyboard key identities.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public static Key getKey(int keyCode, int scanCode) { return new Key(keyCode); }

    public static final class Key {
        private final int value;

        private Key(int value) { this.value = value; }

        public int getValue() { return value; }

        @Override public boolean equals(Object o) { return o instanceof Key k && k.value == value; }
        @Override public int hashCode() { return value; }
        /**
         * Gives "key." and the number, unlike the host, whose key names read like key.keyboard.e.
         */
        @Override public String toString() { return "key." + value; }
    }
}
