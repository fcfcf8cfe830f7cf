/*
 * Builds one tappable text cell for a button bar and adds it to the cell view assigned to this
 * instance. A caller constructs it with parent, key and label, then sets context, hint, pending
 * text and container, then calls attach(). attach() reads the shown text from shared preferences
 * through PrefUtil, styles a centred TextView and adds it to the container. Clicks are routed
 * through the static settings bar, which every instance shares, so setSettings must have run
 * before the first tap.
 */
package app.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

/**
 * One button of the button page. The panel finds its cell ({@link #container}), and
 * {@link #attach()} puts the button there: it shows the text saved under its key (else its label,
 * else its hint) and types its pending text (else the shown text) into the bound field; a long
 * press goes to a {@link TextCopyLongClickListener}.
 */
public class ButtonLayout {
    private static final String TAG = "ButtonLayout";

    /**
     * Shared by all instances. The click handler reads it when tapped, not when attached, so
     * replacing it redirects every button already attached.
     */
    public static ButtonBarView settings;
    public static String layoutName = "";

    public final ButtonBarView parent;
    public final String key;
    public final String label;
    public Context context;
    public ButtonBarView container;
    public String hint = "";
    public String pendingText = "";
    public TextView button;

    public ButtonLayout(ButtonBarView parent, String key, String label) {
        this.parent = parent;
        this.key = key;
        this.label = label;
    }

    public static String getLayoutName() {
        return layoutName;
    }

    public static ButtonBarView getSettings() {
        return settings;
    }

    public static void setSettings(ButtonBarView root) {
        settings = root;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public void logDebugInfo() {
        Log.d(TAG, String.format("key=%s label=%s container=%s", key, label, container));
    }

    /**
     * Falls back twice: a stored value that is null or empty gives the label, and an empty or null
     * label gives the hint. For example, nothing stored and a null label yields the hint.
     */
    public String getButtonText() {
        String text = PrefUtil.getPreferences(context).getString(key, null);
        if (TextUtils.isEmpty(text)) {
            text = label;
        }
        return TextUtils.isEmpty(text) ? hint : text;
    }

    public View attach() {
        // Without an assigned cell nothing is built and button keeps its previous value, so
        // callers must handle the null return.
        if (container == null) {
            return null;
        }
        button = new TextView(context);
        button.setText(getButtonText());
        button.setGravity(android.view.Gravity.CENTER);
        button.setBackgroundResource(R.drawable.button_bar_button_background);
        button.setTextColor(context.getResources().getColorStateList(R.color.keyboard_tab_text));
        button.setClickable(true);
        // pendingText is read at tap time, so a later setPendingText changes what is sent. When it
        // is empty, the button's current text is sent instead.
        button.setOnClickListener(v -> settings.handleCommand(
                TextUtils.isEmpty(pendingText) ? button.getText().toString() : pendingText));
        // Unlike the click handler, the long-press listener receives the hint and pendingText
        // values current at attach time, so later setters don't reach it.
        button.setOnLongClickListener(new TextCopyLongClickListener(this, button, button, hint,
                pendingText, new Handler(Looper.getMainLooper()), null));
        // Width 0 with weight 1 makes the bar share its width among weighted siblings. The height
        // comes from a dimension resource.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                context.getResources().getDimensionPixelSize(R.dimen.button_bar_button_height), 1.0f);
        container.addView(button, params);
        return button;
    }
}
