package ir.nordario.takhfifkadeh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as its user would, against the discount service stand-in in stubs/service.
 */
public class App {

    static final Path SERVICE_DIR = Paths.get(System.getProperty("service.dir", "stubs/service"));
    static Integer sharedPort;

    /** The stand-in on its own data file, started with java as the README does; its port. */
    static synchronized int startService(Path data) throws Exception {
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                SERVICE_DIR.resolve("DiscountService.java").toString(), data.toString(), "0")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        return Integer.parseInt(line.substring(line.lastIndexOf(':') + 1));
    }

    /** Points the app's connections at the stand-in with its shipped data. */
    static void useService() throws Exception {
        if (sharedPort == null) {
            sharedPort = startService(SERVICE_DIR.resolve("discounts.txt"));
        }
        useService(sharedPort);
    }

    static void useService(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the app's connections at a port where nothing listens: the service can't be reached. */
    static void useNoService() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        useService(socket.getLocalPort());
    }

    /** Starts the manifest's launcher activity and follows it on to the activity it opens. */
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        settle();
        Activity start = open(launch);
        Intent next = waitForStarted();
        waitUntil(start::isFinishing);
        return open(next);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app's background work to start an activity, running the main thread's messages. */
    static Intent waitForStarted() throws InterruptedException {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread's messages until a condition holds. */
    static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main thread's messages until no background work of the app's is left. */
    static void settle() throws InterruptedException {
        idle();
        // the app's threads are plain new Thread()s: "Thread-N", or running the app's code
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t != Thread.currentThread()
                && (t.getName().matches("Thread-\\d+")
                || Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith("ir.nordario")))));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first list in a view tree. */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a list shows: a line a row, its texts joined by " | ". */
    static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            texts(adapter.getView(i, null, lv), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
