/*
 * Holds the SDK's settings as private fields that only the nested Builder writes. build() hands
 * out a clone, so each built config stays fixed against later builder calls while the builder can
 * go on being used. Only some settings have getters here, and loadConfig and loadSession call
 * their suppliers anew on each call.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** Settings the app hands to {@link SdkManager}; made with {@link Builder}. */
public class SdkConfig implements Cloneable {
    /**
     * Booleans and ints start as false and 0, and strings and classes as null, until the builder
     * sets them.
     */
    private boolean debug;
    private boolean logEnabled;
    private boolean autoInit;
    private boolean enableStatistics;
    private int netMode;
    private int versionCode;
    private int specialChannel;
    /**
     * In seconds, per setTimeout; 0 when never set.
     */
    private int timeout;
    private Class<?> mainActivityClass;
    private Class<?> callbackClass;
    private String channel;
    private String activityChannel;
    private String productId;
    private String deviceId;
    private String appName;
    private String sdkAppId;
    private String sdkAppKey;
    private String sdkAppSecret;
    private String analyticsAppKey;
    private String analyticsAppSecret;
    private String shareAppId;
    private String shareAppSecret;
    private String loginAppId;
    private String loginAppKey;
    private String pushAppKey;
    private String reportAppKey;
    private String reportAppSecret;
    private String crashAppId;
    private String vivoAppId;
    private String vivoCashAppId;
    /**
     * These start as immutable empty lists, so they are never null unless a builder passes null. A
     * list given to the builder is kept as the same object, not copied.
     */
    private List<String> packageNames = Collections.emptyList();
    private List<String> factoryPlan = Collections.emptyList();
    /**
     * Called on every load and never cached; a null supplier makes the load return null.
     */
    private Supplier<?> configSupplier;
    private Supplier<?> sessionSupplier;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAutoInit() {
        return autoInit;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the value set by either sdkAppKey or setAppKey, since both write this field.
     */
    public String getAppKey() {
        return sdkAppKey;
    }

    /** The startup config from the config supplier, or null when none is set. */
    public Object loadConfig() {
        // Each call runs the supplier again, so it may give a different object on each call.
        return configSupplier == null ? null : configSupplier.get();
    }

    /** The session info from the session supplier, or null when none is set. */
    public Object loadSession() {
        return sessionSupplier == null ? null : sessionSupplier.get();
    }

    /**
     * One builder in two spellings: fluent names ({@code isDebug(..)}, {@code channel(..)}) and
     * setters ({@code setDebugMode(..)}, {@code setChannel(..)}); a setter writes the same setting as its fluent twin.
     */
    public static class Builder {
        /**
         * The one instance that all builder methods write; build() copies it and never hands it
         * out.
         */
        private final SdkConfig config = new SdkConfig();

        /**
         * Same as SdkConfig.builder().
         */
        public Builder() {
        }

        /**
         * Object.clone makes a shallow copy. For example, channel("a"), build(), channel("b"),
         * build() gives one config with "a" and one with "b", but both share the same packageNames
         * list and supplier objects.
         */
        public SdkConfig build() {
            try {
                return (SdkConfig) config.clone();
            } catch (CloneNotSupportedException e) {
                // This cannot happen, since SdkConfig implements Cloneable; an AssertionError
                // marks the case as impossible rather than as a checked failure.
                throw new AssertionError(e);
            }
        }

        public Builder setDebugMode(boolean debug) {
            // Writes the same field as isDebug(debug) and returns this builder, so both spellings
            // chain.
            return isDebug(debug);
        }

        /** Same setting as {@link #autoInit}: the SDK starts its work on its own. */
        public Builder setAutoPreload(boolean autoPreload) {
            return autoInit(autoPreload);
        }

        public Builder setChannel(String channel) {
            // Delegates to channel(channel), so a later call of either spelling overwrites the
            // earlier one.
            return channel(channel);
        }

        public Builder setDeviceId(String deviceId) {
            return deviceId(deviceId);
        }

        public Builder setAppKey(String appKey) {
            return sdkAppKey(appKey);
        }

        /** Request timeout in seconds. */
        public Builder setTimeout(int timeout) {
            // Unlike the other set- methods, this one has no fluent twin and writes the field
            // itself; the value is stored as given, with no range check.
            config.timeout = timeout;
            return this;
        }

        /**
         * Although named like a getter, this is a builder setter: it stores the flag and returns
         * this builder.
         */
        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder mainActivityClass(Class<?> mainActivityClass) {
            config.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder callbackClass(Class<?> callbackClass) {
            config.callbackClass = callbackClass;
            return this;
        }

        public Builder netMode(int netMode) {
            config.netMode = netMode;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder productId(String productId) {
            config.productId = productId;
            return this;
        }

        public Builder versionCode(int versionCode) {
            config.versionCode = versionCode;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder logEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public Builder sdkAppId(String sdkAppId) {
            config.sdkAppId = sdkAppId;
            return this;
        }

        public Builder sdkAppKey(String sdkAppKey) {
            config.sdkAppKey = sdkAppKey;
            return this;
        }

        public Builder sdkAppSecret(String sdkAppSecret) {
            config.sdkAppSecret = sdkAppSecret;
            return this;
        }

        public Builder analyticsAppKey(String analyticsAppKey) {
            config.analyticsAppKey = analyticsAppKey;
            return this;
        }

        public Builder analyticsAppSecret(String analyticsAppSecret) {
            config.analyticsAppSecret = analyticsAppSecret;
            return this;
        }

        public Builder activityChannel(String activityChannel) {
            config.activityChannel = activityChannel;
            return this;
        }

        /**
         * The supplier is only kept here, not called; loadConfig on a built config calls it.
         */
        public Builder configSupplier(Supplier<?> configSupplier) {
            config.configSupplier = configSupplier;
            return this;
        }

        public Builder sessionSupplier(Supplier<?> sessionSupplier) {
            config.sessionSupplier = sessionSupplier;
            return this;
        }

        public Builder shareAppId(String shareAppId) {
            config.shareAppId = shareAppId;
            return this;
        }

        public Builder shareAppSecret(String shareAppSecret) {
            config.shareAppSecret = shareAppSecret;
            return this;
        }

        public Builder loginAppId(String loginAppId) {
            config.loginAppId = loginAppId;
            return this;
        }

        public Builder loginAppKey(String loginAppKey) {
            config.loginAppKey = loginAppKey;
            return this;
        }

        public Builder pushAppKey(String pushAppKey) {
            config.pushAppKey = pushAppKey;
            return this;
        }

        /**
         * SdkManager.start calls loadConfig and loadSession only when this is true; setAutoPreload
         * writes the same flag.
         */
        public Builder autoInit(boolean autoInit) {
            config.autoInit = autoInit;
            return this;
        }

        public Builder reportAppKey(String reportAppKey) {
            config.reportAppKey = reportAppKey;
            return this;
        }

        public Builder reportAppSecret(String reportAppSecret) {
            config.reportAppSecret = reportAppSecret;
            return this;
        }

        public Builder crashAppId(String crashAppId) {
            config.crashAppId = crashAppId;
            return this;
        }

        public Builder enableStatistics(boolean enableStatistics) {
            config.enableStatistics = enableStatistics;
            return this;
        }

        /**
         * The caller's list is stored, not copied, so changes the caller makes later show in every
         * config built from this builder.
         */
        public Builder packageNames(List<String> packageNames) {
            config.packageNames = packageNames;
            return this;
        }

        public Builder specialChannel(int specialChannel) {
            config.specialChannel = specialChannel;
            return this;
        }

        public Builder vivoAppId(String vivoAppId) {
            config.vivoAppId = vivoAppId;
            return this;
        }

        public Builder vivoCashAppId(String vivoCashAppId) {
            config.vivoCashAppId = vivoCashAppId;
            return this;
        }

        /** The product ids the factory plan covers. */
        public Builder factoryPlan(List<String> factoryPlan) {
            // Replaces the empty default; passing null leaves the field null.
            config.factoryPlan = factoryPlan;
            return this;
        }
    }
}
