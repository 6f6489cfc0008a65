/*
 * Streams ringtone audio from URLs through a single MediaPlayer, controlled by app broadcasts
 * rather than binding. onCreate registers a ServiceActionReceiver for the next, play, pause and
 * resume actions and sets the static running flag. onStartCommand creates the player and attaches
 * completion and error listeners, so play requests that arrive before the first start command do
 * nothing. The receiver then calls playUrl, pausePlayer and startPlayer. While a track plays, a
 * 500 ms poll copies the player position into the static currentPosition. onDestroy stops and
 * releases the player and unregisters the receiver.
 */
package com.cyrilio.ringtone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import common.NetworkUtils;
import util.Logger;
import util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RingtonePlayService extends Service {

    /**
     * Forwards to the static members so callers can read position and running state without a
     * service instance.
     */
    public static final Companion companion = new Companion();

    /**
     * Sent with the play.next broadcast when a track ends; each play action replaces it with its
     * category extra.
     */
    public String category = "243345";

    /**
     * Built on first use and then reused, so onCreate and onDestroy register and unregister the
     * same receiver object.
     */
    public final Lazy<ServiceActionReceiver> actionReceiver = LazyKt.lazy(new Function0<ServiceActionReceiver>() {
        @NotNull
        @Override
        public ServiceActionReceiver invoke() {
            return new ServiceActionReceiver(RingtonePlayService.this);
        }
    });

    public MediaPlayer mediaPlayer;

    /**
     * Non-null only while the position poll is active; stopPlayer disposes and clears it so the
     * next prepared track starts a new poll.
     */
    public Disposable positionDisposable;

    /**
     * Last player position in milliseconds, copied by the poll; it is static so it can be read
     * without the service instance.
     */
    public static int currentPosition = 1;

    /**
     * True from onCreate until onDestroy.
     */
    public static boolean running;

    @Nullable
    @Override
    public IBinder onBind(@NotNull Intent intent) {
        // Binding is not supported; clients control the service only through broadcasts.
        return null;
    }

    /**
     * 注册广播
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter() {
            {
                addAction("action.ringtone.next");
                addAction("action.ringtone.play");
                addAction("action.ringtone.pause");
                addAction("action.ringtone.resume");
            }
        };
        // On API 33 and later the not-exported flag keeps broadcasts from other apps away from the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(getReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(getReceiver(), filter);
        }
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlayer also disposes the position poll before the player is released.
        stopPlayer();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        unregisterReceiver(getReceiver());
        running = false;
    }

    /**
     * 创建播放器,绑定监听
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The player is reused across repeated start commands; only its listeners are set again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer != null) {
            // When a track ends, this asks for the next one and passes the current category along.
            mediaPlayer.setOnCompletionListener(mp -> {
                Intent otherIntent = new Intent("action.ringtone.play.next");
                otherIntent.putExtra("param.ringtone.audio.category", category);
                sendBroadcast(otherIntent);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.log("MediaPlayer Error: " + what + " - " + extra);
                // Returning false makes MediaPlayer call the completion listener as well, so an
                // error also sends a play.next broadcast.
                return false;
            });
        }

        // START_STICKY lets the system recreate the service after it is killed, which calls
        // onStartCommand again, possibly with a null intent that this code never reads.
        return START_STICKY;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int currentPosition) {
        RingtonePlayService.currentPosition = currentPosition;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * 播放网络音乐
     */
    public final void playUrl(String url) {
        // A blank URL is ignored and the current track keeps playing.
        if (StringsKt.isBlank(url)) {
            return;
        }
        try {
            if (NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
                if (mediaPlayer != null) {
                    // reset returns the player to idle, which is required before a new data source
                    // can be set on a player that has already been used.
                    mediaPlayer.reset();
                    // 设置播放的音频文件源
                    mediaPlayer.setDataSource(url);
                    // 准备播放
                    mediaPlayer.prepareAsync();
                    // Playback starts only when async preparation finishes; the poll is created
                    // once and kept across later tracks until stopPlayer clears it.
                    mediaPlayer.setOnPreparedListener(mp -> {
                        mp.start();
                        if (positionDisposable == null) {
                            // Reads the position immediately and then every 500 ms, so about five
                            // reads happen after 2 s; ticks are dropped if the subscriber falls
                            // behind.
                            positionDisposable = Flowable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                                    .onBackpressureDrop()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(tick -> currentPosition = mp.getCurrentPosition());
                        }
                    });
                }
            } else {
                // With no network, the current audio is paused, a stop broadcast is sent and a
                // toast is shown.
                pausePlayer();
                sendBroadcast(new Intent("action.ringtone.stop"));
                ToastUtils.show(this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }
        } catch (Exception e) {
            // Exceptions from setting the source or preparing are logged and swallowed.
            Logger.e(e);
        }
    }

    /**
     * 继续播放
     */
    @Nullable
    public final Unit startPlayer() {
        // Unit when a start was attempted, even if it threw, and null when no player exists.
        Unit result;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                result = Unit.INSTANCE;
            } else result = null;
        } catch (Exception e) {
            Logger.e(e);
            result = Unit.INSTANCE;
        }

        return result;
    }

    /**
     * 暂停播放
     */
    @Nullable
    public final Object pausePlayer() {
        // Returns the player whenever it exists, playing or not, null without one, and Unit after
        // an exception.
        Object result;
        try {
            if (mediaPlayer != null) {
                MediaPlayer mp = mediaPlayer;
                // The check skips pause on a player that is idle or already paused.
                if (mp.isPlaying()) {
                    mp.pause();
                }
                result = mp;
            } else result = null;
        } catch (Exception e) {
            Logger.e(e);
            result = Unit.INSTANCE;
        }
        return result;
    }

    /**
     * 停止播放
     */
    public final void stopPlayer() {
        try {
            if (mediaPlayer != null) {
                // stop followed by reset leaves the player idle, ready for playUrl to set a new
                // source.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        // This sits outside the try so the poll is disposed even when stop throws.
        if (positionDisposable != null) {
            positionDisposable.dispose();
        }
        positionDisposable = null;
    }

    public final BroadcastReceiver getReceiver() {
        return actionReceiver.getValue();
    }

    public static final class Companion {

        public final int getCurrentPosition() {
            return RingtonePlayService.getCurrentPosition();
        }

        public final void setCurrentPosition(int currentPosition) {
            RingtonePlayService.setCurrentPosition(currentPosition);
        }

        public final boolean isRunning() {
            return RingtonePlayService.isRunning();
        }
    }

}
