package vn.ralletix.manga.ba.chay;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

/**
 * Builds signed form bodies from device and player fields and posts them to the collect endpoints.
 * The public Send methods only store their arguments and post a message to mainHandler. The
 * handler then calls the matching method ending in "2".
 */
public class GameSendDataPT {

    //游戏语言
    public static final String GAMELANGUAGE = "CN";

    /**
     * Endpoint names are appended with no separator, so this base must end with "/".
     */
    public static String STARTNETBASIC = "https://collect.example/";

    //后台接口
    public static final String LOGINNETWORK = "collect_login_register";
    public static final String STARTNETWORK = "collect_init";
    public static final String ENTERGAMENETWORK = "collect_enter_game";
    /**
     * Several event names share one path and differ only in the constant used.
     */
    public static final String LVCHANGENETWORK = "push_equipment_info.php";
    public static final String COPYCHANGENETWORK = "push_equipment_info.php";
    public static final String POWERCHANGENETWORK = "push_equipment_info.php";
    public static final String USERACTIONNETWORK = "push_equipment_info.php";
    public static final String SATFFCHANGENETWORK = "push_equipment_info.php";
    public static final String ERRORNETWORK = "collect_error_msg";
    public static final String QUITNETWORK = "push_equipment_info.php";
    public static final String RECHANGENETWORK = "push_equipment_info.php";




    //用户信息
    public static String udid = SystemUtils.getAndroidID();
    public static  String deviceModel = SystemUtils.getPhoneModel();
    public static  String deviceCPU = SystemUtils.getDeviceCPU();
    public static String accountNumber = SystemUtils.getNativePhoneNumber();
    public static  String androidVersion= SystemUtils.getSystemVersion();
    public static  String channelname = SystemUtils.getJson("channel");
    public static  String ipaddress = SystemUtils.getIP();
    public static  String deviceMemory = SystemUtils.getAvailMemory();
    public static  String wifiname = SystemUtils.getWifiName();
    public static  String androidid = SystemUtils.getDeviceID();

    /**
     * These fields are empty until the matching Send call stores a value. Requests built before
     * that send the key followed by nothing after "=".
     */
    public static  String playerUid = ""; //登录的uid
    public static  String serverId = "";  //  服务器ID
    public static  String playerId = ""; //  角色id
    public static  String errfrm = ""; //ErrorType
    public static  String errstr = "";//errorMsg
    /**
     * SendGameStart must run first. SendLogin, SendEnterGame and GameErrorData call sendMessage on
     * this field and throw NullPointerException while it is null.
     */
    public static  NewGameHandler mainHandler =null;

    /**游戏开始*/
    public static void SendGameStart(NewGameHandler mainHandlers)
    {
        mainHandler = mainHandlers;
        // In every request the keys are appended in alphabetical order, with sign last. The
        // signature covers the string exactly as built, so reordering or renaming a key changes
        // it.
        String temp1 = "androidid="+androidid;
        temp1 += "&channel="+channelname;
        temp1 += "&cpu="+deviceCPU;
        temp1 += "&device_id="+udid;
        temp1 += "&device_model="+deviceModel;
        temp1 += "&ip="+ipaddress;
        temp1 += "&memory="+deviceMemory;
        temp1 += "&mobile="+accountNumber;
        temp1 += "&platform="+"android";
        temp1 += "&sys_version="+androidVersion;
        temp1 += "&timestamp="+SystemUtils.getTimestamp();
        temp1 += "&wifiname="+wifiname; //补齐上的参数
        // sign is the md5 of everything before it, for example of "androidid=a&...&wifiname=w".
        // Device values are added as they are; the error report encodes its free-text msg and
        // type, so an "&" or "=" in them does not change how the fields split.
        temp1 += "&sign="+SystemUtils.md5(temp1); //签名后的字符，加上&sign=

        // The whole body, device fields included, is written to logcat.
        Log.d("http----", "http----    SendGameStart   "+temp1);


        // The response is only logged and nothing is returned to the caller.
        AsynHttpUtils.post(STARTNETBASIC+STARTNETWORK,
                temp1, new AsynHttpUtils.Callback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("httpresponse", "httpresponse----------  "+response);
                    }
                });
    }

    /**玩家登陆*/
    public static void SendLogin(final String uid)
    {
        // The uid travels in the message; the handler stores it in playerUid just before
        // SendLogin2 reads it, so a second call before then does not overwrite the first.
        playerUid = uid;
        Message temp = new Message();
        temp.what = NewGameHandler.HANDLER_SENDLOGIN;
        temp.obj = uid;
        mainHandler.sendMessage(temp);
    }
    public static void SendLogin2()
    {
        String temp1 = "androidid="+androidid;
        temp1 += "&channel="+channelname;
        temp1 += "&cpu="+deviceCPU;
        temp1 += "&device_id="+udid;
        temp1 += "&device_model="+deviceModel;
        temp1 += "&ip="+ipaddress;
        temp1 += "&memory="+deviceMemory;
        temp1 += "&mobile="+accountNumber;
        temp1 += "&platform="+"android";
        temp1 += "&sys_version="+androidVersion;
        temp1 += "&timestamp="+SystemUtils.getTimestamp();
        temp1 += "&uid="+playerUid;
        temp1 += "&wifiname="+wifiname; //补齐上的参数
        temp1 += "&sign="+SystemUtils.md5(temp1); //签名后的字符，加上&sign=
        Log.d("http----", "http----    SendLogin    "+temp1);

        AsynHttpUtils.post(STARTNETBASIC+LOGINNETWORK,
                temp1, new AsynHttpUtils.Callback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("httpresponse", "httpresponse----------   "+response);
                    }
                });
    }

    /**进入游戏*/
    public static void SendEnterGame(String serid,String roleId)
    {
        // As in SendLogin, the values travel in the message and the handler stores them just
        // before SendEnterGame2 reads them.
        serverId = serid;
        playerId = roleId;
        Message temp = new Message();
        temp.what = NewGameHandler.HANDLER_SENDENTERGAME;
        temp.obj = new String[]{serid, roleId};
        mainHandler.sendMessage(temp);
    }
    public static void SendEnterGame2()
    {
        String temp1 = "androidid="+androidid;
        temp1 += "&channel="+channelname;
        temp1 += "&cpu="+deviceCPU;
        temp1 += "&device_id="+udid;
        temp1 += "&device_model="+deviceModel;
        temp1 += "&ip="+ipaddress;
        temp1 += "&memory="+deviceMemory;
        temp1 += "&mobile="+accountNumber;
        temp1 += "&platform="+"android";
        temp1 += "&rid="+playerId;
        temp1 += "&server="+serverId; //服务器ID
        temp1 += "&sys_version="+androidVersion;
        temp1 += "&timestamp="+SystemUtils.getTimestamp();
        temp1 += "&uid="+playerUid;
        temp1 += "&wifiname="+wifiname; //补齐上的参数
        temp1 += "&sign="+SystemUtils.md5(temp1); //签名后的字符，加上&sign=
        Log.d("http----", "http----    SendEnterGame     "+temp1);

        AsynHttpUtils.post(STARTNETBASIC+ENTERGAMENETWORK,
                temp1, new AsynHttpUtils.Callback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("httpresponse", "httpresponse----------   "+response);
                    }
                });
    }

    /**玩家等级变化*/
    public static void SenduserLevelChange(String lvBef,String lvAfter,String getLvMethod)
    {

    }

    /**副本类型*/
    public static void SendcopyLevelChange(String lvNum,String copyResult)
    {

    }

    /**战力变化时提交*/
    public static void SendPowerChange(String powerBf,String powerAf)
    {

    }

    /**用户行为*/
    public static void SendUserAction(String sysId,String actId,String params)
    {

    }

    /**流失或得*/
    public static void SendSatffChange(String sysId,String actId,String pay,String obtain)
    {

    }


    /**错误数据提交*/
    public static void GameErrorData(String errorform,String errstring)
    {
        // errfrm is sent as "type" and errstr as "msg". Both travel in the message, as in SendLogin.
        errfrm = errorform;
        errstr = errstring;
        Message temp = new Message();
        temp.what = NewGameHandler.HANDLER_SendErrorData;
        temp.obj = new String[]{errorform, errstring};
        mainHandler.sendMessage(temp);
    }
    public static void GameErrorData2()
    {
        String temp1 = "androidid="+androidid;
        temp1 += "&channel="+channelname;
        temp1 += "&cpu="+deviceCPU;
        temp1 += "&device_id="+udid;
        temp1 += "&device_model="+deviceModel;
        temp1 += "&ip="+ipaddress;
        temp1 += "&memory="+deviceMemory;
        temp1 += "&mobile="+accountNumber;
        temp1 += "&msg="+Uri.encode(errstr); //异常日志
        temp1 += "&platform="+"android";
        temp1 += "&rid="+playerId;//角色id，如果没有就传空
        temp1 += "&server="+serverId; //服务器id 没有就传空
        temp1 += "&sys_version="+androidVersion;
        temp1 += "&timestamp="+SystemUtils.getTimestamp();
        temp1 += "&type="+Uri.encode(errfrm);//错误类型
        temp1 += "&uid="+playerUid;//用户id //没有传空
        temp1 += "&wifiname="+wifiname; //补齐上的参数
        temp1 += "&sign="+SystemUtils.md5(temp1); //签名后的字符，加上&sign=

        Log.d("http----", "http----    HANDLER_SendErrorData     "+temp1);

        AsynHttpUtils.post(STARTNETBASIC+ERRORNETWORK,
                temp1, new AsynHttpUtils.Callback() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("httpresponse", "httpresponse----------   "+response);
                    }
                });
    }

    /**退出数据*/
    public static void SendQuit()
    {

    }

    /**充值相关提交*/
    public static void SendRecharge(String rechangeType,String money,String rcOrder)
    {

    }

}
