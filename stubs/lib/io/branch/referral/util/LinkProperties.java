// Stand-in for io.branch.referral.util.LinkProperties (Branch SDK, not served here); written for
// this project.
package io.branch.referral.util;

public class LinkProperties {

    private String channel;
    private String campaign;
    private String feature;

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }
}
