package com.obvizo.v2.core.users.search.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

/**
 * A search field of a users section ({"id", "type", "label", "values"}); it remembers the value last read
 * from it (the last one applied), to show it again
 */
public abstract class GBSearch extends LinearLayout {

    protected final JsonNode mField;
    private String mLastValue = "";

    public GBSearch(Context context, JsonNode field) {
        super(context);
        mField = field;
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        label.setText(field.path("label").asText());
        addView(label);
    }

    protected abstract String readValue();

    public abstract void setFieldData(String value);

    public String getFieldDataAsSimpleString() {
        mLastValue = readValue();
        return mLastValue;
    }

    /** {"id": the field's id, "value": its value} */
    public JsonNode getFieldDataAsJson() {
        return JsonNodeFactory.instance.objectNode().put("id", mField.path("id").asText()).put("value", getFieldDataAsSimpleString());
    }

    public void clear() {
        mLastValue = "";
        setFieldData("");
    }

    public void recoverLastValue() {
        setFieldData(mLastValue);
    }
}
