/*
 * Plays one audio source at a time from a bound service. Clients bind to get the MyBinder and
 * drive a single MediaPlayer through it; the player lives from onCreate until onDestroy releases
 * it. setUrl resets the player and prepares the new source asynchronously, and the prepared
 * callback starts playback. Two flags track whether a prepare is in flight and whether the stream
 * has ended. An optional sleep timer counts down once a second on a java.util.Timer thread and
 * pauses the player when it reaches zero.
 */
package com.lc.reputation.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.base.app.common.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * True from the moment setUrl calls prepareAsync until onPrepared runs. Clients read it
     * through isPrerare to tell that a source is still loading.
     */
    private Boolean isPrepare = false;
    /**
     * Set by onCompletion when the stream ends. Cleared again by play and when a newly prepared
     * source starts.
     */
    private Boolean isComplete = false;
    private MediaPlayer mediaPlayer;
    /**
     * Current source. setUrl overwrites it before resetting the player.
     */
    public String murl="https://media.example/public/uploads/mp3/test.mp3";
    // remaining seconds until the sleep timer pauses playback
    private int remainingSeconds;
    /**
     * Option codes accepted by setTimmer, standing for 15, 30 and 60 minutes.
     */
    private static final int TIMMER_ONE = 0;
    private static final int TIMMER_TWO = 1;
    private static final int TIMMER_THREE = 2;
    private Timer timer ;
    private TimerTask timerTask;
    public AudioService() {
    }
    private MyBinder binder;
    /**
     * One binder is created on the first bind and returned to every later client.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (binder==null){
            binder = new MyBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before release, so a pending countdown cannot call pause on a
        // released player. The null check is needed because stopTimmer dereferences timer.
        if (timer != null) {
            stopTimmer();
        }
        mediaPlayer.release();
        super.onDestroy();
    }
    public class MyBinder extends Binder {
        public boolean isPlaying(){
           return mediaPlayer.isPlaying();
        }
        public boolean isPrerare(){
            return isPrepare;
        }
        /**
         * Toggles the player: it pauses if playing, otherwise starts. Either way the completion
         * flag is cleared, so a restart after the end no longer reads as complete.
         */
        public void play(){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }else{
                mediaPlayer.start();
            }
            isComplete=false;
        }
        public void pause(){
            mediaPlayer.pause();
        }
        public int getDurition(){
            return mediaPlayer.getDuration();
        }
        public int getCurrentPosition(){
            return mediaPlayer.getCurrentPosition();
        }
        public void seekTo (int msec){
            mediaPlayer.seekTo(msec);
        }
        /**
         * reset returns the player to idle, so a new source can be set whatever state the old one
         * was in. Playback starts in onPrepared, not here. An IOException from setDataSource is
         * only printed, leaving the player reset and isPrepare unchanged.
         */
        public void setUrl(String url){
            murl = url;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(murl);
                mediaPlayer.prepareAsync();
                isPrepare = true;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        isComplete=false;
                        isPrepare = false;
                        LogUtils.i("servicestart","start");

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        public boolean getComplete(){
            LogUtils.i("service","current: "+mediaPlayer.getCurrentPosition()+" durrition:"+mediaPlayer.getDuration());
            return isComplete;
         }
        /**
         * Playback speed needs PlaybackParams, available from API 23. Returns false below that
         * level or when the player throws while applying the parameters.
         */
        public boolean setPlaySpeed(float speed){
            if (android.os.Build.VERSION.SDK_INT>=23){
                try{
                    PlaybackParams params=mediaPlayer.getPlaybackParams();
                    params.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(params);
                   return true;
                }catch (Exception e){
                    e.printStackTrace();
              return false;
                }
            }else {
                return false;
            }

        }
        /**
         * Options 0, 1 and 2 start countdowns of 900, 1800 and 3600 seconds; any other value
         * leaves the timer as it was. A null option throws NullPointerException when unboxed for
         * the switch.
         */
        public void setTimmer(Integer option){
            switch (option){
                case TIMMER_ONE:
                    createTimmer(900);
                    break;
                case TIMMER_TWO:
                    createTimmer(1800);
                    break;
                case TIMMER_THREE:
                    createTimmer(3600);
                    break;
            }
        }
        public void cancleTimmer(){
            if(timer !=null) {
                stopTimmer();

            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isComplete=true;
    }
    /**
     * Any running timer is cancelled first, so only one countdown exists at a time; seconds
     * counts down, for example 900 gives 15 minutes.
     */
    private void createTimmer(int seconds){
        remainingSeconds = seconds;
        if(timer ==null){
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Decrementing continues after the stop, so remainingSeconds ends at -1; this
                    // does no harm because the task has already been cancelled.
                    if(remainingSeconds<=0){
                        mediaPlayer.pause();
                        stopTimmer();
                    }
                    remainingSeconds--;
                }
            };           
        }else{
            stopTimmer();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if(remainingSeconds<=0){
                        mediaPlayer.pause();
                        stopTimmer();
                    }
                    remainingSeconds--;
                }
            };  
        }
        // The first run is immediate, then one run each second. With 900, the run at about 900
        // seconds sees 0, pauses the player and stops the timer.
        timer.schedule(timerTask,0,1000);
    }
    /**
     * Callers check timer for null first. The countdown task also calls this from the timer
     * thread, and Timer allows cancel from its own task.
     */
    private void stopTimmer(){
        timer.cancel();
        timer=null;
        timerTask.cancel();
        timerTask=null;
    }
}
