// Stand-in for cocos2d: a scene graph node.
package org.cocos2d.nodes;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.config.ccMacros;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CCNode parent;
	private final List<CCNode> children = new ArrayList<>();
	private int zOrder, tag = -1;
	private float x, y, anchorX, anchorY, scaleX = 1, scaleY = 1, rotation;
	private final CGSize contentSize = CGSize.make(0, 0);
	private boolean visible = true, running, paused;
	private Object userData;
	private final List<CCAction> actions = new ArrayList<>();
	private final List<UpdateCallback> schedules = new ArrayList<>();
	private final List<Object> pausedItems = new ArrayList<>();

	public static CCNode node() {
		return new CCNode();
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.tag = tag;
		child.parent = this;
		child.zOrder = z;
		children.add(child);
		children.sort((a, b) -> Integer.compare(a.zOrder, b.zOrder));
		if (running) {
			child.onEnter();
		}
	}

	/**
	 * The cleanup flag is ignored and the child is always cleaned up, unlike cocos2d, which stops
	 * its actions only when the flag is true.
	 */
	public void removeChildByTag(int tag, boolean cleanup) {
		CCNode child = getChildByTag(tag);
		if (child != null) {
			child.removeSelf();
		}
	}

	public void removeSelf() {
		if (parent != null) {
			parent.children.remove(this);
			if (running) {
				onExit();
			}
			cleanup();
			parent = null;
		}
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getChildByTag(int tag) {
		return children.stream().filter(c -> c.tag == tag).findFirst().orElse(null);
	}

	public CCNode getParent() {
		return parent;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(CGSize size) {
		contentSize.width = size.width;
		contentSize.height = size.height;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public CGSize getContentSizeRef() {
		return contentSize;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public Object getUserData() {
		return userData;
	}

	/**
	 * Rotation is ignored here, unlike cocos2d, whose box covers the rotated node.
	 */
	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		return CGRect.make(x - anchorX * w, y - anchorY * h, w, h);
	}

	/**
	 * Assumes a screen 480 pixels high and ignores rotation, unlike cocos2d, which applies the
	 * node's full transform.
	 */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		CGPoint p = parent == null ? CGPoint.ccp(event.getX(), 480 - event.getY()) : parent.convertTouchToNodeSpace(event);
		return CGPoint.ccp((p.x - x) / scaleX + anchorX * contentSize.width, (p.y - y) / scaleY + anchorY * contentSize.height);
	}

	public void onEnter() {
		new ArrayList<>(children).forEach(CCNode::onEnter);
		running = true;
	}

	public void onExit() {
		running = false;
		new ArrayList<>(children).forEach(CCNode::onExit);
	}

	public boolean isRunning() {
		return running;
	}

	public void cleanup() {
		stopAllActions();
		schedules.clear();
		children.forEach(CCNode::cleanup);
	}

	public CCAction runAction(CCAction action) {
		actions.add(action);
		action.startWithTarget(this);
		return action;
	}

	public void stopAction(CCAction action) {
		if (actions.remove(action)) {
			action.stop();
		}
	}

	public void stopAction(int tag) {
		stopAction(getAction(tag));
	}

	public void stopAllActions() {
		new ArrayList<>(actions).forEach(this::stopAction);
	}

	public CCAction getAction(int tag) {
		return actions.stream().filter(a -> a.getTag() == tag).findFirst().orElse(null);
	}

	public int numberOfRunningActions() {
		return actions.size();
	}

	public void schedule(UpdateCallback callback) {
		if (!schedules.contains(callback)) {
			schedules.add(callback);
		}
	}

	public void unschedule(UpdateCallback callback) {
		schedules.remove(callback);
	}

	public void pauseSchedulerAndActions() {
		paused = true;
		pausedItems.addAll(actions);
		pausedItems.addAll(schedules);
	}

	public void resumeSchedulerAndActions() {
		paused = false;
		pausedItems.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	void frameTick(float dt) {
		tick(schedules, dt);
		tick(actions, dt);
		for (CCNode c : new ArrayList<>(children)) {
			if (c.parent == this && c.running) {
				c.frameTick(dt);
			}
		}
	}

	private void tick(List<?> items, float dt) {
		for (Object o : new ArrayList<>(items)) {
			if (running && !pausedItems.contains(o) && items.contains(o)) {
				try {
					if (o instanceof CCAction) {
						CCAction a = (CCAction) o;
						a.step(dt);
						if (a.isDone()) {
							stopAction(a);
						}
					} else {
						((UpdateCallback) o).update(dt);
					}
				} catch (Exception e) {
					actions.remove(o);
					ccMacros.CCLOG("tick failed", e);
				}
			}
		}
	}
}
