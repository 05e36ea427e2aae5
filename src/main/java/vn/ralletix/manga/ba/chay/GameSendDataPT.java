/*
 * Builds signed form bodies of device and player details and posts them to a collection server,
 * with one endpoint per event. Device values are read into static fields once, when the class is
 * first used. The public Send methods store player values (uid, server, role, error text) and pass
 * them to NewGameHandler in a Message. The handler copies them back into the static fields and
 * calls the matching method ending in 2, which builds and posts the body on the handler's thread.
 * SendGameStart must run first, because it stores the handler that the other senders use.
 */
package vn.ralletix.manga.ba.chay;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

public class GameSendDataPT {

    //游戏语言
    public static final String GAMELANGUAGE = "CN";

    /**
     * Base URL; each endpoint name below is appended to it, for example the base followed by
     * collect_init for the start event. It is not final, so it can be changed before a send.
     */
    public static String STARTNETBASIC = "https://collect.example/";

    //后台接口
    public static final String LOGINNETWORK = "collect_login_register";
    public static final String STARTNETWORK = "collect_init";
    public static final String ENTERGAMENETWORK = "collect_enter_game";
    /**
     * Several event names share this one endpoint; the code here posts only to the init, login,
     * enter-game and error endpoints.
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
    /**
     * Like udid above, these initialisers run once, on first use of the class, so each body sends
     * a snapshot from that moment and not a fresh reading.
     */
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
     * These start as empty strings, so a body built before login or enter-game sends uid=, rid= or
     * server= with no value after the equals sign.
     */
    public static  String playerUid = ""; //登录的uid
    public static  String serverId = "";  //  服务器ID
    public static  String playerId = ""; //  角色id
    public static  String errfrm = ""; //ErrorType
    public static  String errstr = "";//errorMsg
    /**
     * Null until SendGameStart stores it; SendLogin, SendEnterGame and GameErrorData call
     * sendMessage on it, so they need SendGameStart to have run first.
     */
    public static  NewGameHandler mainHandler =null;

    /**游戏开始*/
    public static void SendGameStart(NewGameHandler mainHandlers)
    {
        // Stored before the send so that later events can be routed through this handler.
        mainHandler = mainHandlers;
        // Keys are appended in alphabetical order, and every body below keeps that order. The sign
        // is computed over this exact string, so any change in order or content changes the sign.
        String body = "androidid="+androidid;
        body += "&channel="+channelname;
        body += "&cpu="+deviceCPU;
        body += "&device_id="+udid;
        body += "&device_model="+deviceModel;
        body += "&ip="+ipaddress;
        body += "&memory="+deviceMemory;
        body += "&mobile="+accountNumber;
        body += "&platform="+"android";
        body += "&sys_version="+androidVersion;
        // The timestamp is read on each call, so two bodies with the same device data still get
        // different signs.
        body += "&timestamp="+SystemUtils.getTimestamp();
        body += "&wifiname="+wifiname; //补齐上的参数
        // sign is the md5 of everything before it, for example of "androidid=a&...&wifiname=w".
        // Device values are added as they are; the error report encodes its free-text msg and
        // type, so an "&" or "=" in them does not change how the fields split.
        body += "&sign="+SystemUtils.md5(body); //签名后的字符，加上&sign=

        Log.d("http----", "http----    SendGameStart   "+body);


        // The callback only logs the reply; nothing about success or failure reaches the caller.
        AsynHttpUtils.post(STARTNETBASIC+STARTNETWORK,
                body, new AsynHttpUtils.Callback() {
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
        // Sending through the handler moves the post onto the handler's thread; sendMessage only
        // queues the message, so the caller returns at once.
        Message message = new Message();
        message.what = NewGameHandler.HANDLER_SENDLOGIN;
        message.obj = uid;
        mainHandler.sendMessage(message);
    }
    /**
     * Reads playerUid, which NewGameHandler sets from the message just before calling this for
     * HANDLER_SENDLOGIN.
     */
    public static void SendLogin2()
    {
        String body = "androidid="+androidid;
        body += "&channel="+channelname;
        body += "&cpu="+deviceCPU;
        body += "&device_id="+udid;
        body += "&device_model="+deviceModel;
        body += "&ip="+ipaddress;
        body += "&memory="+deviceMemory;
        body += "&mobile="+accountNumber;
        body += "&platform="+"android";
        body += "&sys_version="+androidVersion;
        body += "&timestamp="+SystemUtils.getTimestamp();
        // uid falls between timestamp and wifiname, which keeps the keys in the same alphabetical
        // order as the other bodies.
        body += "&uid="+playerUid;
        body += "&wifiname="+wifiname; //补齐上的参数
        body += "&sign="+SystemUtils.md5(body); //签名后的字符，加上&sign=
        Log.d("http----", "http----    SendLogin    "+body);

        AsynHttpUtils.post(STARTNETBASIC+LOGINNETWORK,
                body, new AsynHttpUtils.Callback() {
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
        Message message = new Message();
        message.what = NewGameHandler.HANDLER_SENDENTERGAME;
        // The order in the array matters: the handler reads index 0 as the server id and index 1
        // as the role id.
        message.obj = new String[]{serid, roleId};
        mainHandler.sendMessage(message);
    }
    /**
     * Uses playerUid from an earlier login; if there was none, uid is sent empty.
     */
    public static void SendEnterGame2()
    {
        String body = "androidid="+androidid;
        body += "&channel="+channelname;
        body += "&cpu="+deviceCPU;
        body += "&device_id="+udid;
        body += "&device_model="+deviceModel;
        body += "&ip="+ipaddress;
        body += "&memory="+deviceMemory;
        body += "&mobile="+accountNumber;
        body += "&platform="+"android";
        // rid and server go before sys_version, which keeps the keys alphabetical.
        body += "&rid="+playerId;
        body += "&server="+serverId; //服务器ID
        body += "&sys_version="+androidVersion;
        body += "&timestamp="+SystemUtils.getTimestamp();
        body += "&uid="+playerUid;
        body += "&wifiname="+wifiname; //补齐上的参数
        body += "&sign="+SystemUtils.md5(body); //签名后的字符，加上&sign=
        Log.d("http----", "http----    SendEnterGame     "+body);

        AsynHttpUtils.post(STARTNETBASIC+ENTERGAMENETWORK,
                body, new AsynHttpUtils.Callback() {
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
        Message message = new Message();
        message.what = NewGameHandler.HANDLER_SendErrorData;
        // Index 0 is the error type and index 1 is the message; the handler reads them in that
        // order.
        message.obj = new String[]{errorform, errstring};
        mainHandler.sendMessage(message);
    }
    /**
     * The sign covers the encoded text. For example, a msg of "a&b" goes into the body as "a%26b"
     * before the md5 is taken.
     */
    public static void GameErrorData2()
    {
        String body = "androidid="+androidid;
        body += "&channel="+channelname;
        body += "&cpu="+deviceCPU;
        body += "&device_id="+udid;
        body += "&device_model="+deviceModel;
        body += "&ip="+ipaddress;
        body += "&memory="+deviceMemory;
        body += "&mobile="+accountNumber;
        body += "&msg="+Uri.encode(errstr); //异常日志
        body += "&platform="+"android";
        body += "&rid="+playerId;//角色id，如果没有就传空
        body += "&server="+serverId; //服务器id 没有就传空
        body += "&sys_version="+androidVersion;
        body += "&timestamp="+SystemUtils.getTimestamp();
        body += "&type="+Uri.encode(errfrm);//错误类型
        body += "&uid="+playerUid;//用户id //没有传空
        body += "&wifiname="+wifiname; //补齐上的参数
        body += "&sign="+SystemUtils.md5(body); //签名后的字符，加上&sign=

        Log.d("http----", "http----    HANDLER_SendErrorData     "+body);

        AsynHttpUtils.post(STARTNETBASIC+ERRORNETWORK,
                body, new AsynHttpUtils.Callback() {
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
