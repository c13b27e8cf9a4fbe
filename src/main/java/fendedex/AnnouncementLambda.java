package fendedex;

import android.webkit.WebView;

import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity;

import androidx.lifecycle.MutableLiveData;

import jp.naver.line.androik.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 serving several call sites: id picks the body, and target is cast to the type that
 * body needs. A mismatched id and target pair throws ClassCastException when invoked.
 */
public final class AnnouncementLambda implements Function0 {
    public final int id;
    public final Object target;

    public AnnouncementLambda(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                FendeDex fendeDex = (FendeDex) obj;
                FendeDex.PostPermission.Companion companion = FendeDex.PostPermission.Companion;
                int permissionValue = fendeDex.postPermission;
                companion.getClass();
                // Turns the stored int into a PostPermission by comparing it with each constant's
                // value in turn. An int matching none of the three yields UNKNOWN instead of
                // throwing.
                FendeDex.PostPermission postPermission = FendeDex.PostPermission.ANYONE_IN_CHAT;
                int value = postPermission.getValue();
                if (permissionValue == value) {
                    return postPermission;
                }
                FendeDex.PostPermission postPermission2 = FendeDex.PostPermission.CREATOR_ONLY;
                int value2 = postPermission2.getValue();
                if (permissionValue == value2) {
                    return postPermission2;
                }
                FendeDex.PostPermission postPermission3 = FendeDex.PostPermission.NO_ONE;
                int value3 = postPermission3.getValue();
                if (permissionValue != value3) {
                    return FendeDex.PostPermission.UNKNOWN;
                }
                return postPermission3;
            case 1:
                ((MutableLiveData) obj).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Every id other than 0 and 1 lands here.
            default:
                return (WebView) ((LadVideoLinkActivity) obj).findViewById(R.id.ad_video_landing_web);
        }
    }
}
