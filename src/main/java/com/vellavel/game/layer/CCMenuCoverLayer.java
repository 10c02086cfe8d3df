/*
 * Builds and animates the cover menu as one shared layer: a background, a fruit icon, a title, two
 * mode buttons, sound, story and more-games buttons, and a bar of five bottom buttons. The base
 * layer's hooks drive it: loadResources, initNodes to create nodes (most start offscreen or
 * hidden, with their destination kept in user data), addNodes to attach them by z-order, and
 * onEnterScene to run one of two intro animations. Button callbacks are bound by method-name
 * strings. Each one posts an activity message, starts an SDK purchase, or calls enterLayer, which
 * animates everything out before switching layers. The static firstRun flag picks which intro
 * plays.
 */
package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.actions.NodeAction;
import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.sdk.platform.GamePlatFormDelegate;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SoundManager;
import com.vellavel.game.util.UiHelper;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.ease.CCEaseExponentialOut;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenuCoverLayer extends CCGameLayer {
	
	/**
	 * Static, so it survives releaseInstance. Entering the achievement or store layer clears it,
	 * and from then on onEnterScene plays animateReturn instead of animateEntrance.
	 */
	public static boolean firstRun = true;

	private static CCMenuCoverLayer instance;

	private CCMenuCoverLayer() {
	}
	
	@Override
	public String getTitle() {
		return "封面菜单";
	}
	
	/**
	 * Created on first call; releaseInstance sets instance to null, so the next call builds a
	 * fresh layer with new nodes.
	 */
	public static CCMenuCoverLayer getInstance() {
		if(instance == null)
		{

			instance = new CCMenuCoverLayer();
		}
		return instance;
	}

	// ====================== 场景节点
	private CCSprite bgFrame;
	private CCSprite bottomMenu;
	private CCMenuItemSprite soundButton;
	private CCMenuItemSprite storyButton;
	private CCMenuItemSprite moreGameButton;
	CCSprite fruitIcon;
	private CCMenuItemSprite pointModeButton;
	private CCMenuItemSprite classicModeButton;
	/**
	 * Read once when the classic button is created; btnClassicMode_CallBack asks GameConfig again
	 * on every tap instead of using this value.
	 */
	private boolean classicModeUnlocked;
	private CCSprite gameNameSprite;
	int margin = 24;

	@Override
	protected void initNodes() {
		createBgFrame();
		createFruitIcon();
		
		createSoundButton();
		createStoryButton();
		createMoreGameButton();
		createGameName();
		createPointModeButton();
		createClassicModeButton();
		createBottomButtons();
	}
	
	
	@Override
	protected void initLoadingView() {
		
	}

	/**
	 * Detaches the nodes from their parents and clears their fields; releaseInstance calls it on
	 * the shared instance.
	 */
	protected void releaseNodes() {
		if (bgFrame != null)bgFrame.removeSelf();
		if (bottomMenu != null)bottomMenu.removeSelf();
		if (soundButton != null)soundButton.removeSelf();
		if (moreGameButton != null)moreGameButton.removeSelf();
		if (pointModeButton != null)pointModeButton.removeSelf();
		if (classicModeButton != null)classicModeButton.removeSelf();
		if (gameNameSprite != null)gameNameSprite.removeSelf();
		if (fruitIcon != null)fruitIcon.removeSelf();
		
		bgFrame = null;
		bottomMenu = null;
		soundButton = null;
		pointModeButton = null;
		gameNameSprite = null;
		fruitIcon = null;
		moreGameButton = null;
		
	}


	@Override
	protected void loadResources() {
		// Every frame name used by createSprite and getSpriteFrame in this layer must come from
		// one of these sheets.
		loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
		loadSpriteFrames("UI/MenuCover_UI_x_1.plist");
		loadSpriteFrames("UI/MenuCover_UI_x_2.plist");
	}
	
	

	@Override
	protected void addNodes() {
		// Z-order runs background 0, top buttons 10, fruit 20, bottom bar 50, and mode buttons and
		// title 100, so the title and mode buttons draw over the fruit.
		this.addChild(bgFrame,0);
		
		this.addChildren(10,
				soundButton,storyButton,moreGameButton);
		this.addChild(fruitIcon,20);
		this.addChildren(100,
				pointModeButton,classicModeButton, gameNameSprite);
		this.addChild(bottomMenu,50);
	}


	@Override
	protected void releaseInstance() {
		
		if(instance != null)
		{
			instance.releaseNodes();
		}
		instance = null;
	}
	
	
	@Override
	protected void onEnterScene() {
		// Touch starts off here. Both intro sequences end with createStateAction(true).
		setIsTouchEnabled(false);
		onSceneShown(getPreviousTitle(), getTitle());
		playMusic(true);
		
		// True on the first showing gives the long staggered intro; after leaving for achievements
		// or the store, the shorter return intro plays.
		if(firstRun)
		{


			animateEntrance();
		}else{

			animateReturn();
		}
	}
	

	private void createBgFrame() {
		bgFrame = createSprite("Bg_Shared_XX_Frame.png");
		// With a bottom-left anchor, position (0,0) puts the frame's corner at the screen origin.
		bgFrame.setAnchorPoint(0, 0);
		bgFrame.setPosition(0, 0);
	}
	
	
	private void createFruitIcon() {
		// Starts with the fuzzy frame. The sharp frame's name waits in user data until
		// buildFruitCallback swaps it in once the fruit has risen.
		fruitIcon =  createSprite("MenuCover_UI_Icon_Fruit_Fuzzy.png");
		fruitIcon.setAnchorPoint(0, 0);
		fruitIcon.setUserData("MenuCover_UI_Icon_Fruit_Visible.png");
		// Placed one full height below the origin, so the sprite is wholly offscreen until
		// moveFruitUp brings it to (0,0).
		fruitIcon.setPosition(0.0F,  -fruitIcon.getContentSize().height);
	}
	
	private NodeAction moveFruitUp()
	{
		float duration=0.75F;
		CGPoint point = CGPoint.ccp(0, 0);
		CCSequence sequence = CCSequence.actions(
				CCEaseExponentialOut.action(CCMoveTo.action(duration, point)),
				CallbackAction.action(this.buildFruitCallback()));
		
		return NodeAction.action(fruitIcon, sequence);
	}
	
	private NodeAction slideFruitOut(){
		
		CGSize contentSize = this.fruitIcon.getContentSize();
		
		// Keeps x and returns to -height, the same offscreen spot createFruitIcon used.
		CCEaseExponentialOut out = CCEaseExponentialOut.action(CCMoveTo.action(1.0F, CGPoint.ccp(this.fruitIcon.getPosition().x,
				-contentSize.height)));
		return NodeAction.action(this.fruitIcon, out);
	}
	
	
	private LogicalHandleCallBack buildFruitCallback()
	{
		return new LogicalHandleCallBack(){
			@Override
			public void handle() {
				// Relies on createFruitIcon having stored a String here; any other type makes the
				// cast throw.
				String iconName = (String) CCMenuCoverLayer.this.fruitIcon.getUserData();
				CCMenuCoverLayer.this.fruitIcon.setDisplayFrame(CCMenuCoverLayer.this.getSpriteFrame(iconName));
			}
		};
		
	}
	


	

	
	private void createSoundButton() {
		
		boolean playSound = GameConfig.getInstance().isSoundOn();
		
		// The on or off frame follows the saved setting. The Boolean put in the normal image's
		// user data is the state that btnSound_CallBack flips.
		String soundButtonFrameName = !playSound?"MenuCover_UI_Btn_SoundOff.png":"MenuCover_UI_Btn_SoundOn.png";
		
		soundButton = this.createMenuItem(soundButtonFrameName,"btnSound_CallBack",
				CGPoint.ccp(756.0F, 441.0F),-1);
		
		// Replaces the 0.75 s set in createMenuItem with a shorter 0.5 s for this button.
		this.soundButton.setSafeResponseTime(0.5F);
		soundButton.getNormalImage().setUserData(playSound);

		soundButton.setPlaySoundEffect(262145);
		
	}

	private void createStoryButton() {
		storyButton = createMenuItem("MenuCover_UI_Btn_Story.png","btnStory_CallBack",
				CGPoint.ccp(36.0F, 441.0F),-1);
		storyButton.setPlaySoundEffect(262145);
	}
	
	private void createMoreGameButton() {
		moreGameButton = createMenuItem("MenuCover_UI_Btn_MoreGame.png","btnMoreGame_CallBack",
				CGPoint.ccp(755.0F, 157.0F),-1);
		moreGameButton.setPlaySoundEffect(262145);
	}
	


	private void createGameName() {
		CGPoint targetPoint = CGPoint.ccp(406.0F, 351.0F);
		
		gameNameSprite = createSprite("MenuCover_UI_Icon_GameName.png");
		gameNameSprite.setUserData(targetPoint);
		gameNameSprite.setAnchorPoint(0.5F,  0.5F);
		
		// The code treats y = 480 as the top edge. For example, a 100-high title is centred at
		// 580, so its bottom sits at 530, above the screen. The target (406, 351) stays in user
		// data.
		gameNameSprite.setPosition(targetPoint.x , 480 + gameNameSprite.getContentSize().height);
	}
	

	private NodeAction bounceGameNameIn()
	{
		// A 2 s bounce to the stored target, wrapped in an exponential ease-out.
		CCEaseExponentialOut out = CCEaseExponentialOut.action(CCEaseBounceOut.action(CCMoveTo.action(2.0F, (CGPoint)gameNameSprite.getUserData())));

		return NodeAction.action(gameNameSprite, out);
	}
	
	private NodeAction slideGameNameOut()
	{
		CGPoint position = gameNameSprite.getPosition();
		CGSize contentSize = gameNameSprite.getContentSize();
		
		CCEaseExponentialOut out = CCEaseExponentialOut.action(CCMoveTo.action(1.0F, CGPoint.ccp(position.x , 480 + contentSize.height)));
		return NodeAction.action(gameNameSprite, out);
	}
	
	
	private void createPointModeButton() {
		CGPoint targetPoint = CGPoint.ccp(269.0F, 164.0F);
		pointModeButton = createMenuItem("MenuCover_UI_Btn_PointMode.png", "btnPointMode_CallBack",
				targetPoint,-1);
		
		
		CGPoint point = pointModeButton.getPosition();
		CGSize contentSize = pointModeButton.getContentSize();
		pointModeButton.setUserData(targetPoint);
		pointModeButton.setVisible(false);
		pointModeButton.setRotation(-90.0F);
		pointModeButton.setAnchorPoint(0.0F, 1.0F);
		// Moves the anchor to the top-left corner without moving the button. For example, a
		// 200×100 button centred at (269,164) gets position (169,214). Rotated -90 about that
		// corner, it is folded away until buttonFlyIn rotates it back by +90.
		pointModeButton.setPosition(point.x - contentSize.width * 0.5F, point.y + contentSize.height * 0.5F);

		pointModeButton.setPlaySoundEffect(327681);
	}
	


	private void createClassicModeButton() {
		CGPoint targetPoint = CGPoint.ccp(531.0F, 164.0F);
		classicModeButton = createMenuItem("MenuCover_UI_Btn_ClassicMode.png", "btnClassicMode_CallBack",
				targetPoint,-1);
		
		CGPoint point = classicModeButton.getPosition();
		CGSize contentSize = classicModeButton.getContentSize();
		classicModeButton.setUserData(targetPoint);
		classicModeButton.setVisible(false);
		classicModeButton.setRotation(90.0F);
		classicModeButton.setAnchorPoint(1.0F, 1.0F);
		// Mirror of the point button: the top-right corner is the pivot and the start rotation is
		// +90. A 200×100 button at (531,164) gets position (631,214).
		classicModeButton.setPosition(point.x + contentSize.width * 0.5F, point.y + contentSize.height * 0.5F);
		//加载数据
		this.classicModeUnlocked=GameConfig.getInstance().isClassicModeUnlocked();

		classicModeButton.setPlaySoundEffect(327681);
	}

	

	private void createBottomButtons() {
		// Only a container for the five buttons. Its children's positions are relative to it, so
		// moving it moves them all.
		bottomMenu = CCSprite.sprite("point.png");
		bottomMenu.setAnchorPoint(0.0F, 0.0F);
		bottomMenu.setPosition(0.0F, 0.0F);
		
		String[] normalFrames = new String[] { "MenuCover_UI_Btn_Ach.png", "MenuCover_UI_Btn_About.png", "MenuCover_UI_Btn_Help.png", "MenuCover_UI_Btn_Store.png", "MenuCover_UI_Btn_Exit.png" };
		
		CGPoint[] targetPoints = new CGPoint[] { CGPoint.ccp(79.0F, 47.0F), CGPoint.ccp(239.0F, 49.0F), CGPoint.ccp(398.0F, 53.0F), CGPoint.ccp(551.0F, 46.0F), CGPoint.ccp(715.0F, 64.0F) };
		
		for (int i = 0; i < normalFrames.length; i++) {
			CGPoint targetPoint = targetPoints[i];
			
			// Tags run 1 to 5 in array order, and bottomBtns_CallBack switches on exactly these
			// values.
			CCMenuItemSprite btn = createMenuItem(normalFrames[i], "bottomBtns_CallBack", targetPoint,i+1);
			
			CGSize contentSize = btn.getContentSize();
			btn.setUserData(targetPoint);
			// x is already final, and y = -height/2 puts each button's top edge at 0, just below
			// the screen, so only y animates in.
			btn.setPosition(targetPoint.x, -contentSize.height * 0.5F);

			btn.setPlaySoundEffect(262145);
			
			bottomMenu.addChild(btn);
		}
	}
	
	
	private NodeAction slideBottomMenuOut(){
		CGPoint point = this.bottomMenu.getPosition();
		
		// Drops the whole bar 125 units in 1 s, and the children go with it.
		CCEaseExponentialOut out = CCEaseExponentialOut.action(CCMoveTo.action(1.0F, CGPoint.ccp(point.x, point.y - 125.0F)));
		
		return NodeAction.action(this.bottomMenu, out);
	}
	
	
	/**
	 * One 1 s eased move per child to the CGPoint in its user data. animateReturn runs them all at
	 * once; each child must be a CCMenuItemSprite.
	 */
	private CCFiniteTimeAction[] buildBottomButtonMoves(){
		List<CCNode> children = this.bottomMenu.getChildren();
		
		CCFiniteTimeAction[] actions = new CCFiniteTimeAction[children.size()];
		int index=0;
		
		for(CCNode node : children){
			CCMenuItemSprite item = (CCMenuItemSprite)node;
			
			CCMoveTo action = CCMoveTo.action(1.0F, (CGPoint)node.getUserData());
			CCEaseExponentialOut ease=CCEaseExponentialOut.action(action);
			
			actions[index]= NodeAction.action(item, ease);
			
			index++;
		}
		return actions;
	}
	
	private NodeAction buttonFlyOut(CCMenuItemSprite btn, CGPoint toPoint, float angle) {
		CGPoint position = btn.getPosition();
		CGSize contentSize = btn.getContentSize();
		
		// The button arrives centred after buttonFlyIn. With w=200, h=100 at (269,164) and a
		// negative angle, the top-left corner is (169,214). The first callback moves the anchor
		// there without any visible jump.
		CGPoint movePoint = angle < 0.0F ? CGPoint.ccp(position.x - contentSize.width * 0.5F, position.y + contentSize.height * 0.5F)
				: CGPoint.ccp(position.x + contentSize.width * 0.5F, position.y + contentSize.height * 0.5F);
		
		CCHide hide = CCHide.action();
		// CCRotateTo is absolute, so the button ends at exactly ±90 whatever its rotation was, and
		// then it is hidden.
		CCEaseExponentialOut out = CCEaseExponentialOut.action(CCRotateTo.action(0.75F, angle));
		return NodeAction.action(btn, CCSequence.actions(CallbackAction.action(
				buildMoveCallback(btn, toPoint, movePoint)), out, hide));
	}

	private NodeAction buttonFlyIn(CCMenuItemSprite btn, CGPoint toAnchor,
			float angle) {

		CGPoint btnOrgAnchor = (CGPoint) btn.getUserData();
		
		CCShow show = CCShow.action();
		// CCRotateBy is relative: -90 + 90 brings the point button to 0, and +90 − 90 does the
		// same for the classic button.
		CCEaseBounceOut easeOut = CCEaseBounceOut.action(CCRotateBy.action(1.0F, angle));
		// The last callback puts the anchor back at the centre and the position at the stored
		// target, so a later buttonFlyOut starts from the centre again.
		return NodeAction.action(btn, CCSequence.actions(show, easeOut, CallbackAction.action(
				buildMoveCallback(btn, toAnchor, btnOrgAnchor))));
	}

	private LogicalHandleCallBack buildMoveCallback(
			final CCMenuItemSprite btn, final CGPoint anchor,
			final CGPoint originalPoint) {

		return new MenuCoverAnchorCallback(this, btn, anchor, originalPoint);
	}


	public void bottomBtns_CallBack(Object sender) {
		
		try {
		
		CCMenuItemSprite menuItem = (CCMenuItemSprite) sender;
		
		// The tag set in createBottomButtons picks the action; any other tag does nothing.
		switch (menuItem.getTag()) {
		case 1: {// 成就
			
			if(firstRun){
				firstRun = false;
			}
			
			CCAchievementLayer layer = CCAchievementLayer.getInstance();
			layer.setPreviousTitle(getTitle());
			
			this.enterLayer(layer,0);
			
			break;
		}
		case 2:// 关于
			
			// Touch stays off here; nothing in this method turns it back on once the message is
			// posted.
			this.setIsTouchEnabled(false);
			((GameActivity) CCDirector.theApp).postEmptyMessage(4);
			this.logEvent("游戏关于");
			
			break;
		case 3: {// 帮助

			this.setIsTouchEnabled(false);
			((GameActivity) CCDirector.theApp).postEmptyMessage(5);
			this.logEvent("游戏帮助");
			
			break;
		}
		case 4:{// 商店
			
			if(firstRun){
				firstRun = false;
			}
			CCGameStoreLayer layer = CCGameStoreLayer.getInstance();
			
			layer.setPreviousTitle(getTitle());
			
			this.enterLayer(layer,0);
			break;
		}
		case 5:// 退出
			
			this.setIsTouchEnabled(false);
			// Touch goes off first, then the exit request goes to the platform delegate.
			GamePlatFormDelegate.getInstance().handleNativeEvent(2);
			
			break;
		}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		
	}
	
	void enterLayer(final CCGameLayer next, final int mode){
		// Both mode buttons fly out together (0.75 s), then a 0.4 s pause, then fruit, title and
		// bottom bar slide out together (1 s), then 0.25 s before switching. That is about 2.4 s
		// in all. mode is passed unchanged to switchToLayer. Touch is off meanwhile, so another tap
		// cannot start a second transition.
		this.setIsTouchEnabled(false);
		CCSequence actions = CCSequence.actions(
				CCSpawn.actions(
						buttonFlyOut(pointModeButton, CGPoint.ccp(0.0F, 1.0F), -90.0F),
						buttonFlyOut(classicModeButton, CGPoint.ccp(1.0F, 1.0F), 90.0F)), CCDelayTime.action(0.4F));
		
		NodeAction slideGameNameOut = slideGameNameOut();
		NodeAction slideBottomMenuOut = slideBottomMenuOut();
		CCSpawn panelsMoveOut = CCSpawn.actions(this.slideFruitOut(),slideGameNameOut,slideBottomMenuOut);
		CallbackAction delayFinishCallback = CallbackAction.action(new LogicalHandleCallBack(){
			 
			@Override
			public void handle() {
				// next and mode are captured as finals; getLayerId gives this layer's id to the
				// switch.
				CCMenuCoverLayer.this.switchToLayer(next, getLayerId(),mode);
			}
			
		});
		
		this.runAction(CCSequence.actions(actions,panelsMoveOut,CCDelayTime.action(0.25F),delayFinishCallback));
	}
	

	public void btnPointMode_CallBack(Object sender) {

		try {

		final CCMenuItemSprite menuItem = (CCMenuItemSprite) sender;

		this.setIsTouchEnabled(false);
		// The item is disabled as well as touch, and the world layer is entered with mode 1, while
		// every other enterLayer call here passes 0.
		menuItem.setIsEnabled(false);
		
		
		CCWorldLayer layer = CCWorldLayer.getInstance();
		layer.setPreviousTitle(getTitle());
		enterLayer(layer,1);
		
		
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public void btnClassicMode_CallBack(Object sender) {

		try{
			
		final CCMenuItemSprite menuItem = (CCMenuItemSprite) sender;
		
		
		
		//判断经典模式是否解锁
		
		if(!GameConfig.getInstance().isClassicModeUnlocked()){

			// Item and touch stay off while the purchase runs. onBuyFailed and onBuyCancelled turn
			// both back on when called with this item.
			menuItem.setIsEnabled(false);
			setIsTouchEnabled(false);
			
			requestClassicUnlock(menuItem);
			
			return;
		}
		CCClcModeGameLayer layer = CCClcModeGameLayer.getInstance();
		layer.setPreviousTitle(getTitle());
		enterLayer(layer,0);
		
		}catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		
		
	}
	
	private void requestClassicUnlock(CCMenuItemSprite menuItem) {
		
		MenuCoverStartCallback callback = new MenuCoverStartCallback(this,menuItem);
		// The callback carries this layer and the tapped item, so the purchase outcome can act on
		// that button.
		MobileSdkDelegate.getInstance().purchaseWithCode(MobileSdkDelegate.payCode9, callback);
		
	}

	// 音效按钮回调
	public void btnSound_CallBack(Object sender) {
		
		try {
		
		CCMenuItemSprite menuItem = (CCMenuItemSprite) sender;
		
		CCSprite selectSprite = (CCSprite) menuItem.getNormalImage();
		
		// Unboxes the Boolean from createSoundButton. If the user data is missing or another type,
		// the catch logs the exception.
		boolean isPlaying = (Boolean) selectSprite.getUserData();
		// Shows the opposite state: a true value (sound on) swaps in the off frame, and a false
		// value swaps in the on frame.
		String imageName = isPlaying ? "MenuCover_UI_Btn_SoundOff.png" : "MenuCover_UI_Btn_SoundOn.png";
		
		CCSpriteFrame spriteFrame = this.getSpriteFrame(imageName);
		selectSprite.setDisplayFrame(spriteFrame);
		selectSprite.setUserData(!isPlaying);
		// Saves the new setting and updates the user data, so the next tap flips from the new
		// state.
		GameConfig.getInstance().setSoundOn(!isPlaying);
		this.playMusic(true);

		
		String message = isPlaying ? "关闭音乐" : "打开音乐";
		this.logEvent(message);
		
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

	}
	

	public void btnStory_CallBack(Object sender) {
		
		try{
			
		CCMenuItemSprite menuItem = (CCMenuItemSprite) sender;
		

		

		
		openStory(menuItem);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

	}
	
	private void openStory(CCMenuItemSprite menuItem){
		
		//创建授权回调对象，并进行支付的执行
		MenuCoverPayCallback callback = new MenuCoverPayCallback(this,menuItem);
		// Unlike the classic button, this method does not disable the item or touch before the
		// purchase starts.
		MobileSdkDelegate.getInstance().purchaseWithCode(MobileSdkDelegate.payCode8, callback);
	}
	
	public void btnMoreGame_CallBack(Object sender) {
		try{
		CCMenuItemSprite menuItem = (CCMenuItemSprite) sender;
		

		// Touch goes off before message 3 is posted; this method does not turn it back on.
		this.setIsTouchEnabled(false);
		
		((GameActivity) CCDirector.theApp).postEmptyMessage(3);
		
		this.logEvent("更多游戏");
		}catch (Exception ex) {
			ErrorLogger.log(ex);
		}

	}
	


	private void animateEntrance(){
		
		// Times in the chain: fruit 0.75 s, then the staggered bottom bar 6 s, then title and mode
		// buttons 5 s. Touch returns about 11.75 s after entry.
		NodeAction fruitMove = moveFruitUp();
		
		CCDelayTime closingDelay = CCDelayTime.action(0.375F);
		
	
		CCFiniteTimeAction[] array = buildBottomButtonSpawns();
		// the last slot of the array is left empty for the closing delay
		array[array.length - 1] = closingDelay;
		// Eleven steps run in turn: five pairs of a 0.375 s delay and a 0.75 s button spawn, then
		// the closing 0.375 s, for 6 s.
		CCSequence bottomButtons = CCSequence.sequence(array);
		
		int duration=1;

		NodeAction bgMoveIn = bounceGameNameIn();
		CCSpawn modeButtonsIn=CCSpawn.actions(buttonFlyIn(pointModeButton, CGPoint.ccp(0.5F, 0.5F), 90.0F),buttonFlyIn(classicModeButton, CGPoint.ccp(0.5F, 0.5F), -90.0F));
		
		// Title bounce 2 s, pause 1 s, both mode buttons flying in together 1 s, then a 1 s pause:
		// 5 s in all.
		CCSequence titleAndModes = CCSequence.actions(bgMoveIn, CCDelayTime.action(1),modeButtonsIn,CCDelayTime.action(duration));

		CCSequence all = CCSequence.actions(fruitMove,bottomButtons, titleAndModes, createStateAction(true));
		this.runAction(all);
	}
	
	private void animateReturn(){
		
		NodeAction fruitMove = moveFruitUp();
		// All five buttons move at once in 1 s, instead of one after another.
		CCSpawn bottomButtons=CCSpawn.spawn(buildBottomButtonMoves());
		
		int duration=1;

		NodeAction bgMoveIn = bounceGameNameIn();
		CCSpawn modeButtonsIn=CCSpawn.actions(buttonFlyIn(pointModeButton, CGPoint.ccp(0.5F, 0.5F), 90.0F),buttonFlyIn(classicModeButton, CGPoint.ccp(0.5F, 0.5F), -90.0F));
		
		// The 1 s bottom move runs alongside the 5 s title and mode sequence, so this spawn lasts
		// 5 s. With the fruit, touch returns after about 5.75 s.
		CCSpawn menuIn = CCSpawn.actions(bottomButtons,CCSequence.actions(bgMoveIn, CCDelayTime.action(duration),modeButtonsIn,CCDelayTime.action(duration)));

		CallbackAction exitCallback = createStateAction(true);
		CCSequence all = CCSequence.actions(fruitMove,menuIn, exitCallback);
		runAction(all);
	}
	
	private CCFiniteTimeAction[] buildBottomButtonSpawns()
	{
		List<CCNode> children = this.bottomMenu.getChildren();
		
		// Two slots per button plus one spare: five buttons give 11, and animateEntrance fills the
		// last slot.
		CCFiniteTimeAction[] actions = new CCFiniteTimeAction[children.size()*2+1];
		int index=0;
		for(CCNode node : children){
			CCMenuItemSprite spr=(CCMenuItemSprite)node;
			
			CCMoveTo moveTo = CCMoveTo.action(0.75F, (CGPoint)node.getUserData());
			CCEaseExponentialOut out = CCEaseExponentialOut.action(moveTo);
			
			CCRotateBy rotate=CCRotateBy.action(0.075F, 360);
			// Six 0.075 s full turns take 0.45 s, which fits inside the 0.75 s move.
			CCRepeat rep=CCRepeat.action(rotate, 6);
			
			CCScaleTo grow = CCScaleTo.action(0.25F, 1.75F);
			CCScaleTo shrink = CCScaleTo.action(0.075F, 1.0F);
			// Grows to 1.75× in 0.25 s, then shrinks back in 0.075 s: 0.325 s in all.
			CCSequence pulse=CCSequence.actions(grow,shrink);
			
			CCSpawn spawn=CCSpawn.actions(out,rep,pulse);
			CCDelayTime delay= CCDelayTime.action(0.375F);
			NodeAction action = NodeAction.action(spr, spawn);
			
			actions[index]=delay;
			index++;
			actions[index]=action;
			index++;
		}
		return actions;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		try {
			// Both the separate items and every bottom-bar child get the event. An exception is
			// logged, and the super call still runs. The moved and ended handlers work the same
			// way.
			handleMenuTouch(event, new CCMenuItem[] { pointModeButton,
					classicModeButton, soundButton, storyButton,moreGameButton });
			handleMenuListTouch(bottomMenu.getChildren(), event);

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		try {
			handleMenuTouch(event, new CCMenuItem[] { pointModeButton,
					classicModeButton, soundButton, storyButton,moreGameButton });
			handleMenuListTouch(bottomMenu.getChildren(), event);

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		try {
			handleMenuTouch(event, new CCMenuItem[] { pointModeButton,
					classicModeButton, soundButton,storyButton,moreGameButton });
			handleMenuListTouch(bottomMenu.getChildren(), event);

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		return super.ccTouchesMoved(event);
	}
	
	
	private CCMenuItemSprite createMenuItem(String nImage,
			String methodName,CGPoint targetPoint,int tag) {
		CCSprite normalSprite = this.createSprite(nImage);
		
		CCMenuItemSprite menuItem = CCMenuItemSprite.item(normalSprite, this,methodName);
		// -1 means no tag is set. Only the bottom buttons pass 1 to 5.
		if(tag != -1){
			menuItem.setTag(tag);
		}
		menuItem.setAnchorPoint(0.5F, 0.5F);
		menuItem.setPosition(targetPoint);
		menuItem.setSafePressMode(true);
		// 0.75 s is the default response time; createSoundButton lowers it to 0.5 s for the sound
		// button.
		menuItem.setSafeResponseTime(0.75F);
		menuItem.setAnimPressMode(true,0.75f);
		return menuItem;
	}
	
	
	/**
	 * 购买道具成功，回调 .
	 */
	void onBuyRmbSuccess(CCMenuItemSprite menuItem) {
		
		// Sets the static resumeSuppressed flag, disables the item and touch, and pauses all sound
		// before the story layer opens.
		GameActivity.resumeSuppressed = true;
		menuItem.setIsEnabled(false);
		this.setIsTouchEnabled(false);
		SoundManager.pauseAll();
		
		this.logEvent("RMBBUY_", "购买成功");
		
		CCGameStoryLayer layer = CCGameStoryLayer.getInstance();
		layer.setPreviousTitle(getTitle());
		
		// Uses showLayer, not enterLayer, so the cover buttons do not fly out first.
		this.showLayer(layer);
	}

	/**
	 * 购买道具失败，回调 .
	 */
	void onBuyFailed(CCMenuItemSprite menuItem) {
		
		// Restores the touch and item that were turned off when the purchase began, then tells the
		// player it failed.
		this.setIsTouchEnabled(true);
		menuItem.setIsEnabled(true);
		
		UiHelper.showMessage("购买失败");
		
		this.logEvent("RMBBUY_", "购买失败");
	}

	/**
	 * 购买道具取消，回调 .
	 */
	void onBuyCancelled(CCMenuItemSprite menuItem) {
		
		// Same restore as onBuyFailed, but with no message shown.
		this.setIsTouchEnabled(true);
		menuItem.setIsEnabled(true);
		this.logEvent("RMBBUY_", "购买取消");
	}


}
