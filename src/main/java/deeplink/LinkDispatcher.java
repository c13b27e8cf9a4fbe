/*
 * Opens a URI with an ACTION_VIEW intent; the NEW_TASK flag lets a context that is not an Activity
 * start it.
 */
package deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkDispatcher {
    public static final LinkDispatcher INSTANCE = new LinkDispatcher();

    public void open(Context context, Uri uri, LinkSource source) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
