// Stand-in for com.google.android.gms.common.server.response.FastJsonResponse of Google Play services: a response whose fields are described by Field mappings.
package com.google.android.gms.common.server.response;

import java.util.Map;

public abstract class FastJsonResponse {

    /** Maps each JSON field name to its description, in the order the fields are compared. */
    public abstract Map<String, Field<?, ?>> getFieldMappings();

    protected abstract Object getValueObject(String outputFieldName);

    protected abstract boolean isPrimitiveFieldSet(String outputFieldName);

    protected boolean isFieldSet(Field field) {
        return isPrimitiveFieldSet(field.mOutputFieldName);
    }

    protected Object getFieldValue(Field field) {
        return getValueObject(field.mOutputFieldName);
    }

    /** One field of a response, named as it appears in the JSON. */
    public static class Field<I, O> {
        protected final String mOutputFieldName;

        protected Field(String outputFieldName) {
            mOutputFieldName = outputFieldName;
        }
    }
}
