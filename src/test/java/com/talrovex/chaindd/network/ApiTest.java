/*
 * Tests Api.createRX and BaseSubscriber against a JDK HttpServer bound to the host and port of
 * Constants.BASE_URL. Its one handler answers word-detail requests: the guid "gone" gets 404,
 * "bad" gets 422 with an errors body, and any other guid gets 200 with a word carrying that guid.
 * call() subscribes, records whichever callback fires, and idles the main looper until an outcome
 * arrives or about five seconds pass. The tests then check the success data, the 404 path and the
 * kept error body.
 */
package com.talrovex.chaindd.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.network.service.WordService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.adapter.rxjava.HttpException;

/**
 * The network layer against an HTTP server on this machine, at the address of Constants.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        URI base = URI.create(Constants.BASE_URL);
        // A backlog of 0 lets the system choose the queue length for pending connections.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/v1/word/detail/", exchange -> {
            // The guid is the rest of the path, so a request for "42" gets back a word whose guid
            // is "42".
            String guid = exchange.getRequestURI().getPath().replace("/v1/word/detail/", "");
            int status = 200;
            String body = "{\"data\":{\"guid\":\"" + guid + "\",\"title\":\"BTC up\"}}";
            if (guid.equals("gone")) {
                status = 404;
                body = "{\"errors\":[{\"field\":\"guid\",\"message\":\"not found\"}]}";
            } else if (guid.equals("bad")) {
                status = 422;
                body = "{\"errors\":[{\"field\":\"guid\",\"message\":\"bad guid\"}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length is sent up front, and closing the stream in the try block ends the
            // exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Subscribes through createRX and runs the main looper until the call has ended. */
    private static AtomicReference<Object> call(String guid) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // Each callback writes to the same reference, so the outcome is whichever one wrote last.
        Api.createRX(WordService.class).getWordDetail(guid).subscribe(new BaseSubscriber<Result<Word>>() {
            @Override
            public void onNext(Result<Word> result) {
                outcome.set(result.getResultData());
            }

            @Override
            public void onError(Throwable e) {
                outcome.set(e);
                // Calling super keeps BaseSubscriber's own error handling. The 404 test expects
                // that handling to end in onLoadAll, replacing the exception recorded here with
                // "all loaded".
                super.onError(e);
            }

            @Override
            public void onLoadAll() {
                outcome.set("all loaded");
            }
        });
        // Up to 500 rounds of 10 ms give about five seconds. Each round idles the main looper so
        // callbacks posted to the main thread run; on timeout the reference still holds null.
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return outcome;
    }

    @Test
    public void resultReachesOnNextWithItsData() throws Exception {
        Object outcome = call("42").get();
        assertTrue(outcome instanceof Word);
        assertEquals("42", ((Word) outcome).getGuid());
        assertEquals("BTC up", ((Word) outcome).getTitle());
    }

    @Test
    public void failingAnswersReachTheErrorPath() throws Exception {
        // 404: the list or item has nothing more, which BaseSubscriber turns into onLoadAll.
        assertEquals("all loaded", call("gone").get());
        // Other failures keep the server's errors body, which the screens read.
        Object outcome = call("bad").get();
        assertTrue(outcome instanceof HttpException);
        assertEquals(422, ((HttpException) outcome).code());
        // The HttpException keeps the raw response, so its error body still carries the server's
        // message.
        assertTrue(((HttpException) outcome).response().errorBody().string().contains("bad guid"));
    }
}
