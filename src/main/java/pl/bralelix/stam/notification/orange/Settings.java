/*
 * Mutable holder for an API key and sender display name; both start null, and each setter returns
 * this so calls chain, as in createSettings and init.
 */
package pl.bralelix.stam.notification.orange;

public class Settings {

    private String apiKey;
    private String senderDisplayName;

    public String getApiKey() {
        return apiKey;
    }

    public Settings setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public Settings setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
        return this;
    }

}
