/*
 * Holds a named group of content items plus three animated float values from the entry: start, end
 * and offset. The constructor registers each animation with the host group and subscribes this
 * object to its updates. update forwards to every child in insertion order, and connect does
 * nothing.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.List;

public class GroupContent implements TreeNode, ContentItem {
	public final String name;
	public final boolean hidden;
	public final FillType shape;
	public final List<ContentItem> children = new ArrayList<>();
	public final BaseKeyframeAnimation<?, Float> start;
	public final BaseKeyframeAnimation<?, Float> end;
	public final BaseKeyframeAnimation<?, Float> offset;

	public GroupContent(AnimationHost group, SearchEntry entry) {
		name = entry.getText();
		hidden = entry.isFlag();
		shape = entry.getKind();
		start = entry.getHead().getAnimatableValue();
		end = entry.getBody().getAnimatableValue();
		offset = entry.getTail().getAnimatableValue();
		group.addAnimation(start);
		group.addAnimation(end);
		group.addAnimation(offset);
		start.addUpdateListener(this);
		end.addUpdateListener(this);
		offset.addUpdateListener(this);
	}

	@Override public void connect(List<TreeNode> contentsAfter, List<TreeNode> contentsBefore) { }

	@Override public void update() {
		for(int i = 0; i < children.size(); i++) {
			children.get(i).update();
		}
	}

	@Override
	public String getName() { return name; }

	/**
	 * Children keep insertion order; adding the same item twice is not prevented.
	 */
	public void addContent(ContentItem item) {
		children.add(item);
	}

	public FillType getShape() { return shape; }

	public BaseKeyframeAnimation<?, Float> getStart() { return start; }

	public BaseKeyframeAnimation<?, Float> getEnd() { return end; }

	public BaseKeyframeAnimation<?, Float> getOffset() { return offset; }

	public boolean isHidden() { return hidden; }
}
