/*
 * Builds and sends the app's server requests. Every method gets a fresh HttpParams from the
 * private url factory, attaches its arguments as named parameters and hands the caller's xUtils
 * CommonCallback to the send call. Results therefore arrive only through that callback, and no
 * method returns a value. Most methods append an endpoint path to the BASE_URL getter. The
 * location lookup is the only one that uses its own address and is sent with get rather than post.
 * The object keeps no state between calls, so methods can be called in any order and from Java or
 * Kotlin alike.
 */
package com.norlabex.huopin.net

import java.io.File
import org.xutils.common.Callback

object HttpHelper {
    /**
     * This is a getter, not a stored value, so System.getProperty runs on every request and a
     * change to huopin.base.url at runtime affects all later calls. Each path is appended by plain
     * concatenation with no separator, so the value must end with '/'. With the default,
     * "ApiAccount/Login" lands directly after the trailing slash; without that slash, the host and
     * the path would run together.
     */
    private val BASE_URL get() = System.getProperty("huopin.base.url", "https://www.mall.example/")

    /**
     * 根据地址创建请求参数
     */
    private fun url(url: String): HttpParams {
        // Every request in the object, including the geocoder one, starts here with a new
        // HttpParams built from the full address. The second argument is false in all cases.
        return HttpParams(url, false)
    }

    /**
     * 发送验证码
     */
    @JvmStatic
    fun <T> authCode(phone: String, authType: String, callback: Callback.CommonCallback<T>) {
        // phone and authType are sent exactly as given, with no validation or trimming in this
        // layer. register and resetPwd are the methods that send an authCode field back.
        url(BASE_URL + "ApiAuthCode")
            .addParams("phone", phone)
            .addParams("authType", authType)
            .post(callback)
    }

    /**
     * 推送
     */
    @JvmStatic
    fun <T> pushMember(callback: Callback.CommonCallback<T>) {
        // Posts with no parameters of its own, so nothing from this method identifies the member.
        url(BASE_URL + "ApiAccount/PushMmeber").post(callback)
    }

    /**
     * 注册
     */
    @JvmStatic
    fun <T> register(
        name: String,
        phone: String,
        password: String,
        authCode: String,
        classCode: String,
        callback: Callback.CommonCallback<T>
    ) {
        // All five fields are added unconditionally, even when empty. The password is passed
        // through as received, with no hashing or encoding here.
        url(BASE_URL + "ApiAccount/Register")
            .addParams("name", name)
            .addParams("phone", phone)
            .addParams("password", password)
            .addParams("authCode", authCode)
            .addParams("classCode", classCode)
            .post(callback)
    }

    /**
     * 登录
     */
    @JvmStatic
    fun <T> login(phone: String, password: String, callback: Callback.CommonCallback<T>) {
        // Only phone and password are sent. Success or failure reaches the app solely through the
        // callback.
        url(BASE_URL + "ApiAccount/Login")
            .addParams("phone", phone)
            .addParams("password", password)
            .post(callback)
    }

    /**
     * 忘记密码
     */
    @JvmStatic
    fun <T> resetPwd(phone: String, password: String, authCode: String, callback: Callback.CommonCallback<T>) {
        // The server path is InitPwd, not a name matching the method, so search by path when
        // tracing this request. The new password and the authCode travel together in one request.
        url(BASE_URL + "ApiAccount/InitPwd")
            .addParams("phone", phone)
            .addParams("password", password)
            .addParams("authCode", authCode)
            .post(callback)
    }

    /**
     * 退出登录
     */
    @JvmStatic
    fun <T> logOut(callback: Callback.CommonCallback<T>) {
        // No parameters are sent. Anything the app clears locally on logout must be done by the
        // callback's owner.
        url(BASE_URL + "ApiAccount/LogOut").post(callback)
    }

    /**
     * 获取商品列表
     * classId 商品分类
     * pageIndex 页号
     * pageSize 页大小
     * sort 排序
     */
    @JvmStatic
    fun <T> goodsByClassId(
        classId: String,
        pType: String,
        pageIndex: String,
        pageSize: String,
        sort: String,
        callback: Callback.CommonCallback<T>
    ) {
        // Every filter is a String, including pageIndex and pageSize, so the caller does the
        // numeric formatting. Because the arguments are positional Strings, swapping them still
        // compiles but fetches the wrong page: goodsByClassId(c, t, "20", "1", s, cb) asks for
        // page 20 with a page size of 1.
        url(BASE_URL + "ApiHome/GoodsByClassId")
            .addParams("classId", classId)
            .addParams("pType", pType)
            .addParams("pageIndex", pageIndex)
            .addParams("pageSize", pageSize)
            .addParams("sort", sort)
            .post(callback)
    }

    /**
     * 商品详情
     */
    @JvmStatic
    fun <T> goodsDetails(goodsId: String, shopId: String, callback: Callback.CommonCallback<T>) {
        // Both goodsId and shopId are always sent, even when one of them is empty.
        url(BASE_URL + "ApiHome/GoodsDetails")
            .addParams("goodsId", goodsId)
            .addParams("shopId", shopId)
            .post(callback)
    }

    /**
     * 购物车
     */
    @JvmStatic
    fun <T> shoppingCart(callback: Callback.CommonCallback<T>) {
        // appType is fixed to "android" here, whereas submitOrder and confirmOrder take it from
        // the caller.
        url(BASE_URL + "ApiShopping")
            .addParams("appType", "android")
            .post(callback)
    }

    /**
     * 我的
     */
    @JvmStatic
    fun <T> myAccount(callback: Callback.CommonCallback<T>) {
        // Uses the bare ApiAccount path with no parameters. The sub-paths under it are separate
        // endpoints further down.
        url(BASE_URL + "ApiAccount").post(callback)
    }

    /**
     * 修改用户信息
     * name 昵称
     * headImg 头像
     */
    @JvmStatic
    fun <T> changeUserInfo(name: String, headImg: String, callback: Callback.CommonCallback<T>) {
        // Sends exactly name and headImg. The Map overload further down posts to the same path
        // with whatever keys the caller supplies, so only that overload can send a single field or
        // extra ones.
        url(BASE_URL + "ApiAccount/ChangeUserInfo")
            .addParams("name", name)
            .addParams("headImg", headImg)
            .post(callback)
    }

    /**
     * 增加购物车数量
     */
    @JvmStatic
    fun <T> ddNum(carId: String, num: String, callback: Callback.CommonCallback<T>) {
        // Same path and parameters as addNum further down. Any change to the AddNum request has to
        // be made in both places.
        url(BASE_URL + "ApiShopping/AddNum")
            .addParams("carId", carId)
            .addParams("num", num)
            .post(callback)
    }

    /**
     * 减少购物车数量
     */
    @JvmStatic
    fun <T> lessNum(carId: String, num: String, callback: Callback.CommonCallback<T>) {
        // Same path and parameters as decreaseNum further down. The server path is LessFromCar.
        url(BASE_URL + "ApiShopping/LessFromCar")
            .addParams("carId", carId)
            .addParams("num", num)
            .post(callback)
    }

    /**
     * 删除购物车商品
     */
    @JvmStatic
    fun <T> deleteByCarId(carIdArray: String, callback: Callback.CommonCallback<T>) {
        // carIdArray is a single String, not a collection, so the caller must pack several ids
        // into it. submitOrder and confirmOrder take carIdArray in the same single-string form.
        url(BASE_URL + "ApiShopping/DeleteByCarId")
            .addParams("carIdArray", carIdArray)
            .post(callback)
    }

    /**
     * 提交购买
     */

    @JvmStatic
    fun <T> submitOrder(
        appType: String,
        carIdArray: String,
        addressId: String,
        payType: String,
        remark: String,
        callback: Callback.CommonCallback<T>
    ) {
        // All five fields are added unconditionally, so an empty remark is still sent as a key
        // with an empty value.
        url(BASE_URL + "ApiShopping/SubmitOrder")
            .addParams("appType", appType)
            .addParams("carIdArray", carIdArray)
            .addParams("addressId", addressId)
            .addParams("payType", payType)
            .addParams("remark", remark)
            .post(callback)
    }

    /**
     * Sends the cart selection and appType to ConfirmOrder. It carries no addressId or payType,
     * which submitOrder adds for the same carIdArray.
     */
    @JvmStatic
    fun <T> confirmOrder(appType: String, carIdArray: String, callback: Callback.CommonCallback<T>) {
        url(BASE_URL + "ApiShopping/ConfirmOrder")
            .addParams("appType", appType)
            .addParams("carIdArray", carIdArray)
            .post(callback)
    }

    /**
     * The order is identified by orderNo alone.
     */
    @JvmStatic
    fun <T> orderPay(orderNo: String, callback: Callback.CommonCallback<T>) {
        // orderNo is forwarded unchanged, and no other field is added.
        url(BASE_URL + "ApiOrder/OrderPay")
            .addParams("orderNo", orderNo)
            .post(callback)
    }

    /**
     * 我的订单
     * status 为 -1 时不传状态
     */
    @JvmStatic
    fun <T> apiOrder(pageSize: String, pageIndex: String, status: String, callback: Callback.CommonCallback<T>) {
        // equals here compares String contents, so any String holding "-1" takes the first branch.
        // Every other value, including an empty string, goes to the second branch and is sent as
        // status.
        if (status.equals("-1")) {
            // For -1 the status key is left out entirely rather than sent. For example,
            // apiOrder("10", "1", "-1", cb) posts only pageSize=10 and pageIndex=1.
            url(BASE_URL + "ApiOrder")
                .addParams("pageSize", pageSize)
                .addParams("pageIndex", pageIndex)
                .post(callback)
        } else {
            // Any other value is forwarded unchanged. For example, status "2" adds status=2
            // alongside the two paging fields.
            url(BASE_URL + "ApiOrder")
                .addParams("pageSize", pageSize)
                .addParams("pageIndex", pageIndex)
                .addParams("status", status)
                .post(callback)
        }
    }

    /**
     * 订单详情
     */
    @JvmStatic
    fun <T> orderDetails(orderNo: String, callback: Callback.CommonCallback<T>) {
        // Fetches a single order by orderNo, the same key used by orderPay, seeRefund and
        // cancelRefund.
        url(BASE_URL + "ApiOrder/OrderDetails")
            .addParams("orderNo", orderNo)
            .post(callback)
    }

    /**
     *现金奖励赠送记录
     */
    @JvmStatic
    fun <T> cashRewardList(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // The argument order is pageSize then pageIndex, the reverse of apiHome, brand and
        // withdrawRecord. Check the signature when calling, because both are Strings and a swap
        // still compiles.
        url(BASE_URL + "ApiAccount/Rmb")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 现金券赠送记录
     */
    @JvmStatic
    fun <T> voucherRewardList(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // Same pageSize-first paging form as cashRewardList, posted to the Voucher path under
        // ApiAccount. This is not ApiMember/Voucher, which myVoucher uses.
        url(BASE_URL + "ApiAccount/Voucher")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 现金获赠记录
     */
    @JvmStatic
    fun <T> cashRewardObtainList(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // The Obtain variant of the cash list, with the same pageSize-first argument order.
        url(BASE_URL + "ApiAccount/ObtainRmb")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 现金券获赠记录
     */
    @JvmStatic
    fun <T> voucherRewardObtainList(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // The Obtain variant of the voucher list, also taking pageSize before pageIndex.
        url(BASE_URL + "ApiAccount/ObtainVoucher")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 团队收益记录
     */
    @JvmStatic
    fun <T> teamRmb(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // Paged team earnings. The argument order is pageSize, pageIndex.
        url(BASE_URL + "ApiAccount/TeamRmb")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 意见反馈
     */
    @JvmStatic
    fun <T> feedback(details: String, callback: Callback.CommonCallback<T>) {
        // The whole message goes in the single details field, with no length or emptiness check
        // here.
        url(BASE_URL + "ApiAccount/Feedback")
            .addParams("details", details)
            .post(callback)
    }

    /**
     * 获取文章信息
     * classId 文章类别
     */
    @JvmStatic
    fun <T> article(classId: String, pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // classId comes first, then pageSize and pageIndex, and all three are forwarded unchanged.
        url(BASE_URL + "ApiHome/Article")
            .addParams("classId", classId)
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 地址列表
     */
    @JvmStatic
    fun <T> addressList(callback: Callback.CommonCallback<T>) {
        // Sends no parameters, so the list returned is whatever the server associates with the
        // request itself.
        url(BASE_URL + "ApiAccount/AddressList")
            .post(callback)
    }

    /**
     * 添加地址或编辑地址
     */
    @JvmStatic
    fun <T> addOrEditAddress(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // Every key comes from the caller's map, and this method adds none. Whether the request
        // adds or edits an address depends entirely on what the map contains.
        url(BASE_URL + "ApiAccount/Address")
            .setParams(map)
            .post(callback)
    }

    /**
     * 城市列表
     */
    @JvmStatic
    fun <T> cityList(callback: Callback.CommonCallback<T>) {
        // A parameterless request for the city list.
        url(BASE_URL + "ApiHome/City")
            .post(callback)
    }

    /**
     * 购物车数量增加
     * carId 购物车编号
     * num 数量
     */
    @JvmStatic
    fun <T> addNum(carId: String, num: String, callback: Callback.CommonCallback<T>) {
        // Sends carId and num unchanged. num is a String, so the caller formats the quantity.
        url(BASE_URL + "ApiShopping/AddNum")
            .addParams("carId", carId)
            .addParams("num", num)
            .post(callback)
    }

    /**
     * 减少
     * carId 购物车编号
     * num 数量
     */

    @JvmStatic
    fun <T> decreaseNum(carId: String, num: String, callback: Callback.CommonCallback<T>) {
        // Posts to LessFromCar with carId and num, the same request lessNum builds.
        url(BASE_URL + "ApiShopping/LessFromCar")
            .addParams("carId", carId)
            .addParams("num", num)
            .post(callback)
    }

    /**
     * 会员列表
     */
    @JvmStatic
    fun <T> apiMember(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // Takes pageSize before pageIndex.
        url(BASE_URL + "ApiMember")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 更新订单状态
     */
    @JvmStatic
    fun <T> cancelOrder(orderNo: String, status: String, callback: Callback.CommonCallback<T>) {
        // Despite the method name, status is whatever the caller passes, so this call can set any
        // order status the server accepts, not only a cancelled one.
        url(BASE_URL + "ApiOrder/UpdateStatus")
            .addParams("orderNo", orderNo)
            .addParams("status", status)
            .post(callback)
    }

    /**
     * 邀请好友二维码
     */
    @JvmStatic
    fun <T> invitePic(goodId: String, callback: Callback.CommonCallback<T>) {
        // The parameter is named goodId, but the key sent to the server is goodsId.
        url(BASE_URL + "ApiMember/InvitePic")
            .addParams("goodsId", goodId)
            .post(callback)
    }

    /**
     * 申请商户
     */
    @JvmStatic
    fun <T> shopApply(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // The application fields come entirely from the caller's map.
        url(BASE_URL + "ApiAccount/ShopApply")
            .setParams(map)
            .post(callback)
    }

    /**
     * 查看商户申请记录
     */
    @JvmStatic
    fun <T> SeeShopApply(callback: Callback.CommonCallback<T>) {
        // Sends no parameters and only reads back the merchant application record.
        url(BASE_URL + "ApiAccount/SeeShopApply")
            .post(callback)
    }

    /**
     * 上传图片
     */
    @JvmStatic
    fun <T> UploadPic(pic: File, callback: Callback.CommonCallback<T>) {
        // This is the only call that passes addParams a File rather than a String. How the file is
        // encoded into the request is decided by HttpParams.
        url(BASE_URL + "ApiUploadPic")
            .addParams("pic", pic)
            .post(callback)
    }

    /**
     * 查看团长申请记录
     */
    @JvmStatic
    fun <T> captainApplyRecord(callback: Callback.CommonCallback<T>) {
        // The server path is SeeTeamApply, so "captain" in the method name corresponds to "Team"
        // in the server paths.
        url(BASE_URL + "ApiAccount/SeeTeamApply")
            .post(callback)
    }

    /**
     * 申请团长
     */
    @JvmStatic
    fun <T> captainApply(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // The team-leader application fields come entirely from the caller's map, and the path is
        // TeamApply.
        url(BASE_URL + "ApiAccount/TeamApply")
            .setParams(map)
            .post(callback)
    }

    /**
     * 我的优惠券
     */
    @JvmStatic
    fun <T> myVoucher(inOut: String, pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // Posts to ApiMember/Voucher. inOut is forwarded unchecked, followed by the paging fields.
        url(BASE_URL + "ApiMember/Voucher")
            .addParams("inOut", inOut)
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 我的粉丝: type "0" the followers, "1" their orders (粉丝订单)
     */
    @JvmStatic
    fun <T> myFollowers(type: String, pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // The path is TeamMember. Any type value other than the two documented above is still sent
        // unchecked.
        url(BASE_URL + "ApiMember/TeamMember")
            .addParams("type", type)
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 导航栏
     */
    @JvmStatic
    fun <T> getNavigate(callback: Callback.CommonCallback<T>) {
        // A parameterless request for the navigation entries.
        url(BASE_URL + "ApiHome/Navigate")
            .post(callback)
    }

    /**
     * 搜索
     */
    @JvmStatic
    fun <T> goodsSearch(keyword: String, pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // The signature takes pageIndex before pageSize, the opposite of the order in which the
        // keys are added. Follow the signature when calling.
        url(BASE_URL + "ApiHome/GoodsSearch")
            .addParams("keyword", keyword)
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 搜索
     */
    @JvmStatic
    fun <T> searchCityShopGoods(
        keyword: String,
        shopId: String,
        pageIndex: String,
        pageSize: String,
        callback: Callback.CommonCallback<T>
    ) {
        // A keyword search limited to one shopId, at a different path from goodsSearch. keyword is
        // not checked, so an empty one is sent as is.
        url(BASE_URL + "ApiHome/SearchCityShopGoods")
            .addParams("keyword", keyword)
            .addParams("shopId", shopId)
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 首页
     */
    @JvmStatic
    fun <T> apiHome(pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // Takes pageIndex before pageSize, as do communityTeamGoods, newZone, vipGoods and brand.
        url(BASE_URL + "ApiHome")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 社区团购列表
     */
    @JvmStatic
    fun <T> communityTeamGoods(pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // Uses the same paging form as apiHome.
        url(BASE_URL + "ApiHome/CommunityTeamGoods")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 新鲜专区
     */
    @JvmStatic
    fun <T> newZone(pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // Lives under ApiMember rather than ApiHome, unlike the other home-page lists.
        url(BASE_URL + "ApiMember/NewZone")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * vip
     */
    @JvmStatic
    fun <T> vipGoods(pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // Uses the same pageIndex-first paging form as apiHome.
        url(BASE_URL + "ApiHome/VipGoods")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 单买
     */
    @JvmStatic
    fun <T> onceBuy(shopId: String, goodsId: String, optionId: String, num: String, callback: Callback.CommonCallback<T>) {
        // appType is fixed to "android", while shopId, goodsId, optionId and num come from the
        // caller. onceBuySubmit posts a caller-built map to the related onceBuySubmit path.
        url(BASE_URL + "ApiShopping/onceBuy")
            .addParams("shopId", shopId)
            .addParams("goodsId", goodsId)
            .addParams("optionId", optionId)
            .addParams("appType", "android")
            .addParams("num", num)
            .post(callback)
    }

    /**
     * 加入购物车
     */
    @JvmStatic
    fun <T> addToCar(goodsId: String, optionId: String, merchantId: String, num: String, callback: Callback.CommonCallback<T>) {
        // teamId is always sent as "0" from here. The shop is sent under the key merchantId,
        // whereas onceBuy uses shopId.
        url(BASE_URL + "ApiShopping/AddToCar")
            .addParams("goodsId", goodsId)
            .addParams("optionId", optionId)
            .addParams("merchantId", merchantId)
            .addParams("num", num)
            .addParams("teamId", "0")
            .post(callback)
    }

    /**
     * 商品评论
     */
    @JvmStatic
    fun <T> productComment(
        goodsId: String, type: String,
        pageIndex: String,
        pageSize: String,
        callback: Callback.CommonCallback<T>
    ) {
        // Reads goods reviews from ApiHome/Evaluation. Posting a review goes to
        // ApiOrder/Evaluation through orderComent.
        url(BASE_URL + "ApiHome/Evaluation")
            .addParams("goodsId", goodsId)
            .addParams("type", type)
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 社区商店商品
     */
    @JvmStatic
    fun <T> communityShopGoods(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // All filters come from the caller's map, and this method adds nothing.
        url(BASE_URL + "ApiHome/CommunityShopGoods")
            .setParams(map)
            .post(callback)
    }

    /**
     * 添加微信群用户
     */
    @JvmStatic
    fun <T> addWechatGroup(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // The group-member fields come entirely from the caller's map.
        url(BASE_URL + "ApiAccount/AddGroup")
            .setParams(map)
            .post(callback)
    }

    /**
     * 城市商家
     */
    @JvmStatic
    fun <T> cityShop(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // All query fields come from the caller's map.
        url(BASE_URL + "ApiHome/CityShop")
            .setParams(map)
            .post(callback)
    }

    /**
     * 订单评价
     */
    @JvmStatic
    fun <T> orderComent(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // The review content comes entirely from the caller's map and is posted to
        // ApiOrder/Evaluation.
        url(BASE_URL + "ApiOrder/Evaluation")
            .setParams(map)
            .post(callback)
    }

    /**
     *退款申请
     */
    @JvmStatic
    fun <T> refund(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // The refund fields come from the caller's map. seeRefund and cancelRefund then refer to
        // the refund by orderNo.
        url(BASE_URL + "ApiOrder/Refund")
            .setParams(map)
            .post(callback)
    }

    /**
     * 查看退货记录
     */
    @JvmStatic
    fun <T> seeRefund(orderNo: String, callback: Callback.CommonCallback<T>) {
        // Reads the refund record by orderNo alone.
        url(BASE_URL + "ApiOrder/SeeRefund")
            .addParams("orderNo", orderNo)
            .post(callback)
    }


    /**
     * 取消退款
     */
    @JvmStatic
    fun <T> cancelRefund(orderNo: String, id: String, callback: Callback.CommonCallback<T>) {
        // Needs both orderNo and id. Both are sent unchanged.
        url(BASE_URL + "ApiOrder/CancelRefund")
            .addParams("orderNo", orderNo)
            .addParams("id", id)
            .post(callback)
    }


    /**
     * 金果公告栏
     */

    @JvmStatic
    fun <T> apiOrchard(callback: Callback.CommonCallback<T>) {
        // A parameterless request to the bare ApiOrchard path.
        url(BASE_URL + "ApiOrchard")
            .post(callback)
    }


    /**
     * 金果记录
     */

    @JvmStatic
    fun <T> orchardRecord(pageSize: String, pageIndex: String, callback: Callback.CommonCallback<T>) {
        // Takes pageSize before pageIndex.
        url(BASE_URL + "ApiOrchard/Record")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }


    /**
     *采摘金果
     id 果树编号
     */

    @JvmStatic
    fun <T> takeFruit(id: String, callback: Callback.CommonCallback<T>) {
        // id is the only field sent. Each call sends a new request, and nothing in this method
        // prevents repeats.
        url(BASE_URL + "ApiOrchard/TakeFruit")
            .addParams("id", id)
            .post(callback)
    }

    /**
     *  商店详情
     */
    @JvmStatic
    fun <T> shopDetails(shopCode: String, callback: Callback.CommonCallback<T>) {
        // Looks up the shop by shopCode, not by the shopId that goodsDetails and goodsByShopId
        // use.
        url(BASE_URL + "ApiHome/ShopDetails")
            .addParams("shopCode", shopCode)
            .post(callback)
    }

    /**
     * 使用优惠券
     */
    @JvmStatic
    fun <T> useVoucher(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // The voucher fields come entirely from the caller's map.
        url(BASE_URL + "ApiAccount/UseVoucher")
            .setParams(map)
            .post(callback)
    }
    /**
     * 确认购买单买
     */

    @JvmStatic
    fun <T> onceBuySubmit(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // Confirms a onceBuy purchase with the caller's map, posted to the lower-case
        // onceBuySubmit path.
        url(BASE_URL + "ApiShopping/onceBuySubmit")
            .setParams(map)
            .post(callback)
    }


    /**
     * 删除地址
     */

    @JvmStatic
    fun <T> addressDel(id: String, callback: Callback.CommonCallback<T>) {
        // Deletes the address with the given id.
        url(BASE_URL + "ApiAccount/AddressDel")
            .addParams("id", id)
            .post(callback)
    }

    /**
     * 品牌专区
     */
    @JvmStatic
    fun <T> brand(pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // Takes pageIndex before pageSize.
        url(BASE_URL + "ApiHome/Brand")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }


    /**
     * 修改用户信息
     */
    @JvmStatic
    fun <T> changeUserInfo(map: Map<String, String>, callback: Callback.CommonCallback<T>) {
        // This overload posts to the same ChangeUserInfo path as the two-string version, but sends
        // only the caller's map keys.
        url(BASE_URL + "ApiAccount/ChangeUserInfo")
            .setParams(map)
            .post(callback)
    }

    /**
     * 查看我的微信绑定信息
     */
    @JvmStatic
    fun <T> seeWxBindInfo(callback: Callback.CommonCallback<T>) {
        // A parameterless request for the WeChat binding status.
        url(BASE_URL + "ApiAccount/SeeWxBindInfo")
            .post(callback)
    }

    /**
     * 微信绑定
     */
    @JvmStatic
    fun <T> wxBind(code: String, callback: Callback.CommonCallback<T>) {
        // code is forwarded unchanged as the only field.
        url(BASE_URL + "ApiAccount/WxBind")
            .addParams("code", code)
            .post(callback)
    }

    /**
     * 提现记录
     */
    @JvmStatic
    fun <T> withdrawRecord(pageIndex: String, pageSize: String, callback: Callback.CommonCallback<T>) {
        // Takes pageIndex before pageSize.
        url(BASE_URL + "ApiAccount/WithdrawRecord")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .post(callback)
    }

    /**
     * 申请提现
     */
    @JvmStatic
    fun <T> withdraw(money: String, code: String, callback: Callback.CommonCallback<T>) {
        // money is a String, so the amount is formatted by the caller and not checked here. It is
        // sent together with code.
        url(BASE_URL + "ApiAccount/Withdraw")
            .addParams("money", money)
            .addParams("code", code)
            .post(callback)
    }

    /**
     * 商店首页详情
     */
    @JvmStatic
    fun <T> goodsByShopId(
        pageIndex: String,
        pageSize: String,
        shopId: String,
        callback: Callback.CommonCallback<T>
    ) {
        // The paging arguments come first and shopId last. All three are forwarded unchanged.
        url(BASE_URL + "ApiHome/GoodsByShopId")
            .addParams("pageSize", pageSize)
            .addParams("pageIndex", pageIndex)
            .addParams("shopId", shopId)
            .post(callback)
    }


    /**
     * 根据经纬度查询所在的省份和城市
     * @param location 经纬度信息
     * @param output 输出格式
     * @param key 注册申请的AK
     */
    @JvmStatic
    fun <T> getProviceAndArea(location: String, output: String, key: String, callback: Callback.CommonCallback<T>) {

        // This is the only request that bypasses BASE_URL and the only one sent with get instead
        // of post. Its address is read from huopin.geocoder.url on every call, with a built-in
        // default. location, output and key are passed through unchanged, so the caller supplies
        // the service key.
        url(System.getProperty("huopin.geocoder.url", "https://api.map.baidu.com/geocoder"))
            .addParams("location", location)
            .addParams("output", output)
            .addParams("key", key)
            .get(callback)

    }
}
