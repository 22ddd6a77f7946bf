package app.ads

import com.tencent.mmkv.MMKV
import storage.UuidCache

/**
 * The app's persisted state on one key-value store: one stored value per fact. VIP membership
 * (flag and expiry) is what every ad-free check reads.
 */
object AdCooldownPolicy {
    private const val KEY_OPENED = "already_opened"
    private const val KEY_AGREED = "agreed"
    private const val KEY_VIP_DIALOG = "vip_dialog_shown"
    private const val KEY_VIP = "vip"
    private const val KEY_VIP_EXPIRE = "vip_expire_time"
    private const val KEY_ORDER_ID = "order_id"
    private const val KEY_GOODS_TYPE = "goods_type"

    /** Read on each use, so it is always the store that MMKV.initialize opened. */
    val storage: MMKV get() = MMKV.defaultMMKV()

    fun isAlreadyOpened() = storage.decodeBool(KEY_OPENED, false)
    fun markAlreadyOpened(opened: Boolean) = storage.encode(KEY_OPENED, opened)

    fun isAgreed() = storage.decodeBool(KEY_AGREED, false)
    fun setAgreed(agreed: Boolean) = storage.encode(KEY_AGREED, agreed)

    fun isVipDialogShown() = storage.decodeBool(KEY_VIP_DIALOG, false)
    fun setVipDialogShown(shown: Boolean) = storage.encode(KEY_VIP_DIALOG, shown)

    fun getUuid(): String? = storage.decodeString(UuidCache.KEY_UUID, "")

    fun isVip() = storage.decodeBool(KEY_VIP, false)
    fun setVip(vip: Boolean) = storage.encode(KEY_VIP, vip)

    fun getVipExpireTime() = storage.decodeLong(KEY_VIP_EXPIRE, 0L)
    fun setVipExpireTime(millis: Long) = storage.encode(KEY_VIP_EXPIRE, millis)

    fun getOrderId(): String? = storage.decodeString(KEY_ORDER_ID, "")
    fun setOrderId(orderId: String) = storage.encode(KEY_ORDER_ID, orderId)

    fun getGoodsType() = storage.decodeInt(KEY_GOODS_TYPE, 0)
    fun setGoodsType(plan: Int) = storage.encode(KEY_GOODS_TYPE, plan)
}
