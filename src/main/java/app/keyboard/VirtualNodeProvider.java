/*
 * Exposes each key of the host keyboard view as an accessibility virtual node whose id is the
 * key's index in nodeTree.getKeys(). createAccessibilityNodeInfo builds either the root node, with
 * one child per visible key, or a key node with parent- and screen-relative bounds, a spoken
 * description and the actions allowed by the current focus. performAction routes to
 * performNodeAction, which records focus ids, sends events through AccessibilityHelper and hands
 * clicks to KeyboardAccessibilityHelper. Integer.MAX_VALUE marks "no key" in both focus fields.
 */
package app.keyboard;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.List;

/**
 * AccessibilityNodeProvider for the Keyboard view.
 * <p>
 * This class translates each key of the Keyboard into AccessibilityNodeInfo to make it
 * accessible for accessibility services.
 * </p>
 *
 * @param <V> Keyboard view class
 */
public final class VirtualNodeProvider<V extends BaseKeyboardView>
        extends AccessibilityNodeProviderCompat {
    /**
     * Built once in the static block and used when logging an unknown node id.
     */
    public static String TAG;

    /**
     * Replaced through setNodeTree; while null, lookups give null or -1 and the root node has no
     * children.
     */
    public KeyboardGeometry nodeTree;
    public final Rect tempBounds = new Rect();
    /**
     * Refreshed only when the root node is built, then read for every key node's screen bounds;
     * before any root request it holds whatever createOffset produced.
     */
    public final int[] locationOnScreen = WindowOffsetUtils.createOffset();
    /**
     * Index of the key holding accessibility focus, or MAX_VALUE when none does.
     */
    public int accessibilityFocusId = Integer.MAX_VALUE;
    /**
     * Index of the key with keyboard focus; that key's node offers no click or long-click action.
     */
    public int keyboardFocusId = Integer.MAX_VALUE;

    public final KeyLabelResolver labelResolver = KeyLabelResolver.create();
    public final AccessibilityHelper imeTextHandler =
            AccessibilityHelper.getInstance();

    public final V hostView;
    public final KeyboardAccessibilityHelper<V> actionDelegate;

    static {
        TAG = "";
        // Below, each code point is (index times step XOR key) plus the mapped offset;
        // multiplication binds tighter than XOR.
        short key = (short) (PrimarySeed.get() ^ 0x6d82);
        short step = (short) (PrimarySeed.get() ^ 0x350);
        int[] tagChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            int offset = mapper.toOffset(codePoint);
            tagChars[length] = mapper.fromOffset((length * step ^ key) + offset);
            length++;
        }
        TAG = new String(tagChars, 0, length);
    }

    /**
     * Takes the host's geometry as it is now; a later layout change needs a new setNodeTree call.
     */
    public VirtualNodeProvider(final V hostView,
                               final KeyboardAccessibilityHelper<V> actionDelegate) {
        this.hostView = hostView;
        this.actionDelegate = actionDelegate;
        setNodeTree(hostView.getKeyboardGeometry());
    }

    public void setNodeTree(final KeyboardGeometry nodeTree) {
        this.nodeTree = nodeTree;
    }

    /**
     * Returns null for a null tree or for an id outside the list, including negative ids.
     */
    private Bounds2 getVirtualNode(final int virtualNodeId) {
        if (nodeTree == null) {
            return null;
        }
        final List<Bounds2> virtualNodes = nodeTree.getKeys();
        if (virtualNodeId >= 0 && virtualNodeId < virtualNodes.size()) {
            return virtualNodes.get(virtualNodeId);
        }
        return null;
    }

    /**
     * Matches by reference, not equals, scanning linearly; a key absent from the current list
     * gives -1.
     */
    private int indexOfNode(final Bounds2 key) {
        if (nodeTree == null) {
            return -1;
        }
        final List<Bounds2> virtualNodes = nodeTree.getKeys();
        for (int n = virtualNodes.size(), i = 0; i < n; i++) {
            if (virtualNodes.get(i) == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fill a new created {@link AccessibilityEvent}.
     *
     * @param node {@link Bounds2} holding the key.
     * @param eventType Event type. See {@link AccessibilityEvent#getEventType()}.
     * @return A new created {@link AccessibilityEvent}.
     */
    public AccessibilityEvent createEvent(final Bounds2 node, final int eventType) {
        // index is -1 when the key is not in the current tree, and it is passed to setSource
        // unchanged.
        final int index = indexOfNode(node);
        final String contentDescription = computeNodeText(node);
        final AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(hostView.getContext().getPackageName());
        event.setClassName(node.getClass().getName());
        event.setContentDescription(contentDescription);
        event.setEnabled(true);
        AccessibilityEventCompat.asRecord(event).setSource(hostView, index);
        return event;
    }

    public void setKeyboardFocus(final Bounds2 node) {
        final int index = indexOfNode(node);
        // A key absent from the tree leaves the focus unchanged and sends no events.
        if (index == -1) {
            return;
        }
        keyboardFocusId = index;
        // keyboardFocusId is updated before the events go out, so a node built in response already
        // lacks click actions.
        sendEvent(node, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        sendEvent(node, AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    public void clearKeyboardFocus(final Bounds2 node) {
        // Clears focus whichever key held it; the node passed in only sets the events' source and
        // description.
        keyboardFocusId = Integer.MAX_VALUE;
        sendEvent(node, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        sendEvent(node, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
    }

    @Override
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(final int virtualNodeId) {
        // MAX_VALUE is the "no focus" marker, so no node is produced for it.
        if (virtualNodeId == Integer.MAX_VALUE) {
            return null;
        }

        if (virtualNodeId == AccessibilityNodeProviderCompat.HOST_VIEW_ID) {
            final AccessibilityNodeInfoCompat rootInfo =
                    AccessibilityNodeInfoCompat.obtain(hostView);
            ViewCompat.onInitializeAccessibilityNodeInfo(hostView, rootInfo);
            // Screen location is refreshed only here; key nodes reuse the offset stored by the
            // latest root request.
            updateLocationOnScreen();
            if (nodeTree == null) {
                return rootInfo;
            }
            final List<Bounds2> virtualNodes = nodeTree.getKeys();
            for (int n = virtualNodes.size(), i = 0; i < n; i++) {
                final Bounds2 key = virtualNodes.get(i);
                // Hidden keys get no child entry but keep their list index, so ids still equal
                // list positions.
                if (!key.isHidden()) {
                    rootInfo.addChild(hostView, i);
                }
            }
            return rootInfo;
        }

        final Bounds2 node = getVirtualNode(virtualNodeId);
        if (node == null) {
            // An out-of-range id is logged with the id appended, and no node is returned.
            Logger.error(TAG,
                    ZipUtils.decodeAlt("",
                            (short) (EntropySource.getSeedInt() ^ 0xffffa3d4),
                            (short) (EntropySource.getSeedInt() ^ 0xfffff330)) + virtualNodeId);
            return null;
        }
        final String contentDescription = computeNodeText(node);
        final Rect bounds = node.getBounds();
        // Copying into tempBounds keeps the key's own Rect unshifted; if the offsets are 0 and
        // 1500, a key whose top is 20 reports 1520 on screen.
        tempBounds.set(bounds);
        tempBounds.offset(WindowOffsetUtils.offsetX(locationOnScreen),
                WindowOffsetUtils.offsetY(locationOnScreen));
        // screenBounds is the shared tempBounds field, rewritten on the next key request.
        final Rect screenBounds = tempBounds;
        final AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        info.setPackageName(hostView.getContext().getPackageName());
        info.setClassName(node.getClass().getName());
        info.setContentDescription(contentDescription);
        info.setBoundsInParent(bounds);
        info.setBoundsInScreen(screenBounds);
        info.setParent(hostView);
        info.setSource(hostView, virtualNodeId);
        info.setEnabled(node.isEnabled());
        info.setVisibleToUser(true);
        // The keyboard-focused key offers neither click nor long click.
        if (virtualNodeId != keyboardFocusId) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
            if (node.isLongPressEnabled()) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK);
            }
        }
        // Each key node offers exactly one of the two focus actions, depending on whether it holds
        // accessibility focus.
        if (accessibilityFocusId == virtualNodeId) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        } else {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS);
        }
        return info;
    }

    @Override
    public boolean performAction(final int virtualViewId, final int action, final Bundle arguments) {
        // An unknown id returns false without sending any event.
        final Bounds2 node = getVirtualNode(virtualViewId);
        if (node == null) {
            return false;
        }
        return performNodeAction(node, action);
    }

    /**
     * Performs an accessibility action on the key.
     *
     * @param node {@link Bounds2} holding the key.
     * @param action Must be one of the following: {@link AccessibilityNodeInfoCompat#ACTION_CLICK},
     *               {@link AccessibilityNodeInfoCompat#ACTION_LONG_CLICK},
     *               {@link AccessibilityNodeInfoCompat#ACTION_ACCESSIBILITY_FOCUS} or
     *               {@link AccessibilityNodeInfoCompat#ACTION_CLEAR_ACCESSIBILITY_FOCUS}.
     * @return true if action is performed.
     */
    public boolean performNodeAction(final Bounds2 node, final int action) {
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS:
                // A key absent from the tree sets the focus id to -1.
                accessibilityFocusId = indexOfNode(node);
                sendEvent(node, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                return true;
            case AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                accessibilityFocusId = Integer.MAX_VALUE;
                sendEvent(node, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                return true;
            case AccessibilityNodeInfoCompat.ACTION_CLICK:
                // The click event is sent before the click is handed to the delegate.
                sendEvent(node, AccessibilityEvent.TYPE_VIEW_CLICKED);
                actionDelegate.simulateClick(node);
                return true;
            case AccessibilityNodeInfoCompat.ACTION_LONG_CLICK:
                sendEvent(node, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                actionDelegate.onItemChanged(node);
                return true;
        }
        // Any action other than the four handled above returns false and sends nothing.
        return false;
    }

    public void sendEvent(final Bounds2 node, final int eventType) {
        final AccessibilityEvent event = createEvent(node, eventType);
        imeTextHandler.sendEvent(event);
    }

    /**
     * Dereferences nodeTree without a check, so a tree must be set before any event or key node is
     * built.
     */
    private String computeNodeText(final Bounds2 node) {
        final EditorInfo editorInfo = nodeTree.keyboard.editorInfo;
        // This one flag is used both to resolve the label and to choose the spoken correction.
        final boolean shouldObscureInput = imeTextHandler.shouldSuggestHeadphones(editorInfo);
        final FeedbackSettings currentSettings = KeyboardSettings.getInstance().getSettingsValues();
        final String label = labelResolver.resolveLabel(hostView.getContext(), nodeTree, node,
                shouldObscureInput);
        // Only keys whose code the settings mark as spoken get their label passed through
        // getSpokenCorrection.
        if (currentSettings.isSpoken(node.getCode())) {
            return imeTextHandler.getSpokenCorrection(label, shouldObscureInput);
        }
        return label;
    }

    private void updateLocationOnScreen() {
        // Writes the view's screen position into the shared locationOnScreen array.
        hostView.getLocationOnScreen(locationOnScreen);
    }
}
