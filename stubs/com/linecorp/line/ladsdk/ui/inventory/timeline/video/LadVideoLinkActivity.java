// Stands in for the ad SDK's video landing screen: a WebView page.
package com.linecorp.line.ladsdk.ui.inventory.timeline.video;

import android.app.Activity;
import android.os.Bundle;

import jp.naver.line.androik.R;

public class LadVideoLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lad_video_link);
    }
}
