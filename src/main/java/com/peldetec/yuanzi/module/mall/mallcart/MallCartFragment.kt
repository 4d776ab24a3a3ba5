/*
 * Keeps the cart screen in step with the server and with the adapter's checks. getCart fetches the
 * self-run shop's lines and, inside that success, the shops' lines, then shows both. show and
 * every box change end in goodsCheckChange, which redraws the select-all box, the total and the
 * bottom button. That button deletes in delete mode and checks out otherwise, and a delete reloads
 * the whole cart.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShoppingCart
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import kotlinx.android.synthetic.main.fragment_mall_cart.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * MallActivity's cart page (page 2): the signed-in user's cart by shop, the self-run shop's first,
 * loaded each time the page shows. Checked goods make the total and go to checkout
 * (SubmitOrderFromCartActivity, extra "cartList"); "管理" switches to delete mode.
 */
class MallCartFragment : BaseFragment(), MallCartAdapter.SelectChangeListener {

    /**
     * The fragment is the adapter's listener, so each adapter.check call comes back through
     * goodsCheckChange.
     */
    private val adapter = MallCartAdapter(this)

    override fun getContentViewLayoutId(): Int = R.layout.fragment_mall_cart

    override fun initView() {
        rv_cart.layoutManager = LinearLayoutManager(context)
        rv_cart.adapter = adapter
        tv_manage.setOnClickListener {
            // Switching modes changes which flag the boxes show, so every row is redrawn. The
            // footer is then refreshed directly, because a switch does not pass through check.
            adapter.isDEL = !adapter.isDEL
            tv_manage.setText(if (adapter.isDEL) R.string.cart_done else R.string.cart_manage)
            adapter.notifyDataSetChanged()
            goodsCheckChange(adapter.checkItem, adapter.isCheckAllSJs)
        }
        // The box has already toggled when the click runs, so its new state is applied to every
        // checkable line.
        cb_all.setOnClickListener { adapter.check(adapter.checkable(), cb_all.isChecked) }
        bt_settle.setOnClickListener { if (adapter.isDEL) delete() else settle() }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // onResume covers a return to the screen, and onHiddenChanged covers being shown again
        // among hidden fragments. Together they reload the cart whenever the page becomes visible.
        if (!isHidden) getCart()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) getCart()
    }

    /** The self-run shop's lines, then the shops'; shown together. */
    private fun getCart() {
        // A signed-out user gets an empty list and the empty-cart text, with no request sent.
        if (!CheckLogin.isLogined()) {
            show(emptyList())
            return
        }
        val token = PrefTool.getString("token")
        RetrofitClient.apiService.getCartSelf(token, body(JSONObject()))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<ShopCartBeanKt>(this) {
                    override fun onSuccess(self: ShopCartBeanKt) {
                        // The second request starts only after the first succeeds, which keeps the
                        // self-run shop first. If the first fails, the list keeps what it showed
                        // before.
                        RetrofitClient.apiService.getCartThird(token, body(JSONObject()))
                                .compose(RxHelper.observableIO2Main(this@MallCartFragment))
                                .subscribe(object : MyObserver<ShopCartBeanKt>(this@MallCartFragment) {
                                    override fun onSuccess(third: ShopCartBeanKt) {
                                        show(self.shopList.orEmpty() + third.shopList.orEmpty())
                                    }
                                })
                    }
                })
    }

    private fun show(shops: List<ShopCartBeanKt.Shop>) {
        adapter.setList(shops)
        tv_cart_empty.visibility = if (shops.isEmpty()) View.VISIBLE else View.GONE
        // The footer is recomputed from the new rows so the total and select-all match them.
        goodsCheckChange(adapter.checkItem, adapter.isCheckAllSJs)
    }

    override fun goodsCheckChange(checkItem: List<ShoppingCart>, isCheckAll: Boolean) {
        cb_all.isChecked = isCheckAll
        if (adapter.isDEL) {
            tv_cart_total.visibility = View.INVISIBLE
            bt_settle.setText(R.string.cart_delete)
        } else {
            // Each line adds its price times its quantity: "12.50" × 2 adds 25.0.
            val total = checkItem.sumOf { it.sku!!.skuPrice!!.toDouble() * it.shoppingCart!!.productNum }
            tv_cart_total.visibility = View.VISIBLE
            tv_cart_total.text = getString(R.string.cart_total, formatMoney(total))
            // The count is of checked lines, not of pieces.
            bt_settle.text = getString(R.string.cart_settle, checkItem.size)
        }
    }

    /** Checkout of the checked goods. */
    private fun settle() {
        val goods = adapter.checkItem
        if (goods.isEmpty()) {
            toast(getString(R.string.cart_choose_goods))
            return
        }
        // The checkout screen is named by class, and the goods go as an ArrayList of Serializable
        // lines.
        startActivity(Intent().setClassName(requireContext(), "com.peldetec.yuanzi.SubmitOrderFromCartActivity")
                .putExtra("cartList", ArrayList(goods)))
    }

    /** Takes the checked goods out of the cart, then shows it again. */
    private fun delete() {
        val goods = adapter.checkItem
        if (goods.isEmpty()) {
            toast(getString(R.string.cart_choose_goods))
            return
        }
        // The server gets the lines' SKU ids, for example {"skuIds":[101,205]}.
        val skuIds = JSONArray(goods.map { it.shoppingCart!!.skuId })
        RetrofitClient.apiService.deleteCommodity(PrefTool.getString("token"), body(JSONObject().put("skuIds", skuIds)))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<Any>(this) {
                    override fun onSuccess(data: Any?) {
                        getCart()
                    }
                })
    }

    private fun body(json: JSONObject): RequestBody =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString())
}
