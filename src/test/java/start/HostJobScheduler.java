/*
 * A Robolectric shadow of the platform job scheduler. Before Robolectric's own enqueue handles a
 * job, it records the intent of each enqueued work item under the job's id. take() reads those
 * intents and removes them, and reset() empties the static map that all instances share.
 */
package start;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * The phone's job scheduler, as the host plays it: Robolectric's, which also keeps the work that
 * each enqueue brings (a JobIntentService's intents), so that AppHost can run it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final Map<Integer, List<Intent>> work = new ConcurrentHashMap<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        // Intents for the same job id are appended in enqueue order, so take() returns them oldest
        // first.
        work.computeIfAbsent(job.getId(), id -> new ArrayList<>()).add(item.getIntent());
        return super.enqueue(job, item);
    }

    /** The work enqueued for this job so far, taken away. */
    static synchronized List<Intent> take(int jobId) {
        List<Intent> taken = work.remove(jobId);
        return taken == null ? new ArrayList<>() : taken;
    }

    static void reset() {
        work.clear();
    }
}
