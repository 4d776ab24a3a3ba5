/*
 * Connects a nearby-people feature to a remote service under the "near" domain. PNear's actions
 * and MNear's queries work the same way: each fills an ArrayMap, points the "near" domain at
 * NearConfig's base URL, posts the map as a request body through RetrofitClient's API service, and
 * reports the outcome to an INear view. nearLogin is the only step that waits for a location fix.
 * Its result id is saved under "nearid" in PrefTool, and several later requests read it back as
 * the caller's userId, so login has to succeed before them. Requests that take an id from the
 * caller instead do not depend on that stored value.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Context
import android.util.ArrayMap

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.Bean.near.NearPayInfo
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.helper.getGaoDeLocation
import com.peldetec.yuanzi.module.common.net.NearConfig
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.net.RetrofitClient

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * Holds no state of its own and serves only as a namespace for the view contract, its default
 * implementation, the presenter and the model.
 */
class CNear {

    interface INear{//更新我的侦萝信息
        fun updateSuccess()

        fun loginSuccess(info : NearUserInfo)

        /**
         * Receives the list as returned, even when it is empty, because getNearList checks only
         * for null.
         */
        fun getNearList(list : ArrayList<NearUserInfo>)

        fun getNearPeopleInfo(info : NearUserInfo)

        fun getNearPayInfo(info : NearPayInfo)

        /**
         * Both getNewMessage and getHistoryMessage deliver here, so the callback alone does not
         * tell a view which request produced the list.
         */
        fun newMessage(list : ArrayList<NearMessage>)

        fun detailMessage(msg : NearMessage)

        /**
         * type tells which PNear action finished: 1 sendMessage, 2 sendChildMessage, 3
         * deleteMessage, 4 reportMessage, 5 changeInfo, 6 operate.
         */
        fun operateSuccess(type : Int)

        fun paySuccess()

        fun noPermissions()

        fun getLocationFail()

    }
    /**
     * Gives every INear callback an empty body, so an implementer overrides only what it handles.
     * Being an interface, it leaves the implementer free to extend some other class.
     */
    interface INearImpl : INear{
        override fun updateSuccess() {
        }

        override fun loginSuccess(info : NearUserInfo) {
        }

        override fun getNearList(list: ArrayList<NearUserInfo>) {
        }

        override fun getNearPeopleInfo(info: NearUserInfo) {
        }

        override fun getNearPayInfo(info: NearPayInfo) {

        }

        override fun noPermissions() {
            //getNearList 请求异常
        }

        override fun newMessage(list: ArrayList<NearMessage>) {

        }

        override fun detailMessage(msg: NearMessage) {

        }

        override fun operateSuccess(type: Int) {

        }

        override fun paySuccess() {

        }

        override fun getLocationFail() {

        }
    }
    class PNear : BasePresenter<MNear,INear>(){

        /**
         * Kept so the login success handler can call stopLocation on it. Each nearLogin call
         * replaces it with the client that getGaoDeLocation returns.
         */
        var client : AMapLocationClient?= null

        /**
         * Sends no request itself; the login is posted from inside the location listener once a
         * usable fix arrives.
         */
        fun nearLogin(context: Context){//登录侦萝
            // Makes only the first fix with errorCode 0 send the login; later good fixes still
            // rewrite map but post nothing.
            var isLoad = false
            // Captured and reused by the listener, so each fix overwrites the same five keys. The
            // request body is built from whatever map holds when the first good fix arrives.
            var map  = ArrayMap<String,Any>()
            client = getGaoDeLocation(object : AMapLocationListener {
                override fun onLocationChanged(location: AMapLocation?) {
                    // A null location, or an errorCode other than 0 or 14, is dropped with no
                    // toast and no INear callback.
                    if (location != null){
                        if (location.errorCode == 0){
                            // Profile fields come from preferences with "" as the default, so a
                            // missing value is sent as that default rather than being left out.
                            map.put("nickname",PrefTool.getString("nickname",""))
                            map.put("appUid",PrefTool.getString("accountId",""))
                            map.put("userHead",PrefTool.getString("headImage",""))
                            map.put("longitude",location.longitude)
                            map.put("latitude",location.latitude)
                            if (!isLoad){
                                isLoad = true
                                // Registers the "near" domain name with RetrofitUrlManager so that
                                // calls routed to that domain resolve to NearConfig's base URL.
                                // Every request in this file repeats this before calling the API.
                                RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
                                RetrofitClient.getApiService().nearPeopleLogin(map.mapToRequestBody())
                                        .compose(RxHelper.observableIO2Main(context))
                                        .subscribe(object : BaseObserver<NearUserInfo>(context){
                                            override fun onSuccess(result: NearUserInfo?) {
                                                // If the server returns a null body, isLoad has
                                                // already been set to true, so later fixes do not
                                                // send a second login.
                                                if (result != null){
                                                    // Must happen before sendMessage, deleteMessage,
                                                    // changeInfo, getNearList, updateNearInfo or
                                                    // getPayCode, since they send this stored id as
                                                    // userId.
                                                    PrefTool.putString("nearid",result.id)
                                                    mView?.loginSuccess(result)
                                                    // getGaoDeLocation asks its one shared client for a
                                                    // single fix, so after a failed or empty login no
                                                    // more fixes arrive; nearLogin runs again when the
                                                    // page is opened again.
                                                    client?.stopLocation()
                                                }
                                            }
                                        })
                            }
                        }else if (location.errorCode == 14){//14 由于设备当前 GPS 状态差,建议持设备到相对开阔的露天场所再次尝试
                            ToastUtils.showToast("由于设备当前 GPS 状态差,建议持设备到相对开阔的露天场所再次尝试")
                        }
                    }

                }


            })

        }

        /**
         * The sender is the stored nearid and the receiver is toUserId. Success is reported as
         * operateSuccess(1).
         */
        fun sendMessage(toUserId: String , content : String){
            val map = ArrayMap<String, Any>()
            map.put("userId",PrefTool.getString("nearid",""))
            map.put("toUserId", toUserId)
            map.put("content", content)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().sendMessage(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.operateSuccess(1)
                        }
                    })
        }

        /**
         * Posts content as a reply to the message mid through commentsMessage and reports
         * operateSuccess(2).
         */
        fun sendChildMessage(mid : String , content: String){
            val map = ArrayMap<String, Any>()
            map.put("userId",PrefTool.getString("nearid",""))
            map.put("mid",mid)
            map.put("content", content)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().commentsMessage(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.operateSuccess(2)
                        }
                    })
        }

        /**
         * Deletes mid on behalf of the stored nearid and reports operateSuccess(3).
         */
        fun deleteMessage(mid: String){
            val map = ArrayMap<String, Any>()
            map.put("userId",PrefTool.getString("nearid",""))
            map.put("mid", mid)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().removeMessage(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.operateSuccess(3)
                        }
                    })
        }

        /**
         * Unlike the neighbouring actions, it takes userId from the caller instead of reading
         * nearid. It reports operateSuccess(4).
         */
        fun reportMessage(userId: String , mid: String){
            val map = ArrayMap<String, Any>()
            map.put("userId",userId)
            map.put("mid", mid)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().reportMessage(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.operateSuccess(4)
                        }
                    })
        }

        /**
         * Sends the stored nearid together with toUserId and reports operateSuccess(5).
         */
        fun changeInfo(toUserId: String){
            val map = ArrayMap<String, Any>()
            map.put("userId",PrefTool.getString("nearid",""))
            map.put("toUserId", toUserId)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().changeInfo(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.operateSuccess(5)
                        }
                    })
        }

        /**
         * agree is sent as the Int it was given, with no validation, and userId comes from the
         * caller. Success reports operateSuccess(6).
         */
        fun operate(userId: String, mid: String, agree: Int){
            val map = ArrayMap<String, Any>()
            map.put("userId",userId)
            map.put("mid", mid)
            map.put("agree",agree)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().operate(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.operateSuccess(6)
                        }
                    })
        }
    }


    /**
     * Handles the read-style requests plus profile update and payment, and delivers each kind of
     * result to its own INear callback.
     */
    class MNear : BaseModel<INear>(){

        fun getNearList(){//获取附近的人
            var map  = ArrayMap<String,Any>()
            map.put("userId",PrefTool.getString("nearid",""))
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getNearList(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<ArrayList<NearUserInfo>>(context){
                        // A null list sends nothing, while an empty list is still passed to the
                        // view.
                        override fun onSuccess(list : ArrayList<NearUserInfo>?) {
                            if (list != null){
                                mView?.getNearList(list)
                            }
                        }

                        // Every failure maps to noPermissions; code and errorMsg are ignored, so
                        // the view cannot tell a network error from a refusal.
                        override fun onFailure(code: Int, errorMsg: String?) {
                            mView?.noPermissions()
                        }
                    })
        }

        /**
         * Looks up the user uId given by the caller, not the stored nearid.
         */
        fun getNearPeopleInfo(uId : String){
            var map  = ArrayMap<String,Any>()
            map.put("userId",uId)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getNearPeopleInfo(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<NearUserInfo>(context){
                        override fun onSuccess(info: NearUserInfo?) {
                            info?.let {
                                mView.getNearPeopleInfo(info)
                            }
                        }
                    })
        }

        fun updateNearInfo(gender : Int, introduce : String, mobile : String, openInfo : Int,openMsgBoard : Int, userAddress : String){
            var map  = ArrayMap<String,Any>()
            // Uses the one-argument getString, so an unset id gets PrefTool's own default rather
            // than the explicit "" that the other requests pass.
            map.put("userId",PrefTool.getString("nearid"))
            map.put("gender",gender)
            map.put("introduce",introduce)
            map.put("mobile",mobile)
            map.put("openInfo",openInfo)
            map.put("openMsgBoard",openMsgBoard)
            map.put("userAddress",userAddress)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().updateNearInfo(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        override fun onSuccess(result: Empty?) {
                            mView.updateSuccess()
                        }
                    })
        }

        /**
         * Requests payment info for the stored nearid. A null response produces no callback.
         */
        fun getPayCode(){
            var map  = ArrayMap<String,Any>()
            map.put("userId",PrefTool.getString("nearid",""))
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getPayCode(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<NearPayInfo>(context){
                        override fun onSuccess(info: NearPayInfo?) {
                           if (info != null){
                               mView?.getNearPayInfo(info)
                           }
                        }
                    })
        }

        /**
         * Polls the payment state of orderId. For example, code 100 with msg "待支付" gives no
         * callback, code 100 with any other msg calls paySuccess, and any other code does nothing
         * here.
         */
        fun getPayResult(orderId: String){
            var map  = ArrayMap<String,Any>()
            map.put("orderId",orderId)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getPayResult(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<Empty>(context){
                        // Overridden to read the raw code and msg, because the Empty result handed
                        // to onSuccess carries neither.
                        override fun onNext(response: BaseResponse<Empty>) {
                            if (response.code == 100 && response.msg != "待支付"){//仍为待支付时不回调支付成功
                                mView.paySuccess()
                            }
                        }
                        // Left empty on purpose, since the paySuccess decision is made in onNext.
                        override fun onSuccess(result: Empty?) {

                        }
                    })
        }

        /**
         * type is sent under the key "all". A null or empty result produces no callback, so
         * "nothing new" looks the same to the view as "no reply yet".
         */
        fun getNewMessage(userId: String, type: Int){
            val map = ArrayMap<String, Any>()
            map.put("userId",userId)
            map.put("all", type)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getNewMessage(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<ArrayList<NearMessage>>(context){
                        override fun onSuccess(result: ArrayList<NearMessage>?) {
                            if (result != null&& result.size > 0){
                                mView.newMessage(result)
                            }
                        }
                    })
        }

        fun getHistoryMessage(userId: String, pageNum: Int){
            val map = ArrayMap<String, Any>()
            map.put("userId", userId)
            map.put("pageNum", pageNum)
            // The page size is fixed at 10, so pageNum counts pages of ten. A page that comes back
            // empty produces no callback, which means the end of history can only be detected by a
            // callback that never comes.
            map.put("pageSize",10)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getHistoryMessage(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<ArrayList<NearMessage>>(context){
                        override fun onSuccess(result: ArrayList<NearMessage>?) {
                            if (result != null&& result.size > 0){
                                mView.newMessage(result)
                            }
                        }
                    })
        }

        /**
         * Fetches one message, mid, for the caller-supplied userId and passes it to detailMessage
         * only if it is non-null.
         */
        fun getMessageDetail(userId: String, mid: String){
            val map = ArrayMap<String, Any>()
            map.put("userId", userId)
            map.put("mid", mid)
            RetrofitUrlManager.getInstance().putDomain("near",NearConfig().baseUrl)
            RetrofitClient.getApiService().getMessageDetail(map.mapToRequestBody())
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<NearMessage>(context){
                        override fun onSuccess(result: NearMessage?) {
                            if (result != null){
                                mView.detailMessage(result)
                            }
                        }
                    })
        }

    }
}
