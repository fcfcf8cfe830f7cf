/*
 * Holds six values fixed at construction and hands them out through getters, with getName and
 * getText both returning text. createContent builds a new GroupContent from the given layer and
 * this entry; the controller argument is not passed on.
 */
package app.keyboard;

/** A parsed trim: name, hidden flag, how it applies, and its start, end (percent) and offset (degrees). */
public class SearchEntry implements ShapeContent3 {
    public final String text;
    public final FillType kind;
    public final FloatAnimationKeyframes head;
    public final FloatAnimationKeyframes body;
    public final FloatAnimationKeyframes tail;
    public final boolean flag;

    public SearchEntry(String text, FillType kind, FloatAnimationKeyframes head, FloatAnimationKeyframes body,
                       FloatAnimationKeyframes tail, boolean flag) {
        this.text = text;
        this.kind = kind;
        this.head = head;
        this.body = body;
        this.tail = tail;
        this.flag = flag;
    }

    /**
     * Each call makes a fresh GroupContent, so a caller that needs one shared node must keep the
     * result it gets.
     */
    @Override
    public TreeNode createContent(Controller controller, AnimationHost layer) {
        return new GroupContent(layer, this);
    }

    @Override
    public String getName() {
        return text;
    }

    public String getText() {
        return text;
    }

    public FillType getKind() {
        return kind;
    }

    public FloatAnimationKeyframes getHead() {
        return head;
    }

    public FloatAnimationKeyframes getBody() {
        return body;
    }

    public FloatAnimationKeyframes getTail() {
        return tail;
    }

    public boolean isFlag() {
        return flag;
    }
}
