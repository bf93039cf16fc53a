/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's woman jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

final class WomanEndpoints {
    private WomanEndpoints() {
    }

    static void register(RegistryServer server) {
    }
}
