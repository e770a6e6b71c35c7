/*
 * Shows a FireWindView, starts three services, and records 44.1 kHz mono 16-bit microphone audio
 * on a background thread once the permission is held. If the permission is missing, the activity
 * asks for it, and the result callback starts listening if the user grants it. The audioRecord
 * field links the thread to the activity: the loop runs only while the field still points at its
 * own recorder. So onDestroy clearing the field ends the loop, and the thread then releases the
 * recorder.
 */
package com.dorvivia.developer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's start: shows the fire and listens to the microphone while it is open, so that
 * blowing into it makes the fire grow.
 */
public class FireActivity extends BaseActivity {

    /**
     * Written by the recording thread and read elsewhere, hence volatile. For example, a constant
     * sample of 20000 gives 10·log10(4e8) ≈ 86. A silent buffer gives a sum of 0 and so negative
     * infinity.
     */
    public static volatile float windLevel;
    public static float scaleFactor = 3.5f;

    /**
     * Names the one live recorder; setting it to null or to a newer recorder makes the previous
     * recorder's thread leave its loop.
     */
    public volatile AudioRecord audioRecord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FireWindView(this));
        startService(new Intent(this, CrackForAcceleratorService.class));
        startService(new Intent(this, CrackForScreenService.class));
        startService(new Intent(this, CrackForSensorService.class));
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startListening();
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening();
        }
    }

    public void startListening() {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // getMinBufferSize counts bytes, and each 16-bit sample takes two of them, so halving it
        // gives the sample count.
        final short[] buffer = new short[size / 2];
        audioRecord = record;
        record.startRecording();
        new Thread() {
            @Override
            public void run() {
                // windLevel is 10·log10 of the mean of the squared samples of each buffer read.
                int n;
                // A read that returns zero or a negative error code also ends the loop, and the
                // recorder is still released.
                while (audioRecord == record && (n = record.read(buffer, 0, buffer.length)) > 0) {
                    double sum = 0;
                    for (int i = 0; i < n; i++) {
                        sum += buffer[i] * buffer[i];
                    }
                    windLevel = (float) (10 * Math.log10(sum / n));
                }
                record.release();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        audioRecord = null;
        super.onDestroy();
    }
}
