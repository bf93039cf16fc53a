/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's report jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

final class ReportEndpoints {
    private ReportEndpoints() {
    }

    static void register(RegistryServer server) {
    }
}
