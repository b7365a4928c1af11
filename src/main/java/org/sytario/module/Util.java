/*
 * Static helpers for the module's UI code. They cover random ids, runtime permission requests and
 * a process-wide string state map. They parse EditText or string input as integers and as
 * six-digit hex colours, with fallback defaults. They also handle dp-to-pixel conversion, margins,
 * drawable-to-bitmap scaling, resource id lookup and screen metrics. EditText readers take the
 * trimmed text, or the trimmed hint when that is empty. Colour parsing checks isColor first, then
 * prefixes '#' for Color.parseColor, and returns the given default on any failure. Only getState
 * and putState share state, through mapState.
 */
package org.sytario.module;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 *  工具类
 */
public class Util {

    // 随机数生成
    public static String randomNum (){
        Random r = new Random();
        // Appends a four-digit number (1000..9998) to the current millis; millis ending 123 with
        // code 4567 give a string ending 1234567.
        int code = r.nextInt(8999)+1000;
        String time = String.valueOf(System.currentTimeMillis());
        return time + code;
    }

    /**
     * 获取权限
     *
     * @param context
     * @param requestCode
     * @param permissions
     */
    public static void getPermission(Context context, int requestCode, String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        // 把没有权限的添加到list中
        for (String permission : permissions) {
            // Only permissions not yet granted are collected.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }

        }
        // 一次性申请
        if (permissionList.size() != 0) {
            // Nothing is requested when all are granted. The context must be an Activity, or the
            // cast throws ClassCastException.
            ActivityCompat.requestPermissions((Activity) context, permissionList.toArray(new String[permissionList.size()]), requestCode);
        }
    }

    /**
     * Static, so its entries are shared by all callers and live as long as the class stays loaded.
     */
    private static HashMap<String, String> mapState = new HashMap<String, String>();

    public final static String ID_CAPTCHA_SEND = "id_captcha_send";

    /**
     * 获取button发送验证码的时间
     *
     * @param key
     * @return
     */
    public static String getState(String key) {
        // A missing key and a stored null both come back as an empty string.
        String res = mapState.get(key);
        return res == null ? "" : res;
    }

    /**
     * 创建button的验证发送时间
     *
     * @param key
     * @param value
     * @return
     */
    public static String putState(String key, String value) {
        // Returns the previous value for the key, or null if there was none.
        return mapState.put(key, value);
    }


    /**
     * 判断是否是整型
     *
     * @param num
     * @return
     */
    public static boolean isInteger(String num) {
        // 为空无效
        if (!TextUtils.isEmpty(num)) {
            try {
                // Integer.valueOf accepts a leading sign and rejects values outside int range, so
                // "-12" is true and "3000000000" is false.
                Integer.valueOf(num);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * 判断是否是color
     *
     * @param color
     * @return
     */
    public static boolean isColor(String color) {
        // 为空无效
        if (!TextUtils.isEmpty(color) ) {
            // 长度为6
            if (color.length() != 6)return false;
            try {
                // Radix 16 also accepts a sign, so "-12345" passes with length 6. That is why
                // callers still wrap Color.parseColor in a try. "FF00CC" parses to 16711884.
                Integer.valueOf(color,16);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /** 返回 edittext 是否是color */
    public static boolean isColor(EditText editText) {
        return isColor(getTextOrDefault(editText));
    }

    /**
     * 获取 EditText 的内容 如果空则返回默认
     * 如果没有默认则 hint 内容
     *
     * @param editText
     * @return
     */
    public static String getTextOrDefault (EditText editText){
        // Trimmed first, so text of only spaces counts as empty and falls back to the hint.
        String var = editText.getText().toString().trim();
        if (TextUtils.isEmpty(var)) {
            // 获取为空则获取hint
            var = editText.getHint() == null ? "" : editText.getHint().toString().trim();
        }
        return var;
    }

    /**
     * 获取 EditText 的内容(要求编辑框输入内容是颜色16进制) 是颜色整型值 如果不是则返回-1
     *
     * @param editText
     * @return
     */
    public static int getColorOrDefault(EditText editText) {
       // -1 is also the int of opaque white, so a parsed "FFFFFF" looks the same as the default.
       return getColorOrDefault(editText,-1);
    }

    /**
     * 获取 EditText 的内容(要求编辑框输入内容是颜色16进制) 是颜色整型值 如果不是则返回defaultInt
     *
     * @param editText
     * @return
     */
    public static int getColorOrDefault(EditText editText,int defaultInt) {
        String var = getTextOrDefault(editText);

        if (isColor(var)) {
            // 防止异常
            try {
               // Six hex digits parse as an opaque colour: "00FF00" gives 0xFF00FF00.
               return  Color.parseColor("#" + var);
            }catch (Exception e){}
        }
        return defaultInt;
    }

    /** 获取 颜色值 是颜色整型值 如果不是则返回defaultInt(@param color 格式：FFFFFF)*/
    public static int getColorOrDefault(String color,int defaultInt) {

        if (isColor(color)) {
            // 防止异常
            try {
                return  Color.parseColor("#" + color);
            }catch (Exception e){}
        }
        return defaultInt;
    }

    /** 获取 颜色值 是颜色整型值 如果不是则返回-1 */
    public static int getColorOrDefault(String color) {

        if (isColor(color)) {
            // 防止异常
            try {
                return  Color.parseColor("#" + color);
            }catch (Exception e){}
        }
        return -1;
    }

    /**
     * 获取 EditText 的内容(要求编辑框输入内容是Int类型) 是Int 如果不是则返回0
     *
     * @param editText
     * @return
     */
    public static int getDpOrDefault(EditText editText) {
       return  getDpOrDefault(editText,0);
    }

    /**
     * 获取 EditText 的内容(要求编辑框输入内容是Int类型) 是Int 如果不是则返回 defaultInt
     *
     * @param editText
     * @return
     */
    public static int getDpOrDefault(EditText editText, int defaultInt) {
        // Read the same way as getTextOrDefault: trimmed content, then trimmed hint.
        String var = editText.getText().toString().trim();
        if (TextUtils.isEmpty(var)) {
            // 获取为空则获取hint
            var = editText.getHint() == null ? "" : editText.getHint().toString().trim();
        }

        if (isInteger(var)) {
            // Only reached once isInteger has parsed it, so this valueOf cannot throw.
            return Integer.valueOf(var);
        }
        return defaultInt;
    }

    /**
     * dp 转 px
     * @param dpVal
     * @param context
     * @return
     */
    public static int dp2px(int dpVal,Context context) {
        // applyDimension returns a float that the cast truncates. For example, 11 dp at density
        // 1.5 gives 16.5 and so 16, where the other dp2px rounds to 17.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * dp 转 px
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, int dp) {
        Resources r = context.getResources();
        final float scale = r.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置margin
     * @param v
     * @param marginTopDp 设置上边距
     * @param marginLeftDp 左
     * @param marginRightDp 右
     */
    public static void setMarginTop(View v, int marginTopDp,int marginLeftDp,int marginRightDp){
        // The view must already have RelativeLayout params, or the cast throws. The bottom margin
        // is reset to 0.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        Context context = v.getContext();
        lp.setMargins(dp2px(context, marginLeftDp), dp2px(context, marginTopDp), dp2px(context, marginRightDp), 0);
        v.setLayoutParams(lp);
    }

    /**
     * drawable 转 Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic size is -1 for drawables without one, such as a plain colour, and createBitmap
        // then throws.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // A drawable with any transparency gets ARGB_8888; an opaque one uses RGB_565, at half the
        // memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 注意，下面三行代码要用到，否则在View或者SurfaceView里的canvas.drawBitmap会看不到图
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap before drawing, or the drawable paints at whatever bounds
        // it had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getIdentifier(Context context,String name,String type) {
        // Returns 0 when the app's package has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    public static int getIdentifierDrawable(Context context, String id_pic) {
        int id =
                getIdentifier(context,id_pic,"drawable");

        // Turns the 0 "not found" result into an exception that names the missing drawable.
        if (id == 0){
            throw new Resources.NotFoundException(id_pic);
        }
        return id;
    }

    /**
     * 等比放大缩小Drawable
     * @param drawable
     * @param w
     * @param h
     * @return
     */
    public static Drawable zoomDrawable(Drawable drawable, int w, int h){
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldBmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        // x and y are scaled separately, so the aspect ratio holds only when w:h matches the
        // source; 100x50 to 200x200 gives sx 2 and sy 4.
        float sx = ((float) w / width);
        float sy = ((float) h / height);
        matrix.postScale(sx, sy);
        Bitmap bmp=Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(bmp);
    }

    /**
     * 获取屏幕高度（dp）
     * @param context
     * @return
     */
    public static int screenHeight(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // Pixels divided by density give dp; 1920 px at density 3 is 640 dp.
        return  (int)(dm.heightPixels/dm.density);
    }

    /**
     * 获取屏幕宽度(dp)
     * @param context
     * @return
     */
    public static int screenWidth(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return  (int)(dm.widthPixels/dm.density);
    }

    /**
     * 获取状态栏高度（px）
     * @param context
     * @return
     */
    public static int statusHeight(Context context){
        int statusHeight = 0;
        // Looks up the framework's status_bar_height dimension. When it is absent, resourceId is 0
        // and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0)
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusHeight;
    }

}
