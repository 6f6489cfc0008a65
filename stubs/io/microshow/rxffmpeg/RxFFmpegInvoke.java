/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke, which no registry serves: it runs
 * the given ffmpeg command with the system's ffmpeg (Debian's /usr/bin/ffmpeg) in a child process.
 * Only the members that the app calls.
 */
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    /** Runs the commands; it takes the place of the command's first word, "ffmpeg". */
    static final String FFMPEG = "/usr/bin/ffmpeg";

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** When on, every line that ffmpeg prints goes to the log. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command on the io scheduler and delivers on the main thread: progress items, then
     * completion, or an error with ffmpeg's message; a run ended by a signal ends with a
     * CancellationException. Cancelling the subscription stops ffmpeg.
     */
    public Flowable<Progress> runCommandRxJava(String[] command) {
        return Flowable.<Progress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Same run as runCommandRxJava, reported to the listener on the main thread. */
    public void runCommandAsync(String[] command, IFFmpegListener listener) {
        runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                listener.onProgress(progress, progressTime);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        });
    }

    private void run(String[] command, FlowableEmitter<Progress> emitter) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        args.set(0, FFMPEG);
        // Each log line tagged with its level, so errors can be told from the rest.
        args.addAll(1, Arrays.asList("-nostdin", "-loglevel", "level+info"));
        // The output's length: the -t limit in seconds when given, else the input's duration.
        long totalMs = -1;
        int t = args.indexOf("-t");
        if (t > 0 && t + 1 < args.size() && args.get(t + 1).matches("\\d+(\\.\\d+)?")) {
            totalMs = (long) (Double.parseDouble(args.get(t + 1)) * 1000);
        }

        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        emitter.setCancellable(process::destroy);
        StringBuilder errors = new StringBuilder();
        StringBuilder line = new StringBuilder();
        try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
            int c;
            while ((c = reader.read()) != -1) {
                // Progress lines end with '\r', the others with '\n'.
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                if (text.trim().isEmpty()) continue;
                if (debug) Log.d("RxFFmpeg", text);
                int level = Math.max(text.indexOf("[error] "), text.indexOf("[fatal] "));
                if (level >= 0) {
                    if (errors.length() > 0) errors.append('\n');
                    errors.append(text.substring(level + 8).trim());
                } else if (totalMs < 0 && text.contains("Duration: ")) {
                    totalMs = parseMillis(text, "Duration: ");
                } else if (text.contains("time=")) {
                    long timeMs = parseMillis(text, "time=");
                    if (timeMs >= 0) {
                        int percent = totalMs > 0 ? (int) Math.min(100, timeMs * 100 / totalMs) : 0;
                        emitter.onNext(new Progress(percent, timeMs));
                    }
                }
            }
        }
        int exit = process.waitFor();
        if (emitter.isCancelled()) return;
        if (exit == 0) {
            emitter.onComplete();
        } else if (exit == 255) {
            // ffmpeg's exit code when a signal stopped it.
            emitter.onError(new CancellationException("ffmpeg was stopped"));
        } else {
            emitter.onError(new RuntimeException(errors.length() > 0 ? errors.toString() : "ffmpeg exited with " + exit));
        }
    }

    /** "HH:MM:SS.ss" after the key, in milliseconds; -1 when absent (e.g. "N/A"). */
    private static long parseMillis(String text, String key) {
        String[] parts = text.substring(text.indexOf(key) + key.length()).split("[,\\s]")[0].split(":");
        if (parts.length != 3) return -1;
        try {
            return (long) ((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + Double.parseDouble(parts[2])) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One progress report: percent of the output's length done, and the time reached in ms. */
    public static final class Progress {
        final int progress;
        final long progressTime;

        Progress(int progress, long progressTime) {
            this.progress = progress;
            this.progressTime = progressTime;
        }
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
