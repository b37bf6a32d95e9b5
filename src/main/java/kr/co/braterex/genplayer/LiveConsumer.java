/*
 * Acts as an RxJava Consumer of a LiveGsonData answer. It copies the item's four Wowza fields
 * (URL, app, seq and id) onto the VideoData that player.getVideoData() returns, and leaves that
 * object's other fields as they were.
 */
package kr.co.braterex.genplayer;

import io.reactivex.functions.Consumer;

import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;

/**
 * Takes the live information ChatSession fetched again and refreshes the stream settings of
 * its VideoData.
 */
public class LiveConsumer implements Consumer<LiveGsonData> {

    public final ChatSession player;

    public LiveConsumer(ChatSession player) {
        this.player = player;
    }

    @Override
    public void accept(LiveGsonData liveGsonData) throws Exception {
        // liveGsonData.item must be non-null; otherwise the first field read throws and RxJava
        // routes the exception to the subscriber's error path.
        VideoData videoData = player.getVideoData();
        videoData.setWowzaUrl(liveGsonData.item.wowzaUrl);
        videoData.setWowzaApp(liveGsonData.item.wowzaApp);
        videoData.setWowzaSeq(liveGsonData.item.wowzaSeq);
        videoData.setWowzaId(liveGsonData.item.wowzaId);
    }
}
