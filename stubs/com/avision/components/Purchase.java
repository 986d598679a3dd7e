package com.avision.components;

import org.json.JSONException;
import org.json.JSONObject;

/** Part of the billing stand-in: a paid purchase, as its JSON. */
public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final String json;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        JSONObject object = new JSONObject();
        try {
            object.put("productId", sku);
            object.put("developerPayload", developerPayload);
            object.put("purchaseTime", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        json = object.toString();
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return json;
    }

    public String getPurchaseData() {
        return json;
    }

    /** The stand-in store holds no signing key, so a purchase carries no signature. */
    public String getSignature() {
        return "";
    }
}
