/*
 * Holds text messages by key. The built object keeps the builder's own map, so later builder calls
 * and addOrChangeMessage both change it. Error lookup pads the code to three digits and returns
 * the message of the first key starting with "error" plus those digits.
 */
package ag.obraria.avvplayer.player.customMessage

import ag.obraria.avvplayer.config.AVVConfigItem

class CustomUserMessages private constructor(private val messageMap: MutableMap<String, String>) :
    AVVConfigItem<CustomUserMessages> {

    class Builder {
        private val messageMap: MutableMap<String, String> = mutableMapOf()

        fun addMessage(key: String, value: String) = apply {
            messageMap[key] = value
        }

        fun build(): CustomUserMessages = CustomUserMessages(messageMap)
    }

    fun addOrChangeMessage(key: String, value: String) = apply {
        messageMap[key] = value
    }

    fun getErrorMessageByErrorCode(errorCode: Int): String? {
        // Examples: 5 becomes "005", 42 becomes "042", while 404 and 1234 stay as they are.
        val errorCodeAsString = errorCode.toString().let {
            when (it.length) {
                1 -> "00$it"
                2 -> "0$it"
                else -> it
            }
        }
        // This is a prefix match in insertion order: for code 404, both "error404" and
        // "error404Title" match, and whichever was added first wins.
        return messageMap.keys.firstOrNull {
            it.startsWith("error$errorCodeAsString")
        }?.let { currentKey ->
            getMessageByKey(currentKey)
        }
    }

    fun getMessageByKey(key: String): String? {
        return messageMap[key]
    }


    fun getMessageByKey(key: String, fallback: String): String {
        return messageMap[key] ?: fallback
    }
}
