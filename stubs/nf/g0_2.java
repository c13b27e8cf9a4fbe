// Stand-in: androidx.work.WorkManager. Keeps unique work by name; g() = enqueueUniqueWork (nothing runs here).
package nf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class g0_2 {
    public final LinkedHashMap<String, List<x_2>> a = new LinkedHashMap<>();

    public synchronized void g(String uniqueName, k_2 policy, x_2 request) {
        List<x_2> chain = a.get(uniqueName);
        if (chain != null && policy == k_2.KEEP) {
            return;
        }
        if (chain == null || policy == k_2.REPLACE) {
            chain = new ArrayList<>();
            a.put(uniqueName, chain);
        }
        chain.add(request);
    }
}
