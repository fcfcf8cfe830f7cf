package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Progress bar of a dictionary download, filled by a {@link DownloadProgressThread}. */
public class SyncProgressBar extends ProgressBar {
    public SyncProgressBar(Context context) {
        super(context);
    }

    public SyncProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
