/*
 * Runs work that other threads post as Messages, on the thread whose Looper the handler was
 * created on, and chooses the work by msg.what. Each code expects a certain obj type: PayMessage
 * for pay and pay-success, UserInfoMessage for user info, DialogMessage for the toast, a String
 * for login, and String arrays for enter-game and error data. Pay, login, user info, change-user
 * and SDK-info codes call into CommonSDK_Utils. The login, enter-game and error codes copy their
 * values into GameSendDataPT's static fields and call its senders.
 */
package vn.ralletix.manga.ba.chay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class NewGameHandler extends Handler {

    /**
     * All codes are distinct, so every case is unambiguous: 0x0001 to 0x0005 are 1 to 5, 0x0015 is
     * 21, and 0x0065 to 0x006c are 101 to 108.
     */
    public static final int HANDLER_LOGIN = 0x0001;
    public static final int HANDLER_PAY   = 0x0002;
    public static final int HANDLER_USERINFO = 0x0003;
    public static final int HANDLER_CHANGEUSER = 0x0004;
    public static final int HANDLER_SDKUserInfo = 0x0005;
    public static final int HANDLER_PAY_SUCCESS = 0x0015;

    public static final int HANDLER_SENDENTERGAME = 0x0066;
    public static final int HANDLER_SENDLOGIN = 0x0065;
    public static final int HANDLER_SenduserLevelChange = 0x0067;
    public static final int HANDLER_SendcopyLevelChange = 0x0068;
    public static final int HANDLER_SendPowerChange = 0x0069;
    public static final int HANDLER_SendUserAction = 0x006a;
    public static final int HANDLER_SendSatffChange = 0x006b;
    public static final int HANDLER_SendErrorData = 0x006c;//错误数据上报

    /**
     * Written in decimal, unlike the others; 10 matches none of the other codes.
     */
    public static final int HANDLER_DIALOG = 10;


    /**
     * Held weakly so that a queued message does not keep the activity reachable; showDialog checks
     * for null.
     */
    private WeakReference<ZuoYaoJi> mActivity;

    /**
     * The implicit super() binds this handler to the calling thread's Looper, so it must be
     * created on a thread that has one, and handleMessage runs on that thread.
     */
    public NewGameHandler(ZuoYaoJi activity){
        mActivity = new WeakReference<ZuoYaoJi>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // A code not listed here is ignored; the level, copy, power, action and staff codes only
        // log.
        switch (msg.what) {
            case HANDLER_PAY:
            {
                Log.d("handleMessage", "handleMessage--------------pay");
                // Each cast trusts the sender to put the matching type in obj; a different type
                // throws ClassCastException on this thread.
                PayMessage payMessage = (PayMessage) msg.obj;
                // Arguments go in the order the fields are declared, so they must stay in step
                // with PayMessage if either changes.
                CommonSDK_Utils.RechargeAllData2(payMessage.orderId,
                        payMessage.payAmount,
                        payMessage.goodsName,
                        payMessage.goodsDesc,
                        payMessage.getGold,
                        payMessage.goodsId,
                        payMessage.param1,
                        payMessage.param2,
                        payMessage.param3,
                        payMessage.param4,
                        payMessage.param5,
                        payMessage.param6);
                break;
            }
            case HANDLER_LOGIN:
            {
                Log.d("handleMessage", "handleMessage--------------login");
                CommonSDK_Utils.Login2();
                break;
            }
            case HANDLER_DIALOG:
            {
                Log.d("handleMessage", "handleMessage--------------dialog");
                showDialog(msg);
                break;
            }

            case HANDLER_PAY_SUCCESS:
            {
                Log.d("handleMessage", "handleMessage--------------pay_success");
                PayMessage payMessage = (PayMessage) msg.obj;
                CommonSDK_Utils.paySuccess2(payMessage.orderId,
                        payMessage.payAmount,
                        payMessage.goodsName,
                        payMessage.goodsDesc,
                        payMessage.getGold,
                        payMessage.goodsId,
                        payMessage.param1,
                        payMessage.param2,
                        payMessage.param3,
                        payMessage.param4,
                        payMessage.param5,
                        payMessage.param6);
                break;
            }

            case HANDLER_USERINFO:
            {
                Log.d("handleMessage", "handleMessage--------------userinfo");
                 // serverId is an int here, while GameSendDataPT sends its server id as a String.
                 UserInfoMessage userInfoMessage = (UserInfoMessage) msg.obj;
                 CommonSDK_Utils.UserInformationAllData2(userInfoMessage.roleId,
                         userInfoMessage.roleName,
                         userInfoMessage.roleLv,
                         userInfoMessage.serverId,
                         userInfoMessage.serverName,
                         userInfoMessage.vip,
                         userInfoMessage.gold,
                         userInfoMessage.ext1,
                         userInfoMessage.ext2,
                         userInfoMessage.ext3);
                break;
            }
            case HANDLER_CHANGEUSER:
            {
                Log.d("handleMessage", "handleMessage--------------change");
                CommonSDK_Utils.ChangeUser2();
                break;
            }
            case HANDLER_SDKUserInfo:
            {
                Log.d("handleMessage", "handleMessage--------------sdkInfo");
                CommonSDK_Utils.showSDKUserInformation2();
                break;
            }
            case HANDLER_SENDENTERGAME://进入游戏
            {
                Log.d("handleMessage", "handleMessage--------------SendEnterGame");
                // The send runs on this handler's thread. The values this message carries are
                // stored in GameSendDataPT's static fields first, and the send reads them there.
                String[] enter = (String[]) msg.obj;
                // Index 0 is the server id and 1 the role id, the order SendEnterGame packs them
                // in; a shorter array throws ArrayIndexOutOfBoundsException.
                GameSendDataPT.serverId = enter[0];
                GameSendDataPT.playerId = enter[1];
                GameSendDataPT.SendEnterGame2();
                break;
            }
            case HANDLER_SENDLOGIN://登录
            {
                Log.d("handleMessage", "handleMessage--------------SendLogin");
                // The uid from this message is stored before the send, so each queued login posts
                // its own uid even if SendLogin ran again in the meantime.
                GameSendDataPT.playerUid = (String) msg.obj;
                GameSendDataPT.SendLogin2();
                break;
            }
            case HANDLER_SenduserLevelChange://角色等级变化
            {
                Log.d("handleMessage", "handleMessage--------------SenduserLevelChange");

                break;
            }
            case HANDLER_SendcopyLevelChange://副本变化
            {
                Log.d("handleMessage", "handleMessage--------------SendcopyLevelChange");
                break;
            }
            case HANDLER_SendPowerChange://战力变化
            {
                Log.d("handleMessage", "handleMessage--------------SendPowerChange");
                break;
            }
            case HANDLER_SendUserAction://用户行为
            {
                Log.d("handleMessage", "handleMessage--------------SendUserAction");
                break;
            }
            case HANDLER_SendSatffChange://流失或得
            {
                Log.d("handleMessage", "handleMessage--------------SendSatffChange");
                break;
            }
            case HANDLER_SendErrorData://错误数据上报
            {
                Log.d("handleMessage", "handleMessage--------------GameErrorData");
                String[] error = (String[]) msg.obj;
                // Index 0 becomes the type and index 1 the msg, matching the order GameErrorData
                // packs them in.
                GameSendDataPT.errfrm = error[0];
                GameSendDataPT.errstr = error[1];
                GameSendDataPT.GameErrorData2();
                break;
            }
        }
    }

    private void showDialog(Message msg){
        // get() returns null once the activity has been collected; the toast is then dropped.
        ZuoYaoJi activity = mActivity.get();
        if (activity == null) {
            return;
        }
        DialogMessage dialogMessage = (DialogMessage) msg.obj;
        CharSequence text = dialogMessage.message;
        int duration = Toast.LENGTH_SHORT;
        // The toast is made with the application context, not the activity itself.
        Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
        toast.show();
    }

    /**
     * Carries the text that showDialog shows as a short toast.
     */
    public static class DialogMessage {
        public String message;
        public DialogMessage( String message) {
            this.message = message;
        }
    }
    /**
     * Holds the twelve values of a payment; handleMessage passes them on in the order they are
     * declared.
     */
    public static class PayMessage {
        public String orderId;
        /**
         * The amount is a float, the only field here that is not a String.
         */
        public float payAmount;
        public String goodsName;
        public String goodsDesc;
        public String getGold;
        public String goodsId;
        public String param1;
        public String param2;
        public String param3;
        public String param4;
        public String param5;
        public String param6;
        public PayMessage(String orderId,
                          float payAmount,
                          String goodsName,
                          String goodsDesc,
                          String getGold,
                          String goodsId,
                          String param1,
                          String param2,
                          String param3,
                          String param4,
                          String param5,
                          String param6) {
            this.orderId = orderId;
            this.payAmount = payAmount;
            this.goodsName = goodsName;
            this.goodsDesc = goodsDesc;
            this.getGold = getGold;
            this.goodsId = goodsId;
            this.param1 = param1;
            this.param2 = param2;
            this.param3 = param3;
            this.param4 = param4;
            this.param5 = param5;
            this.param6 = param6;

        }

    }

    /**
     * Holds ten role and server values, which handleMessage passes to UserInformationAllData2 in
     * the order they are declared.
     */
    public static class UserInfoMessage {

        public String roleId;
        public String roleName;
        public String roleLv;
        public int serverId;
        public String serverName;
        public String vip;
        public String gold;
        public String ext1;
        public String ext2;
        public String ext3;


        public UserInfoMessage(String roleId,
                          String roleName,
                          String roleLv,
                          int serverId,
                          String serverName,
                          String vip,
                          String gold,
                          String ext1,
                          String ext2,
                          String ext3) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLv = roleLv;
            this.serverId = serverId;
            this.serverName = serverName;
            this.vip = vip;
            this.gold = gold;
            this.ext1 = ext1;
            this.ext2 = ext2;
            this.ext3 = ext3;

        }

    }



}
