/*
 * Holds the common request parameters that every signed call sends and computes their signature.
 * The init block fills in pid, an empty sid, os_type, the device model, the device uuid, the app
 * version name, the OS release, a 32-character nonce and a seconds timestamp. Callers add their
 * own parameters and then call putSign, usually passing this map. putSign stores the result under
 * "sign". Parameters added after putSign are not covered by the stored signature.
 */
package com.britelin.recoverymaster.net.base

import android.os.Build
import app.ads.DeviceUuidUtils
import app.device.PackageQuery
import util.RandomUtil
import util.StringUtil
import com.blankj.utilcode.util.DeviceUtils
import com.britelin.recoverymaster.MyApp
import java.security.NoSuchAlgorithmException
import java.util.Locale

class BaseBodyMap : HashMap<String, String>() {

    private val TAG: String = "BaseBodyMap"
    var pid: String = "pid"
    var sid: String = "sid"
    var version: String = "version"
    var vercode: String = "vercode"
    var sver: String = "sver"

    var noncestr: String = "noncestr"

    /**
     * 时间戳，10位，秒
     */
    var timestamp: String = "timestamp"
    var ostype: String = "os_type"
    var mobile_model: String = "mobile_model"

    var sign: String = "sign"

    var uuid: String = "uuid"

    init {
        put(pid,"111")
        // Because sid is empty, putSign drops it from the signature unless a caller replaces it.
        put(this.sid, "")
        put(ostype, "1")
        put(mobile_model, DeviceUtils.getModel())
        put(this.uuid, DeviceUuidUtils.getOrCreateUuid(MyApp.appContext).toString())
        put(version, PackageQuery.getVersionName(MyApp.appContext))
        put(sver, Build.VERSION.RELEASE)
        put(noncestr, RandomUtil.randomString(32))
        // Milliseconds divided by 1000 give the 10-digit seconds value, e.g. 1700000000123 becomes
        // "1700000000".
        put(timestamp, (System.currentTimeMillis() / 1000).toString() )
    }

    /**
     * 对参数签名：去除 sign、content、keyword 以及值为空的参数后拼接成查询串，
     * 以设备 uuid 派生的 keyValue 作前缀计算 MD5 并转大写，结果以 sign 为 key 保存
     */
    @Throws(NoSuchAlgorithmException::class)
    fun putSign(paraMap: Map<String, String>): String {

        // 去除sign,content,keyword
        val remainParaMap=paraMap.filter {
            it.key != "sign" && it.key != "content" && it.key != "keyword"
        }
        // 过滤掉空其参数集
        val filterParaMap = remainParaMap.filter {
            // An empty value such as the default sid is excluded.
            !it.value.isNullOrEmpty()
        }
        // 取 MD5 值的第 4-8 位
        var keyValue="SIGN_SALT_PLACEHOLDER"
        // The inclusive range 3..7 keeps five characters, at indices 3 through 7 of the hash.
        keyValue = StringUtil.getMD5(DeviceUuidUtils.getOrCreateUuid(MyApp.appContext)+keyValue).substring(3..7)

        var queryString = StringUtil.toQueryString(filterParaMap,false)
        var sign = ""
        try {
            // If MD5 is unavailable, sign stays "" and that empty value is still stored and
            // returned.
            sign = StringUtil.getMD5("keyValue=$keyValue&$queryString").uppercase(Locale.ROOT)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        put(this.sign, sign)

        return sign
    }




}
