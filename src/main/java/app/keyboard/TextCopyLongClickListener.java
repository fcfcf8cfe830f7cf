/*
 * On a long press, copies the source view's text into the target view, or a default, then
 * dispatches a non-empty command unless the current layout name matches one computed at click
 * time. Commands starting with a computed prefix post the stored Runnable to the handler after 100
 * ms; others go to the settings' handleCommand.
 */
package app.keyboard;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class TextCopyLongClickListener implements View.OnLongClickListener {
    public final TextView sourceView;
    public final TextView targetView;
    public final String defaultText;
    public final String command;
    public final Handler handler;
    public final Runnable delayedTask;

    /**
     * The ButtonLayout argument is not kept; onLongClick uses only its static methods.
     */
    public TextCopyLongClickListener(ButtonLayout buttonLayout, TextView sourceText,
        TextView targetText, String defaultText, String commandToCopy,
        Handler handler, Runnable delayedTask) {
        this.sourceView = sourceText;
        this.targetView = targetText;
        this.defaultText = defaultText;
        this.command = commandToCopy;
        this.handler = handler;
        this.delayedTask = delayedTask;
    }

    @Override
    public boolean onLongClick(View view) {
        // A reference comparison, so the default is used only when getText returns the exact
        // object that internString gives.
        if (sourceView.getText() != AppApkLocator.internString("")) {
            targetView.setText(sourceView.getText());
        } else {
            targetView.setText(defaultText);
        }
        String layoutName = ButtonLayout.getLayoutName();
        // Decode the layout name to compare against.
        short key = (short)(Entropy.getIdentityHash() ^ 0x7f);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int length = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharTransform transform = CharTransform.forCodePoint(codePoint);
            int code = transform.toCode(codePoint);
            // The shift is the key plus the position, growing by one per character.
            codePoints[length] = transform.fromCode(key + length + code);
            length++;
        }
        String expectedLayoutName = new String(codePoints, 0, length);
        if (!layoutName.equals(expectedLayoutName)) {
            // No command means nothing to dispatch, so the press goes unconsumed.
            if (command == null || command.isEmpty()) {
                return false;
            }
            // Decode the prefix that selects the delayed task.
            short prefixKey = (short)(Entropy.getIdentityHash() ^ 0x6cf0);
            int[] prefixCodePoints = new int["".length()];
            CodePointIterator prefixIterator = new CodePointIterator("");
            int prefixLength = 0;
            while (prefixIterator.hasNext()) {
                int codePoint = prefixIterator.next();
                CharTransform transform = CharTransform.forCodePoint(codePoint);
                int code = transform.toCode(codePoint);
                prefixCodePoints[prefixLength] =
                    transform.fromCode(prefixKey + prefixKey + prefixKey + prefixLength + code);
                prefixLength++;
            }
            String expectedPrefix = new String(prefixCodePoints, 0, prefixLength);
            if (command.startsWith(expectedPrefix)) {
                handler.postDelayed(delayedTask, 100);
            } else {
                ButtonLayout.getSettings().handleCommand(command);
            }
        }
        // A matching layout name skips command handling but still consumes the press.
        return true;
    }
}
