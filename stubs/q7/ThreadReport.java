package q7;

import java.util.List;

/**
 * Stand-in for the crash report's thread entry (crash-report stub): name, importance and frames.
 */
public final class ThreadReport {
    public final String name;
    public final int importance;
    public final List<Object> frames;

    ThreadReport(String name, int importance, List<Object> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public static final class Builder {
        public String name;
        public Integer importance;
        public List<Object> frames;

        /** Name, importance and frames are required. */
        public ThreadReport build() {
            if (name == null || importance == null || frames == null) {
                throw new IllegalStateException("Missing required properties: name, importance, frames");
            }
            return new ThreadReport(name, importance, frames);
        }
    }
}
