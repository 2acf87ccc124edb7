/*
 * Two tests that need no server. The first checks that the mini player takes its text and
 * background colours from initUI and keeps touches to itself. The second checks that the coupon
 * adapter puts one header row before a row for each coupon.
 */
package com.obvizo.v2.core.sounds;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsAdapter;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.sophiabusy.icckin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerAndCouponsTest {

    @Test
    public void miniPlayerTakesItsColoursAndConsumesTouches() {
        SoundPodcastMiniPlayer player = new SoundPodcastMiniPlayer(RuntimeEnvironment.getApplication());
        // The first colour goes to the three text views, and the second becomes the player's
        // ColorDrawable background.
        player.initUI(RuntimeEnvironment.getApplication(), Color.RED, Color.BLUE);
        for (int id : new int[]{R.id.miniplayer_title, R.id.miniplayer_start, R.id.miniplayer_end}) {
            assertEquals(Color.RED, ((TextView) player.findViewById(id)).getCurrentTextColor());
        }
        assertEquals(Color.BLUE, ((ColorDrawable) player.getBackground()).getColor());
        for (int id : new int[]{R.id.miniplayer_play, R.id.miniplayer_forward, R.id.miniplayer_rewind}) {
            // Checks only that each button has a colour filter, not which colour it uses.
            assertNotNull(((ImageButton) player.findViewById(id)).getColorFilter());
        }
        // Returning true for ACTION_DOWN means the player claims the gesture, so taps don't fall
        // through to views beneath it.
        assertTrue(player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }

    @Test
    public void couponsAdapterHasAHeaderThenOneRowACoupon() {
        // An empty list means no rows at all, not even the header.
        assertEquals(0, new CouponingListCouponsAdapter(Collections.emptyList()).getCount());
        CouponingListCouponsAdapter adapter = new CouponingListCouponsAdapter(Arrays.asList(new GBCoupon(7), new GBCoupon(9)));
        // Two coupons give a header plus two rows. Position 0 is the header, with a null item and
        // view type 0. Position n is coupon n-1, with view type 1 and the coupon's id as its item
        // id.
        assertEquals(3, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertEquals(7, adapter.getItemId(1));
        assertEquals(9, adapter.getItem(2).getId());
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
    }
}
