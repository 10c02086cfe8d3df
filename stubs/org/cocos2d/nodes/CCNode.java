// Stand-in for the cocos2d engine: a scene-graph node with transform, actions and schedules, nothing drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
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
    private CGPoint position = CGPoint.zero(), anchorPoint = CGPoint.zero();
    private final CGSize contentSize = CGSize.zero();
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true, running, paused;
    private Object userData;
    private final List<CCAction> actions = new ArrayList<>();
    private final List<UpdateCallback> schedules = new ArrayList<>();
    private final Set<Object> pausedItems = Collections.newSetFromMap(new IdentityHashMap<>());

    public static CCNode node() {
        return new CCNode();
    }

    public void addChild(CCNode child) {
        addChild(child, child.zOrder, child.tag);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, child.tag);
    }

    public void addChild(CCNode child, int z, int tag) {
        if (child.parent != null) {
            throw new IllegalStateException("child already has a parent");
        }
        child.tag = tag;
        child.parent = this;
        insert(child, z);
        if (running) {
            child.onEnter();
        }
    }

    // After the last child of the same or lower z, so ties keep insertion order.
    private void insert(CCNode child, int z) {
        child.zOrder = z;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) {
            i--;
        }
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || child.parent != this) {
            return;
        }
        children.remove(child);
        if (child.running) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        child.parent = null;
    }

    public void removeChildByTag(int tag, boolean cleanup) {
        removeChild(getChildByTag(tag), cleanup);
    }

    public void removeSelf() {
        if (parent != null) {
            parent.removeChild(this, true);
        }
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode c : children) {
            if (c.tag == tag) {
                return c;
            }
        }
        return null;
    }

    public CCNode getParent() {
        return parent;
    }

    public int getZOrder() {
        return zOrder;
    }

    private CCNode[] snapshot() {
        return children.toArray(new CCNode[0]);
    }

    public void setPosition(CGPoint p) {
        position = CGPoint.make(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.make(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        anchorPoint = CGPoint.make(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.make(x, y);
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
        scaleX = s;
        scaleY = s;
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

    // In the parent's space; rotation ignored.
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
    }

    public CGPoint convertToNodeSpace(float x, float y) {
        CGPoint p = parent == null ? CGPoint.make(x, y) : parent.convertToNodeSpace(x, y);
        return CGPoint.make((p.x - position.x) / scaleX + anchorPoint.x * contentSize.width,
                (p.y - position.y) / scaleY + anchorPoint.y * contentSize.height);
    }

    public CGPoint convertTouchToNodeSpace(MotionEvent event) {
        CGPoint world = CCDirector.sharedDirector().convertToGL(event.getX(), event.getY());
        return convertToNodeSpace(world.x, world.y);
    }

    public void onEnter() {
        for (CCNode c : snapshot()) {
            c.onEnter();
        }
        running = true;
    }

    public void onExit() {
        running = false;
        for (CCNode c : snapshot()) {
            c.onExit();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode c : snapshot()) {
            c.cleanup();
        }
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
        CCAction a = getAction(tag);
        if (a != null) {
            stopAction(a);
        }
    }

    public void stopAllActions() {
        CCAction[] all = actions.toArray(new CCAction[0]);
        actions.clear();
        for (CCAction a : all) {
            a.stop();
        }
    }

    public CCAction getAction(int tag) {
        for (CCAction a : actions) {
            if (a.getTag() == tag) {
                return a;
            }
        }
        return null;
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

    public void unscheduleAllSelectors() {
        schedules.clear();
    }

    // ---- pause (this node only): what runs now stops; actions and schedules added later still run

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

    // One frame for this node and, depth first, the nodes below it: schedules, then actions.
    // Called by CCDirector; a failing callback or action is logged (a failing action is dropped).
    void frameTick(float dt) {
        if (!running) {
            return;
        }
        for (UpdateCallback s : schedules.toArray(new UpdateCallback[0])) {
            if (!running) {
                break;
            }
            if (pausedItems.contains(s) || !schedules.contains(s)) {
                continue;
            }
            try {
                s.update(dt);
            } catch (Exception e) {
                ccMacros.CCLOG("scheduled " + s + " failed", e);
            }
        }
        for (CCAction a : actions.toArray(new CCAction[0])) {
            if (!running) {
                break;
            }
            if (pausedItems.contains(a) || !actions.contains(a)) {
                continue;
            }
            try {
                a.step(dt);
                if (a.isDone() && actions.remove(a)) {
                    a.stop();
                }
            } catch (Exception e) {
                actions.remove(a);
                ccMacros.CCLOG("action " + a.getClass().getName() + " failed", e);
            }
        }
        for (CCNode c : snapshot()) {
            if (c.parent == this) {
                c.frameTick(dt);
            }
        }
    }
}
