/*
 * Checks the messages screen: it lists the server's messages, a sent message comes back in the
 * list, a blank one is refused, and a server remark shows as a toast.
 */
package com.raldetra.malappuram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.raldetra.malappuram.app.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends AppHarness {
    /**
     * True when any list row contains text; each row is the heading, description and date joined
     * by newlines.
     */
    static boolean shows(Messages messages, String text) {
        ListAdapter items = messages.getListAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().contains(text))
                return true;
        return false;
    }

    static Messages openMessages() {
        // Builds the screen straight from an intent, without going through the launcher.
        return Robolectric.buildActivity(Messages.class, new Intent("malappurammessage").putExtra("id", 5)).setup().get();
    }

    static void send(Messages messages, String text) throws Exception {
        ((EditText) messages.findViewById(R.id.message_text)).setText(text);
        messages.findViewById(R.id.send).performClick();
        // Sending ends with a toast either way, so the first toast marks the end of the upload.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void messagesRowOfTheLauncherOpensTheServersMessages() throws Exception {
        Messages messages = open(click(startLauncher(), 4), Messages.class);
        waitFor(() -> shows(messages, "Holiday"));
        assertTrue(shows(messages, "Welcome\nMessages from the district office show here.\n2026-12-01"));
        assertTrue(shows(messages, "Holiday\nOffices are closed on Friday.\n2026-12-10"));
    }

    @Test
    public void aSentMessageReachesTheServerAndTheUserIsTold() throws Exception {
        Messages messages = openMessages();
        send(messages, "Road to the station is closed");
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        // The successful upload starts a new download, and the sent text shows once that download
        // finishes.
        waitFor(() -> shows(messages, "Road to the station is closed"));
        assertTrue(shows(messages, "Road to the station is closed"));
    }

    @Test
    public void anEmptyMessageIsRefusedAndTheUserIsTold() throws Exception {
        // A single space counts as empty and gets the failure toast.
        send(openMessages(), " ");
        assertEquals("Message not sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemarkOnDownloadShowsAsAToast() throws Exception {
        // app_id is static, so the finally block puts it back for later tests.
        AppController.app_id = "9";
        try {
            openMessages();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("Unknown app id: 9", ShadowToast.getTextOfLatestToast());
        } finally {
            AppController.app_id = "1";
        }
    }
}
