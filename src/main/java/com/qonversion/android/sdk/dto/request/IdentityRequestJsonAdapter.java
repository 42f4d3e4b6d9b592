/*
 * Moshi adapter that reads and writes IdentityRequest as a JSON object holding two string fields,
 * anon_id and identity_id. fromJson matches keys by index against options, skips unknown keys, and
 * throws on an explicit null or a missing field. toJson always writes both fields, in a fixed
 * order.
 */
package com.qonversion.android.sdk.dto.request;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;

public final class IdentityRequestJsonAdapter extends JsonAdapter<IdentityRequest> {

    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public IdentityRequestJsonAdapter(Moshi moshi) {
        // selectName returns 0 for anon_id and 1 for identity_id, matching the switch cases in
        // fromJson.
        this.options = JsonReader.Options.of("anon_id", "identity_id");
        // One String adapter with no qualifier annotations handles both fields.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "anonID");
    }

    @Override
    public IdentityRequest fromJson(JsonReader reader) throws IOException {
        String anonID = null;
        String identityID = null;
        reader.beginObject();

        while (reader.hasNext()) {
            // A key not in options gives -1, and that key and its value are skipped, so extra
            // fields are ignored.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a key repeats, the later value overwrites the earlier one.
                    anonID = this.stringAdapter.fromJson(reader);
                    // A key present with a null value fails here, before the missing-field check
                    // below.
                    if (anonID == null) {
                        throw Util.unexpectedNull("anonID", "anon_id", reader);
                    }
                    break;
                case 1:
                    identityID = this.stringAdapter.fromJson(reader);
                    if (identityID == null) {
                        throw Util.unexpectedNull("identityID", "identity_id", reader);
                    }
            }
        }

        reader.endObject();
        // A key that never appeared leaves its variable null; for example {"anon_id":"a"} ends
        // with identityID null and throws missingProperty for identity_id.
        if (anonID == null) {
            throw Util.missingProperty("anonID", "anon_id", reader);
        } else if (identityID == null) {
            throw Util.missingProperty("identityID", "identity_id", reader);
        } else {
            return new IdentityRequest(anonID, identityID);
        }
    }

    @Override
    public void toJson(JsonWriter writer, IdentityRequest value) throws IOException {
        // A null request is rejected rather than written as JSON null.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("anon_id");
            this.stringAdapter.toJson(writer, value.getAnonID());
            writer.name("identity_id");
            this.stringAdapter.toJson(writer, value.getIdentityID());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(IdentityRequest)";
    }
}
