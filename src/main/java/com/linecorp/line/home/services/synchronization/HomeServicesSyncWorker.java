package com.linecorp.line.home.services.synchronization;

import android.content.Context;

public final class HomeServicesSyncWorker {
    public static final class Starter {
        public static void enqueue(Context context, HomeServicesSyncType syncType, boolean immediate) {
            androidx.work.b_2 input = new androidx.work.b_2.a_2().b(syncType.name(), "syncType").b(immediate, "immediate").a();
            nf.x_2.a_2 builder = new nf.x_2.a_2(HomeServicesSyncWorker.class);
            builder.c.e = input;
            of.m1_2.k(context).g("HomeServicesSyncWorker", nf.k_2.REPLACE, builder.b());
        }
    }
}
