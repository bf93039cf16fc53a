/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's child jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

final class ChildEndpoints {
    private ChildEndpoints() {
    }

    static void register(RegistryServer server) {
    }
}
