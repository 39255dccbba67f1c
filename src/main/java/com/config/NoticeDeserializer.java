package com.config;

import com.google.a.k;
import com.google.a.l;
import com.google.a.o;
import com.google.a.p;

import java.lang.reflect.Type;

public final class NoticeDeserializer implements k {
    public NoticeDeserializer() {
        super();
    }

    @Override
    public final Object a(l json, Type typeOfT) throws p {
        return parseNotice(json);
    }

    // Each field is read independently; missing or malformed fields are skipped.
    private static Notice parseNotice(l json) throws p {
        Notice notice = new Notice();

        try {
            // Only this call can reach the outer catch, because each field read below catches
            // every Exception itself.
            o jsonObject = json.l();

            try {
                // A missing or wrongly typed value leaves the field at its default, false or null,
                // and reading continues.
                notice.setEnabled(jsonObject.a("flag").g());
            } catch (Exception ex) {
            }

            try {
                notice.setDescription(jsonObject.a("description").b());
            } catch (Exception ex) {
            }

            try {
                notice.setMessage(jsonObject.a("message").b());
            } catch (Exception ex) {
            }

            try {
                notice.setUrl(jsonObject.a("url").b());
            } catch (Exception ex) {
            }

            try {
                notice.setLink(jsonObject.a("link").b());
            } catch (Exception ex) {
            }
        } catch (IllegalStateException ex) {
            // On that failure the result is null, never a Notice with default fields.
            ex.printStackTrace();
            notice = null;
        }

        return notice;
    }
}
