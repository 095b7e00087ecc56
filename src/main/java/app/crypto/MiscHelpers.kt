/*
 * Static helpers that recognise brand codes, clamp a Long to Int, look up cursor columns with a
 * backtick-quoted retry, build debug text for a game, send exceptions to Crashlytics, mix hash
 * codes, and copy collections into arrays even when their size changes during iteration. All
 * members sit in the companion object and are marked JvmStatic or JvmField, so Java callers use
 * them as statics. The only mutable shared state is appContext; the preset instances are built by
 * the same no-argument constructor and hold no fields.
 */
package app.crypto

import android.content.Context
import android.database.Cursor

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.belrolin.brain.model.Game
import com.belrolin.brain.model.GameContext

class MiscHelpers() {

    /**
     * The variant argument is ignored; this just delegates to the no-argument constructor.
     */
    constructor(variant: Int) : this()

    companion object
    {
        // Starts null and any caller can overwrite it, so readers must handle null.
        @JvmField
        var appContext: Context? = null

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

        // This and the next five instances are all made by the same constructor, so they differ
        // only by identity (===).
        @JvmField
        val defaultInstance = MiscHelpers()

        @JvmField
        val fallbackInstance = MiscHelpers()

        @JvmField
        val nullInstance = MiscHelpers()

        @JvmField
        val emptyInstance = MiscHelpers()

        @JvmField
        val placeholderInstance = MiscHelpers()

        @JvmField
        val lateInstance = MiscHelpers()

        // One shared zero-length array that toObjectArray returns for empty input, so callers must
        // not expect a fresh array.
        @JvmField
        val emptyObjectArray: Array<Any?> = arrayOf()

        // Checks in order: a match on the top three bytes, so 0x33677035 ushr 8 gives 0x336770 and
        // returns true; then heic, only if the flag is set; then a linear scan of boxTypes.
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
            // Saturates instead of wrapping, so 3_000_000_000L becomes Int.MAX_VALUE while -5L
            // stays -5.
            return if (l > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else if (l < Int.MIN_VALUE.toLong())
                Int.MIN_VALUE else l.toInt()
        }

        @JvmStatic
        public fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // getColumnIndex returns -1 for a missing column, which triggers the retry with the
            // name in backticks; that second call throws IllegalArgumentException if the column is
            // still absent.
            val results = cursor.getColumnIndex(name)
            return if (results >= 0) {
                results
            } else {
                cursor.getColumnIndexOrThrow("`$name`")
            }
        }

        @JvmStatic
        fun describeGame(gameMeta: Game?): String
        {
            // Any Exception, including one thrown while building the strings for meta or the
            // context, yields the fixed fallback text, so this never throws an Exception.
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
        fun reportException(ex: Exception)
        {
            // Any Exception from getting the Crashlytics instance or recording to it is swallowed,
            // so reporting can't break the caller.
            try {
                val theContext = FirebaseCrashlytics.getInstance()
                theContext.recordException(ex)
            } catch (ignored: Exception)
            {
                //NOP
            }

        }

        @JvmStatic
        @Suppress("INTEGER_OVERFLOW")
        fun mixHash(h: Int): Int
        {
            var k1 = h
            // 0xcc9e2d51 does not fit in Int, so toInt wraps it to a negative value; the
            // multiplications overflow silently by design of Int arithmetic.
            k1 *= 0xcc9e2d51.toInt()
            k1 = Integer.rotateLeft(k1, 15)
            k1 *= 0x1b873593.toInt()
            return k1
        }

        @JvmStatic
        fun hashOf(key: Any?): Int
        {
            // A null key hashes to 0, and mixHash(0) is 0, so null collides with any key whose
            // hashCode is 0.
            val keyHash = key?.hashCode() ?: 0
            return mixHash(keyHash)
        }

        /**
         * Returns an array containing all of the elements of [collection].
         */
        @JvmStatic
        public fun toObjectArray(collection: Collection<*>): Array<Any?> {
            // size is used only to size the first array; the loop trusts the iterator and then
            // grows or trims the array.
            val size = collection.size
            var result = emptyObjectArray
            if (size != 0) {
                val iterator = collection.iterator()
                // If the iterator is empty despite a nonzero size, the shared empty array is
                // returned.
                if (iterator.hasNext()) {
                    result = arrayOfNulls<Any>(size)
                    var index = 0
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            // The collection grew while copying; keep reading into a larger array.
                            if (iterator.hasNext().not()) return result
                            // Grows by about half: next = 4 gives (13) ushr 1 = 6. If overflow
                            // makes newSize no larger than next, it is capped at 2147483645, and
                            // OutOfMemoryError is thrown when next already reaches that cap.
                            var newSize = (next * 3 + 1).ushr(1)
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (iterator.hasNext().not()) {
                            // Fewer elements than size were yielded, so the array is trimmed to
                            // the count read: size 5 but 3 elements gives copyOf(3).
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
            // The caller's array is reused when size fits; otherwise reflection makes a new array
            // of its component type, and copyOf on growth keeps that type.
            val size = collection.size

            var tIndex = 0

            if (size == 0) {
                if (elements.size > 0) {
                    // For an empty collection, null at index 0 marks the end, and the caller's
                    // array is returned.
                    elements[0] = null
                }
            } else {
                val collectionIterator = collection.iterator()

                if (collectionIterator.hasNext()) {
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
                            // When the caller's array had spare room, a null is written right
                            // after the last element, so 3 elements into a length-5 array set
                            // index 3 to null.
                            if (result === elements) {
                                elements[next] = null
                                return elements
                            }
                            return result.copyOf(next)
                        }
                        tIndex = next
                    }
                }
                // An iterator that is empty despite a nonzero size is handled like an empty
                // collection.
                if (elements.size > 0) {
                    elements[0] = null
                }
            }

            return elements
        }
    }
}
