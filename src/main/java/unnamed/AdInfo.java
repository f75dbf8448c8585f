package unnamed;

/**
 * What an ad event is about: position, source, ad type and price.
 */
public class AdInfo {
    private final String positionId;
    private final String source;
    private final int adType;
    private final double ecpm;

    public AdInfo(String positionId, String source, int adType, double ecpm) {
        this.positionId = positionId;
        this.source = source;
        this.adType = adType;
        this.ecpm = ecpm;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSource() {
        return source;
    }

    public int getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }
}
