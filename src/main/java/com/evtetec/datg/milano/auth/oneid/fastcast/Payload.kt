/*
 * Models one FastCast frame. The JSON constructor parses an incoming message into typed fields,
 * and create() serializes an outgoing frame. FastCastWorkflow switches on op using the OP_
 * constants and reads sid and pl from parsed frames.
 */
package com.evtetec.datg.milano.auth.oneid.fastcast

import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.milano.auth.oneid.model.OneId
import org.json.JSONObject

class Payload(
    var op: String
) {

    var sid: String? = null
    var tc: String? = null
    var hbi: Int = 0
    var rc: Int = 0
    var mid: Int = 0
    var pl: OneId? = null

    /**
     * op is read with getString, so a frame without op throws JSONException. The other keys go
     * through JsonUtils.
     */
    constructor(json: JSONObject) : this(
        json.getString(KEY_OP)
    ) {
        this.sid = JsonUtils.jsonString(json, KEY_SID)
        this.tc = JsonUtils.jsonString(json, KEY_TC)
        this.hbi = JsonUtils.jsonInt(json, KEY_HBI)
        this.rc = JsonUtils.jsonInt(json, KEY_RC)
        this.mid = JsonUtils.jsonInt(json, KEY_MID)
        // pl arrives as a string holding JSON text, so it is parsed a second time into a
        // JSONObject before the OneId is built.
        this.pl = JsonUtils.jsonString(json, KEY_PL)?.let { OneId(JSONObject(it)) }
    }

    /**
     * Writes op plus sid and tc only when they are non-null; hbi, rc, mid and pl are never sent.
     * For example, Payload("S") with sid "a" and tc "t" gives {"op":"S","sid":"a","tc":"t"}.
     */
    fun create(): String {
        val payload = JSONObject()
        payload.put(KEY_OP, op)
        sid?.let { payload.put(KEY_SID, it) }
        tc?.let { payload.put(KEY_TC, it) }
        return payload.toString()
    }

    /**
     * Compares all seven fields, with pl compared by its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Payload

        if (op != other.op) return false
        if (sid != other.sid) return false
        if (tc != other.tc) return false
        if (hbi != other.hbi) return false
        if (rc != other.rc) return false
        if (mid != other.mid) return false
        if (pl != other.pl) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals using a factor of 31, with null counting as 0, so
        // equal payloads produce equal hashes.
        var result = op.hashCode()
        result = 31 * result + (sid?.hashCode() ?: 0)
        result = 31 * result + (tc?.hashCode() ?: 0)
        result = 31 * result + hbi
        result = 31 * result + rc
        result = 31 * result + mid
        result = 31 * result + (pl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Payload(op='$op', sid=$sid, tc=$tc, hbi=$hbi, rc=$rc, mid=$mid, pl=$pl)"
    }

    companion object {
        private const val KEY_OP = "op"
        private const val KEY_SID = "sid"
        private const val KEY_TC = "tc"
        private const val KEY_HBI = "hbi"
        private const val KEY_RC = "rc"
        private const val KEY_MID = "mid"
        private const val KEY_PL = "pl"
        const val OP_CONNECT = "C"
        const val OP_REPLAY = "R"
        const val OP_PUBLISH = "P"
        const val OP_SUBSCRIBE = "S"
        const val OP_UNSUBSCRIBE = "U"
        const val OP_HEARTBEAT = "B"
    }
}
