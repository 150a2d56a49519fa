package com.talrovex.chaindd.testing;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.util.SharedPMananger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its launcher leaves it, for the jobs' tests.
 */
public final class App {

    /** The activities the running test started, closed at its end. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private App() {
    }

    /** The main screen, started as the agreement screen starts it, with its first answers in. */
    public static MainActivity start() throws InterruptedException {
        SharedPMananger.getInstance().setShowUserAgreementDialog(true);
        online();
        MainActivity activity = build(MainActivity.class, null).setup().get();
        idle();
        return activity;
    }

    /** An activity of the test, closed at the test's end as the system closes it. */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller;
    }

    /**
     * Pauses, stops and destroys the test's activities, last started first, so nothing of them runs on:
     * what they posted runs first, while they are there. What they leave on RxJava's threads (the DD
     * index polls until a load fails) is cut off, and the answers still on their way are taken before
     * the next test.
     */
    public static void close() {
        if (started.isEmpty()) return;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.remove(i).close();
        }
        Schedulers.shutdown();
        Schedulers.start();
        try {
            idle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A Wi-Fi network that reaches the internet, as NetWorkCheckUtil asks before every load. */
    public static void online() {
        online(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The active network reaches the internet over that transport (Wi-Fi, mobile data). */
    public static void online(int transport) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Stores the login of user 13800000000 as the login screen does with the server's answer. */
    public static JsonObject login(StubServer server) {
        JsonObject user = server.store().find("users", "login_mobile", "13800000000");
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", server.store().newToken(user));
        answer.addProperty("user_unique_key", user.get("user_unique_key").getAsString());
        answer.addProperty("user_guid", user.get("user_guid").getAsString());
        answer.addProperty("expiration", "");
        SharedPMananger.getInstance().addUserMessage(new Gson().fromJson(answer, LoginMessage.class));
        return user;
    }

    /** Lets the app's calls answer and the main thread run what they post, for about a second. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
