package app.keyboard;

import java.util.ArrayList;
import java.util.List;

public class GroupContent implements TreeNode, ContentItem {
	public final String name;
	public final boolean hidden;
	public final FillType shape;
	public final List<ContentItem> children = new ArrayList<>();
	public final BaseKeyframeAnimation<?, Float> opacity;
	public final BaseKeyframeAnimation<?, Float> scale;
	public final BaseKeyframeAnimation<?, Float> rotation;

	public GroupContent(AnimationHost group, SearchEntry entry) {
		name = entry.getText();
		hidden = entry.isFlag();
		shape = entry.getKind();
		opacity = entry.getHead().getAnimatableValue();
		scale = entry.getBody().getAnimatableValue();
		rotation = entry.getTail().getAnimatableValue();
		group.addAnimation(opacity);
		group.addAnimation(scale);
		group.addAnimation(rotation);
		opacity.addUpdateListener(this);
		scale.addUpdateListener(this);
		rotation.addUpdateListener(this);
	}

	@Override public void connect(List<TreeNode> contentsAfter, List<TreeNode> contentsBefore) { }

	@Override public void update() {
		for(int i = 0; i < children.size(); i++) {
			children.get(i).update();
		}
	}

	@Override
	public String getName() { return name; }

	public void addContent(ContentItem item) {
		children.add(item);
	}

	public FillType getShape() { return shape; }

	public BaseKeyframeAnimation<?, Float> getOpacity() { return opacity; }

	public BaseKeyframeAnimation<?, Float> getScale() { return scale; }

	public BaseKeyframeAnimation<?, Float> getRotation() { return rotation; }

	public boolean isHidden() { return hidden; }
}
