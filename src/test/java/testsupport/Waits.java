/*
 * Gives all tests one polling helper that alternates running due main-looper tasks with 20 ms real
 * sleeps and fails the test if the condition is still false after about a thousand rounds.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: AsyncTask and image loads finish on real threads. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier condition) {
        // Counted, not timed: Robolectric's clock stands still unless a test moves it.
        for (int round = 0; !condition.getAsBoolean(); round++) {
            // Rounds 0 to 1000 each sleep once, and round 1001 fails. That is 1001 × 20 ms, about
            // 20 s of sleeping, plus the time spent in idle and in the condition.
            if (round > 1000) {
                fail("condition not met in 20 s");
            }
            // idle runs only tasks that are already due and never moves the looper clock, so
            // delayed posts wait for the test's own idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
