/*
 * A Gson-mapped Alipay signing payload holding data_sign, order_id and total, with hand-written
 * value equality over those three fields.
 */
package com.sollaro.tools.mpayment.repository.entity

import com.google.gson.annotations.SerializedName

class AliPaySignatureInfo(
    @SerializedName("data_sign")
    val dataSign: String? = null,
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("total")
    val total: String? = null
) {
    override fun toString(): String {
        // The appended super.toString() is Object's class-and-hash text, so two equal instances
        // can still print differently.
        return """dataSign:$dataSign,orderId:$orderId,total:$total,super.toString():${super.toString()}"""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliPaySignatureInfo) return false

        if (dataSign != other.dataSign) return false
        if (orderId != other.orderId) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, which matches equals treating two nulls as equal.
        var result = dataSign?.hashCode() ?: 0
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        return result
    }
}
