package unnamed;

/** The class the SDK config names as its callback class ({@code SdkConfig.Builder.callbackClass}). */
public class ConfigCallback {
}
