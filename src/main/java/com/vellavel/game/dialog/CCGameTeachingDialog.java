/*
 * Tutorial dialog that shows one page image at a time on a single full-size button. Each tap moves
 * to the next page and closes the dialog after the last one. The callback given to
 * setOnShowCallback runs when the nodes are built, so it must be set before the dialog builds
 * them.
 */
package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;

/** The teaching dialog: pages turned by taps, closed after the last. */
public class CCGameTeachingDialog extends CCGameDialog {
	/**
	 * page is zero-based and the frame file uses page + 1. lastPage is the last index that is
	 * still shown.
	 */
	private int page, lastPage;
	private LogicalHandleCallBack onShow;

	public static CCGameTeachingDialog create(CCGameLayer layer, int page) {
		CCGameTeachingDialog dialog = new CCGameTeachingDialog();
		dialog.layer = layer;
		dialog.page = page;
		return dialog;
	}

	public void setPageRange(int first, int last) {
		// This only raises the start page, never lowers it: created with page 0, setPageRange(2,
		// 4) starts at page 2.
		page = Math.max(page, first);
		lastPage = last;
	}

	public void setOnShowCallback(LogicalHandleCallBack callback) {
		onShow = callback;
	}

	@Override
	public String getTitle() {
		return "新手教学";
	}

	@Override
	protected void initNodes() {
		// Throws if setOnShowCallback was not called first.
		onShow.handle();
		addButton(pageFrame(), "btnPage_CallBack", 400, 240);
	}

	public void btnPage_CallBack(Object sender) {
		// Worked case: page 0 and lastPage 2 show frames 1, 2 and 3. The third tap makes page 3,
		// which is past 2, so the dialog closes.
		if (++page > lastPage) {
			btnClose_CallBack(sender);
		} else {
			((CCSprite) ((CCMenuItemSprite) sender).getNormalImage()).setDisplayFrame(getSpriteFrame(pageFrame()));
		}
	}

	private String pageFrame() {
		return "GameTeah_Dialog_Page_" + (page + 1) + ".png";
	}
}
