// Starts the ad server stand-in before a JVM's first test, so App's first requests already reach it.
package adserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        AdServer.start();
    }
}
