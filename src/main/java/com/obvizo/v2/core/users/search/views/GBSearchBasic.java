/*
 * A search field typed into a text input: reading trims the text, and setting writes the value
 * unchanged.
 */
package com.obvizo.v2.core.users.search.views;

import android.content.Context;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;

/** A search field typed in */
public class GBSearchBasic extends GBSearch {

    private final EditText mInput;

    public GBSearchBasic(Context context, JsonNode field) {
        super(context, field);
        mInput = new EditText(context);
        addView(mInput);
    }

    @Override
    protected String readValue() {
        // Trimmed, so "  paris " is read as "paris" and spaces alone read as empty.
        return mInput.getText().toString().trim();
    }

    @Override
    public void setFieldData(String value) {
        mInput.setText(value);
    }
}
