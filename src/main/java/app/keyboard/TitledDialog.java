/*
 * RadioPreference created with a title, keeping the integer type unchanged in dialogType.
 */
package app.keyboard;

import android.content.Context;

public class TitledDialog extends RadioPreference {
    public final int dialogType;

    public TitledDialog(Context ctx, String title, int type) {
        super(ctx);
        this.setTitle(title);
        this.dialogType = type;
    }
}
