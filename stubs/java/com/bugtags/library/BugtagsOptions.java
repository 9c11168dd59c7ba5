/* Stand-in for com.bugtags (analytics): the tracking switches, kept but used by nothing since the service is not rebuilt. */
package com.bugtags.library;

public class BugtagsOptions {

    private final boolean trackingLocation;
    private final boolean trackingCrashLog;
    private final boolean trackingConsoleLog;
    private final boolean trackingUserSteps;
    private final String trackingNetworkURLFilter;

    private BugtagsOptions(Builder builder) {
        trackingLocation = builder.trackingLocation;
        trackingCrashLog = builder.trackingCrashLog;
        trackingConsoleLog = builder.trackingConsoleLog;
        trackingUserSteps = builder.trackingUserSteps;
        trackingNetworkURLFilter = builder.trackingNetworkURLFilter;
    }

    public static class Builder {
        private boolean trackingLocation;
        private boolean trackingCrashLog;
        private boolean trackingConsoleLog;
        private boolean trackingUserSteps;
        private String trackingNetworkURLFilter;

        public Builder trackingLocation(boolean value) {
            trackingLocation = value;
            return this;
        }

        public Builder trackingCrashLog(boolean value) {
            trackingCrashLog = value;
            return this;
        }

        public Builder trackingConsoleLog(boolean value) {
            trackingConsoleLog = value;
            return this;
        }

        public Builder trackingUserSteps(boolean value) {
            trackingUserSteps = value;
            return this;
        }

        public Builder trackingNetworkURLFilter(String filter) {
            trackingNetworkURLFilter = filter;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}
