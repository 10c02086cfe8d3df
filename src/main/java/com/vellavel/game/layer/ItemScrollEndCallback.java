package com.vellavel.game.layer;

import com.vellavel.game.util.LogicalHandleCallBack;

/** End of a scroll: clears the direction, and locks the strip when asked. */
class ItemScrollEndCallback extends LogicalHandleCallBack {
	final CCItemScrollView owner;
	private final boolean lock;

	ItemScrollEndCallback(CCItemScrollView owner, boolean lock) {
		this.owner = owner;
		this.lock = lock;
	}

	@Override
	public void handle() {
		owner.scrollDirection = 0;
		if (lock) {
			owner.setScrollLocked(true);
		}
	}
}
