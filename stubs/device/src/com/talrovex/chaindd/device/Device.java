// Stand-in for a phone: runs the app under Robolectric from the launcher activity of the manifest,
// with the stand-in backend (stubs/server) in-process, and takes typed commands on standard input.
package com.talrovex.chaindd.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.stubserver.Store;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device. main() runs the one test below through Robolectric's runner; the test starts the
 * stub server, launches the launcher activity and reads commands, one a line:
 * tap TEXT|ID, type ID TEXT, back, wait MS, screen, shot FILE.png, quit.
 * Surefire never picks this class (its name is not a test name) and the test does nothing unless
 * -Dchaindd.device=true is set, which main() does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Device {

    public static void main(String[] args) {
        System.setProperty("chaindd.device", "true");
        Result result = new JUnitCore().run(Request.method(Device.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // the app's io threads and the server would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The activities started so far, the top one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;

    @Test
    public void run() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("chaindd.device"));
        app = RuntimeEnvironment.getApplication();
        StubServer server = startServer();
        online();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no launcher activity in the manifest");
        launch(launcher);
        settle();
        System.out.println("started " + describeTop());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int space = line.indexOf(' ');
            String command = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1).trim();
            if (command.equals("quit")) break;
            String answer;
            try {
                answer = execute(command, arg);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                answer = "error: " + e;
            }
            System.out.println(answer);
            System.out.flush();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        if (server != null) server.stop();
        System.out.println("bye");
    }

    /** The stub server on the port of Constants.BASE_URL; null when one already listens there. */
    private static StubServer startServer() throws IOException {
        int port = URI.create(Constants.BASE_URL).getPort();
        try {
            return new StubServer(Store.load()).start(port);
        } catch (BindException e) {
            System.out.println("port " + port + " is taken: using the server that listens there");
            return null;
        }
    }

    /** A Wi-Fi network that reaches the internet, as a phone on Wi-Fi has. */
    private void online() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private String execute(String command, String arg) throws Exception {
        switch (command) {
            case "tap": {
                View view = find(arg, true);
                if (view == null) return "no view: " + arg;
                click(view);
                settle();
                return "tapped " + describe(view) + " -> " + describeTop();
            }
            case "type": {
                int space = arg.indexOf(' ');
                String id = space < 0 ? arg : arg.substring(0, space);
                View view = find(id, false);
                if (!(view instanceof TextView)) return "no text field: " + id;
                view.requestFocus();
                ((TextView) view).setText(space < 0 ? "" : arg.substring(space + 1));
                settle();
                return "typed into " + describe(view);
            }
            case "back": {
                List<View> roots = roots();
                if (roots.isEmpty()) return "no window";
                View top = roots.get(roots.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle();
                return "back -> " + describeTop();
            }
            case "wait": {
                long ms = arg.isEmpty() ? 1000 : Long.parseLong(arg);
                for (long done = 0; done < ms; done += 50) {
                    // real time for the io threads, the same time on the app's clock for its delayed posts
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    settle();
                }
                return "waited " + ms + " ms -> " + describeTop();
            }
            case "screen": {
                StringBuilder out = new StringBuilder(describeTop()).append('\n');
                for (View root : roots()) print(root, 1, out);
                return out.toString().trim();
            }
            case "shot": {
                if (arg.isEmpty()) return "usage: shot FILE.png";
                return shot(arg);
            }
            default:
                return "commands: tap TEXT|ID, type ID TEXT, back, wait MS, screen, shot FILE.png, quit";
        }
    }

    // ---- activities

    /** Runs the main looper, then starts the activities the app asked for and drops the finished ones. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                launch(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    close(controller);
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                    }
                    changed = true;
                }
            }
        }
    }

    /** Starts an activity of the app on top of the stack; intents for other apps are only told. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                name = info.activityInfo.name;
            }
        }
        Class<? extends Activity> type = null;
        try {
            if (name != null) type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("no class for " + name);
        }
        if (type == null) {
            System.out.println("outside the app: " + intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null && !below.get().isFinishing()) below.stop();
    }

    private static void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        if (activity.isDestroyed()) return;
        if (!activity.isFinishing()) activity.finish();
        controller.pause().stop().destroy();
    }

    private String describeTop() {
        return stack.isEmpty() ? "no activity" : stack.get(stack.size() - 1).get().getClass().getSimpleName();
    }

    // ---- windows and views

    /** The windows of the top activity: its own, then its dialogs and popups in the order they opened. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) return roots;
        Activity top = stack.get(stack.size() - 1).get();
        View decor = top.getWindow().getDecorView();
        roots.add(decor);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root != decor && root.isAttachedToWindow()
                    && root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == top) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The first view on screen whose text or id name is the given one, the top window first. */
    private View find(String key, boolean byText) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key, byText);
            if (found != null) return found;
        }
        return null;
    }

    private View find(View view, String key, boolean byText) {
        if (!onScreen(view)) return null;
        if (key.equals(idName(view))) return view;
        if (byText && view instanceof TextView && key.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that takes clicks, as a finger on it would. */
    private static void click(View view) {
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        view.performClick();
    }

    private static boolean onScreen(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) out.append(" #").append(id);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
        }
        return out.toString();
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (!onScreen(view)) return;
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(describe(view)).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1, out);
        }
    }

    /** Draws the windows of the top activity into one bitmap and saves it as PNG. */
    private String shot(String file) throws IOException {
        List<View> roots = roots();
        if (roots.isEmpty()) return "no window";
        View decor = roots.get(0);
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return "window not laid out";
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int[] at = new int[2];
        for (View root : roots) {
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
    }
}
