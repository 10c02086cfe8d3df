package com.vellavel.game.layer;

import com.vellavel.game.util.LogicalHandleCallBack;

/** End of the world screen's exit sequence: opens the chosen world's checkpoints. */
class WorldEnterCallback extends LogicalHandleCallBack {
	final CCWorldLayer owner;
	private final int checkpointId;

	WorldEnterCallback(CCWorldLayer owner, int checkpointId) {
		this.owner = owner;
		this.checkpointId = checkpointId;
	}

	@Override
	public void handle() {
		owner.enterCheckpoints(checkpointId);
	}
}
