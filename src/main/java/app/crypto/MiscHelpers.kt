package app.crypto

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import adlog.AdLog
import adsettings.AdSettings
import brandcheck.UnsupportedBrandsFailure
import crash.CrashReporter
import coroutinejob.CompletedWithError
import coroutinemarker.SuspendMarker
import coroutinescope.ScopedCoroutine
import handlers.ErrorHandler
import mediaparse.AtomSizeFailure
import tasks.TaskContinuation
import tasks.TaskResult
import webfeature.ConditionalFeature
import webfeature.FeatureBase
import webfeature.FeatureTable

import com.belrolin.brain.model.Game
import com.belrolin.brain.model.GameContext
import com.google.android.gms.internal.ads.a12
import com.google.android.gms.internal.ads.a62
import com.google.android.gms.internal.ads.ad2
import com.google.android.gms.internal.ads.b92
import com.google.android.gms.internal.ads.bb2
import com.google.android.gms.internal.ads.by1
import com.google.android.gms.internal.ads.cb2
import com.google.android.gms.internal.ads.fb2
import com.google.android.gms.internal.ads.fc2
import com.google.android.gms.internal.ads.g32
import com.google.android.gms.internal.ads.ga2
import com.google.android.gms.internal.ads.ia2
import com.google.android.gms.internal.ads.ja2
import com.google.android.gms.internal.ads.k32
import com.google.android.gms.internal.ads.k72
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.kt1
import com.google.android.gms.internal.ads.l20
import com.google.android.gms.internal.ads.l52
import com.google.android.gms.internal.ads.lm0
import com.google.android.gms.internal.ads.m7_2
import com.google.android.gms.internal.ads.m92
import com.google.android.gms.internal.ads.n52
import com.google.android.gms.internal.ads.no1
import com.google.android.gms.internal.ads.o12
import com.google.android.gms.internal.ads.oo
import com.google.android.gms.internal.ads.p62
import com.google.android.gms.internal.ads.pa2
import com.google.android.gms.internal.ads.pc2
import com.google.android.gms.internal.ads.pz1
import com.google.android.gms.internal.ads.q92
import com.google.android.gms.internal.ads.r02
import com.google.android.gms.internal.ads.r42
import com.google.android.gms.internal.ads.r72
import com.google.android.gms.internal.ads.rk1
import com.google.android.gms.internal.ads.s22
import com.google.android.gms.internal.ads.s52
import com.google.android.gms.internal.ads.s72
import com.google.android.gms.internal.ads.s9_2
import com.google.android.gms.internal.ads.sa0
import com.google.android.gms.internal.ads.sd
import com.google.android.gms.internal.ads.se0
import com.google.android.gms.internal.ads.u42
import com.google.android.gms.internal.ads.uc0
import com.google.android.gms.internal.ads.ut1
import com.google.android.gms.internal.ads.v12
import com.google.android.gms.internal.ads.va2
import com.google.android.gms.internal.ads.vx
import com.google.android.gms.internal.ads.wx
import com.google.android.gms.internal.ads.x22
import com.google.android.gms.internal.ads.x52
import com.google.android.gms.internal.ads.xv1
import com.google.android.gms.internal.ads.y52
import com.google.android.gms.internal.ads.y72
import com.google.android.gms.internal.ads.ya2
import com.google.android.gms.internal.ads.yl1
import com.google.android.gms.internal.ads.yo
import com.google.android.gms.internal.ads.z52
import com.google.android.gms.internal.ads.zzhak
import com.google.android.gms.internal.measurement.b1_2
import com.google.android.gms.internal.play_billing.v2_2
import com.google.android.gms.internal.play_billing.w2_2

import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Collections

import javax.crypto.spec.SecretKeySpec

import org.json.JSONException
import org.json.JSONObject

class MiscHelpers() : vx, wx, l20, pz1, ad2, ya2, ko0, yl1, s52, r42, u42, l52, ErrorHandler, TaskContinuation {

    constructor(variant: Int) : this()

    companion object
    {
        @JvmField
        var appContext: Context? = null

        @JvmField
        val lock = m7_2(17)

        // Compatible brands that are accepted in an ftyp box.
        @JvmField
        val boxTypes = intArrayOf(
            0x69736f6d,  // isom
            0x69736f32,  // iso2
            0x69736f33,  // iso3
            0x69736f34,  // iso4
            0x69736f35,  // iso5
            0x69736f36,  // iso6
            0x69736f39,  // iso9
            0x61766331,  // avc1
            0x68766331,  // hvc1
            0x68657631,  // hev1
            0x61763031,  // av01
            0x6d703431,  // mp41
            0x6d703432,  // mp42
            0x33673261,  // 3g2a
            0x33673262,  // 3g2b
            0x33677236,  // 3gr6
            0x33677336,  // 3gs6
            0x33676536,  // 3ge6
            0x33676736,  // 3gg6
            0x4d345620,  // M4V
            0x4d344120,  // M4A
            0x66347620,  // f4v
            0x6b646469,  // kddi
            0x4d345650,  // M4VP
            0x71742020,  // qt
            0x4d534e56,  // MSNV
            0x64627931,  // dby1
            0x69736d6c,  // isml
            0x70696666   // piff
        )

        @JvmField
        val defaultInstance = MiscHelpers()

        @JvmField
        val flagHolder = se0(3)

        @JvmField
        val fallbackInstance = MiscHelpers()

        @JvmField
        val signer = uc0(2)

        @JvmField
        val nullInstance = MiscHelpers()

        @JvmField
        val emptyInstance = MiscHelpers()

        @JvmField
        val placeholderInstance = MiscHelpers()

        // Companion initialisers run in declaration order, so this runs after placeholderInstance
        // is created and before lateInstance.
        init {
            sd(3, 0)
        }

        @JvmField
        val lateInstance = MiscHelpers()

        @JvmField
        val protoParser = v2_2()

        @JvmField
        val protoWriter = w2_2()

        @JvmField
        val emptyObjectArray: Array<Any?> = arrayOf()

        @JvmStatic
        fun isKnownBoxType(boxType: Int, sEmudraUseIterator: Boolean): Boolean
        {
            // Any brand starting with "3gp"
            if (boxType ushr 8 == 0x336770)
                return true

            // "heic" is only accepted when asked for
            if (boxType == 0x68656963 && sEmudraUseIterator) {
                return true
            }

            for (type in boxTypes) {
                if (type == boxType) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun toIntClamped(l: Long): Int
        {
            // Out-of-range values saturate instead of wrapping: 3_000_000_000 gives Int.MAX_VALUE.
            return if (l > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else if (l < Int.MIN_VALUE.toLong())
                Int.MIN_VALUE else l.toInt()
        }

        @JvmStatic
        public fun toIntList(vararg values: Int): List<*> {
            val length = values.size
            // An empty input returns the shared immutable empty list.
            return if (length == 0) Collections.emptyList<Any>() else by1(
                0,
                length,
                values
            )
        }

        @JvmStatic
        public fun toIntArray(xv: xv1): IntArray {
            val array = xv.toArray()
            val length = array.size
            val result = IntArray(length)
            for (i in 0 until length) {
                // Every element must be a Number, or a ClassCastException is thrown.
                result[i] = (array[i] as Number).toInt()
            }
            return result
        }

        @JvmStatic
        public fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            val results = cursor.getColumnIndex(name)
            return if (results >= 0) {
                results
            } else {
                // Retries with the name wrapped in backticks for columns that were created quoted;
                // Cursor.getColumnIndexOrThrow throws IllegalArgumentException if that is missing
                // too.
                cursor.getColumnIndexOrThrow("`$name`")
            }
        }

        @JvmStatic
        fun describeGame(gameMeta: Game?): String
        {
            // Never throws: any exception while building the text is turned into a fixed message.
            return try {
                if (null == gameMeta) {
                    "Game is null"
                } else {
                    val context: GameContext? = gameMeta.context
                    if (context == null) {
                        "GameContext is null"
                    } else {
                        "GameMeta: " + context.meta + ", GameContext: " + context
                    }
                }
            } catch (ex: Exception) {
                "Error building the debug data"
            }
        }

        @JvmStatic
        fun hasEnabledFeature(key: String): Boolean {
            // Reading a feature triggers initialisation of the feature table.
            val firstFeature = FeatureTable.firstFeature
            // The read above is kept for its side effect of initialising the table before
            // allFeatures is copied.
            val features = Collections.unmodifiableSet(FeatureBase.allFeatures)

            // Find the features with a matching key.
            val flaggedFeatures = HashSet<ConditionalFeature>()
            // Several features may share one public name, so every match is collected.
            for (feature in features as Collection<ConditionalFeature>) {
                if (feature.publicName().equals(key)) {
                    flaggedFeatures.add(feature)
                }
            }

            if (flaggedFeatures.isEmpty()) {
                // An unknown key is an error, not a false result.
                throw RuntimeException("Unknown feature " + key)
            }

            // Any one of them being available is enough.
            for (feature in flaggedFeatures) {
                if (feature.isAvailable()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun reportException(ex: Exception)
        {
            // Failures from the crash reporter itself are swallowed, so reporting can never throw
            // to the caller.
            try {
                val theContext = CrashReporter.getInstance()
                theContext.record(ex)
            } catch (ignored: Exception)
            {
                //NOP
            }

        }

        @JvmStatic
        @Suppress("INTEGER_OVERFLOW")
        fun mixHash(h: Int): Int
        {
            // MurmurHash3 32-bit key mix: multiply, rotate left 15, multiply. Overflow wraps on
            // purpose.
            var k1 = h
            k1 *= 0xcc9e2d51.toInt()
            k1 = Integer.rotateLeft(k1, 15)
            k1 *= 0x1b873593.toInt()
            return k1
        }

        @JvmStatic
        fun hashOf(key: Any?): Int
        {
            // A null key hashes to 0, and mixHash(0) is 0.
            val keyHash = key?.hashCode() ?: 0
            return mixHash(keyHash)
        }

        @JvmStatic
        @Throws(Throwable::class)
        fun runBlockingCoroutine(
            parentContext: ScopedCoroutine,
            context: ScopedCoroutine,
            block: (ScopedCoroutine, ScopedCoroutine) -> Any?
        ): Any? {
            var result: Any?
            try {
                result = block(context, parentContext)
            } catch (e: Throwable) {
                // An exception from the block becomes a completed-with-error result rather than
                // escaping directly; it is rethrown below if the parent ends in that state.
                result = CompletedWithError(e, false)
            }
            // If the block suspended, the parent is not completed and the suspension marker is
            // returned as it is.
            var outcome: Any? = SuspendMarker.COROUTINE_SUSPENDED
            if (result !== outcome) {
                val state = parentContext.completeOnce(result)
                // When completeOnce returns b1_2.I, the suspension marker is returned instead of a
                // value.
                if (state !== b1_2.I) {
                    if (state is CompletedWithError) {
                        throw state.cause
                    }
                    outcome = b1_2.n(state)
                }
            }
            return outcome
        }

        /**
         * Returns an array containing all of the elements of [collection].
         */
        @JvmStatic
        public fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            var result = emptyObjectArray
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls<Any>(size)
                    var index = 0
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        // The array is full. If the iterator still has elements the collection
                        // changed size while being copied, so copying goes on into a larger array.
                        if (next >= result.size) {
                            // The collection grew while copying; keep reading into a larger array.
                            if (iterator.hasNext().not()) return result
                            // The array grows by half: next = 10 gives (31 >>> 1) = 15. If next *
                            // 3 overflows, the result is not larger, so the size is capped at
                            // 2147483645, and OutOfMemoryError is thrown once that is reached.
                            var newSize = (next * 3 + 1).ushr(1)
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (iterator.hasNext().not()) {
                            // The iterator ran out early, so the result is trimmed to the number
                            // of elements actually read.
                            return result.copyOf(next)
                        }
                        index = next
                    }
                }
            }
            return result
        }

        /**
         * Copies the elements of [collection] into [elements] when they fit, otherwise into a new
         * array of the same component type.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public fun toTypedArray(collection: Collection<*>, elements: Array<Any?>): Array<Any?> {
            val size = collection.size

            var tIndex = 0

            if (size == 0) {
                if (elements.size > 0) {
                    elements[0] = null
                }
            } else {
                val collectionIterator = collection.iterator()

                if (collectionIterator.hasNext()) {
                    // The caller's array is reused when it is big enough; otherwise a new array
                    // with the same component type is made, so callers get back the element type
                    // they asked for.
                    var result: Array<Any?> =
                        if (size <= elements.size) elements
                        else java.lang.reflect.Array.newInstance(elements.javaClass.componentType, size) as Array<Any?>

                    while (true) {
                        val next = tIndex + 1
                        result[tIndex] = collectionIterator.next()

                        if (next >= result.size) {
                            // The collection grew while copying; keep reading into a larger array.
                            if (collectionIterator.hasNext().not()) return result
                            var newSize = (next * 3 + 1).ushr(1)
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (collectionIterator.hasNext().not()) {
                            // When the caller's array has room to spare, a null is written just
                            // after the last element and the same array is returned.
                            if (result === elements) {
                                elements[next] = null
                                return elements
                            }
                            return result.copyOf(next)
                        }
                        tIndex = next
                    }
                }
                // Reached when size was nonzero but the iterator was empty, so it is handled like
                // an empty collection.
                if (elements.size > 0) {
                    elements[0] = null
                }
            }

            return elements
        }

        @JvmStatic
        fun buildBundle(vararg values: Pair<*, *>): Bundle {
            var results = Bundle()
            val flag: oo = yo.R1
            if (AdSettings.instance.flags.a(flag) as Boolean)
            {
                // Only the first two pairs are read, so callers must pass at least two. Each first
                // must be a String and each second a Long. A pair is skipped when its key is empty
                // or its value is not positive.
                for (i in 0 until 2) {
                    val pair = values[i]
                    if (!TextUtils.isEmpty(pair.first as CharSequence?) && (pair.second as Long) > 0L) {
                        results.putLong(pair.first as String?, pair.second as Long)
                    }
                }
            }
            return results
        }

        @JvmStatic
        fun buildKeyset(generateKeysetHandle: y52): s72
        {
            return try {
                val keysetManager = rk1()
                if (keysetManager.v == null) {
                    throw IllegalStateException("setAnnotations cannot be called after build()")
                }
                keysetManager.w = generateKeysetHandle.d
                for (entries in generateKeysetHandle.a.values) {
                    for (key in entries as List<x52>) {
                        // Only ordinals 1 to 3 map to a status; ordinal 0 or any other value
                        // throws.
                        val tinkKeyStatus = when (key.b.ordinal) {
                            1 -> r02.b
                            2 -> r02.c
                            3 -> r02.d
                            else -> {
                                throw IllegalStateException("Unknown key status")
                            }
                        }
                        var keyData = key.e
                        // Strips the 34-character "type.googleapis.com/google.crypto." prefix, so
                        // the stored type URL begins after it.
                        if (keyData.startsWith("type.googleapis.com/google.crypto.")) {
                            keyData = keyData.substring(34)
                        }

                        val entryList = keysetManager.v as ArrayList<Any?>?
                        if (entryList == null) {
                            throw IllegalStateException("addEntry cannot be called after build()")
                        }
                        entryList.add(
                            r72(
                                tinkKeyStatus,
                                key.d,
                                keyData,
                                key.c.name
                            )
                        )
                    }
                }
                val primary = generateKeysetHandle.c
                if (primary != null) {
                    if (keysetManager.v == null) {
                        throw IllegalStateException("setPrimaryKeyId cannot be called after build()")
                    }
                    keysetManager.x = primary.d
                }
                keysetManager.c()
            } catch (generalSecurityException: GeneralSecurityException) {

                // Security failures are rethrown unchecked, so callers see IllegalStateException
                // and not GeneralSecurityException.
                throw IllegalStateException(generalSecurityException)
            }
        }

        @JvmStatic
        public fun toCheckedInt(l: Long): Int {
            val i = l.toInt()
            // The round trip fails when narrowing loses bits: 2^32 + 5 narrows to 5, which does
            // not equal l.
            kt1.f(l, "Out of range: %s", i.toLong() == l)
            return i
        }

        @JvmStatic
        fun parseBoxes(iterator: com.google.android.gms.internal.ads.l1_2, isHeic: Boolean, reverseBoxOrderCheck: Boolean): com.google.android.gms.internal.ads.h2_2?
        {
            val bufferSize = 64
            val length = iterator.f()
            // Only the first 4096 bytes are searched, or fewer when the stream length is known and
            // smaller; -1 means unknown length.
            val searchLength = if (length != -1L && length <= 4096L) length else 4096L
            val now = no1(bufferSize)
            var limit = searchLength.toInt()
            var bytesSearched = 0
            var foundFileType = false
            var sawMoof = false

            while (bytesSearched < limit) {
                now.f(8)
                val bytesRead = iterator.B(now.a, 0, 8, true)

                if (!bytesRead)
                {
                    break
                }

                var currentChunkSize = now.B()
                val word = now.p()
                val chunkSize: Int
                // A size field of 1 means a 64-bit size follows in the next 8 bytes, so the header
                // becomes 16 bytes and the real size is read from there.
                if (currentChunkSize == 1L) {
                    iterator.z(now.a, 8, 8)
                    chunkSize = 16
                    now.h(16)
                    currentChunkSize = now.A()
                } else {
                    // A size of 0 means the box runs to the end of the stream. When the length is
                    // unknown it stays 0 and fails the size check below.
                    if (currentChunkSize == 0L) {
                        val streamEndPosition: Long = iterator.f()
                        if (streamEndPosition != -1L) {
                            currentChunkSize = streamEndPosition - iterator.d() + 8
                        }
                    }
                    chunkSize = 8
                }
                // A box can never be smaller than its own header; this also stops a zero size from
                // looping forever.
                if (currentChunkSize < chunkSize)
                {
                    return AtomSizeFailure()
                }
                bytesSearched += chunkSize
                // moov
                if (word == 1836019574) {
                    limit += currentChunkSize.toInt()
                    if (length != -1L && limit > length) {
                        limit = length.toInt()
                    }
                    continue
                }
                // moof, mvex
                if (word == 1836019558 || word == 1836475768) {
                    sawMoof = true
                    break
                }
                // mdat
                if (word == 1835295092) {
                    foundFileType = true
                }
                // Stop when this box reaches or passes the search window rather than skipping past
                // it.
                if (bytesSearched + currentChunkSize - chunkSize >= limit) {
                    break
                }
                val atomSize = (currentChunkSize - chunkSize).toInt()
                bytesSearched += atomSize
                // ftyp
                if (word == 1718909296) {
                    // An ftyp body holds a major brand and a minor version (4 bytes each) before
                    // any compatible brands, so fewer than 8 bytes is malformed.
                    if (atomSize < 8) {
                        return AtomSizeFailure()
                    }
                    now.f(atomSize)
                    iterator.z(now.a, 0, atomSize)
                    // An mdat seen earlier already counts as a file type, so the brand checks can
                    // only add to that.
                    var brand1Found = isKnownBoxType(now.p(), reverseBoxOrderCheck) or foundFileType
                    now.j(4)
                    val remainingBoxCount = (now.c_4 - now.b) / 4
                    var atomData: IntArray? = null
                    // Compatible brands are read only until one is accepted. On failure every
                    // brand has been read, so the array passed to the failure is complete.
                    if (!brand1Found && remainingBoxCount > 0) {
                        val brands = IntArray(remainingBoxCount)
                        atomData = brands
                        for (i in brands.indices) {
                            brands[i] = now.p()
                            if (isKnownBoxType(brands[i], reverseBoxOrderCheck)) {
                                brand1Found = true
                                break
                            }
                        }
                    }
                    if (!brand1Found) {
                        return UnsupportedBrandsFailure(atomData)
                    }
                    foundFileType = brand1Found
                } else if (atomSize != 0) {
                    iterator.w(atomSize)
                }
            }
            if (!foundFileType) {
                return SharedConstants.missingFileType
            }
            // Returns null only when a file type was found and the presence of fragment boxes
            // matches isHeic; a mismatch picks the result by whether moof or mvex was seen.
            if (isHeic != sawMoof) {
                return if (sawMoof) {
                    b1_2.v
                } else {
                    b1_2.w
                }
            }

            return null

        }

        @JvmStatic
        fun readIntBigEndian(bytes: ByteArray): Int {
            require(bytes.size >= 4) {
                ut1.a(
                    "array too small: %s < %s",
                    Integer.valueOf(bytes.size),
                    Integer.valueOf(4)
                )
            }
            // The first byte is not masked: its sign-extension bits are shifted out by shl 24. The
            // others are masked with 255 so that negative bytes don't overwrite higher bytes.
            // {0x12, 0x34, 0x56, 0x78} gives 0x12345678. Bytes after the fourth are ignored.
            return bytes.get(0).toInt() shl 24 or (bytes.get(1).toInt() and 255 shl 16) or (bytes.get(
                2
            )
                .toInt() and 255 shl 8) or ((bytes.get(3).toInt() and 255) shl 0)
        }
    }

    override fun a(jsonObject: JSONObject): Any {
        return jsonObject
    }

    @Throws(GeneralSecurityException::class)
    override fun b(parameters: com.google.android.gms.internal.ads.m1_2): z52 {
        val params = parameters as g32
        val typeRegistry: n52 = k32.a

        val builder: pc2 = ga2.G()

        val aead: ia2 = k32.b(params.w)

        builder.q()
        ga2.L(builder.w as ga2, aead)

        val key = (builder.n() as ga2).d()

        return z52.a(
            "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", key, m92.REMOTE,
            ja2.RAW, null
        )
    }

    override public fun c(key: String?, defaultValue: String?): String? {
        // Always returns null, whatever defaultValue is.
        return null
    }

    override fun d(str: String?, ex: Throwable?) {
        //NOP

    }

    @Throws(JSONException::class)
    override fun e_5(value: Any?): Any? {
        val jsonObject = value as JSONObject
        AdLog.debug("Ad request signals:")
        // Pretty-printed with an indent of 2.
        AdLog.debug(jsonObject.toString(2))
        return jsonObject
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun f(algName: String, provider: Provider?): Signature
    {
        // A null provider falls back to the default provider lookup.
        if (provider == null) {
            return Signature.getInstance(algName)
        } else {
            return Signature.getInstance(algName, provider)
        }
    }

    override fun g_5(d: Any?): JSONObject {
        return d as JSONObject
    }

    override fun h(arg1: Throwable?, arg2: String?, arg3: Float) {
        //NOP
    }

    @Throws(GeneralSecurityException::class)
    override fun i(serialization: a62): a12
    {
        val typeRegistry: n52 = k72.a

        val aesCmacParameters: q92 = serialization.b
        // The type URL is checked before parsing, so bytes for another key type are rejected with
        // IllegalArgumentException.
        require(aesCmacParameters.M().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: " + aesCmacParameters.M()
        }

        val params: y72
        try {
            params = y72.I(aesCmacParameters.L(), fc2.c)
        } catch (e: zzhak) {
            throw GeneralSecurityException("Parsing AesCmacParameters failed: ", e)
        }

        val newBuilder = p62()
        newBuilder.a(params.F())
        newBuilder.b(params.J().F())
        newBuilder.c_4 = k72.a(aesCmacParameters.K())
        return newBuilder.c()
    }

    @Throws(GeneralSecurityException::class)
    override fun j(parameters: z52): com.google.android.gms.internal.ads.m1_2
    {
        val typeRegistry: n52 = x22.a

        require(parameters.a.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey"
        }
        try
        {
            val keyProto = b92.I(parameters.c, fc2.c)
            // Only version 0 keys are accepted; any other version is rejected.
            if (keyProto.F() != 0)
            {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            } else
            {
                return s22.b(
                    x22.a(parameters.e),
                    s9_2.d(keyProto.J().e()),
                    parameters.f
                )
            }
        } catch (l: zzhak)
        {
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
        }


    }

    override fun k(arg1: Throwable?) {
    }

    override fun afterTask(task: TaskResult) : Any?
    {
        // A failed fetch is only logged; null is returned either way.
        if (!task.isSuccessful())
        {
            Log.e(
                "FirebaseCrashlytics",
                "Error fetching settings.",
                task.getException()
            )
        }
        return null
    }

    override fun g(item: Any?) {
        (item as sa0).destroy()
    }

    override fun e(item: Any?) {
        (item as lm0).u()
    }

    @Throws(GeneralSecurityException::class)
    override fun b_5(parameters: com.google.android.gms.internal.ads.m1_2): Any? {
        val key = parameters as o12
        val defaultHash: Any? = pa2.d
        val aesKeyBytes = (key.x.w as fb2).b()
        val keyParams: v12 = key.w
        val aesKeySize = keyParams.c
        val aesCipher = pa2(aesKeySize, aesKeyBytes)
        val hashName = keyParams.f.toString()
        val hmacKeyBytes = (key.y.w as fb2).b()
        // The MAC algorithm name is "HMAC" joined directly to the hash's toString, so that string
        // must form a name the JCA provider accepts.
        val spec = SecretKeySpec(hmacKeyBytes, "HMAC")
        val algorithm = "HMAC" + hashName
        val mac = bb2(algorithm, spec)
        val tagSize = keyParams.d
        val tagMac = cb2(mac, tagSize)
        val outputPrefix = key.z.b()
        return va2(aesCipher, tagMac, tagSize, outputPrefix)
    }
}
