/*
 * Implements the base user system by handing work to SdkManager. login opens the SDK splash flow
 * with the shared LoginListener. purchase turns product and role data into pay arguments and
 * reports through the shared PayListener, and extraAPI with flag 1 reports the role entering the
 * game. username and roleInfo are static, so the name saved at login is the one that purchase and
 * extraAPI send later.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.zalvazo.sdk.SdkManager;

public class UserSystem extends UserSystemBase{
    /**
     * Set by LoginListener on login success and null until then.
     */
    protected static String  username;
    protected static ProductInfo.RoleInfo roleInfo = null;

    public static void setUsername(String name){
        username = name;
    }

    public static ProductInfo.RoleInfo getRoleInfo(){
        return roleInfo;
    }

    @Override
    public void initSDK() {

    }

    @Override
    public void login() {
        super.login();
        LogD("usesystem login invoke");
        SdkManager.intoSplashActivity(mActivity, LoginListener.getInstance());
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean hasUserCenter() {
        return false;
    }

    @Override
    public void openUserCenter() {

    }


    @Override
    public UserSystemConfig.USPayType[] getSupportPayType() {
        return null;
    }

    @Override
    public void purchase(ProductInfo productInfo, UserSystemConfig.USPayType param) {
        int  money = productInfo.itemInfo.amount;
        if(isDebugMode){
            money = 1;
        }
        // userID must start with a decimal number before the first underscore, or parseInt throws;
        // "1234_7" gives uid 1234, and an id without an underscore is parsed whole.
        String[] parts = productInfo.roleInfo.userID.split("_");
        int uid = Integer.parseInt(parts[0]);
        // serverID must be a plain decimal string.
        int serverID = Integer.parseInt(productInfo.roleInfo.serverID);
        LogD("uid = " + uid + " | serverID = " + serverID);
        // Clears the once-only flag so the first result of this purchase is reported.
        PayListener.getInstance().reset();
        // gamePay opens the payment screen only for amounts of 5 or more or the username "123456";
        // otherwise it shows a toast, and the listener gets no result.
        SdkManager.gamePay(mActivity,
                username,
                uid,
                serverID,
                money,
                productInfo.itemInfo.description,
                productInfo.roleInfo.roleName,
                productInfo.itemInfo.orderID,
                PayListener.getInstance());
    }

    @Override
    public void extraAPI(final int flag,final String jsonStr) {
        LogD("extraAPI calling...");
        // flag 1 submits the role info
        if(flag==1){
            LogD("roleinfo = " + jsonStr);
            try {
                // A parse failure or intoGame failure is caught and only printed.
                roleInfo = ProductInfo.RoleInfo.parse(jsonStr);
                SdkManager.intoGame(mActivity,
                        roleInfo.userID,
                        roleInfo.zoneID,
                        roleInfo.zoneName,
                        roleInfo.roleName,
                        username);
                LogE("U96 提交游戏扩展数据功能调用成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void update(String ver) {
        super.update(ver);

    }
}
