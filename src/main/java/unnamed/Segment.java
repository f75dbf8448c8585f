package unnamed;

/**
 * The segment a {@link ReportData} belongs to.
 */
public class Segment {
}
