package com.example.core.network;

import android.widget.TextView;

import java.util.function.BooleanSupplier;

import start.AppHost;

/** Waits for what the stand-in server's answer brings: the host does not wait for answers in flight. */
public final class Answers {
    private Answers() {
    }

    /** Idles the host until this holds (10 s at most). */
    public static void await(AppHost host, BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 200 && !arrived.getAsBoolean(); i++) {
            Thread.sleep(50);
            host.idle();
        }
    }

    /** Idles the host until a view shows this text (10 s at most). */
    public static void awaitText(AppHost host, String text) throws InterruptedException {
        await(host, () -> host.visibleViews().stream().anyMatch(v -> v instanceof TextView
                && text.contentEquals(((TextView) v).getText())));
    }
}
