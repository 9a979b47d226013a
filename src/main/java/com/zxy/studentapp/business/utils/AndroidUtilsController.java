/*
 * Carries calls from a Cordova plugin's JavaScript side to native Android work. Each public method
 * reads positional values from CordovaArgs and then does one of these: changes the activity's
 * window, locale or orientation; writes shared settings into GlobalConstants; opens a native
 * screen; or answers through the plugin. Screens opened with startActivityForResult use request
 * codes 0x1110, 0x1111, 0x1112 and 0x0090, and onActivityResult sends each result to the callback
 * saved when that screen was opened. Location updates arrive in onReceiveLocation from
 * LocationUtils, which gets this object as its listener in startLocation. Permission results for
 * code 1000 come back through onRequestPermissionResult.
 */
package com.zxy.studentapp.business.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.baidu.yeying.kit.YeYingManager;
import com.cordova.utils.AndUtilPlugin;
import com.google.gson.Gson;
import com.zbar.lib.CaptureActivity;
import com.zhixueyun.commonlib.utils.ApkDownloader;
import com.zhixueyun.commonlib.utils.DisplayUtils;
import com.zhixueyun.commonlib.utils.FileEncryptUtils;
import com.zhixueyun.commonlib.utils.NetUtils;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zhixueyun.commonlib.utils.StringUtils;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zhixueyun.commonlib.utils.WindowManagerUtils;
import com.zhixueyun.commonlib.watermask.WaterMask;
import com.zxy.studentapp.R;
import com.zxy.studentapp.ZXYApplication;
import com.zxy.studentapp.business.db.dao.UploadDownloadInfoDao;
import com.zxy.studentapp.business.epub.activity.EpubMainActivity;
import com.zxy.studentapp.business.location.SignInActivity;
import com.zxy.studentapp.business.pdf.SimplePDFActivity;
import com.zxy.studentapp.business.qnrtc.imlp.ResizeContentViewListener;
import com.zxy.studentapp.business.share.Constants;
import com.zxy.studentapp.business.web.WebViewActivity;
import com.zxy.studentapp.common.bean.MsgBean;
import com.zxy.studentapp.common.constants.GlobalConstants;
import com.zxy.video.VideoPlayerIJK;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUtilsController implements LocationUtils.LocationResultListener {

    /***********************定义变量和参数**************************/
    private final int LOCATION_PERMISSION_REQUEST_CODE = 1000;
    /**
     * Owning plugin: used to open screens for result, to read its currentCallbackContext and to
     * send replies to JS.
     */
    private AndUtilPlugin plugin;
    private CordovaInterface cordovaInterface;
    /**
     * Static, so one value is shared by every instance; it is set when the epub, pdf or web screen
     * is opened and cleared in onDestroy.
     */
    public static AndUtilPlugin andUtilPlugin;
    private Gson mGson = new Gson();

    private LocationUtils locationUtils = null;
    /**
     * Callback that location results go to; each onReceiveLocation answers it, and updates are
     * dropped while it is null.
     */
    private CallbackContext locationCb = null;//时时定位刷新监听
    //公司配置的经纬度信息
    private double companyLatItude = 0, companyLongItude = 0;
    /**
     * Centre of the range check in onReceiveLocation. It is built here from zeros and rebuilt in
     * startLocation; assigning the two doubles alone would not move it, because the LatLng holds
     * its own copy of the values.
     */
    private LatLng companyLatLng = new LatLng(companyLatItude, companyLongItude);
    //扫描结果回调
    private CallbackContext scannerCb;
    /**
     * Radius passed with companyLatLng to isCircleContainsPoint; stays 0 until startLocation sets
     * it.
     */
    private int rangeRadius = 0;
    /**
     * Saved by webUrl and answered when request 0x0090 returns.
     */
    private CallbackContext webUrlCB;
    /**
     * Saved by requestLocationPermission so the asynchronous permission result can reply to the
     * same JS call.
     */
    private CallbackContext locationPermissionCb;

    /***********************构造方法**************************/

    public AndroidUtilsController(CordovaInterface ctx, AndUtilPlugin plug) {
        cordovaInterface = ctx;
        plugin = plug;
    }

    /***********************公用方法区域**************************/
    /**
     * 获取网络的状态
     * true：有网络连接
     * false：无网络连接
     * @param args
     */
    public void netinfo(CordovaArgs args){
       // Turns the boolean into the text "true" or "false" by string concatenation and sends it
       // through the plugin's shared reply path.
       sendMsgToJS(NetUtils.isConnected(cordovaInterface.getActivity())+"");
    }

    /**
     * 视频全屏时进行播放器的释放和创建
     * @param args
     */
    public void videoDisplay(final CordovaArgs args){
        // The player view is looked up and changed on the UI thread; if the layout has no view
        // with id video_ijk, the call does nothing.
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or non-boolean argument reads as false.
                boolean isShow = args.optBoolean(0) ;
                VideoPlayerIJK video_ijk = cordovaInterface.getActivity().findViewById(R.id.video_ijk);
                if (video_ijk != null){
                    video_ijk.videoDisplay(isShow);
                }
            }
        });
    }


    /**
     * 进行中英文之间的切换
     * zh：表示当前为中文
     * en：表示当前为英文
     * @param args
     */
    public void setLanguage(CordovaArgs args){
        String language = args.optString(0) ;
        // Configuration.setLocale exists from API 17, so older devices return with no change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ;
        }
        Resources res = cordovaInterface.getActivity().getResources();
        Configuration conf = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Any code other than "en" or "zh" leaves the locale as it was, but the configuration is
        // still written back below.
        switch (language){
            case "en"://英文
                conf.setLocale(Locale.ENGLISH);
                break;
            case "zh"://中文
                conf.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
        }
        // Writes the changed configuration back to the activity's Resources, so later resource
        // lookups use the new locale.
        res.updateConfiguration(conf, dm);
    }


    /**
     * 动态主题颜色和动态文字颜色的配置
     * @param args
     */
    public void transColor(CordovaArgs args){
        try {
            // Expects index 0 to hold a JSON string with navBg, themeColor and navIcon as hex
            // colours. Each '#' is removed before StringUtils.colorNumTrans, so "#1a2b3c" is
            // passed as "1a2b3c".
            JSONObject json = new JSONObject(args.getString(0));
            int mainColor=0,mainBgColor = 0,mainTextColor = 0;
            String navBg = json.getString("navBg");
            String themeColor = json.getString("themeColor");
            String navIcon = json.getString("navIcon");
            mainColor = StringUtils.colorNumTrans(themeColor.replace("#",""));
            mainBgColor = StringUtils.colorNumTrans(navBg.replace("#",""));
            mainTextColor = StringUtils.colorNumTrans(navIcon.replace("#",""));
            //用于配置图标和文本
            GlobalConstants.DEFAULT_TEXT_COLOR =  GlobalConstants.DEFAULT_IMG_COLOR = mainTextColor;
            GlobalConstants.DEFAULT_BG_COLOR = mainBgColor;
            GlobalConstants.DEFAULT_SCANNER_COLOR = mainColor;
            GlobalConstants.DEFAULT_SCANNER_PRE_COLOR = mainColor;
        } catch (JSONException e) {
            /* 黑色 */
            GlobalConstants.DEFAULT_IMG_COLOR = Color.BLACK;
            // Reached when the argument is not JSON or a key is missing. All three getString calls
            // run before any global is assigned, so the globals are set only here: black icons and
            // text on a white background, plus fixed scanner colours.
            GlobalConstants.DEFAULT_TEXT_COLOR = Color.BLACK;
            GlobalConstants.DEFAULT_BG_COLOR =  Color.WHITE;/* 白色 */
            GlobalConstants.DEFAULT_SCANNER_COLOR = 0xff43d2ad;
            GlobalConstants.DEFAULT_SCANNER_PRE_COLOR = 0xff43d2ad;
            e.printStackTrace();
        }
    }

    /**
     *
     * @param args
     * isPortrait：是否进行横屏的显示
     * orientationType： 1 表示横屏顺时针旋转（正横屏）， 2 表示横屏逆时针选择（反横屏）
     */
    public void orientation(CordovaArgs args){
        try {
            // getBoolean and getInt throw when an argument is missing or has the wrong type, so
            // nothing is posted to the UI thread. The code uses true for landscape.
            boolean isPortrait = args.getBoolean(0); //是否进行横屏显示
            int orientationType = args.getInt(1);    //横屏的方式

            cordovaInterface.getActivity().runOnUiThread(()->{
                // With true, type 1 gives landscape and type 2 gives reverse landscape; any other
                // type changes nothing. With false, the screen is always set to portrait.
                if (isPortrait){
                    if (orientationType == 1) {
                        cordovaInterface.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
                    } else if (orientationType == 2){
                        cordovaInterface.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);//设置反向横屏
                    }
                } else {
                    cordovaInterface.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏播放视频的配置
     * @param args
     */
    public void fullScreen(CordovaArgs args){
        // The argument is read inside the UI runnable, so a bad argument falls back to the
        // non-fullscreen layout instead of leaving the window unchanged.
        cordovaInterface.getActivity().runOnUiThread(()->{
            try {
                if (args.getBoolean(0)) {
                    WindowManagerUtils.fullScreen(cordovaInterface.getActivity());//全屏
                } else {
                    WindowManagerUtils.smallScreen(cordovaInterface.getActivity());//非全屏
                }
            } catch (JSONException e) {
                e.printStackTrace();
                WindowManagerUtils.smallScreen(cordovaInterface.getActivity());//非全屏
            }
        });
    }

    /**
     * 开启沉浸式模式
     * @param args
     */
    public void immersive(CordovaArgs args){
        cordovaInterface.getActivity().runOnUiThread(()->{
            // Posted to the UI thread because it changes the activity's window.
            PhoneUtils.immersive(cordovaInterface.getActivity());//全屏沉浸式显示
        });
    }

    /**
     * 开启扫描功能
     * @param args
     */
    public void scanner(CordovaArgs args){
        Intent intent = new Intent(cordovaInterface.getActivity(), CaptureActivity.class);
        // CLEAR_TOP reuses a scanner already in the task and drops the activities above it,
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Takes the plugin's current callback now, because the scan result only arrives later in
        // onActivityResult and has to answer this call.
        scannerCb = plugin.currentCallbackContext;
        cordovaInterface.startActivityForResult(plugin,  intent, 0x1110);

    }

    /**
     * 获取SD卡的大小
     * sdUsefulSize：SD卡的可用空间大小，
     * sdUsedSize:   SD卡已使用的空间大小
     * downloadSize: 手机中已下载文件占用的空间大小
     * @param args
     */
    public void sdSize(CordovaArgs args){
        // Three sizes go into a map that Gson turns into one JSON object, such as
        // {"sdUsefulSize":…,"sdUsedSize":…,"downloadSize":…}. Key order is not fixed because the
        // map is a HashMap.
        Map<String,Object> sdSize = new HashMap<>();
        sdSize.put("sdUsefulSize",PhoneUtils.getSDUsefulSize(cordovaInterface.getActivity()));
        sdSize.put("sdUsedSize",PhoneUtils.getSDUsedSize(cordovaInterface.getActivity()));
        sdSize.put("downloadSize",PhoneUtils.getDownloadFileSize(cordovaInterface.getActivity()));
        String msg = new Gson().toJson(sdSize);
        sendMsgToJS(msg);
    }

    /**
     * 开始启动百度夜莺客服
     * @param args
     */
    public void startYeying(CordovaArgs args){
        YeYingManager mYeyingSDK = YeYingManager.sharedYYSDK();
        //启动百度夜莺客服
        mYeyingSDK.initWithToken("YOUR_YEYING_TOKEN", ".baidu.com" );
        mYeyingSDK.configTitleBar(null,null,R.drawable.icon_back);
        // A failure to open the support page is caught and shown as an alert with the exception
        // message; JS gets no reply in either case.
        try{
            mYeyingSDK.show(cordovaInterface.getActivity(),"online");
        }catch (Exception e){
            new android.app.AlertDialog.Builder(cordovaInterface.getActivity())
                    .setTitle("调起夜莺客服页面失败")
                    .setMessage(e.getMessage()).show();
        }
    }

    /**
     * 获取当前程序的token信息
     * @param args
     */
    public void setToken(CordovaArgs args){
        // Keeps the text after the first '='. "token=abc" becomes "abc". With no '=', indexOf
        // returns -1, substring(0) keeps the whole string, and "abc" stays "abc".
        GlobalConstants.token = args.optString(0);
        int index = GlobalConstants.token.indexOf("=");
        GlobalConstants.token = GlobalConstants.token.substring(index+1,GlobalConstants.token.length());
    }

    /**
     * 获取当前项目的url网址
     * @param args
     */
    public void setBackendUrl(CordovaArgs args){
        // The URL is stored before uploadDownloadInfo runs, so anything that reads
        // GlobalConstants.backendUrl during that call gets the new value.
        GlobalConstants.backendUrl = args.optString(0);
        FileEncryptUtils.uploadDownloadInfo(cordovaInterface.getActivity(),new UploadDownloadInfoDao(cordovaInterface.getActivity()));
    }

    /**
     * 配置水印
     * @param args
     */
    public void setWaterMask(CordovaArgs args){
        String name = args.optString(0);
        String mobile = args.optString(1);
        // Index 0 is the name and index 1 the mobile number; both go to the WaterMask singleton
        // along with the activity.
        WaterMask.getInsatance().init(name,mobile,cordovaInterface.getActivity());
    }

    /**
     * 配置状态栏显示深色字体（适用于MIUI系统）
     * @param args
     */
    public void statusbartext(CordovaArgs args){
        cordovaInterface.getActivity().runOnUiThread(()->{
            boolean isStatuBarDark = args.optBoolean(0);
            // The background colour is always white; JS controls only whether the status bar text
            // is dark.
            String bgColor = "#ffffff";
            PhoneUtils.setMiuiStatusBarDarkMode(cordovaInterface.getActivity(),isStatuBarDark,bgColor);
        });
    }

    /**
     * 针对三段式状态页面的布局 Navigation的显示进行展示
     */
    public void resize(CordovaArgs args) {
        // Posted to the UI thread because it changes the layout for the navigation bar.
        cordovaInterface.getActivity().runOnUiThread(() -> ResizeContentViewListener.getInstance(cordovaInterface.getActivity()).firstResizeForNavigation());
    }

    /**
     * 用于判断在安卓状态栏获取焦点后是否遮盖住键盘
     * @param args
     */
    public void inputState(CordovaArgs args){
        String webViewName = args.optString(0);
        // Unlike most nearby methods, this one runs on the calling thread and passes the name at
        // index 0 straight through.
        WindowManagerUtils.inputResize(cordovaInterface.getActivity(),webViewName);
    }

    /**
     *0：有网络
     *1：无网络
     * @param args
     */
    public void getNetWorkState(CordovaArgs args){
        // This uses the opposite code from netinfo's text: "0" means connected and "1" means not
        // connected.
        if (NetUtils.isConnected(cordovaInterface.getActivity())){
            sendMsgToJS("0");
        } else {
            sendMsgToJS("1");
        }
    }

    /**
     * 打开截屏/录屏
     *@param args（true表示可以禁止截屏和录屏功能，false表示可以进行截屏和录屏功能）
     */
    public void enablePrevent(CordovaArgs args){
        cordovaInterface.getActivity().runOnUiThread(()->{
            // FLAG_SECURE stops screenshots and screen recording of this window. true sets the
            // flag and false clears it, and the change is made on the UI thread.
            if (args.optBoolean(0)) {
                cordovaInterface.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                cordovaInterface.getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    /**
     * x掌上教育自定义的epub代码
     */
    public void docTurnTo(CordovaArgs args) {
        // Index 0 is the document path. Indices 1 to 5 are share objects, and optJSONObject gives
        // null for any that are missing, which packageShareInfo stores before the viewer opens.
        String turnTo = args.optString( 0);  //进行文档路径的获取
        JSONObject bean1 = args.optJSONObject( 1);
        JSONObject bean2 = args.optJSONObject( 2);
        JSONObject bean3 = args.optJSONObject( 3);
        JSONObject bean4 = args.optJSONObject( 4);
        JSONObject bean5 = args.optJSONObject( 5);
        Constants.packageShareInfo(bean1,bean2,bean3,bean4,bean5);
        Intent intent = new Intent(cordovaInterface.getActivity(), EpubMainActivity.class);
        intent.putExtra("path",turnTo);
        // When this viewer closes, request 0x1111 comes back to onActivityResult, which replies
        // "0".
        cordovaInterface.startActivityForResult(plugin,  intent, 0x1111);
        // Set after the viewer starts; it stays set until onDestroy clears it.
        andUtilPlugin = plugin;
    }


    /**
     * 调起x掌上教育自定义的pdf功能在app端打开该文件
     */
    public void pdfTurnTo(CordovaArgs args) {
        // Index 0 is the file URL, index 1 the title, and indices 2 to 6 the share objects. Any
        // exception, such as a missing index 0 or 1, is printed and no viewer opens.
        try {
            //得到文件的下载路径并拼接文件的name名字
            JSONObject bean1 = args.optJSONObject( 2);
            JSONObject bean2 = args.optJSONObject( 3);
            JSONObject bean3 = args.optJSONObject( 4);
            JSONObject bean4 = args.optJSONObject( 5);
            JSONObject bean5 = args.optJSONObject( 6);
            Constants.packageShareInfo(bean1,bean2,bean3,bean4,bean5);

            Intent intent = new Intent(cordovaInterface.getActivity(),SimplePDFActivity.class);
            // The local path is the app's download folder, the platform separator, and the file
            // name that StringUtils.getUrlName takes from the URL.
            intent.putExtra("path",PhoneUtils.getDownloadPath(cordovaInterface.getActivity())+File.separator+ StringUtils.getUrlName(args.getString(0)));
            intent.putExtra("title",args.getString(1));//pdf文件的名称
            cordovaInterface.startActivityForResult(plugin,  intent, 0x1112);
            andUtilPlugin = plugin;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apk的下载功能
     * @param args
     */
    public void versionDownload(CordovaArgs args){
        // Asks the user to pick an app to VIEW the URL; the chooser is shown only when some
        // activity handles http links, and otherwise the call quietly does nothing.
        String apkDownloadUrl = args.optString(0);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(apkDownloadUrl);
        intent.setData(uri);
        if (getDefaultWebViewInfo() != null) {
            cordovaInterface.getActivity().startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * APk软件的下载
     * @param args
     */
    public void apkDownloader(CordovaArgs args){
        // The app icon is decoded and handed to ApkDownloader together with the URL at index 0.
        Bitmap bitmap =  BitmapFactory.decodeResource(cordovaInterface.getActivity().getResources(), R.mipmap.icon);
        ApkDownloader.getInstance().judgeNetType(cordovaInterface.getActivity(),args.optString(0),bitmap);
    }

    /**
     * 用于关闭掌上教育自定义的文档界面
     * @param args
     */
    public void closeActivity(CordovaArgs args){
        // Closes the foreground activity only when the application reports it as one of the two
        // document viewers. Any other activity, or none, is left as it is.
        ZXYApplication application = (ZXYApplication) cordovaInterface.getActivity().getApplication();
        if (application.getCurrentActivity() instanceof SimplePDFActivity
                ||application.getCurrentActivity() instanceof EpubMainActivity) {
            application.getCurrentActivity().finish();
        }
    }

    /**
     * 用于处理网址的跳转以及给app端浏览器打开响应的网址
     * @param args
     * @param cb
     */
    public void webUrl(CordovaArgs args,CallbackContext cb) {
        // A second call before the first web screen returns replaces this callback, so only the
        // latest caller gets the URL back.
        this.webUrlCB = cb;
        String webUrl = args.optString(0);
        String webTitle = args.optString(1);
        Intent intent = new Intent(cordovaInterface.getActivity(), WebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("webTitle",webTitle);
        cordovaInterface.startActivityForResult(plugin,  intent, 0x0090);
        andUtilPlugin = plugin;
    }

    /**
     * 获取系统默认浏览器
     * @return
     */
    public ActivityInfo getDefaultWebViewInfo() {
        // Builds a generic http VIEW intent with the DEFAULT and BROWSABLE categories and asks the
        // package manager which activities accept it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.parse("http://"), null);
        List<ResolveInfo> infos = cordovaInterface.getActivity().getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        // 获取系统默认浏览器
        if (infos == null || infos.size() <= 0) {
            return null;
        } else {
            return infos.get(0).activityInfo;
        }
    }

    /**
     * 判断程序是否处于前台还是后台
     */
    public void getCurrentRunningForeground(CordovaArgs args){
        // Runs on its own thread because it sleeps for 2 seconds before checking. It replies "0"
        // if a process with foreground importance has this app's process name, and "1" otherwise.
        new Thread(()-> {
            try {
                Thread.sleep(2000);//2秒后开始检测
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ActivityManager activityManager = (ActivityManager) cordovaInterface.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcess.processName.equals(cordovaInterface.getActivity().getApplicationInfo().processName)) {
                        sendMsgToJS("0");
                        return;
                    }
                }
            }
            sendMsgToJS("1");
        }).start();
    }



    /***********************动态权限的控制的设定**************************/
    /**
     * 判断域名下是否拥有对应的权限，
     * 如果有权限，直接返回。没有权限，动态申请权限,失败之后再引导用户开启相关的权限
     * @param args
     */
    public void requestLocationPermission(CordovaArgs args,CallbackContext cb) {
        // If all four storage and location permissions are already granted, the call succeeds at
        // once. Otherwise all four are requested together, and the answer comes back through
        // onRequestPermissionResult.
        this.locationPermissionCb = cb;

        if (ContextCompat.checkSelfPermission(cordovaInterface.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(cordovaInterface.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(cordovaInterface.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(cordovaInterface.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) //存储空间以及定位的权限
        {
            cb.success();
        } else {
            String [] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, //写入外部存储
                                     Manifest.permission.READ_EXTERNAL_STORAGE,   //读取外部存储
                                     Manifest.permission.ACCESS_FINE_LOCATION,   //高精度的定位权限
                                     Manifest.permission.ACCESS_COARSE_LOCATION //较低精度的定位权限
            };
            cordovaInterface.requestPermissions(plugin,LOCATION_PERMISSION_REQUEST_CODE,permissions);
        }
    }

    /***********************百度定位的相关设定**************************/

    /**
     * 开始进行高精度的定位功能
     * @param cb
     */
    public void startLocation(CordovaArgs args,CallbackContext cb) {
        // The LocationUtils is created once with the application context and then reused.
        // stopLocation clears it, so the next start builds a new one.
        if (locationUtils == null) {
            locationUtils = new LocationUtils(cordovaInterface.getActivity().getApplicationContext());
            locationUtils.setLocationInterface(this);
        }
        // Index 0 is latitude, index 1 longitude and index 2 the radius; the centre is rebuilt so
        // the range check uses these values.
        companyLatItude = args.optDouble(0);
        companyLongItude = args.optDouble(1);
        companyLatLng = new LatLng(companyLatItude, companyLongItude);
        rangeRadius = args.optInt(2);
        // Each call replaces the callback, so only the most recent caller gets updates.
        locationCb = cb;
        locationUtils.startLocation();//开启高精度的定位
    }

    /**
     * 定位的返回信息
     * @param location location是定位接收的结果值
     */
    @Override
    public void onReceiveLocation(final BDLocation location) {
        // Replies [latitude, longitude, inRange], where inRange is 1 inside the circle and 0
        // outside. With centre (30.0, 120.0), radius 500 and a fix at exactly (30.0, 120.0), the
        // reply is [30.0,120.0,1].
        try {
            // Updates that arrive before any startLocation call are ignored.
            if (locationCb == null)
                return;
            
            JSONArray array = new JSONArray();
            if (null != locationCb) {
                double latItude = location.getLatitude();        //纬度 y
                double longItude = location.getLongitude();       //经度 x
                LatLng latLng = new LatLng(latItude, longItude);
                boolean isCircle = SpatialRelationUtil.isCircleContainsPoint(companyLatLng, rangeRadius, latLng);
                int isR = isCircle ? 1:0;
                array.put(latItude);
                array.put(longItude);
                array.put(isR);
                //用于回调前端数值
                locationCb.success(array);
            } else {
                array.put("正在定位中，请稍后...");
                locationCb.error(array.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭高精度定位功能
     * @param args
     */
    public void stopLocation(CordovaArgs args,CallbackContext cb) {
        // Does nothing if location was never started. locationCb is kept, so a later startLocation
        // replaces it.
        if (locationUtils != null) {
            locationUtils.stopLocation();
            locationUtils = null;
        }
    }

    /**
     * Required by LocationResultListener; this controller does nothing with map events.
     */
    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }


    /**
     * 启动百度地图的主页面
     * @param args
     * @place:公司的场所
     * @companyLatItude:公司的维度
     * @companyLongItude:公司的经度
     * @rangeRadius:考勤范围的设定值
     * @cb:回调函数（原生调用js代码）
     */
    public void locationRange(CordovaArgs args,CallbackContext cb){
        // Indices 0 to 3 hold the place, latitude, longitude and radius, which go to the sign-in
        // screen as extras. The screen is opened without a request code, so onActivityResult gets
        // nothing from it.
        Intent intent = new Intent(cordovaInterface.getActivity(), SignInActivity.class);
        String place = args.optString(0);
        double companyLatItude = args.optDouble(1);
        double companyLongItude = args.optDouble(2);
        LatLng latLng = new LatLng(companyLatItude,companyLongItude);
        int radius = args.optInt(3);
        intent.putExtra("place",place);
        intent.putExtra("lat_lng",latLng);
        intent.putExtra("radius",radius);
        cordovaInterface.getActivity().startActivity(intent);
    }


    /*********************公共调用方法*********************************************/
    /**
     * 处理权限申请的结果
     */
    public void onRequestPermissionResult(int requestCode,
    String[] permissions, int[] grantResults) throws JSONException {
        // isAllowed is the AND of every grant result. For example, grants [granted, granted,
        // denied, granted] give false.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            boolean isAllowed = true;
            for (int i = 0; i < permissions.length; i++) {
                isAllowed = isAllowed && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            // Empty grantResults produce no reply, so the saved callback is never answered.
            if (locationPermissionCb != null && grantResults.length > 0) {
                MsgBean msgBean = new MsgBean<>();
                // Code 11 with a success message or 12 with a failure message. Only the error path
                // sends this JSON; success() sends no data.
                msgBean.setCode(isAllowed ? 11:12);
                msgBean.setData(isAllowed ? "定位权限授权成功" : "定位权限授权失败");
                String data = mGson.toJson(msgBean);
                if (isAllowed) {
                    locationPermissionCb.success();
                } else {
                    locationPermissionCb.error(data);
                    boolean isShowEx = ActivityCompat.shouldShowRequestPermissionRationale(cordovaInterface.getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE); //写入外部存储空间的权限
                    boolean isShowSe = ActivityCompat.shouldShowRequestPermissionRationale(cordovaInterface.getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);   //读取外部存储空间的权限
                    boolean isShowLo = ActivityCompat.shouldShowRequestPermissionRationale(cordovaInterface.getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean isShowCo = ActivityCompat.shouldShowRequestPermissionRationale(cordovaInterface.getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION);

                    // The settings toast appears when any one of the four permissions reports that
                    // no rationale should be shown.
                    if (!isShowSe || !isShowEx || !isShowLo|| !isShowCo) {
                        ToastUtils.show(cordovaInterface.getActivity(), "请在设置中开启应用的存储权限以及定位权限");
                    }
                }
            }
        }
    }

    /**
     * 检查是否拥有权限
     * @param args
     * @return
     */
    public boolean permission(CordovaArgs args) {
        // Checks permission group 0 through PhoneUtils and answers the shared callback only when
        // it is granted; otherwise there is no reply. The method returns true in both cases.
        if (PhoneUtils.checkPermission(cordovaInterface.getActivity(), 0)) {
            plugin.currentCallbackContext.success();
        }
        return true;
    }



    /**
     * Sends each finished screen's result to the JS callback that belongs to it, chosen by request
     * code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //扫描二维码后结果的数据回调
        switch(requestCode) {
            case 0x1110:
                // For a scan, the reply is JSON such as {"text":"<result extra>","code":"-1"} when
                // resultCode is -1. If no intent or extras come back, there is no reply.
                if (intent != null && intent.getExtras() != null) {
                    String res = intent.getExtras().getString("result");
                        Map<String, String> result = new HashMap<>();
                        result.put("text", res);
                        result.put("code", resultCode + "");
                        String msg = mGson.toJson(result);
                        plugin.sendMessageToJSBySelfCallback(msg,scannerCb);
                    }
                    break;
            case 0x1111:
                // Both document viewers reply "0" through the shared path when they close.
                sendMsgToJS("0");
                break;
            case 0x1112:
                sendMsgToJS("0");
                break;
            case 0x0090:
                // The web screen replies with its special_url extra, or with an empty string when
                // no intent comes back.
                if (intent != null) {
                    String url = intent.getStringExtra("special_url");
                    plugin.sendMessageToJSBySelfCallback(url,webUrlCB);
                } else {
                    plugin.sendMessageToJSBySelfCallback("",webUrlCB);
                }
                break;
            default:
                break;
        }
    }



    /**
     * 监听横屏主动点击返回按钮
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change to portrait sends "por"; landscape sends nothing.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            sendMsgToJS("por");
        }
    }


    /**
     * Sends through the plugin's default path, while sendMessageToJSBySelfCallback sends to a
     * callback given by the caller.
     */
    public void sendMsgToJS(String msg) {
        plugin.sendMessageToJS(msg);
    }

    public void getStatusHeight(CordovaArgs args,CallbackContext cb) {
        // The height is measured in pixels and converted to dp before sending. A height of 0 or
        // less means no reply at all.
        int statusBarHeight = PhoneUtils.getStatusBarHeight(cordovaInterface.getActivity());
        int statusBarDpHeight = DisplayUtils.px2dip(cordovaInterface.getActivity(), statusBarHeight);
        if (statusBarHeight > 0) {
            plugin.sendMessageToJSBySelfCallback(String.valueOf(statusBarDpHeight),cb);
        }
    }



    public void onDestroy() {
        // Clears the static reference set by the viewer and web screen launches.
        andUtilPlugin = null;
    }



}
