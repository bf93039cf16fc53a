/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's stock jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

final class StockEndpoints {
    private StockEndpoints() {
    }

    static void register(RegistryServer server) {
    }
}
