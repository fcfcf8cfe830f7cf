/*
 * Holds the state of one text editor session for the keyboard as public mutable fields with no
 * methods. Callers read and write the fields directly, so any code holding the same instance sees
 * every change at once.
 */
package app.keyboard;

import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

public final class EditorState {
    public EditorInfo editorInfo;
    public boolean selectionChanged;
    public int actionId;
    public boolean suggestionsEnabled;
    public boolean visible;
    /**
     * Final, so the map instance is created once per EditorState and is never null, though callers
     * can still add and remove entries.
     */
    public final SparseArray<ViewState> keyMap;
    public boolean multiLine;
    public int imeOptions;
    public boolean composing;
    public int inputType;
    public boolean singleLine;
    public int cursorPosition;
    public String hintText;
    public boolean autoCorrect;
    public boolean fullscreen;
    public SubtypeInfo keyboardState;
    public LayoutState textBuffer;

    /**
     * Only actionId, keyMap and textBuffer get starting values here: actionId becomes 11 and
     * textBuffer gets a new LayoutState. Every other field keeps its Java default, so editorInfo,
     * hintText and keyboardState stay null and all boolean and int fields read false or 0 until a
     * caller sets them.
     */
    public EditorState() {
        actionId = 11;
        keyMap = new SparseArray<>();
        textBuffer = new LayoutState();
    }
}
