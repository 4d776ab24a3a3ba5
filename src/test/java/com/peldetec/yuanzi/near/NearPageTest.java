/*
 * Robolectric tests of the near-people home screen and the screens it leads to: joining from the
 * mall's mine page, the list by distance, a person's page, profile editing, and the pay gate in
 * front of the list. Each test starts from NearTestCase's device location and sign-in. It then
 * reads the rendered views or checks what reached the test server's recorded calls and JSON
 * database. Tests that read the list first add a paid order through paid; without one the screen
 * shows the pay panel instead.
 */
package com.peldetec.yuanzi.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Activity.near.NearActivity;
import com.peldetec.yuanzi.Activity.near.NearEditActivity;
import com.peldetec.yuanzi.Activity.near.NearPeopleActivity;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Join with the location, people near me, a person's page, edit my profile, pay to unlock; the page's gates. */
public class NearPageTest extends NearTestCase {

    /**
     * Waits until exactly three people are in the adapter; a change to that count in the server
     * data must change this number too.
     */
    private static RecyclerView people(NearActivity near) {
        RecyclerView list = near.findViewById(R.id.rv_near);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void mineRowJoinsNearPeopleWithTheLocation() {
        signInNear(false);
        // Page extra 4 opens the mall on the tab whose rows include the near-people entry, and the
        // loop finds that row by its label text rather than by position.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("page", 4)).setup().get();
        LinearLayout rows = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("附近的人".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        NearActivity near = next(mall, NearActivity.class);
        // Visibility of ll_near_me is the sign that the join request has finished.
        waitUntil(() -> near.findViewById(R.id.ll_near_me).getVisibility() == View.VISIBLE);
        ShopServer.Call login = call("api/near/nearPeopleLogin");
        assertEquals("13800000001", login.string("appUid"));
        assertEquals("小元", login.string("nickname"));
        // The coordinates sent are the last known GPS location set in NearTestCase, 31.23 and
        // 121.47, compared within 1e-9.
        assertEquals(31.23, login.body.get("latitude").getAsDouble(), 1e-9);
        assertEquals(121.47, login.body.get("longitude").getAsDouble(), 1e-9);
        assertEquals("gpsyzl", login.header("appName"));
        // Joining stores the returned near id 4 in prefs, and later list requests carry it in the
        // userId header.
        assertEquals("4", PrefTool.getString(PrefTool.NEARID));
        assertEquals("小元", text(near, R.id.tv_near_my_name));
        // The list request follows the join, so the test waits for it before reading its header.
        waitUntil(() -> call("api/near/getNearList") != null);
        assertEquals("4", call("api/near/getNearList").header("userId"));
    }

    @Test
    public void peopleNearMeShowNearestFirst() {
        signInNear(false);
        paid("4");
        RecyclerView list = people(open(NearActivity.class));
        // Rows go by ascending distance, shown with two decimals and a km suffix: 0.56km, then
        // 1.90km, then 4.39km.
        assertEquals("阿杰", text(row(list, 0), R.id.tv_near_people_name));
        assertEquals("0.56km", text(row(list, 0), R.id.tv_near_people_distance));
        assertEquals("小雨", text(row(list, 1), R.id.tv_near_people_name));
        assertEquals("1.90km", text(row(list, 1), R.id.tv_near_people_distance));
        assertEquals("老周", text(row(list, 2), R.id.tv_near_people_name));
        assertEquals("4.39km", text(row(list, 2), R.id.tv_near_people_distance));
    }

    @Test
    public void tapAPersonOpensTheirPage() {
        signInNear(false);
        paid("4");
        NearActivity near = open(NearActivity.class);
        // Row 1 is the second-nearest person, and their page must request getNearPeopleInfo with
        // userId 3.
        row(people(near), 1).performClick();
        NearPeopleActivity page = next(near, NearPeopleActivity.class);
        waitUntil(() -> "小雨".equals(text(page, R.id.tv_near_person_name)));
        // The info line joins gender and district with a space and puts the introduction on a new
        // line; the mobile line stays GONE here, unlike after the accepted exchange in
        // NearMessagesTest.
        assertEquals("女 黄浦区\n周末爱逛书店", text(page, R.id.tv_near_person_info));
        assertEquals(View.GONE, page.findViewById(R.id.tv_near_person_mobile).getVisibility());
        assertEquals("3", call("api/near/getNearPeopleInfo").string("userId"));
    }

    @Test
    public void editMyNearProfile() {
        signInNear(false);
        NearActivity near = open(NearActivity.class);
        waitUntil(() -> near.findViewById(R.id.ll_near_me).getVisibility() == View.VISIBLE);
        near.findViewById(R.id.tv_near_edit).performClick();
        NearEditActivity edit = next(near, NearEditActivity.class);
        CheckBox openBoard = edit.findViewById(R.id.cb_near_open_board);
        // Waiting for the board box to turn checked means the current profile has loaded before
        // the fields are changed.
        waitUntil(openBoard::isChecked);
        ((RadioButton) edit.findViewById(R.id.rb_near_female)).setChecked(true);
        ((TextView) edit.findViewById(R.id.et_near_introduce)).setText("爱喝茶");
        ((TextView) edit.findViewById(R.id.et_near_mobile)).setText("13800000001");
        ((TextView) edit.findViewById(R.id.et_near_address)).setText("静安区");
        ((CheckBox) edit.findViewById(R.id.cb_near_open_info)).setChecked(true);
        // Saving toasts and finishes the screen, and the saved record is then read back from index
        // 3 of the database's nearUsers array.
        edit.findViewById(R.id.bt_near_save).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject me = server().db().getAsJsonArray("nearUsers").get(3).getAsJsonObject();
        // Female is stored as gender 2 and each ticked box as 1; openMsgBoard is 1 because the box
        // was already checked when the form loaded.
        assertEquals(2, me.get("gender").getAsInt());
        assertEquals("爱喝茶", me.get("introduce").getAsString());
        assertEquals("13800000001", me.get("mobile").getAsString());
        assertEquals("静安区", me.get("userAddress").getAsString());
        assertEquals(1, me.get("openInfo").getAsInt());
        assertEquals(1, me.get("openMsgBoard").getAsInt());
    }

    @Test
    public void payToUnlockThePeopleNearMe() {
        signInNear(false);
        NearActivity near = open(NearActivity.class);
        // With no paid order for this user, the pay panel shows in place of the list.
        waitUntil(() -> near.findViewById(R.id.ll_near_pay).getVisibility() == View.VISIBLE);
        near.findViewById(R.id.bt_near_pay).performClick();
        waitUntil(() -> near.findViewById(R.id.bt_near_paid).getVisibility() == View.VISIBLE);
        // Pressing pay creates an order, then shows its amount and pay code before the paid button
        // appears.
        assertEquals("支付 9.90 元，付款码：nearpay://NP1000", text(near, R.id.tv_near_pay_info));
        near.findViewById(R.id.bt_near_paid).performClick();
        // Pressing paid while the order is still unpaid queries getPayResult and leaves the pay
        // panel up.
        waitUntil(() -> call("api/near/getPayResult") != null);
        settle();
        assertEquals(View.VISIBLE, near.findViewById(R.id.ll_near_pay).getVisibility());

        // billing stand-in: the order is paid
        server().db().getAsJsonArray("nearOrders").get(0).getAsJsonObject().addProperty("status", "已支付");
        // Once the order in the database reads as paid, the same button hides the panel and the
        // list of three loads.
        near.findViewById(R.id.bt_near_paid).performClick();
        waitUntil(() -> near.findViewById(R.id.ll_near_pay).getVisibility() == View.GONE);
        people(near);
    }

    @Test
    public void signedOutOpensSignInAndWithoutAFixNothingIsSent() {
        // When signed out, the screen starts the sign-in activity and finishes itself.
        NearActivity near = open(NearActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(near).getNextStartedActivity().getComponent().getClassName());
        assertTrue(near.isFinishing());

        signInNear(false);
        // With the permission denied and no last known GPS location, the screen must ask for the
        // fine location permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        NearActivity located = open(NearActivity.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(located).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered by hand with request code 1; with still no location,
        // no join request is sent, ll_near_me stays GONE and no toast appears.
        located.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertNull(call("api/near/nearPeopleLogin"));
        assertEquals(View.GONE, located.findViewById(R.id.ll_near_me).getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }
}
