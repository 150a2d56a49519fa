package com.talrovex.chaindd.testing;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its launcher leaves it, for the jobs' tests.
 */
public final class App {

    private App() {
    }

    /** The main screen, started as the agreement screen starts it, with its first answers in. */
    public static MainActivity start() throws InterruptedException {
        SharedPMananger.getInstance().setShowUserAgreementDialog(true);
        online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** A Wi-Fi network that reaches the internet, as NetWorkCheckUtil asks before every load. */
    public static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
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
