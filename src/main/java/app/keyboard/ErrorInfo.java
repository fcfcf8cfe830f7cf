package app.keyboard;

import android.view.inputmethod.EditorInfo;

/** Identifies a keyboard: its type, element, size, layout and the editor it was made for. */
public final class ErrorInfo {
    public final int type;
    public final int elementId;
    public final int baseOffset;
    public final int height;
    public final EditorInfo editorInfo;
    public final KeyboardSubtype device;
    public final String descriptor;

    public ErrorInfo(int type, int elementId, int width, int height, EditorInfo editorInfo,
            KeyboardSubtype device) {
        this.type = type;
        this.elementId = elementId;
        this.baseOffset = width;
        this.height = height;
        this.editorInfo = editorInfo != null ? editorInfo : new EditorInfo();
        this.device = device != null ? device : new KeyboardSubtype("");
        this.descriptor = this.device.getName() + ":" + type + ":" + elementId + ":" + width + "x" + height;
    }

    /** A keyboard of the given type and size for no particular editor. */
    public ErrorInfo(int type, int elementId, int width, int height) {
        this(type, elementId, width, height, null, null);
    }

    @Override
    public String toString() {
        return descriptor;
    }
}
