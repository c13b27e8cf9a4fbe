package com.linecorp.line.timeline.write.impl.uploader

import android.app.Service
import android.content.Intent
import android.os.IBinder

class TimelineWritePostUploadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
