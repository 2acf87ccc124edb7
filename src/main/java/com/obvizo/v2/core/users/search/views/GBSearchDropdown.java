/*
 * Builds the choices from the field's "values" after an empty first entry, so position 0 always
 * means no filter. Reading returns the selected entry, and setting selects the entry equal to the
 * given value.
 */
package com.obvizo.v2.core.users.search.views;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/** A search field chosen among the field's values (the first choice, empty, for none) */
public class GBSearchDropdown extends GBSearch {

    private final Spinner mSpinner;
    private final List<String> mValues = new ArrayList<>();

    public GBSearchDropdown(Context context, JsonNode field) {
        super(context, field);
        mValues.add("");
        for (JsonNode value : field.path("values")) {
            mValues.add(value.asText());
        }
        mSpinner = new Spinner(context);
        mSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mValues));
        addView(mSpinner);
    }

    @Override
    protected String readValue() {
        // With nothing selected the position is -1, and max turns it into 0, the empty choice.
        return mValues.get(Math.max(mSpinner.getSelectedItemPosition(), 0));
    }

    @Override
    public void setFieldData(String value) {
        // A value not in the list gives -1 and selects the empty choice; with duplicate entries
        // the first match is selected.
        mSpinner.setSelection(Math.max(mValues.indexOf(value), 0));
    }
}
