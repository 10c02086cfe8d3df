/*
 * Builds fixed tables that map each plan number 1 to 7 to lists of SmsItem code and address pairs
 * and to a text template, and keeps per-plan counters in a private SharedPreferences file. init
 * must run first. It reads the two ids from GamePlatFormDelegate before the plan codes are built,
 * because each code embeds them as text. It then opens the preferences that saveCount and
 * putAndGetInt write to. sendSms stores the caller's listener and posts a callback to the
 * GameActivity that init was given.
 */
package com.vellavel.game.sdk.third.cynossms;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.sdk.platform.GamePlatFormDelegate;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.LogicalHandleCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SMSBilling {
	/**
	 * Created eagerly with a private constructor, so every caller shares this one object and its
	 * tables.
	 */
	public static SMSBilling		instance=new SMSBilling();
	
	public static String SMS_SEND_ACTION="SMS_SEND_ACTIOIN";
	
	public static String SMS_DELIVERED_ACTION="SMS_DELIVERED_ACTION";

	private Context context;
	
	/**
	 * Keyed by plan number as a boxed Integer; each value is a String array holding a short digit
	 * string followed by a label.
	 */
	private HashMap textTemplates=new HashMap();
	
	private BillingListener listener;
	
	/**
	 * Both ids stay -1 until init, and any plan built before then embeds "-1" in its codes.
	 */
	private int channelId=-1;
	
	private int subChannelId=-1;
	
	private	HashMap	smsPlans =new HashMap ();
	
	private	HashMap	ratePlans=new HashMap ();
	
	private	SharedPreferences 	prefs;
	
	private SMSBilling(){
	}
	

	// Maps a billing order code to the plan index used by the SMS tables
	public	static	int codeToIndex(BillingOrder code){
		int 	r;
		// Returns 2 to 7 for the six listed product ids and -1 for anything else, e.g. 600003
		// gives 3; check for -1 before using the result as a plan key.
		switch(code.getProductId()){
			case 600001:
				r=2;
				break;
			case 600002:
				r=4;
				break;
			case 600003:
				r=3;
				break;
			case 600004:
				r=5;
				break;
			case 600007:
				r=6;
				break;
			case 600008:
				r=7;
				break;
			default:
				r=-1;
				break;
		}
		return 	r;
	}
	
	private 	SmsItem		createSmsItem(String  code,String address){
		SmsItem				r;
		
		r=new SmsItem();
		r.code=code;
		r.address=address;
		
		return 	r;
	}
	
	
	public	static	SMSBilling		getInstance(){
		return 	instance;
	}
	
	/**
	 * Makes count separate SmsItem objects with the same code and address in a growable ArrayList;
	 * a count of 0 or less gives an empty list.
	 */
	private		List	createSmsItems(int count,String  code,String address){
		List				r;
		
		r=new ArrayList();
		
		for(int i=0;i<count;i++){
			SmsItem		si;
			
			si=new SmsItem();
			si.code=code;
			si.address=address;
			
			r.add(si);
		}
		
		return 	r;
	}
	
	private		List	toList(SmsItem... items){
		List		r;
		
		// Arrays.asList gives a fixed-size list backed by the array, so plans built this way
		// reject add and remove, unlike those from createSmsItems.
		r=Arrays.asList(items);
		
		return	r;
	}
	
	private	void	putSmsPlan(int kind,List  plan){
		smsPlans.put(kind, plan);
	}
	
	private		void	putTextTemplate(int kind,String... tmpl){
		textTemplates.put(kind, tmpl);
	}
	
	private		void	 initTextTemplates(){
		putTextTemplate(1,"4","解锁游戏");
		putTextTemplate(2, "1", "时间沙漏");
		putTextTemplate(3, "2", "复活");
		putTextTemplate(4, "1", "双倍积分");
		putTextTemplate(5, "1", "水果盛宴");
		putTextTemplate(6, "4", "烈焰刀锋");
		putTextTemplate(7, "6", "终结者");
	}
	
	private		void	putRatePlan(int kind,List  plan){
		ratePlans.put(kind, plan);
	}
	
	private		void	initChannel(Context c){
		channelId=GamePlatFormDelegate.getInstance().getCompanyId(c);
	}
	
	private	void		initSmsPlans(){
		// Codes are built by string concatenation from left to right, so the ids are appended as
		// decimal text and not summed: channelId 12 and subChannelId 3 give "14A" + "12" + "3" +
		// "1190" = "14A1231190".
		putSmsPlan(1, 	
				toList(
					createSmsItem("14A"+channelId+	subChannelId+"1190", "10660540"),	
					createSmsItem("14A"+channelId+	subChannelId+"1189", "10660540"),	
					createSmsItem("14A"+channelId+	subChannelId+"1186", "10660540"),	
					createSmsItem("14A"+channelId+	subChannelId+"1190", "10660540")
			));
		
		putSmsPlan(2, 	
				createSmsItems(1,"14A"+channelId+	subChannelId+"1189", "10660540"));
		
		
		putSmsPlan(3, 	
				toList(
				createSmsItem("14A"+channelId+subChannelId+"1186", "10660540"),	
				createSmsItem("14A"+channelId+subChannelId+"1190", "10660540")	
			));
		
		putSmsPlan(4, 	
				createSmsItems(1,"14A"+channelId+subChannelId+"1189", "10660540"));
		
		putSmsPlan(5, 	
				createSmsItems(1,"14A"+channelId+subChannelId+"1186", "10660540"));
		
		putSmsPlan(6, 	
				toList(
						createSmsItem("14A"+channelId+subChannelId+"1190", "10660540"),	
						createSmsItem("14A"+channelId+subChannelId+"1189", "10660540"),	
						createSmsItem("14A"+channelId+subChannelId+"1186", "10660540"),	
						createSmsItem("14A"+channelId+subChannelId+"1190", "10660540")	
				));

		putSmsPlan(7, 	
				toList(
						createSmsItem("A5"+channelId+subChannelId+"1182", "10660540"),	
						createSmsItem("14A"+channelId+subChannelId+"1189", "10660540")	
				));
		

	}
	
	private		void 	initSubChannel(Context cx){
		subChannelId=GamePlatFormDelegate.getInstance().getAppId(cx);
	}
	
	private	void		initRatePlans(){
		
		// Uses the same code scheme as the SMS plans, but with other prefixes and two different
		// addresses.
		putRatePlan(1, 	
				toList(
						createSmsItem("59C"+channelId+subChannelId+"1188", "106671719"),
						createSmsItem("18B"+channelId+subChannelId+"1187", "106671718")
						));
		
		putRatePlan(2, 	
				createSmsItems(1,"61A"+channelId+subChannelId+"1192", "106671719"));
		
		
		putRatePlan(3, 	
				createSmsItems(1,"18B"+channelId+subChannelId+"1187","106671718"));
		
		putRatePlan(4, 	
				createSmsItems(1,"61A"+channelId+subChannelId+"1191", "106671719"));
		
		putRatePlan(5, 	
				createSmsItems(1,"61A"+channelId+subChannelId+"1192", "106671719"));
		
		putRatePlan(6, 	
				toList(
						createSmsItem("18B"+channelId+subChannelId+"1187", "106671718"),	
						createSmsItem("59C"+channelId+subChannelId+"1188", "106671719"))
				);

		putRatePlan(7, 	
				toList(
						createSmsItem("59C"+channelId+subChannelId+"1188", "106671719"),	
						createSmsItem("18B"+channelId+subChannelId+"1187", "106671718"),	
						createSmsItem("59C"+channelId+subChannelId+"1188", "106671719")	
				));
	}
	
	private	void		loadPreferences(){
		// Casts the stored context to GameActivity, so init with any other Context fails here with
		// a ClassCastException that init does not catch.
		prefs = ((GameActivity)context).getSharedPreferences("sms_billing_data", Context.MODE_PRIVATE);
	}
	
	private		void		initDefaultCounters(){
		// Seeds keys "1" to "7" with 0 only when the file holds no entries at all, so counters
		// saved on an earlier run are kept.
		if(prefs.getAll().isEmpty()){
			saveCount(1, 0);
			saveCount(2, 0);
			saveCount(3, 0);
			saveCount(4, 0);
			saveCount(5, 0);
			saveCount(6, 0);
			saveCount(7, 0);
		}
	}
	
	/**
	 * Writes synchronously with commit and reads the value back. Returns -1 if the write throws,
	 * or if prefs is still null because init has not run.
	 */
	public	int putAndGetInt(String key,int value){
		int 			r=-1;
		
		try{
			SharedPreferences.Editor					editor;
			
			editor=prefs.edit();
			editor.putInt(key, value);
			editor.commit();
			
			r=prefs.getInt(key, -1);
		}catch(Exception ex){
			ErrorLogger.log(ex);
		}
		
		return 	r;
	}
	
	public	void 	saveCount(int key,int count){
		// The plan number becomes the preference key as decimal text, e.g. 3 becomes "3".
		putAndGetInt(String.valueOf(key),count);
	}

	/**
	 * Order matters here: both ids are read before the plan tables are built, and preferences are
	 * opened before the default counters are written.
	 */
	public	void	init(Context context){
		this.context=context;
		
		initSubChannel(context);
		initChannel(context);
		initTextTemplates();
		initSmsPlans();
		initRatePlans();
		loadPreferences();
		initDefaultCounters();
	}
	
	public	void	setListener(BillingListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces any earlier listener with this one before posting to the activity. Exceptions,
	 * including one from a context that is not a GameActivity, are logged rather than thrown.
	 */
	public	void	sendSms(BillingListener listener,int plan){
		try{
			setListener(listener);
			
			((GameActivity)context).postParcelable(new LogicalHandleCallBack(){

				@Override
				public void handle() {}
				
			});
		}catch(Exception ex){
			ErrorLogger.log(ex);
		}

	}
	
}
