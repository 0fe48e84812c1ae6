/*
 * Robolectric checks of rules below the screens: favourite ordering and removal, category
 * filtering, the bold-or-regular font choice and hiding a banner that got no ad.
 */
package com.cyremex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.helper.AdManager;
import com.cyremex.tv.helper.ChannelFilter;
import com.cyremex.tv.model.Channel;
import com.cyremex.tv.view.PhenomenaTextView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Names in list order, so assertions check order as well as content.
     */
    private static ArrayList<String> names(ArrayList<Channel> channels) {
        ArrayList<String> names = new ArrayList<>();
        for (Channel channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    @Test
    public void favouritesComeNewestFirstAndGoWithTheirDuplicates() {
        FavouriteDao favourites = new FavouriteDao(RuntimeEnvironment.getApplication());
        favourites.insertFavourite("1", "logo", "One", "http://example.com/1", 1);
        favourites.insertFavourite("2", "logo", "Two", "abc", 1);
        // Inserting id "1" again adds a second row rather than replacing the first.
        favourites.insertFavourite("1", "logo", "One again", "http://example.com/1", 1);
        // Newest first: the repeat, then "Two", then the original "One".
        assertEquals(Arrays.asList("One again", "Two", "One"), names(favourites.getFavourites()));
        assertTrue(favourites.isFavourite("1"));
        assertFalse(favourites.isFavourite("3"));

        // One call removes every row with that id, duplicates included.
        favourites.removeFavourite("1");
        assertFalse(favourites.isFavourite("1"));
        assertEquals(Arrays.asList("Two"), names(favourites.getFavourites()));
        // Removes the last row so no favourite is left behind.
        favourites.removeFavourite("2");
    }

    @Test
    public void channelFilterKeepsAllForMinusOneElseOnlyExactMatches() {
        Channel news = new Channel(1, 1, "News", 1, "logo", "http://example.com/1");
        ArrayList<Channel> all = new ArrayList<>(Arrays.asList(news, new Channel(2, 2, "Music", 0, "logo", "abc"),
                new Channel(3, 12, "Sport", 1, "logo", "def")));
        // -1 keeps every category, in input order.
        assertEquals(Arrays.asList("News", "Music", "Sport"), names(ChannelFilter.filterByCategory(all, -1)));
        // Matching is exact: neither category 12 nor category 1 is kept for 2.
        assertEquals(Arrays.asList("Music"), names(ChannelFilter.filterByCategory(all, 2)));
        // The filter hands back new Channel objects, not the originals from the source list.
        assertNotSame(news, ChannelFilter.filterByCategory(all, 1).get(0));
    }

    @Test
    public void phenomenaTextViewTakesTheBoldFileOnlyForBoldText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textStyle, "bold").build();
        Typeface boldFont = new PhenomenaTextView(activity, bold).getTypeface();
        Typeface regularFont = new PhenomenaTextView(activity, Robolectric.buildAttributeSet().build()).getTypeface();
        // Only textStyle bold selects the bold file; with no attributes the regular file is used.
        assertEquals("fonts/Phenomena-Bold.otf", shadowOf(boldFont).getFontDescription().getFamilyName());
        assertEquals("fonts/Phenomena-Regular.otf", shadowOf(regularFont).getFontDescription().getFamilyName());
    }

    @Test
    public void bannerWithoutAdIsHidden() {
        // A bare banner: once its load attempt settles without an ad, loadBanner leaves it GONE.
        AdView banner = new AdView(RuntimeEnvironment.getApplication(), null);
        AdManager.getInstance(RuntimeEnvironment.getApplication()).loadBanner(banner);
        TestApp.idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

}
