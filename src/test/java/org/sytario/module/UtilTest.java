/*
 * Checks the helpers directly: LoadingDialog's label, Util's parsing of colours and sizes, its
 * permission requests, its pixel and resource helpers, and TokenUtil's character shifting and
 * token layout. Each test gets the Activity the field builds. The last test takes a token apart
 * the same way it was built, so it pins down where the key, the code and the shifted expiry sit.
 */
package org.sytario.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ox.a.e.a.TokenUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LoadingDialog, Util and TokenUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a new Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialogHidesItsLabelForAnEmptyText() {
        LoadingDialog dialog = new LoadingDialog(activity);
        TextView label = dialog.findViewById(R.id.tipTextView);
        assertEquals("加载中...", label.getText().toString());
        // An empty text hides the label, and a non-empty one shows it again.
        dialog.setText("");
        assertEquals(View.GONE, label.getVisibility());
        dialog.setText("正在登录");
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    @Test
    public void editTextsAndStringsParseToColoursAndInts() {
        EditText edit = new EditText(activity);
        // With no text the hint is used, so "ff0000" gives opaque red.
        edit.setHint("ff0000");
        assertEquals(0xffff0000, Util.getColorOrDefault(edit));
        // The text wins over the hint and is trimmed first; three-digit "fff" isn't accepted, so
        // the default 7 comes back.
        edit.setText(" 00ff00 ");
        assertEquals(0xff00ff00, Util.getColorOrDefault(edit, 7));
        edit.setText("fff");
        assertEquals(7, Util.getColorOrDefault(edit, 7));
        // An invalid string with no default given comes back as -1.
        assertEquals(-1, Util.getColorOrDefault("zzzzzz"));
        edit.setText("");
        edit.setHint("12");
        assertEquals(12, Util.getDpOrDefault(edit));
        // "1.5" isn't an integer, so the default 3 is returned rather than a rounded value.
        edit.setText("1.5");
        assertEquals(3, Util.getDpOrDefault(edit, 3));
        EditText blank = new EditText(activity);
        assertEquals(7, Util.getColorOrDefault(blank, 7));
        assertEquals(3, Util.getDpOrDefault(blank, 3));
    }

    @Test
    public void permissionsAreAskedForOnlyWhereMissing() {
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // ACCESS_NETWORK_STATE is already granted, so the request with code 9 must name only
        // READ_PHONE_STATE.
        Util.getPermission(activity, 9, new String[] {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE});
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawablesResourcesAndSizes() {
        float density = activity.getResources().getDisplayMetrics().density;
        View view = new View(activity);
        view.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
        // At xhdpi the density is 2, so 20dp on top becomes 40px and 5dp on the left becomes 10px.
        Util.setMarginTop(view, 20, 5, 5);
        assertEquals(Util.dp2px(activity, 20), ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin);
        assertEquals(Util.dp2px(activity, 5), ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin);
        // The two dp2px overloads differ: 10dp gives (int)(20 + 0.5) = 20 when the result is
        // rounded, and (int)20 when it is truncated. These agree at density 2 but can differ when
        // the density isn't a whole number.
        assertEquals((int) (10 * density + 0.5f), Util.dp2px(activity, 10));
        assertEquals((int) (10 * density), Util.dp2px(10, activity));
        int logo = Util.getIdentifierDrawable(activity, "umcsdk_mobile_logo");
        assertEquals(R.drawable.umcsdk_mobile_logo, logo);
        // An unknown drawable name throws and doesn't return 0.
        assertThrows(Resources.NotFoundException.class, () -> Util.getIdentifierDrawable(activity, "nothing"));
        Drawable zoomed = Util.zoomDrawable(activity.getResources().getDrawable(logo), 30, 20);
        assertEquals(30, zoomed.getIntrinsicWidth());
        assertEquals(20, zoomed.getIntrinsicHeight());
        // screenWidth answers in dp, not in pixels.
        assertEquals(activity.getResources().getConfiguration().screenWidthDp, Util.screenWidth(activity));
    }

    @Test
    public void tokenUtilShiftsAndDecodes() {
        // shiftUp moves each character up by one, and unshift moves each one down by five by
        // default: "fgh" becomes "abc".
        assertEquals("bcd", TokenUtil.shiftUp("abc"));
        assertEquals("abc", TokenUtil.unshift("fgh"));
        assertEquals("", TokenUtil.unshift(""));
        // decodeShifted undoes the default shift and then decodes the Base64.
        String shifted = TokenUtil.unshift(Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP));
        assertEquals("hello", TokenUtil.decodeShifted(shifted));
    }

    @Test
    public void aTokenHoldsTheKeyAndItsExpiry() {
        String key = TokenUtil.hashDeviceKey(activity);
        assertTrue(key.matches("[0-9a-f]{32}"));
        long expiry = System.currentTimeMillis() + 8000;
        String token = TokenUtil.buildToken(key, "secret", 8000);
        assertTrue(token.startsWith(key));
        // Token layout: 32 hex key, a 4-digit code, then the rest shifted up by one. Unshifting it
        // by 1 and rotating it right by code % 14 gives back 6 key characters starting at that
        // offset, followed by the expiry. For example, code 0017 gives an offset of 3.
        int code = Integer.parseInt(token.substring(32, 36));
        String invite = TokenUtil.unshift(token.substring(36), 1);
        int head = code % 14;
        invite = invite.substring(invite.length() - head) + invite.substring(0, invite.length() - head);
        assertEquals(key.substring(head, head + 6), invite.substring(0, 6));
        // The expiry keeps only its last 8 digits (mod 100000000) and may be off by up to a second
        // from the time measured before buildToken.
        assertEquals(expiry % 100000000, Long.parseLong(invite.substring(6)), 1000);
    }
}
