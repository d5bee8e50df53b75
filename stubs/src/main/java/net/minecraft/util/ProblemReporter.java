// Stand-in for the host (Minecraft/NeoForge): receives problems met while reading/writing data.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {
        @Override public ProblemReporter forChild(PathElement child) { return this; }
        @Override public void report(Problem problem) {}
    };

    ProblemReporter forChild(PathElement child);
    void report(Problem problem);

    interface Problem { String description(); }
    interface PathElement { String get(); }
}
