package start;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import android.os.Handler;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import stub.RegistryServer;

/**
 * The start command (./start): boots the app from its manifest under Robolectric, with the
 * stand-in registry server, and carries out typed commands, one a line, printing the result of
 * each: screen, click ID-or-text (or PARENT/ID), type ID text, pick ID item, menu ID, back, rotate, wait,
 * network off|on, scan TEXT, file PATH, shot FILE.png, quit.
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
        System.out.flush();
        // standard input is read on a thread of its own and each command is posted to the main
        // looper, so that commands are carried out also while the app waits in a looper of its
        // own (its waiting dialogs)
        Handler main = new Handler(Looper.getMainLooper());
        AtomicBoolean done = new AtomicBoolean();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null && !done.get(); ) {
                    String command = line.trim();
                    if (command.isEmpty()) continue;
                    CountDownLatch finished = new CountDownLatch(1);
                    main.post(() -> host.command(() -> {
                        try {
                            carryOut(host, command, done);
                        } finally {
                            finished.countDown();
                        }
                    }));
                    // the next command once this one, and any it was carried out within, is done,
                    // or once the app waits for an answer
                    while (!(finished.await(50, TimeUnit.MILLISECONDS) && !host.busy()) && !Looper.getMainLooper().getQueue().isPolling()) {
                        // carrying out
                    }
                    if (command.equals("quit")) break;
                }
            } catch (IOException | InterruptedException e) {
                // the end of the input
            }
            main.post(() -> done.set(true));
        }, "standard input");
        reader.setDaemon(true);
        reader.start();
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        while (!done.get()) {
            looper.poll(0);
            AppHost.revive();
            looper.idle();
        }
    }

    private static void carryOut(AppHost host, String line, AtomicBoolean done) {
        String[] w = line.split("\\s+", 3);
        try {
            switch (w[0]) {
                case "screen": System.out.print(host.screen()); break;
                case "click": host.click(line.substring(6).trim()); System.out.println("ok"); break;
                case "type": host.type(w[1], w.length > 2 ? w[2] : ""); System.out.println("ok"); break;
                case "pick": host.pick(w[1], w.length > 2 ? w[2] : ""); System.out.println("ok"); break;
                case "menu": host.menu(w[1]); System.out.println("ok"); break;
                case "back": host.back(); System.out.println("ok"); break;
                case "rotate": host.rotate(); System.out.println("ok"); break;
                case "wait": host.passTime(); System.out.println("ok"); break;
                case "network":
                    if (w.length < 2 || !w[1].matches("on|off")) throw new IllegalArgumentException("network on or off");
                    host.network(w[1].equals("on")); System.out.println("ok"); break;
                case "scan": host.scan(line.substring(5).trim()); System.out.println("ok"); break;
                case "file": host.file(line.substring(5).trim()); System.out.println("ok"); break;
                case "shot": host.shot(w[1]); System.out.println("saved " + w[1]); break;
                case "quit": done.set(true); break;
                default: System.out.println("unknown command " + w[0]);
            }
        } catch (RuntimeException | IOException e) {
            System.out.println("error: " + e);
        }
        System.out.flush();
    }

    public static void main(String[] args) {
        // the VM name a phone reports (see pom.xml's surefire configuration)
        System.setProperty("java.vm.name", "Dalvik");
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
