/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's account jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(RegistryServer server) {
    }
}
