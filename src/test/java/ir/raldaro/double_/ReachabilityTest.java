package ir.raldaro.double_;

import static org.junit.Assert.assertTrue;

import ir.raldaro.double_.Helper.Reachability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReachabilityTest {

    /** The test JVM's hosts file (src/test/resources/hosts) points the looked-up name at this machine. */
    @Test
    public void resolvableNameMeansInternet() {
        assertTrue(Reachability.isInternetAvailable());
    }
}
