/*
 * Tests the order list, the purchased-course list with its exchange-code flow, and the invoice
 * list and form, against the backend set up in setUp. Screens are started directly; results that
 * one screen returns to another are handed back by hand with shadowOf(...).receiveResult, using
 * the same intent the first screen started. The `type` helper fills and submits the invoice form,
 * and each form check then reads the latest toast. The invoice test requests an invoice and then
 * opens a fresh list to show that the request was stored and can be viewed read-only.
 */
package com.lc.reputation.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.mine.AlreadyBuyActivity;
import com.lc.reputation.activity.mine.ClassChangeActivity;
import com.lc.reputation.activity.mine.OrderActivity;
import com.lc.reputation.activity.mine.invoice.InvoiceActivity;
import com.lc.reputation.activity.mine.invoice.InvoiceInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Orders, purchased courses, class exchange codes, invoices. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The form accepts this ID number; the number typed in the second form case differs only in
     * its last character and is refused.
     */
    private static final String ID_NO = "11010519491231002X";

    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * Fills the title, tax-number and email fields, then submits; callers check the toast this
     * submit leaves.
     */
    private static void type(Activity a, String title, String number, String email) {
        ((EditText) a.findViewById(R.id.et_taitou)).setText(title);
        ((EditText) a.findViewById(R.id.et_shuihao)).setText(number);
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        a.findViewById(R.id.invoice_submit).performClick();
    }

    @Test
    public void ordersAreListedNewestFirst() {
        Env.signIn("1", "2");
        OrderActivity orders = Env.start(OrderActivity.class, new Intent());
        ListView list = orders.findViewById(R.id.lv_orderlist);
        // Two orders are expected, and the newest one is row 0.
        Env.until(() -> list.getAdapter().getCount() == 2);
        // Calling getView with a null convertView builds row 0 straight from the adapter, without
        // laying out the ListView.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("EMBA 总裁研修班", Env.text(first, R.id.tv_order_title));
        assertEquals("19800.00", Env.text(first, R.id.order_price));
        // The no-data placeholder stays hidden once orders are listed.
        assertEquals(View.GONE, orders.findViewById(R.id.rl_order_nodata).getVisibility());
    }

    @Test
    public void redeemACodeThenOpenThePurchasedCourse() {
        // Signs in as account "2", whose purchased list starts empty.
        Env.signIn("2", "2");
        AlreadyBuyActivity bought = Env.start(AlreadyBuyActivity.class, new Intent());
        RecyclerView list = bought.findViewById(R.id.rv_already_buy);
        // settle, not until, because the expected count is 0 and there is no row to wait for.
        Env.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        bought.findViewById(R.id.tv_buy_class).performClick();
        Intent toChange = Env.next(bought);
        ClassChangeActivity change = Env.start(ClassChangeActivity.class, toChange);
        change.findViewById(R.id.bt_change).performClick();
        // An empty code is refused with the enter-code prompt.
        assertEquals(change.getString(R.string.enter_duihuan), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_change)).setText("CODE2024");
        change.findViewById(R.id.bt_change).performClick();
        Env.until(change::isFinishing);
        assertEquals("兑换成功：品牌营销实战", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is the signal the purchased list reloads on once it receives the result below.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // Hands the exchange screen's result back to the list with the intent it was started with,
        // which is what triggers the reload awaited next.
        shadowOf(bought).receiveResult(toChange, Activity.RESULT_OK, null);
        Env.until(() -> list.getAdapter().getItemCount() == 1);
        View course = Env.row(list, 0);
        assertEquals("品牌营销实战", Env.text(course, R.id.tv_already_title));
        course.findViewById(R.id.rl_alreadybuy).performClick();
        Intent open = Env.next(bought);
        assertEquals(MemberCourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
        // The purchased row opens course "3" with the type extra set to 2.
        assertEquals(2, open.getIntExtra("type", 0));
    }

    @Test
    public void invoiceFormChecksItsFields() {
        Env.signIn("1", "2");
        // is_edit true opens the form editable, for order id "1" at list position 0.
        InvoiceInfoActivity form = Env.start(InvoiceInfoActivity.class, new Intent().putExtra("is_edit", true).putExtra("id", "1").putExtra("position", 0));
        // Each case leaves its own toast: an empty title, a refused ID number, and an invalid
        // email. In personal mode the number field is checked as an ID number.
        type(form, "", ID_NO, "a@b.com");
        assertEquals(form.getString(R.string.edit_all), ShadowToast.getTextOfLatestToast());
        type(form, "张三", "110105194912310021", "a@b.com");
        assertEquals(form.getString(R.string.please_right_idno), ShadowToast.getTextOfLatestToast());
        type(form, "张三", ID_NO, "not-an-email");
        assertEquals(form.getString(R.string.please_right_email), ShadowToast.getTextOfLatestToast());
        // Switches to the company invoice, where an empty tax number is refused as a missing
        // field.
        form.findViewById(R.id.ll_qiye).performClick();
        type(form, "示例科技", "", "a@b.com");
        assertEquals(form.getString(R.string.edit_all), ShadowToast.getTextOfLatestToast());
        // None of the refused submits closed the form.
        assertFalse(form.isFinishing());
    }

    @Test
    public void requestAnInvoiceForTheSecondOrderThenSeeIt() {
        Env.signIn("1", "2");
        InvoiceActivity invoices = Env.start(InvoiceActivity.class, new Intent());
        RecyclerView list = invoices.findViewById(R.id.rv_invoice_list);
        Env.until(() -> list.getAdapter().getItemCount() == 2);
        // Uses the second row, and keeps its title to find the same order again on a fresh screen.
        View second = Env.row(list, 1);
        String orderTitle = Env.text(second, R.id.invoice_title);
        second.findViewById(R.id.bt_invoice).performClick();
        Intent toForm = Env.next(invoices);
        assertTrue(toForm.getBooleanExtra("is_edit", false));
        InvoiceInfoActivity form = Env.start(InvoiceInfoActivity.class, toForm);
        form.findViewById(R.id.ll_qiye).performClick();
        ((EditText) form.findViewById(R.id.et_bank)).setText("示例银行");
        type(form, "示例科技有限公司", "91110000123456789", "tax@example.com");
        Env.until(form::isFinishing);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // The form returns result code 1002 with a result intent, and both are passed on unchanged
        // below.
        assertEquals(1002, shadowOf(form).getResultCode());

        shadowOf(invoices).receiveResult(toForm, 1002, shadowOf(form).getResultIntent());
        // Only row 1 switches to the issued label, and row 0 keeps the request label, so the list
        // updates just the row the result names.
        assertEquals(invoices.getString(R.string.maked_invoice), Env.text(Env.row(list, 1), R.id.bt_invoice));
        assertEquals(invoices.getString(R.string.make_invoice), Env.text(Env.row(list, 0), R.id.bt_invoice));

        // A new list screen reloads from the backend, which shows the request was stored, not just
        // shown.
        InvoiceActivity again = Env.start(InvoiceActivity.class, new Intent());
        RecyclerView rows = again.findViewById(R.id.rv_invoice_list);
        Env.until(() -> rows.getAdapter().getItemCount() == 2);
        View done = Env.row(rows, 1);
        assertEquals(orderTitle, Env.text(done, R.id.invoice_title));
        done.findViewById(R.id.rl_invoice).performClick();
        Intent toDetail = Env.next(again);
        // An issued row opens the form with is_edit false, the read-only detail.
        assertFalse(toDetail.getBooleanExtra("is_edit", true));
        InvoiceInfoActivity detail = Env.start(InvoiceInfoActivity.class, toDetail);
        Env.until(() -> Env.text(detail, R.id.tv_taitou).equals("示例科技有限公司"));
        assertEquals("91110000123456789", Env.text(detail, R.id.tv_shuihao));
        assertEquals("tax@example.com", Env.text(detail, R.id.tv_email));
        assertEquals("示例银行", Env.text(detail, R.id.tv_bank));
        // The read-only detail hides the submit button.
        assertEquals(View.GONE, detail.findViewById(R.id.invoice_submit).getVisibility());
    }
}
