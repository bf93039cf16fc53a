package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.RegistryServer;

/**
 * The app's host under Robolectric, as a phone and its launcher are: it starts the launcher
 * activity that the manifest names, starts each activity the app asks for, returns to the one
 * below when an activity finishes, runs the jobs and work the app schedules, gives location fixes
 * (HostLocation), takes photos and reads QR codes with its camera, hands back the files another
 * app would pick, and lets a person or a test look at the screen and act on its views by their id
 * names or texts. It adds nothing to the app. The stand-in registry server runs beside it and
 * every base URL points at it.
 */
public class AppHost {
    public final RegistryServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Commands being carried out: more than one means the app waits in a looper of its own. */
    private volatile int running;
    /** Texts or ids to click once they show, for the app's waiting dialogs in tests. */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    /** The activity that asked another app for a file, and its request. */
    private Activity picker;
    private Intent pick;
    /** Jobs of JobIntentServices and WorkManager running on their threads. */
    private final List<Thread> jobs = new CopyOnWriteArrayList<>();

    public AppHost(RegistryServer server) {
        this.server = server;
    }

    /** Starts the launcher activity, as a phone's launcher does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // a phone with automatic date and time, a camera (the QR reader asks for one), and whose
        // user has allowed what the app asks
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 1);
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        // and its camera app, which answers ACTION_IMAGE_CAPTURE (see otherApp)
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "start.camera";
        cameraApp.activityInfo.name = "start.camera.Capture";
        cameraApp.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        cameraApp.activityInfo.applicationInfo.packageName = "start.camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) shadowOf(app).grantPermissions(asked);
            // the content providers of the manifest, which a phone creates as the app starts
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    @SuppressWarnings("unchecked")
                    Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(info.name);
                    Robolectric.buildContentProvider(cls).create(info);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the files another app hands back (see file())
        Robolectric.setupContentProvider(HostFiles.class, HostFiles.AUTHORITY);
        // a network that is connected and validated, as the constraints of scheduled work ask
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the app's own waiting loops end by throwing from a message: the main looper lives on
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        looperState = ReflectionHelpers.getField(looperControl(), "state");
        Thread watch = new Thread(AppHost::watchLooper, "main looper watch");
        watch.setDaemon(true);
        watch.start();
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            answerWaitingDialog();
            return true;
        });
        HostJobScheduler.reset();
        // and that starts WorkManager at the app's start, as the start-up provider that the manifest
        // merger brings from work-runtime does
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        start(main);
        idle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            otherApp(intent);
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finished activity's result goes to the one below when that one started it for a result, as on a phone. */
    private void giveResult(ActivityController<? extends Activity> done) {
        Object instrumentation = Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Object asked = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, done.getIntent()));
        if ((int) ReflectionHelpers.getField(asked, "requestCode") < 0) return;
        shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
    }

    /** Another app's screen: the camera takes a photo, a file picker waits for file(); others are not opened. */
    private void otherApp(Intent intent) {
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        String action = String.valueOf(asked.getAction());
        if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && current() != null) {
            Intent result = new Intent();
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xff3f7f5f);
            if (output != null) {
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                result.putExtra("data", photo);
            }
            System.err.println("camera: photo taken" + (output == null ? "" : " into " + output));
            shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, result);
        } else if (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_OPEN_DOCUMENT) || action.equals(Intent.ACTION_PICK)) {
            picker = current();
            pick = intent;
            System.err.println("another app asks for a file (" + asked.getType() + "): file PATH hands it back");
        } else {
            System.err.println("not opened (another app's screen): " + intent);
        }
    }

    /** The network the device had before it lost it (see network()). */
    private NetworkInfo lostInfo;
    private Network lost;

    /**
     * The device loses its network (false) or regains it: the connectivity state, the network
     * callbacks (WorkManager's constraints) and the broadcast a phone sends follow it, and the
     * registry can't be reached meanwhile.
     */
    public void network(boolean on) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on == (lost == null)) return;
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (on) {
            server.reachable(true);
            shadowOf(cm).setActiveNetworkInfo(lostInfo);
            change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lostInfo).putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, lostInfo.getType());
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(lost);
                callback.onCapabilitiesChanged(lost, cm.getNetworkCapabilities(lost));
            }
            lost = null;
        } else {
            lost = cm.getActiveNetwork();
            lostInfo = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            server.reachable(false);
            change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true).putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, lostInfo.getType());
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onLost(lost);
        }
        app.sendBroadcast(change);
        idle();
    }

    /** Hands the file back to the activity that asked another app for one, as a content: URI. */
    public void file(String path) {
        if (pick == null) throw new IllegalStateException("no app is asking for a file");
        File f = new File(path).getAbsoluteFile();
        if (!f.isFile()) throw new IllegalArgumentException("no file " + path);
        Intent result = new Intent().setData(HostFiles.uri(f)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Activity asker = picker;
        Intent request = pick;
        picker = null;
        pick = null;
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** Shows a QR code of this text to the camera of the visible QR reader: one preview frame. */
    public void scan(String text) {
        QRCodeReaderView reader = null;
        for (View v : visibleViews()) {
            if (v instanceof QRCodeReaderView) reader = (QRCodeReaderView) v;
        }
        if (reader == null) throw new IllegalArgumentException("no QR reader on the screen");
        // the reader's surface comes up (it opens the camera), and changes to the camera's
        // preview size, which Robolectric's surface does not report
        if (ReflectionHelpers.getField(reader, "mQRCodeReader") == null) reader.surfaceCreated(reader.getHolder());
        android.graphics.Point size = ((com.google.zxing.client.android.camera.CameraManager)
                ReflectionHelpers.getField(reader, "mCameraManager")).getPreviewSize();
        int width = size.x;
        int height = size.y;
        ReflectionHelpers.setField(reader, "mPreviewWidth", width);
        ReflectionHelpers.setField(reader, "mPreviewHeight", height);
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        // an NV21 preview frame of the code: the luminance plane, then neutral colour
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        reader.onPreviewFrame(frame, null);
        idle();
    }

    /** The next waiting dialog that shows these (id or text) is answered with a click on it. */
    public void answer(String idOrText) {
        answers.add(idOrText);
    }

    private void answerWaitingDialog() {
        if (answers.isEmpty()) return;
        String next = answers.get(0);
        View v = findOrNull(next);
        if (v == null) return;
        answers.remove(0);
        clickable(v).performClick();
    }

    private static Object looperState;

    private static Object looperControl() {
        return ReflectionHelpers.getField(Shadow.extract(Looper.getMainLooper()), "looperControlService");
    }

    /**
     * After the app's waiting loop has ended (by throwing, or by asking the main looper to quit),
     * Robolectric holds the main looper for crashed or shut down; on a phone it goes on.
     */
    public static void revive() {
        Object control = looperControl();
        String state = String.valueOf((Object) ReflectionHelpers.getField(control, "state"));
        if (looperState != null && (state.equals("CRASHED") || state.equals("SHUTDOWN"))) {
            ReflectionHelpers.setField(control, "state", looperState);
        }
        if (Boolean.TRUE.equals(ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mQuitting"))) {
            ReflectionHelpers.setField(Looper.getMainLooper().getQueue(), "mQuitting", false);
        }
    }

    /**
     * Robolectric parks the main thread when a loop of the app's own ends by throwing (its waiting
     * dialogs do): this thread marks the looper live again and wakes it, as on a phone, where the
     * loop simply returns.
     */
    private static void watchLooper() {
        while (true) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            Object control = looperControl();
            if ("CRASHED".equals(String.valueOf((Object) ReflectionHelpers.getField(control, "state")))) {
                ReflectionHelpers.setField(control, "state", looperState);
                Runnable nothing = () -> { };
                Object wake = ReflectionHelpers.callStaticMethod(
                        ReflectionHelpers.loadClass(AppHost.class.getClassLoader(), "org.robolectric.shadows.LooperControlService$PropagatingRunnableFuture"),
                        "create", ReflectionHelpers.ClassParameter.from(Runnable.class, nothing),
                        ReflectionHelpers.ClassParameter.from(boolean.class, false));
                java.util.concurrent.BlockingQueue<Object> queue = ReflectionHelpers.getField(control, "controlQueue");
                queue.add(wake);
            }
        }
    }

    /** Carries out one typed command; one within another runs in the app's own waiting loop. */
    public void command(Runnable command) {
        running++;
        try {
            command.run();
        } finally {
            running--;
        }
    }

    /** Whether a command is being carried out (also one that has started another within it). */
    public boolean busy() {
        return running > 0;
    }

    /** Runs the main looper and the app's background work until nothing is left to do now. */
    public void idle() {
        if (running > 1) return; // the app's waiting loop runs the looper itself
        for (int round = 0; round < 200; round++) {
            revive();
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart();
                    giveResult(done);
                    stack.peek().resume();
                }
                changed = true;
            }
            changed |= runScheduledJobs();
            jobs.removeIf(t -> !t.isAlive());
            if (!changed && shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(50); // background threads post their results to the main looper
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // a finished call posts its reply before its thread's name goes back: asked first
                if (!callsInFlight() && shadowOf(Looper.getMainLooper()).isIdle() && jobs.isEmpty() && !workRunning()) return;
            }
        }
    }

    private void runDue() {
        if (running > 1) return;
        revive();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets time pass as on a phone (the `wait` command): runs what is due, then moves the clock to
     * each next delayed task within the next few seconds, until nothing is left in them.
     */
    public void passTime() {
        if (running > 1) return;
        long end = SystemClock.uptimeMillis() + 10_000;
        idle();
        for (int round = 0; round < 500; round++) {
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            long now = SystemClock.uptimeMillis();
            if (next.isZero() || next.toMillis() > end) break;
            revive();
            if (next.toMillis() > now) ShadowLooper.idleMainLooper(next.toMillis() - now, java.util.concurrent.TimeUnit.MILLISECONDS);
            idle();
        }
    }

    /**
     * Runs each job scheduled with JobScheduler, as the phone's scheduler does: the work queued for
     * a JobIntentService goes to its onHandleWork on a thread of its own.
     */
    private boolean runScheduledJobs() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean ran = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            Class<?> cls;
            try {
                cls = Class.forName(job.getService().getClassName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (android.app.job.JobService.class.isAssignableFrom(cls)) {
                if (job.getRequiredNetwork() != null && lost != null) continue; // till the network is back
                ran |= runJobService(job, cls);
                continue;
            }
            if (!JobIntentService.class.isAssignableFrom(cls)) continue;
            List<Intent> work = HostJobScheduler.take(job.getId());
            scheduler.cancel(job.getId());
            if (work.isEmpty()) continue;
            @SuppressWarnings("unchecked")
            org.robolectric.android.controller.ServiceController<? extends JobIntentService> service =
                    Robolectric.buildService((Class<? extends JobIntentService>) cls).create();
            Thread thread = new Thread(() -> {
                try {
                    Method own = null;
                    for (Class<?> c = cls; own == null; c = c.getSuperclass()) {
                        try {
                            own = c.getDeclaredMethod("onHandleWork", Intent.class);
                        } catch (NoSuchMethodException e) {
                            // declared further up
                        }
                    }
                    own.setAccessible(true);
                    for (Intent intent : work) own.invoke(service.get(), intent);
                } catch (ReflectiveOperationException e) {
                    (e.getCause() == null ? e : e.getCause()).printStackTrace();
                } finally {
                    new android.os.Handler(Looper.getMainLooper()).post(service::destroy);
                }
            }, "job " + cls.getSimpleName());
            jobs.add(thread);
            thread.start();
            ran = true;
        }
        return ran;
    }

    /**
     * A JobService's job (WorkManager's SystemJobService) whose network constraint holds: the
     * service is started with the job's parameters; Robolectric's JobService records its finish.
     */
    private boolean runJobService(JobInfo job, Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(job.getId());
        android.app.job.JobParameters params = new android.app.job.JobParameters(null, null, job.getId(), job.getExtras(),
                job.getTransientExtras(), null, 0, false, false, false, null, null, cm.getActiveNetwork());
        @SuppressWarnings("unchecked")
        android.app.job.JobService service = Robolectric.buildService((Class<? extends android.app.job.JobService>) cls).create().get();
        service.onStartJob(params);
        return true;
    }

    /** A request of the app on its way: OkHttp names its thread after the call it carries out. */
    private static boolean callsInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** WorkManager work that is running now. */
    private static boolean workRunning() {
        if (!WorkManager.isInitialized()) return false;
        try {
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get();
            return !infos.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** The windows a person sees: the activity's, then each open dialog's on top. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        if (activity == null) return roots;
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : dialogs()) {
            if (!roots.contains(dialog.getWindow().getDecorView())) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** The open dialogs, the newest last. */
    private List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        Activity activity = current();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    open.add(((DialogFragment) f).getDialog());
                }
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !open.contains(dialog)) open.add(dialog);
        }
        return open;
    }

    private static boolean shown(View v) {
        return v.isShown();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void collect(View v, List<View> out) {
        if (!shown(v)) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    /** The toasts that screen() has shown so far. */
    private int toastsSeen;

    /**
     * The current activity and each visible view with an id or a text, window by window, then the
     * toasts shown since the last screen.
     */
    public String screen() {
        StringBuilder b = new StringBuilder("activity " + (current() == null ? "-" : current().getClass().getName()) + "\n");
        List<View> roots = roots();
        for (int r = 0; r < roots.size(); r++) {
            if (r > 0) b.append("window ").append(r).append('\n');
            List<View> views = new ArrayList<>();
            collect(roots.get(r), views);
            for (View v : views) describe(v, b);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) {
                StringBuilder inView = new StringBuilder();
                for (View v : allViews(toast.getView(), new ArrayList<>())) {
                    if (v instanceof TextView) inView.append(((TextView) v).getText());
                }
                text = inView.toString();
            }
            b.append("toast \"").append(text).append("\"\n");
        }
        return b.toString();
    }

    private static void describe(View v, StringBuilder b) {
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        if (id.isEmpty() && (text == null || text.length() == 0)) return;
        b.append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
        if (text != null && text.length() > 0) b.append(" \"").append(text).append('"');
        if (hint != null && hint.length() > 0) b.append(" hint=\"").append(hint).append('"');
        boolean checkable = v instanceof Checkable
                && !(v instanceof com.google.android.material.button.MaterialButton && !((com.google.android.material.button.MaterialButton) v).isCheckable());
        if (checkable) b.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        if (!v.isEnabled()) b.append(" disabled");
        if (v instanceof TextView && ((TextView) v).getError() != null) b.append(" error=\"").append(((TextView) v).getError()).append('"');
        b.append('\n');
    }

    /**
     * The visible view with this id name, else the one whose text is this (the newest window's
     * first); PARENT/ID is the view of that id inside the view of id PARENT, or inside the row
     * showing the text PARENT.
     */
    public View find(String idOrText) {
        View v = scrolledTo(lists(visibleViews()), () -> findOrNull(idOrText));
        if (v == null) throw new IllegalArgumentException("no visible view " + idOrText);
        return v;
    }

    /** The lists among these views, the newest window's first. */
    private static List<View> lists(List<View> views) {
        List<View> lists = new ArrayList<>();
        for (View v : views) {
            if (v instanceof RecyclerView || v instanceof AbsListView) lists.add(0, v);
        }
        return lists;
    }

    /**
     * What found gives, once these lists are scrolled as a person scrolls them, a page at a time
     * (down, then up), until their rows show it.
     */
    private View scrolledTo(List<View> lists, Supplier<View> found) {
        View v = found.get();
        for (View list : lists) {
            for (int direction = 1; v == null && direction >= -1; direction -= 2) {
                while (v == null && scrollPage(list, direction)) v = found.get();
            }
        }
        return v;
    }

    private boolean scrollPage(View list, int direction) {
        boolean vertical = list.canScrollVertically(direction);
        if (!vertical && !list.canScrollHorizontally(direction)) return false;
        int page = Math.max(1, (vertical ? list.getHeight() : list.getWidth()) / 2) * direction;
        if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(page);
        } else if (vertical) {
            list.scrollBy(0, page);
        } else {
            list.scrollBy(page, 0);
        }
        runDue();
        return true;
    }

    private View findOrNull(String idOrText) {
        List<View> views = visibleViews();
        int slash = idOrText.indexOf('/');
        if (slash > 0) {
            String parent = idOrText.substring(0, slash);
            String id = idOrText.substring(slash + 1);
            for (int i = views.size() - 1; i >= 0; i--) {
                if (idName(views.get(i)).equals(id) && within(views.get(i), parent)) return views.get(i);
            }
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            if (idName(views.get(i)).equals(idOrText)) return views.get(i);
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v instanceof TextView && idOrText.contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }

    /** PARENT is an id, or a text: the nearest view around v holding it holds no other v's id (a list row). */
    private static boolean within(View v, String parent) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (idName((View) p).equals(parent)) return true;
            List<View> inside = allViews((View) p, new ArrayList<>());
            if (inside.stream().anyMatch(t -> t instanceof TextView && parent.contentEquals(((TextView) t).getText()))) {
                return inside.stream().filter(t -> idName(t).equals(idName(v))).count() == 1;
            }
        }
        return false;
    }

    private static View clickable(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    public void click(String idOrText) {
        clickable(find(idOrText)).performClick();
        idle();
    }

    /**
     * Types into the field as a keyboard does: the field takes the focus, its text is selected and
     * deleted, then the text goes in a key at a time (a field that takes no keyboard gets it set).
     */
    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText) && v instanceof ViewGroup) v = firstEditText((ViewGroup) v);
        EditText field = (EditText) v;
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        if (keyboard == null) {
            field.setText(text);
        } else {
            field.requestFocus();
            field.selectAll();
            keyboard.commitText("", 1);
            text.codePoints().forEach(key -> keyboard.commitText(new String(Character.toChars(key)), 1));
        }
        idle();
    }

    private static EditText firstEditText(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof EditText) return (EditText) c;
            if (c instanceof ViewGroup) {
                EditText e = firstEditText((ViewGroup) c);
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Chooses an item of a dropdown, spinner or list by its text (a list's row is scrolled into
     * place first), or a day dd/MM/yyyy of a calendar, tapped on that day.
     */
    public void pick(String id, String item) {
        View v = find(id);
        if (v instanceof AutoCompleteTextView) {
            AutoCompleteTextView a = (AutoCompleteTextView) v;
            int pos = position(a.getAdapter(), item);
            // the dropdown opens and its row is tapped: the app's listener gets the dropdown's list
            a.showDropDown();
            ListPopupWindow popup = ReflectionHelpers.getField(a, "mPopup");
            runDue();
            if (!popup.performItemClick(pos)) throw new IllegalArgumentException("no row " + item + " in the dropdown");
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            int pos = position((ListAdapter) list.getAdapter(), item);
            if (list instanceof android.widget.AbsSpinner) {
                list.setSelection(pos);
            } else {
                View row = scrolledTo(List.of(list), () -> list.getChildAt(pos - list.getFirstVisiblePosition()));
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        } else if (v instanceof RecyclerView) {
            View target = scrolledTo(List.of(v), () -> rowShowing((RecyclerView) v, item));
            if (target == null) throw new IllegalArgumentException("no row " + item);
            target.performClick();
        } else if (item.matches("\\d{2}/\\d{2}/\\d{4}")) {
            tapDay(v, item);
        } else {
            throw new IllegalArgumentException(id + " is no list");
        }
        idle();
    }

    /** The clickable part of the row of r showing this text, if it is laid out. */
    private View rowShowing(RecyclerView r, String item) {
        for (int i = 0; i < r.getChildCount(); i++) {
            View row = r.getChildAt(i);
            List<View> inRow = new ArrayList<>();
            collect(row, inRow);
            for (View c : inRow) {
                if (c instanceof TextView && item.contentEquals(((TextView) c).getText())) {
                    View target = c;
                    while (target != row && !target.isClickable()) target = (View) target.getParent();
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * A tap on that day (dd/MM/yyyy) of the calendar inside v, whose months draw their days with no
     * views behind them: the months are scrolled to that month, and the point of the day is touched.
     */
    private void tapDay(View v, String date) {
        String[] d = date.split("/");
        int day = Integer.parseInt(d[0]);
        int month = Integer.parseInt(d[1]) - 1;
        int year = Integer.parseInt(d[2]);
        MonthView shown = (MonthView) scrolledTo(lists(allViews(v, new ArrayList<>())), () -> {
            for (View m : allViews(v, new ArrayList<>())) {
                if (m instanceof MonthView && m.isShown() && ((MonthView) m).getYear() == year && ((MonthView) m).getMonth() == month) return m;
            }
            return null;
        });
        if (shown == null) throw new IllegalArgumentException("no month of " + date + " in the calendar");
        for (int y = 0; y < shown.getHeight(); y += 2) {
            for (int x = 0; x < shown.getWidth(); x += 2) {
                if (shown.getDayFromLocation(x, y) == day) {
                    long now = SystemClock.uptimeMillis();
                    shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no day " + date + " in the calendar");
    }

    private static int position(ListAdapter adapter, String item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) return i;
        }
        throw new IllegalArgumentException("no item " + item);
    }

    /** Picks that item of the options menu, else of the navigation drawer (opened first). */
    public void menu(String id) {
        Activity a = current();
        int resId = a.getResources().getIdentifier(id, "id", a.getPackageName());
        if (resId == 0) throw new IllegalArgumentException("no id " + id);
        NavigationView drawer = null;
        for (View v : allViews(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof NavigationView && ((NavigationView) v).getMenu().findItem(resId) != null) drawer = (NavigationView) v;
        }
        if (drawer == null) {
            shadowOf(a).clickMenuItem(resId);
        } else {
            if (drawer.getParent() instanceof DrawerLayout) {
                ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
                runDue();
            }
            drawer.getMenu().performIdentifierAction(resId, 0);
        }
        idle();
    }

    private static List<View> allViews(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allViews(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Presses back: the newest open dialog or bottom sheet first, else the activity. */
    public void back() {
        List<Dialog> open = dialogs();
        if (!open.isEmpty()) {
            open.get(open.size() - 1).onBackPressed();
        } else {
            current().onBackPressed();
        }
        idle();
    }

    /** Turns the device: the current activity is recreated with its saved state, as on a phone. */
    public void rotate() {
        stack.peek().recreate();
        idle();
    }

    /** A screenshot of the current window (Robolectric's native graphics). */
    public void shot(String file) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
