/*
 * Checks, on the sample content, what each launcher row shows and where each kind of row leads: a
 * submenu, a link, a page, and the call button of the profile row.
 */
package com.raldetra.malappuram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

public class MenuRowsTest extends AppHarness {
    @Test
    public void rowsShowIconByTargetAndCallButtonOnlyOnProfileRows() throws Exception {
        ListView list = startLauncher().getListView();
        // Expected icons in launcher row order; the second row is the profile, the only one with a
        // call button.
        int[] icons = {R.drawable.menu, R.drawable.family, R.drawable.link, R.drawable.pagecreation, R.drawable.message};
        for (int i = 0; i < icons.length; i++) {
            View row = row(list, i);
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imageButton1).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.relation_to).getVisibility());
            ImageView icon = row.findViewById(R.id.menu_icons);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void submenuShowsItsChildren() throws Exception {
        // Row 0 opens another Menus screen, which lists that menu's two children.
        assertEquals(Arrays.asList("History", "Census"), rows(open(click(startLauncher(), 0), Menus.class)));
    }

    @Test
    public void linkOpensItsStoredUrl() throws Exception {
        Intent next = click(startLauncher(), 2);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/district", next.getDataString());
    }

    @Test
    public void pageOpensThePageScreenOnItsStoredUrl() throws Exception {
        HtmlPage page = open(click(startLauncher(), 3), HtmlPage.class);
        // HtmlPage's WebView is the only child of the content frame, since it was set as the whole
        // content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://server.example/page.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callButtonOfAProfileRowDialsItsStoredNumber() throws Exception {
        Menus menus = startLauncher();
        // Clicks the button inside a row view built by the adapter, not the list item itself, so
        // no row click takes part.
        row(menus.getListView(), 1).findViewById(R.id.imageButton1).performClick();
        Intent dial = shadowOf(menus).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:04832734355", dial.getDataString());
    }
}
