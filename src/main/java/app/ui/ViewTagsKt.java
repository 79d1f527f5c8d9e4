/*
 * Attaches TagData to a view under the shared resource-id key.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTagsKt {
    /**
     * Rejects a null view. TagData is stored under the key from ViewTagKeys.tagData.
     */
    public static final void setTagData(View view, TagData tagData) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTagKeys.tagData, tagData);
    }
}
