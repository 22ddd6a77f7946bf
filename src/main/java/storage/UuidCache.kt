package storage

import app.ads.AdCooldownPolicy

/**
 * The device UUID, the pending order and the VIP offer window, on the same store as
 * [AdCooldownPolicy].
 */
object UuidCache {
    const val KEY_UUID = "device_uuid"
    private const val KEY_ANDROID_ID = "android_id"
    private const val KEY_DISCOUNT_END = "discount_end_time"
    private const val KEY_DISCOUNT_ACTIVE = "discount_active"

    private val storage get() = AdCooldownPolicy.storage

    fun save(uuid: String) = storage.encode(KEY_UUID, uuid)
    fun cachedDeviceUuid(): String? = AdCooldownPolicy.getUuid()
    fun cachedId(): String? = storage.decodeString(KEY_ANDROID_ID, "")
    fun getBuyerId(): String? = cachedDeviceUuid()

    fun setOrderId(orderId: String) = AdCooldownPolicy.setOrderId(orderId)
    fun setPlan(plan: Int) = AdCooldownPolicy.setGoodsType(plan)

    fun getDiscountEndTime() = storage.decodeLong(KEY_DISCOUNT_END, 0L)
    fun setDiscountEndTime(millis: Long) = storage.encode(KEY_DISCOUNT_END, millis)
    fun setDiscountActive(active: Boolean) = storage.encode(KEY_DISCOUNT_ACTIVE, active)
}
