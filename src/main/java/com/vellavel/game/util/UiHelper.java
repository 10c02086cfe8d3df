/*
 * Collects static helpers for cocos2d geometry, tinted sprites sized to the window or to a given
 * size, centred toasts with coloured HTML text, and a lookup of the current scene's single layer.
 * The geometry helpers are pure arithmetic on CGPoint and CGSize. The sprite helpers all end in
 * createPointSprite, which returns null on failure. Only getRunningLayer and getGameLayer need the
 * lazily created instance.
 */
package com.vellavel.game.util;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.qsgzl.R;

import java.util.List;

import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class UiHelper {
	
	private		static			UiHelper			instance;
	
	private		UiHelper(){
	}
	
	public		static		float		scaleByRatio(float base,float ratio,float scale){
		float		r;
		
		// This is float division, so a ratio of 0 gives infinity or NaN rather than an exception;
		// base 100, ratio 2 and scale 1.5 give 75.
		r=base/ratio*scale;
		
		return	r;
	}
	
	public		static		float		distanceScaled(CGPoint p1,CGPoint p2,float ratio,float scale){
		float		r;
		
		r=CGPoint.ccpDistance(p1, p2);
		r=scaleByRatio(r, ratio, scale);
		
		return     	r;
	}
	
	public		static		UiHelper	getInstance(){
		if(instance==null){
			instance=new UiHelper();
		}
		
		return	instance;
	}
	
	public static CCSprite 	createPointSprite(CGPoint anchor,CGPoint position,CGSize contentSize,
			ccColor3B color,float alpha){
		CCSprite  		r=null;
		
		try{
			// Stretches the white_point.png texture to contentSize by dividing the target size by
			// the texture size. Alpha from 0 to 1 becomes opacity by truncation, so 0.5 gives 127.
			r=CCSprite.sprite("white_point.png");
			r.setAnchorPoint(anchor);
			r.setPosition(position);
			r.setColor(color);
			r.setOpacity((int)(alpha*255));
			
			r.setScaleX(contentSize.width/r.getContentSizeRef().width);
			r.setScaleY(contentSize.height/r.getContentSizeRef().height);
		}catch(Exception e){
			ErrorLogger.log(e);
			r=null;
		}
		
		return		r;
	}
	
	public static CCSprite 	createPointSpriteAtCenter(ccColor3B color,float alpha){
		CGPoint 		anchor=CGPoint.ccp(0.5f, 0.5f);
		// Centred on the window and sized to it, so the sprite covers the whole window.
		CGPoint			pos=scalePoint( SceneHelper.winSize,0.5F); 
		
		return 		createPointSprite(anchor, pos, SceneHelper.winSize, color, alpha);
	}
	
	public static CCSprite 	createPointSpriteSized(ccColor3B color,float alpha,CGSize size){
		CGPoint 		anchor=CGPoint.ccp(0.5f, 0.5f);
		// Placed at the middle of size, so the sprite fills a parent of that size.
		CGPoint			pos=scalePoint(size,0.5F); 
		
		return 		createPointSprite(anchor, pos, size, color, alpha);
	}
	
	public static CGPoint offsetByAngle(CGPoint p,float angle,float offset) {
		float r;
		float x;
		float y;
		
		// The angle is measured clockwise from the +y axis, because x uses sine and y uses cosine:
		// an angle of 90 with offset 10 moves p to (p.x + 10, p.y).
		r = ccMacros.CC_DEGREES_TO_RADIANS(angle);
		
		x=(float) (p.x+(Math.sin(r)*offset));
		y=(float) (p.y+(Math.cos(r)*offset));
		
		return 	CGPoint.ccp(x, y);
	}
	
	public		static CGPoint 	scalePoint(CGSize size,float scale){
		CGPoint		r;
		
		r=CGPoint.ccp(size.width* scale, size.height* scale);
		
		return 	r;	
	}
	
	public 		static void 	showToast(Context ctx,String message){
		TextView        textView=new TextView(ctx);
		
		textView.setBackgroundResource(R.drawable.toast);
		textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		setHtmlText(textView,message);
		
		// The message given here is replaced by the custom view set below, which carries the
		// coloured text.
		Toast toast=Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setView(textView);//使用自定义的View
		
		toast.show();
	}
	
	private 	static	void	setHtmlText(TextView tv,String text){
		String[]	parts;
		String		color="#FDF1DA";
		// Each line split on newline is wrapped in the same font colour, and the lines are joined
		// with <br>. The text is not escaped, so any markup in it is parsed by Html.fromHtml.
		parts=text.split("\n");
		
		StringBuffer buf=new StringBuffer();
		if(parts.length>1){
			for(int i=0,l=parts.length;i<l;i++){
				String p="<font color='"+color+"'>"+parts[i]+"</font>";
				if(i<l-1){
					p+="<br>";
				}
				buf.append(p);
			}
		}else{
			buf.append("<font color='"+color+"'>"+text+"</font>");
		}
		
		
		tv.setText(Html.fromHtml(buf.toString()));
	}
	
	public static void showMessage(String message) {
		try{
			GameActivity activity=(GameActivity) CCDirector.theApp;
			// Hands the text to the activity as message code 1; a failed cast or send is only
			// logged.
			activity.sendMessageWithData(1, message);
		}catch(Exception ex){
			ErrorLogger.log(ex);
		}
	}
	
	public	CCLayer   getRunningLayer(){
		CCLayer      r;
		try{
			CCScene			scene= CCDirector.sharedDirector().getRunningScene();
			if(scene==null){
				return null;
			}
			
			List list= (List)scene.getChildren();
			if(list==null){
				return null;
			}
			
			// Only a scene with exactly one child counts, and two or more children return null. An
			// empty list throws in get(0), which the catch turns into null.
			if(list.size()>1){
				return null;
			}
			
			CCNode	node=(CCNode)list.get(0);
			
			if(!(node instanceof CCLayer)){
				return null;
			}
			
			r=(CCLayer) node;
		}catch(Exception e){
			ErrorLogger.log(e);
			return null;
		}
		
		return r;
	}
	
	
	public	CCGameLayer getGameLayer(){
		CCGameLayer   r;
		CCLayer      l;
		
		l= getRunningLayer();
		
		// A null from getRunningLayer fails instanceof, so this also returns null when there is no
		// single layer.
		if(l instanceof	CCGameLayer){
			r=(CCGameLayer) l;
		}else{
			r=null;
		}
		
		return	r;
	}
	
}
