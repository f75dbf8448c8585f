package unnamed;

/**
 * One ad source of a position: the network's ad id and the source type name.
 */
public class AdSlot {
    private final String positionId;
    private final String sourceType;

    public AdSlot(String positionId, String sourceType) {
        this.positionId = positionId;
        this.sourceType = sourceType;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceType() {
        return sourceType;
    }
}
