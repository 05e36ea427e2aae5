/*
 * Bridges game script calls to the VGP game SDK and its tracking, and sends results back to Lua
 * through AndroidUtils.excuteLuaCode. Role, server and login details reported by the game are kept
 * in static fields and later read by the pay and tracking calls. Login, user-info, pay and
 * pay-success requests are packed into a Message (with a NewGameHandler payload object where
 * needed) and sent to mainHandler. LoginCB and escapeLuaString turn SDK login data into a quoted
 * Lua call.
 */
package vn.ralletix.manga.ba.chay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.model.VGPPayModel;
import com.ralletix.sdk.interfaces.VGPSDKCallback;
import com.ralletix.sdk.tracking.VGPTracking;

/**
 * State is static and shared. init must run before any method that uses ACTIVITY or mainHandler.
 * The methods ending in 2 do the SDK work. Their plain counterparts only post a message to
 * mainHandler.
 */
public class CommonSDK_Utils
{
    public static NewGameHandler mainHandler = null;
    public static Activity ACTIVITY = null;
    
    private static String TAG = "cocos2d-x ghqnxs----";
    public static boolean isNewRole = false;
    public static String golds = "";
    public static String ext2s = "";
    public static String ext3s = "";
    public static String ext1s = "";
    public static boolean submited = false;
    public static boolean isInited = false;
    public static String vips = "";
    public static String roleNames = "";
    public static String roleLvs = "";
    public static float currencyAmount;
    public static String accountno;
    public static String roleIds = "";
    public static String serverIds="";
    public static String serverNames = "";
    public static int currentRoleLV;
    public static int beforeRoleLV;
    public static String orderid = "";
    public static boolean isLogin = false;
    
    public static void init( Activity activity , NewGameHandler mHandler)
    {
        Log.d(TAG,"init");
        mainHandler = mHandler;
        ACTIVITY = activity;
        initCPInfo();
    }
    
    public static void initCPInfo()
    {
        Log.d(TAG,"initCPInfo");
        // ACTIVITY is cast to VGPSDKCallback, so the activity passed to init must implement it or
        // this throws ClassCastException.
        VGPGameSDK.getInstance().init((VGPSDKCallback)ACTIVITY);
        VGPGameSDK.getInstance().openNotificationLink(ACTIVITY);
        isInited = true;
    }
    
    public static boolean getIsinit()
    {
        Log.d(TAG,"isInited = " + isInited);
        return isInited;
    }
    
    // Posts the request to the main handler, which then calls Login2.
    public static void Login()
    {
        Log.d(TAG,TAG+"Login1");
        Message m = new Message();
        m.what = NewGameHandler.HANDLER_LOGIN;
        mainHandler.sendMessage(m);
    }
    /**
     * Clearing isNewRole and submited here makes the next UserInformationAllData2 after this login
     * log a join-server event again.
     */
    public static void Login2()
    {
        isNewRole = false;
        submited = false;
		Log.d(TAG,TAG+"Login2 SDKLogin");
        VGPGameSDK.getInstance().showLogin(ACTIVITY);
    }
    
    public static void LoginCB(String pUid,String uname,String Ucenter,String ischageData)
    {
		Log.d(TAG,TAG+"loginCB");
		// Builds one Lua statement that requires the login module and calls LoginCB with five
		// quoted strings, the device Android release being inserted as the fourth, between Ucenter
		// and ischageData. Each value is escaped first, so a quote or backslash in SDK data cannot
		// end the Lua string early.
		AndroidUtils.excuteLuaCode(String.format("local uc=require'accbyhttp.sdk.vgpT90A_android_cn';uc:LoginCB(\"%s\",\"%s\",\"%s\",\"%s\",\"%s\");", escapeLuaString(pUid),escapeLuaString(uname),escapeLuaString(Ucenter),escapeLuaString(Build.VERSION.RELEASE),escapeLuaString(ischageData)));

    }

    /**
     * Replaces backslash, double quote, single quote, control characters and DEL with a Lua
     * decimal escape of exactly three digits. For a double quote, code 34 gives '0'+0, '0'+3,
     * '0'+4, that is \034. Three digits are enough because every escaped character is at most 127.
     * A null value becomes the text "null" through String.valueOf, and characters from 0x80 up are
     * copied unchanged.
     */
    private static String escapeLuaString(String value)
    {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c < 0x20 || c == 0x7f)
            {
                int code = c;
                sb.append('\\');
                sb.append((char) ('0' + code / 100));
                sb.append((char) ('0' + (code / 10) % 10));
                sb.append((char) ('0' + code % 10));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    public static void BtnChannelLogin()
    {
        Log.d(TAG,TAG+"BtnChannelLogin");
        Login();
    }
    
    public static void loginAccountSuc(String uid)
    {
		Log.d(TAG,TAG+"loginAccountSuc uid："+uid+" acconno"+ accountno);
    }
    
    public static void ChangeUser()
    {
        Log.d(TAG,TAG+"ChangeUser");
        Message m = new Message();
        m.what = NewGameHandler.HANDLER_CHANGEUSER;
        mainHandler.sendMessage(m);
    }
    
    public static void ChangeUser2()
    {
        Log.d(TAG,TAG+"ChangeUser2");
        VGPGameSDK.getInstance().logout();
    }
    
    /**
     * Runs Lua that posts a response to the script UI queue, then resets the login flags. Unlike
     * loginOutStatusRest it keeps accountno, and it also clears isNewRole.
     */
    public static void Logout()
    {
        AndroidUtils.excuteLuaCode("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=999911});");
        isLogin = false;
        isNewRole = false;
        submited = false;
        Log.d(TAG,TAG+"Logout");
    }
    
    public static void loginOutStatusRest()
    {
        Log.d(TAG,TAG+"loginOutStatusRest");
        accountno = "";
        isLogin = false;
        submited = false;
    }
    
    public static void CreateRole(String rolename)
    {
        Log.d(TAG,TAG+"CreateRole");
        // Only sets the flag; the created-character event is logged on the next
        // UserInformationAllData2, which clears it again so it is logged once.
        isNewRole = true;
    }
    
    public static void UserInformationAllData(String roleid,String rolename,String rolelevel,int serverid, String servername,String vip,String gold, String ext1, String ext2,String ext3)
    {
        Log.d(TAG,TAG+"UserInformationAllData");
        Message m = new Message();
        m.what = NewGameHandler.HANDLER_USERINFO;
        // The ten values travel as the message object so the handler can later pass them to
        // UserInformationAllData2.
        NewGameHandler.UserInfoMessage msg = new NewGameHandler.UserInfoMessage(roleid,rolename,rolelevel,serverid,servername,vip,gold,ext1,ext2,ext3);
		
        m.obj = msg;
        mainHandler.sendMessage(m);
    }
    
    public static void UserInformationAllData2(String roleid,String rolename,String rolelevel,int serverid, String servername,String vip,String gold, String ext1, String ext2,String ext3)
    {
        Log.d(TAG,TAG+"UserInformationAllData2");
        
        // Every field is stored before the level is parsed, so a non-numeric rolelevel throws
        // NumberFormatException after these fields have already changed.
        roleNames = rolename;
        roleIds = roleid;
        roleLvs = rolelevel;
        serverNames = servername;
        serverIds = serverid+"";
        vips = vip;
        golds = gold;
        ext1s = ext1;
        ext2s = ext2;
        ext3s = ext3;
        
        currentRoleLV = Integer.parseInt(rolelevel);
        if(isNewRole)
        {
            isNewRole = false;
            Log.d(TAG,"VGP Log -- CreatedCharacter");
            VGPTracking.getInstance().logCreatedCharacter();
            
        }
        
        // The first report after login counts as joining the server; later ones track level ups.
        if(!submited)
        {
            submited = true;
            beforeRoleLV = currentRoleLV;
            
            Log.d(TAG,"VGP Log -- JoinServer  sid = "+serverIds+"  rid = "+roleIds);
            VGPTracking.getInstance().logJoinServer(serverIds, roleIds);

        }
        else
        {
            int nowCharacterLv = currentRoleLV;
            if(nowCharacterLv > beforeRoleLV)
            {
                beforeRoleLV = nowCharacterLv;
                Log.d(TAG,"VGP Log -- LevelUp  level = "+currentRoleLV);
                VGPTracking.getInstance().logLevelUp(currentRoleLV);
                
            }
        }
        // Always set false at the end of each report, whichever tracking branch ran.
        isLogin = false;
    }
    
    
    public static void updateUserInfo(String type)
    {
		Log.d(TAG,TAG+"updateUserInfo submit type :"+type);
    }
    
    public static void showSDKUserInformation()
    {
        Log.d(TAG,"showSDKUserInformation");
        Message m = new Message();
        m.what = NewGameHandler.HANDLER_SDKUserInfo;
        mainHandler.sendMessage(m);
    }
    
    public static void showSDKUserInformation2()
    {
        Log.d(TAG,"showSDKUserInformation2");
        VGPGameSDK.getInstance().showUserInformation(ACTIVITY);
    }
    
    public static boolean checkSDKUserSign()
    {
        // isSignedIn is called twice, so the logged value and the returned value come from
        // separate calls.
        Log.d(TAG,"checkSDKUserSign"+VGPGameSDK.getInstance().isSignedIn());
        return VGPGameSDK.getInstance().isSignedIn();
    }
    
    public static void checkSDKUserPending()
    {
        Log.d(TAG,"checkSDKUserPending");
        VGPGameSDK.getInstance().checkPaymentPending(ACTIVITY);
    }

    public static void LoginToken(String tokenorudid)
    {
    }
    
    public static void sdkExit()
    {
		
    }
    /**
     * Pay data crosses to the handler as a PayMessage; the purchase itself starts only in
     * RechargeAllData2.
     */
    public static void RechargeAllData(final String orderId,float payAmount, String goodsName, String goodsDesc,String getGold, String goodIds, String param1,String param2,String param3, String param4,String param5,String param6)
    {
        Log.d(TAG,"RechargeAllData Pay orderid:"+orderId+" payamount:"+payAmount+ " goodsName:"+ goodsName+ " goodsDesc"+ goodsDesc);
        
		Message m = new Message();
		m.what = NewGameHandler.HANDLER_PAY;
        NewGameHandler.PayMessage msg = new NewGameHandler.PayMessage(orderId,payAmount,goodsName, goodsDesc,getGold,goodIds,param1,param2,param3,param4,param5,param6);
		m.obj = msg;
		mainHandler.sendMessage(m);
    }
    
    public static void RechargeAllData2(final String orderId,float payAmount, String goodsName, String goodsDesc,String getGold, String goodIds, String param1,String param2,String param3, String param4,String param5,String param6)
    {
        Log.d(TAG,"RechargeAllData2 Pay orderid:"+orderId+" payamount:"+payAmount+ " goodsName:"+ goodsName+ " goodsDesc"+ goodsDesc);
        
        // Server and role ids come from the last UserInformationAllData2, not from the arguments;
        // if no report has arrived they still hold their initial values.
        VGPPayModel payModel = new VGPPayModel(serverIds, roleIds ,orderId,goodIds);
        VGPGameSDK.getInstance().purchase(ACTIVITY, payModel);
        // Runs right after purchase is called, so the script loading state is cancelled without
        // waiting for the purchase result.
        CancelLoading();
    }

	public static void paySuccess(final String orderId,float payAmount, String goodsName, String goodsDesc,String getGold, String goodIds, String param1,String param2,String param3, String param4,String param5,String param6)
	{
        Log.d(TAG,"paySuccess payamount:"+payAmount + " goodIds:"+goodIds);
        
		Message m = new Message();
		m.what = NewGameHandler.HANDLER_PAY_SUCCESS;
		NewGameHandler.PayMessage msg = new NewGameHandler.PayMessage(orderId,payAmount,goodsName, goodsDesc,getGold,goodIds,param1,param2,param3,param4,param5,param6);
		m.obj = msg;
		mainHandler.sendMessage(m);
	}
    
    public static void paySuccess2(final String orderId,float payAmount, String goodsName, String goodsDesc,String getGold, String goodIds, String param1,String param2,String param3, String param4,String param5,String param6)
    {
        Log.d(TAG,"paySuccess2 payamount:"+payAmount + " goodIds:"+goodIds);
        Log.d(TAG,"VGP Log -- Purchase  amount = "+payAmount+"  goodid = "+goodIds);
        // The cast to int drops the fraction, so an amount of 4.99 is logged as 4.
        VGPTracking.getInstance().logPurchase((int)payAmount, goodIds);
    }
    
    public static void CancelLoading()
    {
        Log.d(TAG,TAG+"CancelLoading");
        // Runs Lua that posts a cancel response to the script UI queue.
        AndroidUtils.excuteLuaCode("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});");
    }
    public static void PostGift(String gamecode)
    {
        Log.d(TAG,TAG+"PostGift");
    }
    public static void openGameShop(final String shopid)
    {
        Log.d(TAG,TAG+"openGameShop type:"+shopid);

        ACTIVITY.runOnUiThread(new Runnable(){

	            @Override
	            public void run() {
	            }
	            });
       
    }
    /**
     * Each lifecycle forwarder from here to the end only logs its own name; none passes its
     * arguments to the SDK.
     */
    public static void SDKonStart()
    {
        Log.d(TAG,TAG+"SDKonStart");
    }
    public static void SDKdestory()
    {
        Log.d(TAG,TAG+"SDKdestory");
    }
    public static void SDKonResume()
    {
        Log.d(TAG,TAG+"SDKonResume");
    }
    public static void SDKonPause()
    {
        Log.d(TAG,TAG+"SDKonPause");
    }
    public static void SDKonStop()
    {
        Log.d(TAG,TAG+"SDKonStop");
    }
    public static void SDKonRestart()
    {
        Log.d(TAG,TAG+"SDKonRestart");
    }
    public static void SDKonNewIntent(Intent newintent)
    {
        Log.d(TAG,TAG+"SDKonNewIntent");
    }
    public static void SDKonActivityResult(int requestCode,int resultCode,Intent data)
    {
        Log.d(TAG,TAG+"SDKonActivityResult");
    }
    public static void SDKonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Log.d(TAG,TAG+"SDKonRequestPermissionsResult");
	}
    public static void SDKonConfigurationChanged(Configuration newConfig)
    {
        Log.d(TAG,TAG+"SDKonConfigurationChanged");
	}
}
