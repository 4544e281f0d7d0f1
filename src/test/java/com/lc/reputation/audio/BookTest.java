/*
 * Walks from the book list by category to a book's page and into the player, then checks that a
 * book page opened with only an id still loads its title and category. setUp binds the shared
 * player so that the player screen starts playback on the service the test inspects. Each step
 * reads the intent the previous screen started with Env.next and starts the next screen with it,
 * so extras are carried as the app sets them.
 */
package com.lc.reputation.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.audio.AudioActivity;
import com.lc.reputation.activity.book.BookActivity;
import com.lc.reputation.activity.book.BookDetialActivity;
import com.lc.reputation.service.AudioService;
import com.lc.reputation.view.EnhanceTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book list by category, a book's page and listening to it. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
    private AudioService.MyBinder player;

    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
        PYApplication.getInstance().initSDK();
        player = AudioTest.bindPlayer();
    }

    @Test
    public void pickABookAndListen() {
        BookActivity books = Env.start(BookActivity.class, new Intent());
        RecyclerView rv = books.findViewById(R.id.rv_book);
        // Three books across all categories are listed first. The count is awaited because the
        // list fills asynchronously.
        Env.until(() -> rv.getAdapter().getItemCount() == 3);
        ((EnhanceTabLayout) books.findViewById(R.id.book_tablayout)).getTabLayout().getTabAt(1).select();   // the second category: "定位" only
        // The child count is awaited as well, so the row exists as a view before it is clicked,
        // not only in the adapter.
        Env.until(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.rl_item_book).performClick();
        Intent open = Env.next(books);
        // The single book in the second category has id 2.
        assertEquals("2", open.getStringExtra("id"));

        BookDetialActivity detail = Env.start(BookDetialActivity.class, open);
        Env.until(() -> "定位".equals(Env.text(detail, R.id.bookdetial_title)));
        // The title bar, which comes from the commonui library, shows the book's category.
        assertEquals("营销经典", Env.text(detail, com.easefun.polyv.commonui.R.id.tv_title));
        detail.findViewById(R.id.begin_listen).performClick();
        Intent listen = Env.next(detail);
        // The player is told that its source is a book, not a course.
        assertEquals("book", listen.getStringExtra("type"));

        AudioActivity a = Env.start(AudioActivity.class, listen);
        Env.until(() -> "定位".equals(Env.text(a, R.id.audio_title)) && player.isPlaying());
        // The track is the book's media file, b2 for id 2.
        assertTrue(AudioTest.service.murl.endsWith("/media/b2.mp3"));
    }

    @Test
    public void bookFromABannerHasItsTitle() {
        // a banner of type 2 passes only the id
        BookDetialActivity detail = Env.start(BookDetialActivity.class, new Intent().putExtra("id", "1"));
        Env.until(() -> "卓有成效的管理者".equals(Env.text(detail, R.id.bookdetial_title)));
        assertEquals("管理经典", Env.text(detail, com.easefun.polyv.commonui.R.id.tv_title));
    }
}
