// Stand-in: androidx.work.WorkManager. Keeps unique work by name; g() = enqueueUniqueWork (nothing runs here).
package nf;

import java.util.LinkedHashMap;
import java.util.List;

public class g0_2 {
    public final LinkedHashMap<String, List<x_2>> a = new LinkedHashMap<>();

    public synchronized void g(String uniqueName, k_2 policy, x_2 request) {
        if (policy == k_2.REPLACE || !a.containsKey(uniqueName)) {
            a.put(uniqueName, List.of(request));
        }
    }
}
