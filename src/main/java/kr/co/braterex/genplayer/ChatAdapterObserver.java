/*
 * Reacts to a full change notification from the chat adapter, reading the item list and
 * scroll-button flag from the shared ChatPresenter and the RecyclerView from the layout binding.
 */
package kr.co.braterex.genplayer;

import android.text.Html;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.braterex.genplayer.databinding.GenplayerLayoutChatBinding;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

/**
 * 채팅이 바뀌면: 아래로 버튼이 없으면(맨 아래를 보고 있으면) 마지막 채팅으로 스크롤하고,
 * 위를 보고 있으면 마지막 채팅을 최근 채팅 줄에 보인다.
 */
public class ChatAdapterObserver extends RecyclerView.AdapterDataObserver {
    private final ChatPresenter presenter;
    private final GenplayerLayoutChatBinding binding;

    public ChatAdapterObserver(ChatPresenter presenter, GenplayerLayoutChatBinding binding) {
        this.presenter = presenter;
        this.binding = binding;
    }

    @Override
    public void onChanged() {
        List<ChatItem> items = presenter.items.get();
        // Returning early on an empty or unset list prevents indexing at size() - 1, which would
        // be -1.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (presenter.isScrollButtonVisible.get()) {
            // The last item's text is HTML, so it is turned into plain text for the preview line;
            // with 5 items this reads index 4.
            presenter.recentChatText.set(Html.fromHtml(items.get(items.size() - 1).getText()).toString());
            presenter.isRecentChatVisible.set(true);
        } else {
            binding.recyclerView.scrollToPosition(items.size() - 1);
        }
    }
}
