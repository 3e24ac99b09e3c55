// Stand-in for Paper's ServerBuildInfo: the Minecraft version is the system property paper.minecraftVersion (default 1.21.11).
package io.papermc.paper;

public interface ServerBuildInfo {
    static ServerBuildInfo buildInfo() {
        return () -> System.getProperty("paper.minecraftVersion", "1.21.11");
    }

    String minecraftVersionId();
}
