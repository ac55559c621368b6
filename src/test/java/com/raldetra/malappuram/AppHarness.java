package com.raldetra.malappuram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ContentServer;

/** Starts the stand-in server on the sample content and runs the app's screens as its users would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static final String CONTENT = "stubs/content/content.json";

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start(CONTENT);
    }

    /** Idles the main looper until done holds, or ten seconds have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many times the sync has told the screen that it finished. */
    static long loadingsFinished(Menus menus) {
        return shadowOf(menus.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.getBooleanExtra("loadingfinish", false)).count();
    }

    /** Starts the launcher and waits for its sync. */
    static Menus startLauncher() throws InterruptedException {
        Menus menus = Robolectric.buildActivity(Menus.class).setup().get();
        waitFor(() -> loadingsFinished(menus) > 0);
        return menus;
    }

    /** Clicks a row of the menu list and returns the intent that the app started. */
    static Intent click(Menus menus, int position) {
        menus.getListView().performItemClick(null, position, 0);
        return shadowOf(menus).getNextStartedActivity();
    }

    /** Opens the screen that the manifest gives for an intent that the app started. */
    static <T extends Activity> T open(Intent next, Class<T> screen) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(screen.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of each row that the menu list shows. */
    static List<String> rows(Menus menus) {
        List<String> texts = new ArrayList<String>();
        ListView list = menus.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) row(list, i).findViewById(R.id.menuText)).getText().toString());
        return texts;
    }
}
