/*
 * Routes the service's control broadcasts to RingtonePlayService, one service call per action. A
 * play action also stores the category and requests audio focus, passing a PlaybackListener so
 * that a focus loss pauses playback. A null intent, a missing action or an unknown action is
 * ignored.
 */
package com.cyrilio.ringtone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.ringtone.AudioFocusManager;

public final class ServiceActionReceiver extends BroadcastReceiver {

    public final RingtonePlayService service;

    public ServiceActionReceiver(RingtonePlayService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        switch (action) {
            case "action.ringtone.next": {
                // Next uses its own URL extra and skips focus handling and the category update; a
                // missing URL does nothing.
                final String playUrl = intent.getStringExtra("param.ringtone.next.audio.url");
                if (playUrl != null) service.playUrl(playUrl);
                break;
            }
            case "action.ringtone.pause": {
                service.pausePlayer();
                break;
            }
            case "action.ringtone.play": {
                final String playUrl = intent.getStringExtra("param.ringtone.audio.url");
                if (playUrl != null) {
                    String category = intent.getStringExtra("param.ringtone.audio.category");
                    if (category == null) {
                        // A missing category becomes empty, so the later completion broadcast
                        // carries an empty category.
                        category = "";
                    }
                    service.category = category;
                    // Earlier focus is given up first, then focus is requested again with a fresh
                    // listener bound to this service.
                    AudioFocusManager.INSTANCE.abandonFocus();
                    int focusResult = AudioFocusManager.INSTANCE.requestFocus(
                            service,
                            new PlaybackListener(service)
                    );
                    // Only a granted request starts the new URL; any other result pauses the
                    // current audio instead.
                    if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        service.playUrl(playUrl);
                    } else {
                        service.pausePlayer();
                    }
                }
                break;
            }
            case "action.ringtone.resume": {
                service.startPlayer();
                break;
            }
            default:
                break;
        }
    }
}
