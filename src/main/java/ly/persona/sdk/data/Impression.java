/*
 * An immutable record of one rewarded impression. All five values are set in the constructor and
 * only read afterwards.
 */
package ly.persona.sdk.data;

/**
 * The impression a user is rewarded for.
 */
public class Impression {
    private final String impressionId;
    private final String type;
    private final String rewardMethod;
    private final String adUnitType;
    private final int rewardAmount;

    public Impression(String impressionId, String type, String rewardMethod, String adUnitType, int rewardAmount) {
        this.impressionId = impressionId;
        this.type = type;
        this.rewardMethod = rewardMethod;
        this.adUnitType = adUnitType;
        this.rewardAmount = rewardAmount;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public String getType() {
        return type;
    }

    public String getRewardMethod() {
        return rewardMethod;
    }

    public String getAdUnitType() {
        return adUnitType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        // Example: ("i1","video","server","rewarded_video",10) prints Impression{impressionId=i1,
        // type=video, rewardMethod=server, adUnitType=rewarded_video, rewardAmount=10}.
        return "Impression{impressionId=" + impressionId + ", type=" + type + ", rewardMethod=" + rewardMethod
                + ", adUnitType=" + adUnitType + ", rewardAmount=" + rewardAmount + "}";
    }
}
