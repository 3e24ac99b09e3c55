// Stand-in for Minecraft's ProblemReporter.
package net.minecraft.util;

public class ProblemReporter {
    public static final ProblemReporter DISCARDING = new ProblemReporter();
}
