// Stand-in: kotlinx.coroutines.scheduling.DefaultIoScheduler; c = Dispatchers.IO.
package ot8;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class b_2 {
    public static final CoroutineDispatcher c = Dispatchers.getIO();
}
