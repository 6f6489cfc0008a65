/*
 * Receives audio-focus callbacks for RingtonePlayService; losing focus pauses the player and
 * broadcasts that other audio is playing.
 */
package com.cyrilio.ringtone.service;

import android.content.Intent;

import app.ringtone.AudioFocusListener;

import org.jetbrains.annotations.NotNull;

public final class PlaybackListener implements AudioFocusListener {

    public final RingtonePlayService service;

    public PlaybackListener(@NotNull RingtonePlayService service) {
        this.service = service;
    }


    @Override
    public void onPause() {
        // The pause happens before the broadcast, so the player is already paused when receivers
        // see it.
        service.pausePlayer();
        service.sendBroadcast(new Intent("action.ringtone.play.other"));
    }

    @Override
    public void onStart() {
    }
}
