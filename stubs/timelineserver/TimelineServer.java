package timelineserver;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import br6.PostUpload;
import locator.ServiceKey;
import yj6.PostResult;

/**
 * Stands in for the timeline server that takes written posts: in memory, it keeps each posted upload by
 * its id. A second post under an id it already keeps is refused with Refused.
 */
public final class TimelineServer {
    public static final ServiceKey<TimelineServer> KEY = new ServiceKey<TimelineServer>() {
        @Override
        public TimelineServer create(Context context) {
            return new TimelineServer();
        }
    };

    public static final class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public final Map<String, PostUpload> posts = new LinkedHashMap<>();

    public synchronized PostResult post(PostUpload upload) {
        if (posts.containsKey(upload.getId())) {
            throw new Refused("Post " + upload.getId() + " was already posted");
        }
        posts.put(upload.getId(), upload.clone());
        return new PostResult();
    }
}
