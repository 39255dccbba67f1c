/*
 * Turns promotion JSON into a PromoConfig through a custom deserializer registered with Gson. The
 * deserializer reads tweettext, picture and caption one at a time, each in its own try, so one bad
 * key does not spoil the others. The SerializedName tags name the same keys, but the custom
 * deserializer does the reading.
 */
package com.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * The promotion the share uses. Like com.config.Notice, each field is read on its own, so absent
 * or unreadable keys leave null.
 */
public class PromoConfig {
    @SerializedName("tweettext")
    private String tweetText;
    @SerializedName("picture")
    private String picture;
    @SerializedName("caption")
    private String caption;

    public final String getTweetText() {
        return this.tweetText;
    }

    public final String getPicture() {
        return this.picture;
    }

    public final String getCaption() {
        return this.caption;
    }

    /**
     * A null argument throws NullPointerException; a JSON value that is not an object gives null.
     */
    public static PromoConfig parse(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(PromoConfig.class, new Deserializer());
        Gson gson = builder.create();
        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient mode lets Gson accept loose JSON, such as unquoted names or single-quoted
        // strings.
        reader.setLenient(true);
        return gson.fromJson(reader, new TypeToken<PromoConfig>() {
        }.getType());
    }

    private static final class Deserializer implements JsonDeserializer<PromoConfig> {
        @Override
        public final PromoConfig deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            PromoConfig promo = new PromoConfig();
            try {
                // getAsJsonObject throws IllegalStateException for an array or a primitive, and
                // the outer catch turns that into a null result.
                JsonObject jsonObject = json.getAsJsonObject();
                try {
                    // An absent key makes get return null and the call throws
                    // NullPointerException. A JSON null or a nested object throws as well, and
                    // either way the field stays null.
                    promo.tweetText = jsonObject.get("tweettext").getAsString();
                } catch (Exception ex) {
                }
                try {
                    promo.picture = jsonObject.get("picture").getAsString();
                } catch (Exception ex) {
                }
                try {
                    // A number is kept as its text, so a caption of 5 reads as "5".
                    promo.caption = jsonObject.get("caption").getAsString();
                } catch (Exception ex) {
                }
            } catch (IllegalStateException ex) {
                promo = null;
            }
            return promo;
        }
    }
}
