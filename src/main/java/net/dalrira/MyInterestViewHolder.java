/*
 * Caches the name label and check box of one interest row.
 */
package net.dalrira;

import android.widget.CheckBox;
import android.widget.TextView;

public class MyInterestViewHolder {
    public TextView interest_name;
    public CheckBox interest_state;
}
