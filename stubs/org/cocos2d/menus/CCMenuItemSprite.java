// Stand-in for the cocos2d engine: a menu item showing a node (and another while selected).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
    private final CCNode normalImage, selectedImage;

    // The images are children at (0,0) with anchor (0,0); the item takes the normal image's size.
    protected CCMenuItemSprite(CCNode normal, CCNode selected, Object target, String selector) {
        super(target, selector);
        normalImage = normal;
        selectedImage = selected;
        for (CCNode image : new CCNode[] {normal, selected}) {
            if (image != null) {
                image.setAnchorPoint(0, 0);
                image.setPosition(0, 0);
                addChild(image);
            }
        }
        if (selected != null) {
            selected.setVisible(false);
        }
        setContentSize(normal.getContentSize());
    }

    public static CCMenuItemSprite item(CCNode normal, Object target, String selector) {
        return new CCMenuItemSprite(normal, null, target, selector);
    }

    public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    public CCNode getSelectedImage() {
        return selectedImage;
    }

    @Override
    public void selected() {
        super.selected();
        if (selectedImage != null) {
            normalImage.setVisible(false);
            selectedImage.setVisible(true);
        }
    }

    @Override
    public void unselected() {
        super.unselected();
        if (selectedImage != null) {
            normalImage.setVisible(true);
            selectedImage.setVisible(false);
        }
    }
}
