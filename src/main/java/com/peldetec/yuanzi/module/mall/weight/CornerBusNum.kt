/*
 * Keeps the shown quantity in step with the cart on the server. A tap on minus or plus sends a
 * step of -1 or +1 as productNum, and both buttons stay disabled while the request runs. Only a
 * stored change adds the step to num; its setter redraws through show(), and then the listener
 * hears the new number. On failure show() restores the buttons and num is left unchanged.
 * setGoodsInfo should come before any tap, because until then every id is 0, which also selects
 * the self-run shop.
 */
package com.peldetec.yuanzi.module.mall.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The cart line's quantity stepper: minus, the number, plus, from 1 to maxValue. A step changes the
 * line in the cart on the server (add-to-cart of the self-run shop or of the line's shop, by one
 * more or one less); once it is stored the number shows and the listener is told.
 */
class CornerBusNum @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val tvMinus: TextView
    private val tvNum: TextView
    private val tvPlus: TextView
    private var listener: OnTextChangedListener? = null
    private var shopId = 0
    private var shopName: String? = null
    private var productId = 0
    private var skuId = 0

    /**
     * A property initializer sets the backing field directly, so show() does not run before the
     * init block has found the views. With the default 0, plus stays disabled until maxValue is
     * set.
     */
    var maxValue = 0
        set(value) {
            field = value
            show()
        }

    var num = 0
        set(value) {
            field = value
            show()
        }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.widget_corner_bus_num, this)
        tvMinus = findViewById(R.id.corner_minus)
        tvNum = findViewById(R.id.corner_num)
        tvPlus = findViewById(R.id.corner_plus)
        tvMinus.setOnClickListener { step(-1) }
        tvPlus.setOnClickListener { step(1) }
    }

    /**
     * isEnabled is the view's own flag, and show() combines it with the bounds. Disabling does not
     * stop a request that is already running; its success still changes num.
     */
    fun enable() {
        isEnabled = true
        show()
    }

    fun disable() {
        isEnabled = false
        show()
    }

    /** The cart line the stepper changes: its shop (0 the self-run shop), product and SKU. */
    fun setGoodsInfo(shopId: Int, shopName: String?, productId: Int, skuId: Int) {
        this.shopId = shopId
        this.shopName = shopName
        this.productId = productId
        this.skuId = skuId
    }

    fun setOnTextChangedListener(l: OnTextChangedListener) {
        listener = l
    }

    private fun show() {
        tvNum.text = num.toString()
        // Minus is enabled only above 1, and plus only below maxValue. For example, num 3 with
        // maxValue 3 leaves only minus usable.
        tvMinus.isEnabled = isEnabled && num > 1
        tvPlus.isEnabled = isEnabled && num < maxValue
    }

    private fun step(by: Int) {
        // productNum carries the step, not the new total: going from 2 to 3 sends 1.
        val map = mutableMapOf<String, Any?>("productId" to productId, "skuId" to skuId, "productNum" to by)
        // shopId 0 stands for the self-run shop, so the shop fields are sent only for other shops.
        if (shopId != 0) {
            map["shopId"] = shopId
            map["shopName"] = shopName
        }
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSONObject(map).toString())
        val token = PrefTool.getString("token")
        val request = if (shopId == 0) RetrofitClient.apiService.addCart(token, body) else RetrofitClient.apiService.addCartThird(token, body)
        // Both buttons are disabled so that a second step cannot be sent before the first one is
        // answered.
        tvMinus.isEnabled = false
        tvPlus.isEnabled = false
        request.compose(RxHelper.observableIO2Main(context)).subscribe(object : MyObserver<Any>(context) {
            override fun onSuccess(data: Any?) {
                // The num setter redraws and re-enables the buttons before the listener is told.
                num += by
                listener?.onTextChanged(num.toString())
            }

            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                show()
            }
        })
    }

    interface OnTextChangedListener {
        fun onTextChanged(text: String?)
    }
}
