/*
 * Holds the resource id used as the key for view tags.
 */
package app.ui;

import com.staffsync.tempstaff.R;

public final class ViewTagKeys {

    public static final int tagData = R.id.tag_data;
}
