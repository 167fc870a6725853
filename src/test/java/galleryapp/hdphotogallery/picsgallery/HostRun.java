/*
 * Drives the app's real activities under Robolectric from a list of text steps, acting as both the
 * user and the parts of Android that are not simulated. It starts the launcher activity and turns
 * each step into taps, menu picks, back or home. After every step it settles the looper and
 * answers permission, folder-picker and MediaStore delete requests. Activities live on the stack
 * list with the last entry on top: followStarts pushes the ones the app starts inside its own
 * package, and dropFinished pops finished ones and hands their results to the caller recorded in
 * callers. The private data directory is copied in from host-data before the run and back after
 * it, and show prints each screen's texts and saves a PNG under host-run.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.app.Service;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

/**
 * The app on its host, as Android runs it: MyApplication from the manifest, the LAUNCHER activity,
 * then each activity the screen on top starts, results delivered back; permission and delete
 * requests are answered as by a user who taps Allow. Not part of `mvn test` (surefire excludes it):
 * mvn -q test -Dtest=HostRun -Dstorage=FOLDER -Dsteps="wait 5; tap ID [N]; tap TEXT; hold ID [N]; menu ID; back; home"
 * The app's private data (preferences, databases) is kept in target/host-data between runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostRun {
    /** the build directory (target/), above test-classes/com/android/tools/test_config.properties */
    final File out = new File(HostRun.class.getResource("/com/android/tools/test_config.properties").getPath())
            .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
    /**
     * Controllers of the activities in start order; the last one is the screen on top, and the run
     * stops acting once the list is empty.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * For each activity started for a result, holds its caller and the starting intent, so the
     * result code and data can go back when it finishes.
     */
    final Map<Activity, Object[]> callers = new HashMap<>();
    /**
     * Started services by class name, so a second start of the same service reaches the same
     * instance instead of building a new one.
     */
    final Map<String, Service> services = new HashMap<>();
    Application app;
    /**
     * screens numbers the saved pictures; toasts is how many toasts were already printed, so each
     * newest toast is printed once.
     */
    int screens, toasts;
    /**
     * Intent-sender requests already answered, because the shadow keeps returning the last request
     * and each must be confirmed only once.
     */
    final Set<Object> answered = new HashSet<>();

    @Test
    public void run() throws Exception {
        String storage = System.getProperty("storage"), steps = System.getProperty("steps");
        if (storage == null || steps == null) {
            throw new IllegalArgumentException("give -Dstorage=FOLDER and -Dsteps=\"wait 5; tap ID; back\"");
        }
        Path shared = Paths.get(storage).toAbsolutePath();
        // The Environment paths for shared storage now point into the given folder, so files the
        // app scans, deletes or writes there are real files on disk.
        ShadowEnvironment.setExternalStorageDirectory(shared);
        ShadowEnvironment.setExternalStoragePublicDirectory(shared);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric keeps the app's data directory in this temp folder. Copying host-data in
        // before the application is created gives the app the preferences and databases saved by
        // the last run.
        Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists(getClass().getPackage().getName() + "-dataDir");
        copy(new File(out, "host-data").toPath(), data);
        // Pictures from a previous run are removed, so the numbered files in host-run belong to
        // this run only.
        delete(new File(out, "host-run").toPath());
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // These providers serve the media and document URIs the app queries, over the shared
        // folder.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        // Android creates the manifest's providers as the process starts (the host on first use)
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Acquiring and closing a client forces each declared provider to be created now.
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
        System.out.println("application " + app.getClass().getName() + ", shared storage " + shared);
        try {
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
            show("start");
            // Steps may be separated by semicolons or newlines. Once the stack is empty the app
            // has closed, and the remaining steps are skipped.
            for (String step : steps.split("[;\n]")) {
                if (!step.isBlank() && !stack.isEmpty()) {
                    perform(step.trim());
                    show(step.trim());
                }
            }
        } finally {
            // Pending SharedPreferences writes made with apply are flushed first, so the copy back
            // to host-data holds them. Because this is a finally block, the data is saved even
            // when a step fails.
            QueuedWork.waitToFinish();
            delete(new File(out, "host-data").toPath());
            copy(data, new File(out, "host-data").toPath());
        }
    }

    void perform(String step) {
        // The first word is the step kind and the rest is its argument, so "tap ok 2" gives "tap"
        // and "ok 2".
        String[] w = step.split("\\s+", 2);
        Activity top = top();
        switch (w[0]) {
            case "wait":
                // Time advances in 100 ms slices with a settle after each, so later posted work
                // and background threads can finish. "wait 5" makes 50 slices, and "wait 0.25"
                // makes three, 300 ms in all.
                for (long ms = 0; ms < Double.parseDouble(w[1]) * 1000; ms += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    settle();
                }
                return;
            case "back":
                // An open dialog gets Back before the activity under it, as on a device.
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "home":
                // the user leaves the app with Home and comes back to it a second later
                ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
                // Pause then stop, and later restart then resume, are the callbacks Android gives
                // an activity sent to the background and brought back.
                shown.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                shown.restart().resume();
                break;
            case "menu":
                int item = id(w[1], app.getPackageName());
                // The app's menu ids are tried first; a name that is not one of them is looked up
                // among the platform's ids, such as home.
                shadowOf(top).clickMenuItem(item != 0 ? item : id(w[1], "android"));
                break;
            case "tap":
            case "hold":
                click(find(w[1]), w[0].equals("hold"));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step + " (wait S | tap ID [N] | tap TEXT | hold ID [N] | menu ID | back | home)");
        }
        // Half a second of main-looper time lets short delays posted by the action run before
        // settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** A view shown on screen: by id name (and index among the shown ones), else by its text or description. */
    View find(String what) {
        // The text is split on whitespace, and "ID N" picks the Nth match, counting from 0. Any
        // other form is matched whole as text, so "tap Select all" compares views against "Select
        // all".
        String[] w = what.split("\\s+");
        int id = id(w[0], app.getPackageName()), sys = id(w[0], "android"), n = w.length == 2 && w[1].matches("\\d+") ? Integer.parseInt(w[1]) : 0;
        boolean byId = id != 0 || sys != 0;
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        // Windows are searched from the last one back to the first, so a dialog over the activity
        // matches before the views under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Id 0 is excluded because views without an id have it, and both lookups return 0 for
            // an unknown name.
            collect(roots.get(i), v -> byId ? (v.getId() == id || v.getId() == sys) && v.getId() != 0 && v.isShown()
                    : visible(v) && (what.equalsIgnoreCase(String.valueOf(v.getContentDescription()))
                    || v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim())), found);
        }
        // If there are too few matches for the requested index, the run ends and lists the id
        // names currently shown, to help write the next step.
        if (found.size() <= (byId ? n : 0)) {
            List<View> ids = new ArrayList<>();
            roots.forEach(r -> collect(r, v -> v.getId() > 0 && v.isShown(), ids));
            Set<String> names = new java.util.TreeSet<>();
            ids.forEach(v -> names.add(app.getResources().getResourceEntryName(v.getId())));
            throw new AssertionError("no view '" + what + "' on " + top().getClass().getSimpleName() + "; ids shown: " + names);
        }
        // When matching by text, the first match in search order is used.
        return found.get(byId ? n : 0);
    }

    int id(String name, String pkg) {
        // Returns 0 when the package has no id with that name.
        return app.getResources().getIdentifier(name, "id", pkg);
    }

    /** Taps (or holds) as a finger does: the list item, or the nearest view that handles it. */
    static void click(View v, boolean hold) {
        // Climbs from the found view through its parents until one handles the gesture; if none
        // does, nothing happens.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            // Inside a ListView or GridView the row is clicked through its list, which is how item
            // click listeners fire. A hold there does nothing if the list has no long-click
            // listener.
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                if (!hold) {
                    list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, p, pos, list.getItemIdAtPosition(pos));
                }
                return;
            }
            // Short-circuit && means performClick runs only for views that are clickable or have a
            // listener, and a false return moves on to the parent.
            if (hold ? p.isLongClickable() && p.performLongClick() : (p.hasOnClickListeners() || p.isClickable()) && p.performClick()) {
                return;
            }
        }
    }

    /** Runs the main looper and answers what the app asked of the system, until nothing more happens. */
    void settle() {
        // Stops after two passes in a row in which nothing happened, or as soon as the app has
        // closed.
        for (int quiet = 0; quiet < 2 && !stack.isEmpty(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Non-short-circuit | makes all three helpers run on every pass, even when an earlier
            // one already reported work.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() | answerRequests() | followStarts() | dropFinished();
            // Each pending service start goes to one instance per class, created on first start;
            // startId is always 1.
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null && s.getComponent() != null; busy = true) {
                Intent start = s;
                System.out.println("   service " + s.getComponent().getShortClassName() + " started");
                services.computeIfAbsent(s.getComponent().getClassName(), c -> Robolectric.buildService(load(c, Service.class), start).create().get())
                        .onStartCommand(s, 0, 1);
            }
            quiet = busy ? 0 : quiet + 1;
            // Sleeping briefly gives the app's background threads time to post their results; a
            // quiet pass waits longer, 20 ms, before it is counted.
            LockSupport.parkNanos((busy ? 1 : 20) * 1_000_000L);
        }
        // Only the newest toast is printed, so several toasts shown during one settle are not each
        // listed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** MediaStore delete requests are confirmed (Allow). */
    boolean answerRequests() {
        Activity top = top();
        // This is the last request the top activity made through an IntentSender, such as a
        // MediaStore delete request.
        ShadowActivity.IntentSenderRequest r = shadowOf(top).getLastIntentSenderRequest();
        if (r != null && answered.add(r)) {
            // The URIs to delete travel as ClipData in the pending intent's saved intent. Deleting
            // each one through the resolver does what the user's Allow would do.
            ClipData uris = shadowOf(((RoboIntentSender) r.intentSender).getPendingIntent()).getSavedIntent().getClipData();
            for (int i = 0; i < uris.getItemCount(); i++) {
                app.getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
            }
            System.out.println("   delete request for " + uris.getItemCount() + " item(s): Allow");
            // the system's confirmation covers the caller: it pauses, gets the result, resumes
            ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
            caller.pause();
            shadowOf(top).callOnActivityResult(r.requestCode, Activity.RESULT_OK, null);
            caller.resume();
            // Reporting work makes settle run another pass.
            return true;
        }
        return false;
    }

    boolean followStarts() {
        boolean any = false;
        // Every start the app made since the last pass is handled in order. A plain start without
        // a result appears here too, with a negative request code.
        for (ShadowActivity.IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; any = true) {
            // The plain started-activity queue is drained alongside this one so the two stay in
            // step.
            shadowOf(app).getNextStartedActivity();
            Activity caller = top();
            if (MediaProvider.ACTION_DELETE_REQUEST.equals(s.intent.getAction())) {
                // Delete requests are confirmed by answerRequests, which sees them as
                // intent-sender requests.
                continue;
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) {
                String[] names = s.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(app).grantPermissions(names);
                System.out.println("   permission " + Arrays.toString(names) + ": Allow");
                // Each requested permission is reported as granted with an int array of zeros,
                // since PERMISSION_GRANTED is 0.
                shadowOf(caller).receiveResult(s.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                continue;
            }
            if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(s.intent.getAction())) {
                Uri doc = s.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
                System.out.println("   folder picker: use " + doc);
                // The picker's answer grants the folder given as the initial URI, turned from a
                // document URI into a tree URI with the same document id.
                shadowOf(caller).receiveResult(s.intent, Activity.RESULT_OK, new Intent().setData(
                        DocumentsContract.buildTreeDocumentUri(doc.getAuthority(), DocumentsContract.getDocumentId(doc))));
                continue;
            }
            ResolveInfo target = app.getPackageManager().resolveActivity(s.intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Intents that resolve to no activity, or to another package, return at once, and a
            // caller waiting for a result gets RESULT_CANCELED.
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("   leaves the app: " + s.intent + " (back at once)");
                if (s.requestCode >= 0) {
                    shadowOf(caller).receiveResult(s.intent, Activity.RESULT_CANCELED, null);
                }
                continue;
            }
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // The order follows Android: the screen below pauses, the new one is created, started
            // and resumed, and then the one below stops.
            below.pause();
            start(s.intent.setClassName(app, target.activityInfo.name));
            if (s.requestCode >= 0) {
                // top() is now the new activity, so its result is routed to the activity that was
                // on top before.
                callers.put(top(), new Object[]{caller, s.intent});
            }
            below.stop();
        }
        return any;
    }

    /** Finished activities leave the stack; their result goes to their caller, the one below resumes. */
    boolean dropFinished() {
        boolean any = false;
        // Going from the top down means removals do not shift the entries still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("   " + a.getClass().getSimpleName() + " finished");
            // Only the top activity was resumed, so only it needs pausing. The new top restarts,
            // receives the result and then resumes, the order Android uses.
            if (wasTop) {
                c.pause();
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart();
            }
            Object[] caller = callers.remove(a);
            if (caller != null) {
                shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).resume().visible();
            }
            // The finished activity stops and is destroyed last, after the one below is visible
            // again.
            c.stop().destroy();
        }
        if (any && stack.isEmpty()) {
            System.out.println("== the app has closed");
        }
        return any;
    }

    void start(Intent intent) {
        System.out.println("-> " + intent.getComponent().getClassName());
        // setup creates, starts, resumes and shows the activity, so its whole startup runs before
        // control returns.
        stack.add(Robolectric.buildActivity(load(intent.getComponent().getClassName(), Activity.class), intent).setup());
    }

    @SuppressWarnings("unchecked")
    static <T> Class<? extends T> load(String name, Class<T> type) {
        try {
            // asSubclass throws ClassCastException if the named class is not of the expected type.
            return (Class<? extends T>) Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The windows on screen: the top activity's and those opened over it (dialogs, popups). */
    List<View> windows() {
        List<View> roots = new ArrayList<>();
        // Decor views of activities lower in the stack are left out, since they sit under the top
        // screen.
        View decor = top().getWindow().getDecorView();
        Set<View> below = new HashSet<>();
        stack.forEach(c -> below.add(c.get().getWindow().getDecorView()));
        below.remove(decor);
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            // Roots registered before the top activity's window are dropped, so only it and the
            // windows opened after it remain, in that order.
            if (root == decor) {
                roots.clear();
            }
            if (root.getVisibility() == View.VISIBLE && !below.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Prints the screen on top (activity and visible texts) and saves its picture. */
    void show(String step) throws IOException {
        if (stack.isEmpty()) {
            return;
        }
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        // The picture has the size of the top activity's window, and dialogs and popups are drawn
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            if (root != decor) {
                // Each window over the activity first dims what is already drawn with a black
                // layer at about 60% (alpha 0x99 of 0xFF).
                canvas.drawColor(0x99000000);
                // A window reporting position 0 is centred, so a 600 px wide dialog on a 720 px
                // screen goes to x = 60.
                at[0] = at[0] == 0 ? (decor.getWidth() - root.getWidth()) / 2 : at[0];
                at[1] = at[1] == 0 ? (decor.getHeight() - root.getHeight()) / 2 : at[1];
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            List<View> views = new ArrayList<>();
            // Texts are gathered from each window in drawing order, skipping empty ones and those
            // off screen.
            collect(root, v -> v instanceof TextView && visible(v) && ((TextView) v).getText().length() > 0, views);
            views.forEach(v -> texts.add(((TextView) v).getText().toString().replace('\n', ' ')));
        }
        // The counter and class name make the files sort in step order, e.g. the third screen is
        // saved as 03-<activity name>.png.
        File png = new File(out, String.format("host-run/%02d-%s.png", ++screens, top.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== [" + step + "] " + top.getClass().getName() + "  (" + png + ")\n   texts: " + String.join(" | ", texts));
    }

    static boolean visible(View v) {
        // isShown checks that the view and its ancestors are visible, and the rect check also
        // drops views clipped away or off screen.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    static void collect(View v, java.util.function.Predicate<View> test, List<View> into) {
        // The walk is depth-first, each parent before its children, so matches come in view-tree
        // order.
        if (test.test(v)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), test, into);
            }
        }
    }

    static void delete(Path dir) throws IOException {
        if (Files.isDirectory(dir)) {
            try (Stream<Path> old = Files.walk(dir)) {
                // Reverse path order visits a directory's contents before the directory, so each
                // folder is empty when it is deleted; a missing folder is skipped.
                old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                // The walk lists each directory before its contents, so target folders exist
                // before files are copied into them, and existing files are replaced.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
