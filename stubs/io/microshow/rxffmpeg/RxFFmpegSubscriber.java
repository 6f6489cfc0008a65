/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber (the library is not served): the
 * subscriber of RxFFmpegInvoke.runCommandRxJava, turning its signals into the listener's calls.
 */
package io.microshow.rxffmpeg;

import java.util.concurrent.CancellationException;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegInvoke.Progress>
        implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public final void onNext(RxFFmpegInvoke.Progress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public final void onError(Throwable t) {
        if (t instanceof CancellationException) onCancel();
        else onError(t.getMessage());
    }

    @Override
    public final void onComplete() {
        onFinish();
    }
}
