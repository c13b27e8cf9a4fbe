package jp.naver.line.androik.talkop.analysis;

import android.content.Context;

public final class OperationProcessingStatisticsUtsEventSenderWorker {
    public static final class Starter {
        public static void enqueue(Context context) {
            of.m1_2.k(context).g("OperationProcessingStatisticsUtsEventSenderWorker", nf.k_2.KEEP,
                    new nf.x_2.a_2(OperationProcessingStatisticsUtsEventSenderWorker.class).b());
        }
    }
}
