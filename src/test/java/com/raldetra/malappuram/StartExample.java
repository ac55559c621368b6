package com.raldetra.malappuram;

import org.junit.Test;

/** The start: launches the app on the stand-in server's sample content and prints the rows of its menu list. */
public class StartExample extends AppHarness {
    @Test
    public void start() throws Exception {
        for (String row : rows(startLauncher()))
            System.out.println("menu row: " + row);
    }
}
