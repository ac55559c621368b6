/*
 * Opens the profile from the launcher's second row and checks its image, its three detail rows,
 * and that the phone row dials.
 */
package com.raldetra.malappuram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ProfileTest extends AppHarness {
    @Test
    public void profileShowsItsImageAndEveryDetailAndANumberRowDialsIt() throws Exception {
        SpecialProfile profile = open(click(startLauncher(), 1), SpecialProfile.class);
        ListView list = profile.getListView();
        // Four rows: the image row first, then one per non-image entity.
        assertEquals(4, list.getAdapter().getCount());
        ImageView image = row(list, 0).findViewById(R.id.profileImage);
        // The image loads asynchronously, so this waits for a drawable before checking its width.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(64, image.getDrawable().getIntrinsicWidth());

        String[][] details = {{"Name", "A. Rahman"}, {"phone", "04832734355"}, {"Office", "Civil Station"}};
        for (int i = 0; i < details.length; i++) {
            // Details start at row 1 because row 0 is the image; only the phone row shows a call
            // button.
            View row = row(list, i + 1);
            assertEquals(details[i][0], ((TextView) row.findViewById(R.id.head)).getText().toString());
            assertEquals(details[i][1], ((TextView) row.findViewById(R.id.tail)).getText().toString());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.callbtn).getVisibility());
        }
        // Row 2 is the phone row.
        row(list, 2).findViewById(R.id.callbtn).performClick();
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:04832734355", dial.getDataString());
    }
}
