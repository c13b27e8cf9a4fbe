/*
 * One shared single-thread executor: submitted tasks run one at a time, in submission order.
 */
package jp.naver.line.androik.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
