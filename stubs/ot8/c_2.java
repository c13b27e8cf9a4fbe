// Stand-in: kotlinx.coroutines.scheduling.DefaultScheduler (Dispatchers.Default); callers only hold it.
package ot8;

public final class c_2 {
}
