/*
 * Keeps AppBarLayout's default scrolling behavior under its own class, adding no overrides.
 */
package com.elvavan.cnmeach.fragment.userhome;

import android.support.design.widget.AppBarLayout;

public class UserHomeBehaivor extends AppBarLayout.Behavior {
}
