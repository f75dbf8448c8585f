/*
 * Holds one report record as ten public fields: a segment, a nullable weight, a map of named
 * doubles, level, source, label, text, mode, an enabled flag and a count. Values go in either
 * through static setters that take the target record and return the stored value, or through the
 * nested Builder, whose build() creates a record and copies every builder field over using those
 * setters. Instance getters read the fields back, and modeLabel, isFlagOne, isModeOne and isUsable
 * interpret mode and values. Every method except the Builder constructor times its own body and
 * prints the elapsed milliseconds when they pass a fixed threshold.
 */
package unnamed;

import java.util.Map;

public class ReportData {
    public Segment   segment;
    /**
     * Boxed, so it can be null when no weight was given.
     */
    public Double    weight;
    /**
     * May be null; isUsable treats a null map and an empty map alike, as not usable.
     */
    public Map<String, Double> values;
    public int       level;
    public String    source;
    public String    label;
    public String    text;
    /**
     * modeLabel names only codes 0 to 3, and isModeOne and isUsable test for exactly 1.
     */
    public int       mode;
    /**
     * False by Java default here and also in a new Builder, so a record is disabled unless
     * setEnabled(true) is called.
     */
    public boolean   enabled;
    public int       count;


    /**
     * Static setters like this one write the field on the passed record and return the same
     * argument, so a caller can store and use the value in one expression; a null record throws
     * NullPointerException at the assignment.
     */
    public static int setCount(ReportData reportData, int count) {
        // The clock is read before the store and again after it, so the measured span covers only
        // the assignment.
        long startMs = System.currentTimeMillis();

        reportData.count = count;

        long timeMs = System.currentTimeMillis() - startMs;
        // Elapsed milliseconds followed by a decoded suffix are printed only when the span exceeds
        // this fixed threshold; otherwise nothing is output.
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return count;
    }

    public static boolean setEnabled(ReportData reportData, boolean enabled) {
        long startMs = System.currentTimeMillis();

        reportData.enabled = enabled;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return enabled;
    }

    /**
     * Null is accepted and stored as is.
     */
    public static Double setWeight(ReportData reportData, Double weight) {
        long startMs = System.currentTimeMillis();

        reportData.weight = weight;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return weight;
    }

    /**
     * Takes a raw Map, so a map of any entry types can be put into the typed field without a
     * compile-time check; the reference is stored, not copied.
     */
    public static Map setValues(ReportData reportData, Map values) {
        long startMs = System.currentTimeMillis();

        reportData.values = values;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return values;
    }

    public static int setMode(ReportData reportData, int mode) {
        long startMs = System.currentTimeMillis();

        reportData.mode = mode;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return mode;
    }

    public static String setText(ReportData reportData, String text) {
        long startMs = System.currentTimeMillis();

        reportData.text = text;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return text;
    }

    public static int setLevel(ReportData reportData, int level) {
        long startMs = System.currentTimeMillis();

        reportData.level = level;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return level;
    }

    public static String setSource(ReportData reportData, String source) {
        long startMs = System.currentTimeMillis();

        reportData.source = source;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return source;
    }

    /**
     * Maps mode 0, 1, 2 or 3 to its own decoded label; any other value, such as 5 or -1, fails all
     * four tests and gets the empty string literal.
     */
    public static String modeLabel(int mode) {
        long startMs = System.currentTimeMillis();

        if (mode == 0) {
            String string = StringDecoder.decode("");
            // Each branch takes its own timing before returning, so the threshold check runs on
            // every exit path.
            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831255L)
                System.out.println(timeMs + StringDecoder.decode(""));
            return string;
        }
        if (mode == 1) {
            String string = StringDecoder.decode("");
            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831255L)
                System.out.println(timeMs + StringDecoder.decode(""));
            return string;
        }
        if (mode == 2) {
            String string = StringDecoder.decode("");
            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831255L)
                System.out.println(timeMs + StringDecoder.decode(""));
            return string;
        }
        if (mode == 3) {
            String string = StringDecoder.decode("");
            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831255L)
                System.out.println(timeMs + StringDecoder.decode(""));
            return string;
        }

        // Fallback path for modes outside 0 to 3.
        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));
        return "";
    }

    public static Segment setSegment(ReportData reportData, Segment segment) {
        long startMs = System.currentTimeMillis();

        reportData.segment = segment;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return segment;
    }

    public static String setLabel(ReportData reportData, String label) {
        long startMs = System.currentTimeMillis();

        reportData.label = label;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831255L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return label;
    }

    /**
     * True only for exactly 1: isFlagOne(1) is true, isFlagOne(0) and isFlagOne(2) are false. It
     * tests the argument, while isModeOne applies the same test to the mode field.
     */
    public static boolean isFlagOne(int i) {
        long startMs = System.currentTimeMillis();

        boolean bl = i == 1;
        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));
        return bl;
    }


    /**
     * The new Builder has null reference fields, zero numeric fields and enabled false.
     */
    public static Builder builder() {
        long startMs = System.currentTimeMillis();

        Builder builder = new Builder();

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return builder;
    }

    /**
     * Returns the stored map reference itself, so changes made through it show in this record; may
     * be null.
     */
    public Map<String, Double> getValues() {
        long startMs = System.currentTimeMillis();

        Map<String, Double> map = values;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return map;
    }

    /**
     * Returns null when no weight was set.
     */
    public Double getWeight() {
        long startMs = System.currentTimeMillis();

        Double d = weight;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return d;
    }

    public String getLabel() {
        long startMs = System.currentTimeMillis();

        String string = label;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return string;
    }

    public int getMode() {
        long startMs = System.currentTimeMillis();

        int n = mode;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return n;
    }

    /**
     * Drives isUsable; any mode other than 1 gives false.
     */
    public boolean isModeOne() {
        long startMs = System.currentTimeMillis();

        boolean bl = mode == 1;
        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));
        return bl;
    }

    public int getCount() {
        long startMs = System.currentTimeMillis();

        int n = count;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return n;
    }

    public Segment getSegment() {
        long startMs = System.currentTimeMillis();

        Segment segment = this.segment;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return segment;
    }

    public String getText() {
        long startMs = System.currentTimeMillis();

        String string = text;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return string;
    }

    public int getLevel() {
        long startMs = System.currentTimeMillis();

        int n = level;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return n;
    }

    /**
     * True only when mode is 1 and values holds at least one entry; for example mode 1 with an
     * empty map gives false, and mode 2 with three entries also gives false.
     */
    public boolean isUsable() {
        long startMs = System.currentTimeMillis();

        // The null test comes before size(), so short-circuiting keeps size() from being called on
        // a null map.
        boolean bl = isModeOne() && getValues() != null && getValues().size() != 0;
        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));
        return bl;
    }

    public boolean isEnabled() {
        long startMs = System.currentTimeMillis();

        boolean bl = enabled;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return bl;
    }

    public String getSource() {
        long startMs = System.currentTimeMillis();

        String string = source;

        long timeMs = System.currentTimeMillis() - startMs;
        if (timeMs > 1744800831254L)
            System.out.println(timeMs + StringDecoder.decode(""));

        return string;
    }

    /**
     * Collects field values through chained setters and turns them into a ReportData in build();
     * fields left unset reach the record as null, zero or false.
     */
    public static final class Builder {
        public Segment segment;
        public Double  weight;
        public Map<String, Double> values;
        public int     level;
        public String  source;
        public String  label;
        public String  text;
        public int     mode;
        public int     count;
        public boolean enabled;

        /**
         * Sets enabled to false explicitly, matching the Java default.
         */
        public Builder() {
            enabled = false;
        }

        /**
         * Creates a new record on each call, so one builder can produce several. Later setter
         * calls on the builder don't change records already built, but a values map passed in is
         * shared by the builder and every record built from it.
         */
        public ReportData build() {
            long startMs = System.currentTimeMillis();

            ReportData reportData = new ReportData();
            // Setter order has no effect: each static setter writes only its own field and reads
            // none.
            ReportData.setSegment(reportData, segment);
            ReportData.setWeight(reportData, weight);
            ReportData.setValues(reportData, values);
            ReportData.setLevel(reportData, level);
            ReportData.setSource(reportData, source);
            ReportData.setLabel(reportData, label);
            ReportData.setText(reportData, text);
            ReportData.setMode(reportData, mode);
            ReportData.setEnabled(reportData, enabled);
            ReportData.setCount(reportData, count);

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return reportData;
        }

        /**
         * Builder setters store on this builder only and return this for chaining, e.g.
         * builder().setMode(1).setValues(m).build() gives a record that isUsable reports true for
         * when m has entries.
         */
        public Builder setLevel(int level) {
            long startMs = System.currentTimeMillis();

            this.level = level;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setCount(int count) {
            long startMs = System.currentTimeMillis();

            this.count = count;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setLabel(String label) {
            long startMs = System.currentTimeMillis();

            this.label = label;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setSource(String source) {
            long startMs = System.currentTimeMillis();

            this.source = source;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setSegment(Segment segment) {
            long startMs = System.currentTimeMillis();

            this.segment = segment;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        /**
         * Keeps the caller's map reference; build() passes that same reference on.
         */
        public Builder setValues(Map<String, Double> values) {
            long startMs = System.currentTimeMillis();

            this.values = values;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setMode(int mode) {
            long startMs = System.currentTimeMillis();

            this.mode = mode;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setText(String text) {
            long startMs = System.currentTimeMillis();

            this.text = text;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        public Builder setEnabled(boolean enabled) {
            long startMs = System.currentTimeMillis();

            this.enabled = enabled;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }

        /**
         * Null is kept and passed through to the record by build().
         */
        public Builder setWeight(Double weight) {
            long startMs = System.currentTimeMillis();

            this.weight = weight;

            long timeMs = System.currentTimeMillis() - startMs;
            if (timeMs > 1744800831254L)
                System.out.println(timeMs + StringDecoder.decode(""));

            return this;
        }
    }
}
