// Stand-in: androidx.work.WorkManager. Keeps unique work by name with the caller's policy (KEEP keeps the
// first); uniqueWork lets a caller read back what is enqueued. Nothing runs the work here.
package androidx.work;

import java.util.LinkedHashMap;
import java.util.List;

public class WorkManager {
    public final LinkedHashMap<String, List<OneTimeWorkRequest>> uniqueWork = new LinkedHashMap<>();

    /**
     * Returns nothing; androidx returns an Operation.
     */
    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                               OneTimeWorkRequest request) {
        if (existingWorkPolicy == ExistingWorkPolicy.REPLACE || !uniqueWork.containsKey(uniqueWorkName)) {
            uniqueWork.put(uniqueWorkName, List.of(request));
        }
    }
}
