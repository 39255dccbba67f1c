/*
 * Builds a Notice from a parsed JSON tree for the Gson instance in Notice.parse. It takes the
 * element as an object, then reads each of the five keys in its own try block and passes the value
 * to the setter. The type and context arguments are ignored.
 */
package com.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class NoticeDeserializer implements JsonDeserializer<Notice> {
    public NoticeDeserializer() {
        super();
    }

    @Override
    public final Notice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return parseNotice(json);
    }

    // Each field is read independently; missing or malformed fields are skipped.
    private static Notice parseNotice(JsonElement json) throws JsonParseException {
        Notice notice = new Notice();

        try {
            JsonObject jsonObject = json.getAsJsonObject();

            try {
                // The string "true" is accepted, while 1 becomes false, because a non-boolean
                // primitive goes through Boolean.parseBoolean on its text.
                notice.setEnabled(jsonObject.get("flag").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                notice.setDescription(jsonObject.get("description").getAsString());
            } catch (Exception ex) {
            }

            try {
                notice.setMessage(jsonObject.get("message").getAsString());
            } catch (Exception ex) {
            }

            try {
                notice.setUrl(jsonObject.get("url").getAsString());
            } catch (Exception ex) {
            }

            try {
                notice.setLink(jsonObject.get("link").getAsString());
            } catch (Exception ex) {
            }
        } catch (IllegalStateException ex) {
            // Reached only when the element is not a JSON object.
            ex.printStackTrace();
            notice = null;
        }

        return notice;
    }
}
