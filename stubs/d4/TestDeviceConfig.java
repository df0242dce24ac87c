package d4;

import java.util.List;

/**
 * Stand-in for the ad SDK's request configuration (ad SDK stub): the test device ids.
 */
public final class TestDeviceConfig {
    public final List<String> testDeviceIds;

    public TestDeviceConfig(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
