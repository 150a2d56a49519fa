// Stand-in for a phone: runs the app under Robolectric from the launcher activity of the manifest,
// with the stand-in backend (stubs/server) in-process, and takes typed commands on standard input.
package com.talrovex.chaindd.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.stubserver.Store;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.util.gt.service.IntentService;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device. main() runs the one test below through Robolectric's runner; the test starts the
 * stub server, launches the launcher activity and reads commands, one a line (see COMMANDS).
 * Surefire never picks this class (its name is not a test name) and the test does nothing unless
 * -Dchaindd.device=true is set, which main() does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.LoadingWebView.class)
public class Device {

    private static final String COMMANDS = "commands: tap TEXT|ID, hold TEXT|ID, type ID TEXT, enter ID,"
            + " scroll ID [up], back, wait MS, push PAYLOAD, start ACTION, allow, deny, pick FILE,"
            + " js NAME METHOD [ARG], script VALUE, screen, shot FILE.png, quit";
    private static final String CROP = "com.android.camera.action.CROP";
    /** The album's, camera's and crop screen's actions: requests that `pick` answers. */
    private static final String[] PICTURE = {
            Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, MediaStore.ACTION_IMAGE_CAPTURE, CROP};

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
    /** Requests for a result to other apps (the system's permission dialogs, settings, album, camera), the top last. */
    private final List<Asked> asked = new ArrayList<>();
    /** The app's services that run, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private Application app;
    private int toastsTold;
    /** The thread that a page's script calls the bridges on, with a Looper as a phone's JavaBridge thread has. */
    private HandlerThread javaBridge;
    /** The evaluateJavascript calls whose callbacks wait for their script's result, the latest last. */
    private static final List<Evaluation> evaluations = new ArrayList<>();

    /** A WebView whose every page load finishes as a browser's does: started, progress to 100, finished. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @RealObject
        private WebView webView;

        {
            performSuccessfulPageLoadClientCallbacks();
        }

        /** A javascript: URL runs in the page shown, as in a browser; it loads no page. */
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url == null || !url.startsWith("javascript:")) super.loadUrl(url, headers);
        }

        /** A script run for its result: its callback waits for the result that `script` hands it. */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (callback != null) evaluations.add(new Evaluation(webView, script, callback));
        }
    }

    /** An evaluateJavascript call that waits for its script's result, and whether an answer told of it. */
    private static final class Evaluation {
        final WebView page;
        final String script;
        final ValueCallback<String> callback;
        boolean told;

        Evaluation(WebView page, String script, ValueCallback<String> callback) {
            this.page = page;
            this.script = script;
            this.callback = callback;
        }
    }

    @Test
    public void run() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("chaindd.device"));
        app = RuntimeEnvironment.getApplication();
        StubServer server = startServer();
        // on Wi-Fi that reaches the internet, as the tests' app is
        App.online();
        // a mail app, which answers mailto: links
        ComponentName mail = new ComponentName("com.android.email", "com.android.email.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no launcher activity in the manifest");
        launch(launcher, -1);
        settle();
        System.out.println("started " + describeTop() + toasts() + evaluations());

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
            System.out.println(answer + toasts() + evaluations());
            System.out.flush();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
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

    private String execute(String command, String arg) throws Exception {
        switch (command) {
            case "tap":
            case "hold": {
                View view = find(arg, true);
                if (view == null) return "no view: " + arg;
                if (!view.isEnabled() && view.isClickable()) return "not enabled, takes no touch: " + describe(view);
                boolean over = view.getRootView() != press(view, arg, command.equals("hold"));
                settle();
                return (command.equals("tap") ? "tapped " : "held ") + describe(view)
                        + (over ? " (the window over it took the touch)" : "")
                        + " -> " + describeTop();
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
            case "enter": {
                View view = find(arg, false);
                if (!(view instanceof TextView)) return "no text field: " + arg;
                TextView field = (TextView) view;
                // the keyboard's action key: the field's IME action, else Next or Done as the keyboard picks
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                if (action == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    action = field.focusSearch(View.FOCUS_DOWN) != null
                            ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
                }
                field.onEditorAction(action);
                settle();
                return "entered " + describe(view) + " -> " + describeTop();
            }
            case "scroll": {
                boolean up = arg.endsWith(" up");
                String id = up ? arg.substring(0, arg.length() - 3).trim() : arg;
                View view = find(id, false);
                if (view == null) return "no view: " + id;
                swipe(view, up);
                pass(500);
                return "scrolled " + describe(view) + (up ? " up" : "") + " -> " + describeTop();
            }
            case "back": {
                List<View> roots = roots();
                if (roots.isEmpty()) return "no window";
                View top = roots.get(roots.size() - 1);
                onThreadOf(top, () -> {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                });
                settle();
                return "back -> " + describeTop();
            }
            case "wait": {
                long ms = arg.isEmpty() ? 1000 : Long.parseLong(arg);
                pass(ms);
                return "waited " + ms + " ms -> " + describeTop();
            }
            case "push": {
                // as the Getui SDK hands a push to the app's intent service
                Intent intent = new Intent(app, IntentService.class).putExtra(IntentService.EXTRA_PAYLOAD, arg);
                Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1).destroy();
                settle();
                return "pushed -> " + describeTop();
            }
            case "start": {
                // as a notification or a shortcut starts the main screen with its action
                launch(new Intent(arg).setClass(app, MainActivity.class), -1);
                settle();
                return "started " + arg + " -> " + describeTop();
            }
            case "allow":
            case "deny":
                return answerPermissions(command.equals("allow"));
            case "pick": {
                File file = new File(arg);
                if (!file.isFile()) return "no file: " + arg;
                Asked request = lastAsked(PICTURE);
                if (request == null) return "no app was asked for a picture";
                answer(request, Activity.RESULT_OK, picture(request.intent, file));
                settle();
                // the crop screen that the app hands the picture to: its user takes the frame as it is
                Asked crop = lastAsked(CROP);
                if (crop != null) {
                    answer(crop, Activity.RESULT_OK, picture(crop.intent, file));
                    settle();
                }
                return "picked " + file + " for " + request.intent.getAction() + (crop != null ? " and its crop" : "")
                        + " -> " + describeTop();
            }
            case "js": {
                String[] parts = arg.split(" ", 3);
                if (parts.length < 2) return "usage: js NAME METHOD [ARG]";
                Object bridge = bridge(parts[0]);
                if (bridge == null) return "no bridge: " + parts[0];
                return call(bridge, parts) + " -> " + describeTop();
            }
            case "script": {
                // what the script returns, as a browser hands it on: to the latest call of a page still open
                if (arg.isEmpty()) return "usage: script VALUE";
                evaluations.removeIf(waiting -> !waiting.page.isAttachedToWindow());
                if (evaluations.isEmpty()) return "no page waits for a script's result";
                Evaluation evaluation = evaluations.remove(evaluations.size() - 1);
                evaluation.callback.onReceiveValue(arg);
                settle();
                return "returned " + arg + " to " + evaluation.script + " -> " + describeTop();
            }
            case "screen": {
                StringBuilder out = new StringBuilder(describeTop()).append('\n');
                for (View root : roots()) print(root, 1, new ArrayList<>(), out);
                return out.toString().trim();
            }
            case "shot": {
                if (arg.isEmpty()) return "usage: shot FILE.png";
                return shot(arg);
            }
            default:
                return COMMANDS;
        }
    }

    /** Lets that much time pass: real time for the io threads, the same on the app's clock for its delayed posts. */
    private void pass(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** The toasts shown since the last answer, a line each. */
    private String toasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        StringBuilder out = new StringBuilder();
        for (; toastsTold < shown.size(); toastsTold++) {
            Toast toast = shown.get(toastsTold);
            // a toast of the app's own view shows its words; a plain one, the text Robolectric keeps
            String text = toast.getView() != null ? words(toast.getView())
                    : ReflectionHelpers.getField(Shadow.extract(toast), "text");
            out.append("\ntoast: ").append(text);
        }
        return out.toString();
    }

    /** The scripts that pages run for their result since the last answer, a line each. */
    private static String evaluations() {
        StringBuilder out = new StringBuilder();
        for (Evaluation waiting : evaluations) {
            if (!waiting.told) out.append("\npage waits: ").append(waiting.script);
            waiting.told = true;
        }
        return out.toString();
    }

    private static String words(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String words = words(group.getChildAt(i));
                if (!words.isEmpty()) out.append(out.length() > 0 ? " " : "").append(words);
            }
        }
        return out.toString();
    }

    // ---- activities

    /**
     * Runs the main looper and draws a frame (scrolls and animations move on in drawing), then starts the activities
     * the app asked for and drops the finished ones.
     */
    private void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            if (javaBridge != null) shadowOf(javaBridge.getLooper()).idle();
            frame();
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // the starts since the last round, in the order the app made them (Robolectric hands the last first)
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                shadowOf(app).getNextStartedActivity(); // the same start, from Robolectric's other list
                started.add(0, next);
            }
            for (IntentForResult next : started) {
                launch(next.intent, next.requestCode);
                changed = true;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                run(service);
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

    /**
     * Starts an activity of the app on top of the stack, or hands the intent to the one already there that its
     * launch mode names. Intents for other apps are told; those started for a result wait for an answer.
     */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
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
            if (requestCode >= 0 && !stack.isEmpty()) {
                asked.add(new Asked(intent, stack.get(stack.size() - 1).get()));
                System.out.println(describeAsked(intent));
            } else {
                System.out.println("outside the app: " + intent);
            }
            return;
        }
        int existing = existing(type);
        if (existing >= 0) {
            // singleTask: the activities above it close; it gets the intent and comes back on top
            boolean top = existing == stack.size() - 1;
            while (stack.size() > existing + 1) close(stack.remove(stack.size() - 1));
            ActivityController<? extends Activity> controller = stack.get(existing);
            if (!top) controller.restart();
            controller.newIntent(intent);
            if (!top) controller.resume().windowFocusChanged(true);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (controller.get() instanceof FragmentActivity) layOutFirst((FragmentActivity) controller.get());
        stack.add(controller.setup());
        if (below != null && !below.get().isFinishing()) below.stop();
    }

    /**
     * As on a phone, where a screen that opens is measured and laid out in its first frame, within about 16 ms, and a
     * network answer comes later: the view of a fragment that opens is laid out before the main looper's next message.
     */
    private static void layOutFirst(FragmentActivity activity) {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view,
                            Bundle state) {
                        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                            ViewRootImpl root = view.getViewRootImpl();
                            if (root != null && ReflectionHelpers.<Boolean>getField(root, "mTraversalScheduled")) {
                                ReflectionHelpers.callInstanceMethod(root, "doTraversal");
                            }
                        });
                    }
                }, true);
    }

    /**
     * Runs a service of the app as the system does: created once, its binder given to those that bind it, and
     * told each start (Robolectric lists binds with the starts, so a bind counts as one too).
     */
    @SuppressWarnings("unchecked")
    private void run(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) return;
        ServiceController<? extends Service> service = services.get(component.getClassName());
        if (service == null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                service = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                System.out.println("no class for " + component.getClassName());
                return;
            }
            services.put(component.getClassName(), service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(component), component, service.get().onBind(intent));
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    /** The place in the stack of the activity that takes a new intent of that class (launch mode singleTask,
     * singleInstance, or singleTop on top), or -1 when a new one starts. */
    private int existing(Class<? extends Activity> type) {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.getClass() != type || activity.isFinishing()) continue;
            if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (mode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1)) {
                return i;
            }
        }
        return -1;
    }

    private void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        asked.removeIf(request -> request.from == activity);
        if (activity.isDestroyed()) return;
        if (!activity.isFinishing()) activity.finish();
        controller.pause().stop().destroy();
    }

    private String describeTop() {
        return stack.isEmpty() ? "no activity" : stack.get(stack.size() - 1).get().getClass().getSimpleName();
    }

    // ---- the app's requests to the phone and to other apps

    /** A request for a result to another app, and the activity that made it. */
    private static final class Asked {
        final Intent intent;
        final Activity from;

        Asked(Intent intent, Activity from) {
            this.intent = intent;
            this.from = from;
        }
    }

    private static String describeAsked(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            return "asks for permission " + String.join(", ", names) + " (allow or deny)";
        }
        boolean picture = Arrays.asList(PICTURE).contains(intent.getAction());
        return "outside the app: " + intent + (picture ? " (pick FILE)" : " (allow or deny)");
    }

    /** The latest request still waiting for an answer with one of these actions, or null. */
    private Asked lastAsked(String... actions) {
        for (int i = asked.size() - 1; i >= 0; i--) {
            if (Arrays.asList(actions).contains(asked.get(i).intent.getAction())) return asked.get(i);
        }
        return null;
    }

    /** Gives the app the other app's result, through the onActivityResult of the activity (and fragment) that asked. */
    private void answer(Asked request, int resultCode, Intent data) {
        asked.remove(request);
        shadowOf(request.from).receiveResult(request.intent, resultCode, data);
    }

    /**
     * The user's answer to what the app asked of the phone, the latest request first: in the system's permission
     * dialogs, every request waiting; on the overlay settings page, `allow` turns the permission on, and either way
     * the user comes back as with Back.
     */
    private String answerPermissions(boolean allow) {
        Asked top = lastAsked(PackageManager.ACTION_REQUEST_PERMISSIONS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        if (top == null) return "no permission asked";
        List<String> answered = new ArrayList<>();
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(top.intent.getAction())) {
            if (allow) ShadowSettings.setCanDrawOverlays(true);
            answer(top, Activity.RESULT_CANCELED, null);
            answered.add("drawing over other apps");
        } else {
            for (Asked request; (request = lastAsked(PackageManager.ACTION_REQUEST_PERMISSIONS)) != null; ) {
                String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (allow) shadowOf(app).grantPermissions(names);
                answer(request, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                answered.addAll(Arrays.asList(names));
            }
        }
        settle();
        return (allow ? "allowed " : "denied ") + String.join(", ", answered) + " -> " + describeTop();
    }

    /**
     * What the album, camera or crop screen gives back for the file: with an output the app named (EXTRA_OUTPUT),
     * the file written there; from the album, the file's Uri; from the camera or crop screen, the picture as the
     * "data" bitmap, at the size the crop asks for.
     */
    private Intent picture(Intent request, File file) throws IOException {
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
            return new Intent().setData(output);
        }
        if (Intent.ACTION_PICK.equals(request.getAction()) || Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            return new Intent().setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int width = request.getIntExtra("outputX", 0);
        int height = request.getIntExtra("outputY", 0);
        if (width > 0 && height > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return new Intent().putExtra("data", bitmap);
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

    /**
     * The view on top whose text, id name or words of a link in its text are the given ones, as a finger finds it:
     * the top window first, and in a window the last-drawn child first, passing over views that others drawn later
     * cover.
     */
    private View find(String key, boolean byText) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key, byText, new ArrayList<>());
            if (found != null) return found;
        }
        return null;
    }

    private View find(View view, String key, boolean byText, List<Rect> cover) {
        if (!onScreen(view) || covered(view, cover)) return null;
        if (key.equals(idName(view))) return view;
        if (byText && view instanceof TextView && (key.equals(((TextView) view).getText().toString().trim())
                || link((TextView) view, key) >= 0)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), key, byText, cover(group, i, cover));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * What lies over the group's child at index: what lay over the group, and the views drawn after it that take
     * touches or paint an opaque background (a screen opened over another, whatever wraps it).
     */
    private static List<Rect> cover(ViewGroup group, int index, List<Rect> cover) {
        List<Rect> over = new ArrayList<>(cover);
        for (int i = index + 1; i < group.getChildCount(); i++) covering(group.getChildAt(i), over);
        return over;
    }

    private static void covering(View view, List<Rect> over) {
        if (!onScreen(view)) return;
        boolean opaque = view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE;
        if (view.isClickable() || opaque) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            over.add(rect);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) covering(group.getChildAt(i), over);
        }
    }

    /** Whether the part of the view on screen lies wholly under one of those rectangles. */
    private static boolean covered(View view, List<Rect> cover) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        for (Rect over : cover) {
            if (over.contains(rect)) return true;
        }
        return false;
    }

    /** Where the words of a link (a ClickableSpan) in the view's text start, or -1. */
    private static int link(TextView view, String words) {
        if (!(view.getText() instanceof Spanned)) return -1;
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            int start = text.getSpanStart(span);
            if (words.equals(text.subSequence(start, text.getSpanEnd(span)).toString().trim())) return start;
        }
        return -1;
    }

    /**
     * A finger's touch at the middle of the view (or on the words of the link that key names): down, held a tap's
     * time or past the long-press time, up. As on a phone, the top window at that place takes it, or a modal window
     * over it (a dialog, a focusable pop-up), which takes every touch; one that watches touches outside it is told.
     * Returns the root of the window that took it.
     */
    private View press(View view, String key, boolean hold) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        float x = rect.exactCenterX();
        float y = rect.exactCenterY();
        int start = view instanceof TextView ? link((TextView) view, key) : -1;
        if (start >= 0) {
            TextView text = (TextView) view;
            Layout layout = text.getLayout();
            int line = layout.getLineForOffset(start);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            x = at[0] + text.getTotalPaddingLeft() - text.getScrollX()
                    + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + 1)) / 2;
            y = at[1] + text.getTotalPaddingTop() - text.getScrollY()
                    + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        }
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        x += window[0];
        y += window[1];
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int flags = ((WindowManager.LayoutParams) root.getLayoutParams()).flags;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            root.getLocationOnScreen(window);
            float wx = x - window[0];
            float wy = y - window[1];
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || (wx >= 0 && wy >= 0 && wx < root.getWidth() && wy < root.getHeight())) {
                long down = SystemClock.uptimeMillis();
                touch(root, down, MotionEvent.ACTION_DOWN, wx, wy);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                        hold ? ViewConfiguration.getLongPressTimeout() + 100 : ViewConfiguration.getTapTimeout()));
                if (root.isAttachedToWindow()) touch(root, down, MotionEvent.ACTION_UP, wx, wy);
                // a list row's click comes once its pressed look has shown
                shadowOf(Looper.getMainLooper())
                        .idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
                return root;
            }
            if ((flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                touch(root, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0);
            }
        }
        return null;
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

    /**
     * The bridge that the app added under that name to a WebView of the top activity (shown or not: a hidden page
     * runs its script too), the top window first and in a window the last drawn first; null when none has one.
     */
    private Object bridge(String name) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Object bridge = bridge(roots.get(i), name);
            if (bridge != null) return bridge;
        }
        return null;
    }

    private static Object bridge(View view, String name) {
        if (view instanceof WebView) return ((ShadowWebView) Shadow.extract(view)).getJavascriptInterface(name);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                Object bridge = bridge(group.getChildAt(i), name);
                if (bridge != null) return bridge;
            }
        }
        return null;
    }

    /**
     * Calls the bridge's method (NAME METHOD [ARG]) that a page's script may call (@JavascriptInterface), with the
     * text ARG, on the JavaBridge thread as a browser does (one with a Looper, so that the bridge may make handlers
     * and open windows there), then lets the app answer.
     */
    private String call(Object bridge, String[] parts) {
        Object[] args = Arrays.copyOfRange(parts, 2, parts.length, Object[].class);
        for (Method method : bridge.getClass().getMethods()) {
            if (!method.getName().equals(parts[1]) || !method.isAnnotationPresent(JavascriptInterface.class)
                    || method.getParameterCount() != args.length) {
                continue;
            }
            method.setAccessible(true);
            Object[] result = new Object[1];
            if (javaBridge == null) {
                javaBridge = new HandlerThread("JavaBridge");
                javaBridge.start();
            }
            new Handler(javaBridge.getLooper()).runWithScissors(() -> {
                try {
                    result[0] = method.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    result[0] = e.getCause() != null ? e.getCause() : e;
                }
            }, 0);
            settle();
            return "called " + parts[0] + "." + parts[1] + (result[0] != null ? " = " + result[0] : "");
        }
        return "no method " + parts[1] + " with " + args.length + " argument(s) on " + parts[0];
    }

    private static void print(View view, int depth, List<Rect> cover, StringBuilder out) {
        if (!onScreen(view) || covered(view, cover)) return;
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(describe(view)).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, cover(group, i, cover), out);
            }
        }
    }

    /**
     * Drags a finger over the view, about a screen's length: up to show what follows (or, on a pager or a list that
     * scrolls only sideways, to the left), down or right with `up`. The finger stops before it lifts: no fling.
     */
    private static void swipe(View view, boolean back) {
        boolean sideways = !view.canScrollVertically(1) && !view.canScrollVertically(-1)
                && (view.canScrollHorizontally(1) || view.canScrollHorizontally(-1));
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        View root = view.getRootView();
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        rect.offset(-window[0], -window[1]);
        float reach = (sideways ? rect.width() : rect.height()) * 0.4f * (back ? -1 : 1);
        float dx = sideways ? reach : 0;
        float dy = sideways ? 0 : reach;
        float x = rect.exactCenterX();
        float y = rect.exactCenterY();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x + dx, y + dy);
        for (int step = 1; step <= 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, x + dx - 2 * dx * step / 20, y + dy - 2 * dy * step / 20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(root, down, MotionEvent.ACTION_MOVE, x - dx, y - dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(root, down, MotionEvent.ACTION_UP, x - dx, y - dy);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        onThreadOf(root, () -> root.dispatchTouchEvent(event));
        event.recycle();
    }

    /** Runs that on the thread of the view's window (the bridge's, for one that a page's bridge opened) and waits. */
    private static void onThreadOf(View view, Runnable action) {
        Handler handler = view.getHandler();
        if (handler == null) {
            action.run();
        } else {
            handler.runWithScissors(action, 0);
        }
    }

    /** Saves a picture of the screen as PNG. */
    private String shot(String file) throws IOException {
        Bitmap bitmap = frame();
        if (bitmap == null) return "no window laid out";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
    }

    /** Draws the windows of the top activity into one bitmap, as the screen shows them; null when none is laid out. */
    private Bitmap frame() {
        List<View> roots = roots();
        if (roots.isEmpty()) return null;
        View decor = roots.get(0);
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int[] at = new int[2];
        for (View root : roots) {
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            onThreadOf(root, () -> root.draw(canvas));
            canvas.restore();
        }
        return bitmap;
    }
}
