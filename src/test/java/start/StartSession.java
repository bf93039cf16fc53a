package start;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.RegistryServer;

/**
 * The start command (./start): boots the app from its manifest under Robolectric, with the
 * stand-in registry server, and carries out typed commands, one a line, printing the result of
 * each: screen, click ID-or-text, type ID text, pick ID item, menu ID, back, wait, shot FILE.png,
 * quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = RegistryServer.start();
        server.pointAppAtThis();
    }

    @AfterClass
    public static void stopServing() {
        server.stop();
    }

    @Test
    public void session() throws IOException {
        AppHost host = new AppHost(server);
        host.launch();
        System.out.println("started; server at " + server.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "screen": System.out.print(host.screen()); break;
                    case "click": host.click(line.substring(6).trim()); System.out.println("ok"); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); System.out.println("ok"); break;
                    case "pick": host.pick(w[1], w.length > 2 ? w[2] : ""); System.out.println("ok"); break;
                    case "menu": host.menu(w[1]); System.out.println("ok"); break;
                    case "back": host.back(); System.out.println("ok"); break;
                    case "wait": host.idle(); System.out.println("ok"); break;
                    case "shot": host.shot(w[1]); System.out.println("saved " + w[1]); break;
                    case "quit": return;
                    default: System.out.println("unknown command " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
    }

    public static void main(String[] args) {
        // the VM name a phone reports (see pom.xml's surefire configuration)
        System.setProperty("java.vm.name", "Dalvik");
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
