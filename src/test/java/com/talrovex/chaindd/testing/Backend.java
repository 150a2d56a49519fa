package com.talrovex.chaindd.testing;

import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.stubserver.Store;
import com.talrovex.chaindd.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The stand-in backend in this JVM, at the address the app calls (Constants.BASE_URL).
 */
public final class Backend {

    private Backend() {
    }

    public static StubServer start() throws IOException {
        return new StubServer(Store.load()).start(URI.create(Constants.BASE_URL).getPort());
    }

    /** Runs the main looper until the condition holds: the app's calls answer on the main thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
