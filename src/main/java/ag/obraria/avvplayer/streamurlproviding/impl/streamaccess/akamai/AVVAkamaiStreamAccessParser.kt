/*
 * Pull parser that builds an AVVAkamaiStreamAccess through a new AVVAkamaiStreamAccessHandler.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.akamai

import ag.obraria.avvplayer.task.parser.xml.AVVXmlPullParser

class AVVAkamaiStreamAccessParser : AVVXmlPullParser<AVVAkamaiStreamAccess>(
        AVVAkamaiStreamAccessHandler()
)
