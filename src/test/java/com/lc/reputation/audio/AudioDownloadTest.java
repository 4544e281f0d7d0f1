/*
 * Drives the audio course screen end to end under Robolectric: a signed-in member plays a lesson,
 * downloads it, then reopens it from the downloads list with the network cut off. The bound
 * service binder in the player field is shared by every step, so playback state and the URL the
 * service is playing can be checked across activities. setUp has to run first, because it starts
 * the server, signs in, initialises the SDK, grants storage permissions and removes any earlier
 * copy of the lesson file before the test clicks anything.
 */
package com.lc.reputation.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.audio.AudioActivity;
import com.lc.reputation.activity.mine.DownLoadActivity;
import com.lc.reputation.bean.DownloadFileData;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.service.AudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Download a course's audio with Aria and play it offline. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTest {
    /**
     * Binder to the audio service, bound once in setUp and reused by the online playback check,
     * the pause before going offline and the offline playback check.
     */
    private AudioService.MyBinder player;

    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
        PYApplication.getInstance().initSDK();   // a returning user has accepted the agreement
        // The download writes to external storage, so the write and read permissions have to be
        // granted before the activity starts, or the download cannot write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET,   // granted at install on a device
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Bound after sign-in and SDK setup so the service exists before AudioActivity starts
        // playback through it.
        player = AudioTest.bindPlayer();
        // Each run starts without the lesson file, so the size check after the download reads a
        // file written by this run.
        new File(ConstantHttp.DOWNLOAD_FILE_PATH, "高效沟通.mp3").delete();
    }

    @Test
    public void downloadListAndPlayOffline() {
        AudioActivity a = Env.start(AudioActivity.class, new Intent().putExtra("id", "2").putExtra("type", "class"));
        // The download button is only clicked once playback has begun and pending work has
        // settled, so the download acts on the loaded lesson.
        Env.until(() -> player.isPlaying());
        Env.settle();
        a.findViewById(R.id.rl_bm_download).performClick();
        // The download runs in the background, so the test waits for the success toast instead of
        // checking the file right away.
        Env.until(() -> ShadowToast.showedToast("下载成功"));
        File file = new File(ConstantHttp.DOWNLOAD_FILE_PATH, "高效沟通.mp3");
        // The written file must be exactly 65536 bytes long.
        assertEquals(65536, file.length());
        // A second click on the same lesson must not download again and instead shows the
        // already-downloaded toast.
        a.findViewById(R.id.rl_bm_download).performClick();
        Env.until(() -> ShadowToast.showedToast(a.getString(R.string.already_downloaded)));

        // listed under 已下载 of the audio downloads; its row opens the player offline
        DownLoadActivity downloads = Env.start(DownLoadActivity.class, new Intent().putExtra("fileType", 1));
        // fileType 1 opens the audio downloads, and the finished list must hold only the lesson
        // just downloaded.
        RecyclerView done = downloads.findViewById(R.id.rv_swipelist);
        assertEquals(1, done.getAdapter().getItemCount());
        Env.row(done, 0).findViewById(R.id.rl_local_course).performClick();
        // The row click is checked through the intent it fires, which is later used to start the
        // offline player.
        Intent open = Env.next(downloads);
        // A second finished row is saved directly, with percent 100 and type 1, so the offline
        // chapter list has more than one entry to build from.
        DownloadFileData earlier = new DownloadFileData();   // a lesson downloaded before
        earlier.setCourseId("3");
        earlier.setTitle("会议组织");
        earlier.setType(1);
        earlier.setPercent(100);
        earlier.save();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the player is reopened.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Pausing first means the wait below only passes if the offline activity starts playback
        // itself.
        player.pause();
        AudioActivity offline = Env.start(AudioActivity.class, open);
        Env.until(() -> player.isPlaying());
        // Offline, the service must play the local file path, not a server URL.
        assertEquals(file.getPath(), AudioTest.service.murl);
        assertEquals("高效沟通", ((TextView) offline.findViewById(R.id.audio_title)).getText().toString());
        // the chapter list offline is built from all the downloaded rows
        offline.findViewById(R.id.rl_bmlist).performClick();
        android.widget.ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_audio_list);
        // One row comes from the download above and one from the row saved by hand, so 1 + 1 = 2.
        assertEquals(2, rows.getAdapter().getCount());
    }
}
