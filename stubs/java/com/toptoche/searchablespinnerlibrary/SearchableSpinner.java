package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for the searchable spinner library: the layouts use it as a plain Spinner, and the
 * screens call nothing beyond Spinner's own members.
 */
public class SearchableSpinner extends Spinner {

    /**
     * A tap opens the plain Spinner popup here. The library's spinner opens a dialog with a search
     * box over the items instead.
     */
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
