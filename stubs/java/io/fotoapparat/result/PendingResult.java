// Stand-in for Fotoapparat's PendingResult: a camera result delivered on the main thread once it is done.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PendingResult<T> {

    private final Callable<T> work;
    private boolean done;
    private T value;

    public PendingResult(Callable<T> work) {
        this.work = work;
    }

    /**
     * Runs the work on the calling thread and blocks it, while Fotoapparat waits on a background
     * executor.
     */
    private synchronized T await() {
        if (!done) {
            try {
                value = work.call();
            } catch (Exception e) {
                value = null;
            }
            done = true;
        }
        return value;
    }

    public void whenAvailable(final Function1<? super T, Unit> callback) {
        final T result = await();
        if (result == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(result);
            }
        });
    }

    public void whenDone(final WhenDoneListener<? super T> listener) {
        final T result = await();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.whenDone(result);
            }
        });
    }

}
