/*
 * Runs on each scroll of the chat RecyclerView and updates the presenter's observable flags that
 * drive the scroll-down button and the recent-chat line.
 */
package kr.co.braterex.genplayer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

/**
 * 채팅 목록이 맨 아래가 아니면 아래로 버튼을 보이고, 맨 아래에 닿으면 버튼과 최근 채팅 줄을 숨긴다.
 */
public class ChatScrollListener extends RecyclerView.OnScrollListener {
    private final ChatPresenter presenter;
    private final LinearLayoutManager layoutManager;

    public ChatScrollListener(ChatPresenter presenter, LinearLayoutManager layoutManager) {
        this.presenter = presenter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // With 10 chats the list counts as at the bottom once the last visible position reaches 9;
        // with 0 chats the bound is -1, so even an empty list counts as at the bottom.
        boolean atBottom = layoutManager.findLastVisibleItemPosition() >= presenter.getChatCount() - 1;
        presenter.isScrollButtonVisible.set(!atBottom);
        if (atBottom) {
            presenter.isRecentChatVisible.set(false);
            presenter.recentChatText.set("");
        }
    }
}
