package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The barcode scanner page of the pager (R.layout.scanner_layout): shows the scanner icon and its
 * name. The pager does not switch the keyboard while this page is first.
 */
public class ScannerView extends LinearLayout {
    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
