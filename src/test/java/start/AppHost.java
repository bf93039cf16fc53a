package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.RegistryServer;

/**
 * The app's host under Robolectric, as a phone and its launcher are: it starts the launcher
 * activity that the manifest names, starts each activity the app asks for, returns to the one
 * below when an activity finishes, and lets a person or a test look at the screen and act on its
 * views by their id names or texts. It adds nothing to the app. The stand-in registry server runs
 * beside it and every base URL points at it.
 */
public class AppHost {
    public final RegistryServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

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
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) shadowOf(app).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // and that starts WorkManager at the app's start, as the start-up provider that the manifest
        // merger brings from work-runtime does (Robolectric creates providers only when asked for)
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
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
            System.err.println("not opened (another app's screen): " + intent);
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

    /** Runs the main looper and the app's background work until nothing is left to do. */
    public void idle() {
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
                changed = true;
            }
            if (!changed && shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(50); // background threads post their results to the main looper
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (shadowOf(Looper.getMainLooper()).isIdle()) return;
            }
        }
    }

    /** The windows a person sees: the activity's, then its dialogs' on top. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        if (activity == null) return roots;
        roots.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && !roots.contains(dialog.getWindow().getDecorView())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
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

    /** The current activity and each visible view with an id or a text. */
    public String screen() {
        StringBuilder b = new StringBuilder("activity " + (current() == null ? "-" : current().getClass().getName()) + "\n");
        for (View v : visibleViews()) {
            String id = idName(v);
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
            CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
            if (id.isEmpty() && (text == null || text.length() == 0)) continue;
            b.append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) b.append(" \"").append(text).append('"');
            if (hint != null && hint.length() > 0) b.append(" hint=\"").append(hint).append('"');
            boolean checkable = v instanceof Checkable
                    && !(v instanceof com.google.android.material.button.MaterialButton && !((com.google.android.material.button.MaterialButton) v).isCheckable());
            if (checkable) b.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
            if (!v.isEnabled()) b.append(" disabled");
            b.append('\n');
        }
        return b.toString();
    }

    /** The visible view with this id name, else the one whose text is this. */
    public View find(String idOrText) {
        List<View> views = visibleViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (idName(views.get(i)).equals(idOrText)) return views.get(i);
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v instanceof TextView && idOrText.contentEquals(((TextView) v).getText())) return v;
        }
        throw new IllegalArgumentException("no visible view " + idOrText);
    }

    public void click(String idOrText) {
        View v = find(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText) && v instanceof ViewGroup) v = firstEditText((ViewGroup) v);
        ((EditText) v).setText(text);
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

    /** Chooses an item of a dropdown, spinner or list by its text. */
    public void pick(String id, String item) {
        View v = find(id);
        if (v instanceof AutoCompleteTextView) {
            AutoCompleteTextView a = (AutoCompleteTextView) v;
            ListAdapter adapter = a.getAdapter();
            int pos = position(adapter, item);
            a.setText(String.valueOf(adapter.getItem(pos)), false);
            if (a.getOnItemClickListener() != null) {
                a.getOnItemClickListener().onItemClick(null, a, pos, adapter.getItemId(pos));
            }
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            int pos = position((ListAdapter) list.getAdapter(), item);
            if (list instanceof android.widget.AbsSpinner) {
                list.setSelection(pos);
            } else {
                list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
            }
        } else if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            for (int i = 0; i < r.getChildCount(); i++) {
                View row = r.getChildAt(i);
                List<View> inRow = new ArrayList<>();
                collect(row, inRow);
                for (View c : inRow) {
                    if (c instanceof TextView && item.contentEquals(((TextView) c).getText())) {
                        View target = c;
                        while (target != row && !target.isClickable()) target = (View) target.getParent();
                        target.performClick();
                        idle();
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no row " + item);
        } else {
            throw new IllegalArgumentException(id + " is no list");
        }
        idle();
    }

    private static int position(ListAdapter adapter, String item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) return i;
        }
        throw new IllegalArgumentException("no item " + item);
    }

    public void menu(String id) {
        Activity a = current();
        int resId = a.getResources().getIdentifier(id, "id", a.getPackageName());
        shadowOf(a).clickMenuItem(resId);
        idle();
    }

    public void back() {
        current().onBackPressed();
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
