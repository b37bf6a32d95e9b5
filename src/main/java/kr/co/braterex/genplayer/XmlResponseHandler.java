/*
 * RxJava consumer that parses an XML response string with a pull parser and fills fields on its
 * PlayerStarter host. It walks the events to the end of the document and acts on start tags only.
 * One tag whose lowercased text matches a value posts a ShowDialogTask and stops. Other tags set
 * vodUrl through PlayerStarter.parseValue, vodTitle and chatFileUrl. A full pass ends in
 * PlayerStarter.onParseFinished, while parse or I/O errors show a MessageDlg instead.
 */
package kr.co.braterex.genplayer;

import android.text.TextUtils;

import fcl.dialog.MessageDlg;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.StringReader;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlResponseHandler implements Consumer<String> {
    public final PlayerStarter host;

    @Override
    public void accept(String responseStr) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xml = factory.newPullParser();

            xml.setInput(new StringReader(responseStr));
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, but name is used only in the START_TAG case,
                // where it is set.
                String name = xml.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (name.equals(AdditionalInfoManager.decode(""))) {
                            // nextText moves the parser to the tag's END_TAG; only the text is
                            // lowercased before the comparison.
                            if (TextUtils.equals(xml.nextText().toLowerCase(), AdditionalInfoManager.decode(""))) {
                                // The early return means onParseFinished is not called for this
                                // response.
                                host.handler.post(new ShowDialogTask(this));
                                return;
                            }
                        } else if (name.equals(StringDecoder.decode(""))) {
                            // Each occurrence overwrites vodUrl, so the last one in the document
                            // wins.
                            host.vodUrl = PlayerStarter.parseValue(host, xml.nextText());
                        } else if (name.equals(AdditionalInfoManager.decode(""))) {
                            // only the first occurrence is kept
                            if (TextUtils.isEmpty(host.vodTitle)) host.vodTitle = xml.nextText();
                        } else if (name.equals(StringDecoder.decode(""))) {
                            // As with vodUrl, a later occurrence overwrites an earlier one.
                            host.chatFileUrl = xml.nextText();
                        }
                        break;
                }

                // next is called after every event, including after nextText, so the branches need
                // no extra advance.
                eventType = xml.next();
            }

            // Reached only when the loop hits END_DOCUMENT without the early return.
            PlayerStarter.onParseFinished(host);

        } catch (XmlPullParserException e) {
            e.printStackTrace();

            // For malformed XML, pressing the dialog's button posts a string event on the default
            // EventBus.
            MessageDlg messageDlg = new MessageDlg(host.context, "",
                    StringDecoder.decode(""),
                    (dialog, which) -> {
                        EventBus.getDefault().post(AdditionalInfoManager.decode(""));
                    });
            messageDlg.show();

        } catch (IOException e) {
            e.printStackTrace();

            // Read failures take the same path as parse failures, with their own message and
            // event.
            MessageDlg messageDlg = new MessageDlg(host.context, "",
                    AdditionalInfoManager.decode(""),
                    (dialog, which) -> {
                        EventBus.getDefault().post(StringDecoder.decode(""));
                    });
            messageDlg.show();
        }
    }

    /**
     * The host supplies the handler, the context and the fields that parsing fills.
     */
    public XmlResponseHandler(PlayerStarter host) {
        this.host = host;
    }
}
