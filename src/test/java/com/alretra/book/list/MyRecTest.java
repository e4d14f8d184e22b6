/*
 * Checks that a broadcast of the MY_ACTION intent, limited to the app's own package, reaches a
 * receiver that prints the action to standard output. The test swaps System.out for an in-memory
 * buffer, delivers the broadcast, puts the real stream back in a finally block and only then
 * searches the buffer for the printed line.
 */
package com.alretra.book.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRecTest {

    @Test
    public void printsTheActionOfItsBroadcast() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The autoflush flag pushes each println straight into the buffer, so nothing printed is
        // still held back when the buffer is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            Intent intent = new Intent("com.alretra.book.list.MY_ACTION");
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            // Robolectric queues the broadcast on the main looper, so the receiver runs only when
            // the looper is idled here, while System.out still points at the buffer.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(buffer.toString().contains("Action ============== com.alretra.book.list.MY_ACTION"));
    }
}
