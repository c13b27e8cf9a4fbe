/*
 * Wraps one of three unrelated no-argument actions behind a single Function0, picked by id. Id 0
 * maps a FendeDex's stored postPermission integer to its PostPermission constant. Id 1 sets a
 * MutableLiveData to true. Any other id looks up the ad video landing WebView in a
 * LadVideoLinkActivity. The target must have the type its id expects, or invoke fails with a
 * ClassCastException.
 */
package fendedex;

import android.webkit.WebView;

import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity;

import androidx.lifecycle.MutableLiveData;

import jp.naver.line.androik.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AnnouncementLambda implements Function0 {
    /**
     * Chooses the branch in invoke and is fixed at construction.
     */
    public final int id;
    public final Object target;

    public AnnouncementLambda(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                FendeDex fendeDex = (FendeDex) this.target;
                int permissionValue = fendeDex.postPermission;
                FendeDex.PostPermission postPermission = FendeDex.PostPermission.ANYONE_IN_CHAT;
                // Values are checked in the order ANYONE_IN_CHAT, CREATOR_ONLY, NO_ONE. An integer
                // that matches none of them yields UNKNOWN rather than throwing.
                if (permissionValue == postPermission.getValue()) {
                    return postPermission;
                }
                FendeDex.PostPermission postPermission2 = FendeDex.PostPermission.CREATOR_ONLY;
                if (permissionValue == postPermission2.getValue()) {
                    return postPermission2;
                }
                FendeDex.PostPermission postPermission3 = FendeDex.PostPermission.NO_ONE;
                if (permissionValue != postPermission3.getValue()) {
                    return FendeDex.PostPermission.UNKNOWN;
                }
                return postPermission3;
            case 1:
                ((MutableLiveData) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Every id other than 0 and 1 lands here.
                return (WebView) ((LadVideoLinkActivity) this.target).findViewById(R.id.ad_video_landing_web);
        }
    }
}
