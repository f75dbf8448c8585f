package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/** Channel settings of the running app. */
public class ChannelConfig {
    private static final String ACTIVITY_CHANNEL_META_KEY = "ACTIVITY_CHANNEL";
    private static final ChannelConfig INSTANCE = new ChannelConfig();

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return ChannelUtils.getChannel(Utils.getApp());
    }

    /** The campaign channel from the manifest's meta-data; the distribution channel when none is set. */
    public String getActivityChannel() {
        String channel = ChannelUtils.readMetaData(Utils.getApp(), ACTIVITY_CHANNEL_META_KEY);
        return TextUtils.isEmpty(channel) ? getChannel() : channel;
    }
}
