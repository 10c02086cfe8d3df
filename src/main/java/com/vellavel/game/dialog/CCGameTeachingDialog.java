package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;

/** The teaching dialog: pages turned by taps, closed after the last. */
public class CCGameTeachingDialog extends CCGameDialog {
	private int page, lastPage;
	private LogicalHandleCallBack onShow;

	private CCGameTeachingDialog(CCGameLayer layer, int page) {
		super(layer);
		this.page = page;
	}

	public static CCGameTeachingDialog create(CCGameLayer layer, int page) {
		return new CCGameTeachingDialog(layer, page);
	}

	public void setPageRange(int first, int last) {
		page = Math.max(page, first);
		lastPage = last;
	}

	public void setOnShowCallback(LogicalHandleCallBack callback) {
		onShow = callback;
	}

	@Override
	public void show() {
		onShow.handle();
		super.show();
	}

	@Override
	public String getTitle() {
		return "新手教学";
	}

	@Override
	protected void initNodes() {
		addButton(pageFrame(), "btnPage_CallBack", 400, 240);
	}

	@Override
	protected void addNodes() {
	}

	public void btnPage_CallBack(Object sender) {
		if (++page > lastPage) {
			close();
		} else {
			((CCSprite) ((CCMenuItemSprite) sender).getNormalImage()).setDisplayFrame(getSpriteFrame(pageFrame()));
		}
	}

	private String pageFrame() {
		return "GameTeah_Dialog_Page_" + (page + 1) + ".png";
	}
}
