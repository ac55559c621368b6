/*
 * Checks the launcher's sync on start: the rows it shows and the settings that arrive. It also
 * checks that a second start keeps the data and the update time, and that an unknown app id or a
 * failing sync still leaves the screen settled.
 */
package com.raldetra.malappuram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldetra.malappuram.app.AppController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stub.ContentServer;

public class MenusTest extends AppHarness {
    static final List<String> ROOT = Arrays.asList("About the district", "District Collector", "District website", "Tourism", "Messages");

    @Test
    public void startSyncsContentAndSettingsAndASecondStartKeepsThem() throws Exception {
        Menus menus = startLauncher();
        assertEquals(ROOT, rows(menus));
        // Settings finish separately from the sync, so this waits for the first log entry under
        // that tag.
        waitFor(() -> !ShadowLog.getLogsForTag("Tester").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Tester").get(0).msg.contains("menu_color"));

        SharedPreferences prefs = menus.getSharedPreferences("indigo", Context.MODE_PRIVATE);
        String updated = prefs.getString("updatetime", null);
        // A second launcher start runs the sync again. The broadcasts of the first start are still
        // counted, so this start's own finish makes the count exceed 1.
        Menus again = Robolectric.buildActivity(Menus.class).setup().get();
        assertEquals(ROOT, rows(again));
        waitFor(() -> loadingsFinished(again) > 1);
        assertEquals(updated, prefs.getString("updatetime", null));
        assertEquals(ROOT, rows(again));
    }

    @Test
    public void unknownAppIdBringsTheRemarksOfSyncAndSettingsToTheUser() throws Exception {
        // app_id is static, so the finally block restores it for the tests that follow.
        AppController.app_id = "9";
        try {
            Menus menus = Robolectric.buildActivity(Menus.class).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() > 1);
            // Exactly two toasts, the latest carrying the server's remark.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Unknown app id: 9", ShadowToast.getTextOfLatestToast());
            assertTrue(rows(menus).isEmpty());
        } finally {
            AppController.app_id = "1";
        }
    }

    @Test
    public void aSyncThatFailsStillFinishesLoading() throws Exception {
        // first the server's data has an entity without its tail, then the server is down
        JSONObject content = new JSONObject(new String(Files.readAllBytes(new File(CONTENT).toPath()), "UTF-8"));
        // Removing tail from the first entity makes this sync fail; loading still finishes once
        // and nothing is stored.
        content.getJSONArray("entities").getJSONObject(0).remove("tail");
        File broken = File.createTempFile("content", ".json");
        Files.write(broken.toPath(), content.toString().getBytes("UTF-8"));
        ContentServer.start(broken.getPath());
        try {
            Menus menus = startLauncher();
            assertEquals(1, loadingsFinished(menus));
            assertTrue(rows(menus).isEmpty());
            // With the server stopped, the next start still broadcasts a finish, which is the
            // second one counted.
            ContentServer.stop();
            Menus offline = Robolectric.buildActivity(Menus.class).setup().get();
            waitFor(() -> loadingsFinished(offline) > 1);
            assertEquals(2, loadingsFinished(offline));
        } finally {
            // Restores the sample content so that later tests see the normal server.
            ContentServer.start(CONTENT);
        }
    }
}
