/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's home jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(RegistryServer server) {
    }
}
